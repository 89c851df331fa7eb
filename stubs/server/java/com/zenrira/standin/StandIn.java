// Stand-in servers for this project, written for it from the app's callers: the HTTP APIs, the quote
// socket and the push socket that the app's modules talk to, on this machine (the addresses of
// src/main/res/values/env.xml). They keep their state in memory and compute every answer from it.
package com.zenrira.standin;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/** Starts every stand-in server; tests and the Launcher start one before the app and close it after. */
public final class StandIn implements Closeable {
    public static final int HTTP_PORT = 18000;
    public static final int QUOTE_SOCKET_PORT = 18099;
    public static final int PUSH_SOCKET_PORT = 18098;
    public static final int OSS_PORT = 18097;

    public final Market market = new Market();
    public final UserApis users = new UserApis();
    public final MessageApis messages = new MessageApis();
    public final TradeApis trade = new TradeApis();
    public final OpenAccountApis openAccount = new OpenAccountApis();
    public final QuoteApis quotes = new QuoteApis();
    public final QuoteSocket quoteSocket = new QuoteSocket();
    public final PushSocket pushSocket = new PushSocket();
    public final OptionalApis optional = new OptionalApis();
    public final OtherApis other = new OtherApis();
    public final SearchApis search = new SearchApis();
    public final WebPages web = new WebPages();
    public final OssStandIn oss = new OssStandIn();
    public final HttpStandIn http;
    private final List<Closeable> servers = new ArrayList<>();

    private StandIn() throws Exception {
        http = new HttpStandIn(HTTP_PORT);
        servers.add(http);
        for (Module module : modules()) {
            module.install(this);
        }
        http.start();
    }

    /** The parts of the stand-in, one a module of the app. */
    private List<Module> modules() {
        List<Module> list = new ArrayList<>();
        list.add(users);
        list.add(messages);
        list.add(trade);
        list.add(openAccount);
        list.add(quotes);
        list.add(quoteSocket);
        list.add(pushSocket);
        list.add(optional);
        list.add(other);
        list.add(search);
        list.add(web);
        list.add(oss);
        return list;
    }

    /** Registers a server that closes with this one. */
    public void add(Closeable server) {
        servers.add(server);
    }

    public static StandIn start() {
        try {
            return new StandIn();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    @Override
    public void close() {
        for (int i = servers.size() - 1; i >= 0; i--) {
            try {
                servers.get(i).close();
            } catch (Exception ignored) {
                // closing the rest matters more
            }
        }
    }

    /** One module's part of the stand-in: its HTTP routes and any server of its own. */
    public interface Module {
        void install(StandIn standIn) throws Exception;
    }
}
