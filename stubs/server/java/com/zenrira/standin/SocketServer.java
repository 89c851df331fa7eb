// The server frame of the two socket stand-ins (QuoteSocket, PushSocket): part of this project's stand-in servers
// (see StandIn). It listens on this machine, accepts clients (a reader thread each, until the client leaves or is
// dropped), keeps the connections open now and runs the socket's pushes every second until it closes.
package com.zenrira.standin;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

abstract class SocketServer<C extends SocketServer.Client> implements Closeable {
    final List<C> connections = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private ScheduledExecutorService timer;

    /** Listens on [port] of this machine and calls pushChanges every second; closes with [standIn]. */
    void start(StandIn standIn, int port, String name) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        standIn.add(this);
        Thread accept = new Thread(() -> acceptLoop(name), "stand-in " + name + " socket");
        accept.setDaemon(true);
        accept.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in " + name + " pushes");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(this::pushChanges, 1, 1, TimeUnit.SECONDS);
    }

    /** A client that has just connected. */
    abstract C connect(Socket socket) throws IOException;

    abstract void pushChanges();

    /** Drops every connection, as a restarting server does; clients must connect and log in again. */
    public void dropConnections() {
        for (C c : connections) c.close();
    }

    private void acceptLoop(String name) {
        while (!server.isClosed()) {
            try {
                C c = connect(server.accept());
                connections.add(c);
                Thread reader = new Thread(() -> {
                    try {
                        c.readLoop();
                    } catch (IOException e) {
                        // the client left, or the stand-in dropped it
                    } finally {
                        connections.remove(c);
                        c.close();
                    }
                }, "stand-in " + name + " connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    @Override
    public void close() throws IOException {
        if (timer != null) timer.shutdownNow();
        server.close();
        dropConnections();
    }

    /** One client's socket. */
    abstract static class Client {
        final Socket socket;
        final OutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /** Reads the client's frames until it leaves or is dropped. */
        abstract void readLoop() throws IOException;

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
