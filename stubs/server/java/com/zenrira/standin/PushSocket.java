// Stand-in for the push socket (SocketHelper's protocol: session, logon, subscriptions, pushes): part of this project's stand-in servers (see StandIn).
// Each frame is a 4-byte big-endian length and a push.probuf BaseMsg. On connecting the stand-in sends SESSION_RECV
// with a session; the client logs on with it (LOGON_REQ, answered by LOGON_RESP, code 0 when the session matches),
// then sends heartbeats (each answered by one). SUBSCRIBE / UNSUBSCRIBE name assets and commands under the
// subscriber's tag. Every second the stand-in sends each subscription whose data has changed as the market's time
// moves on (and once on subscribing), a list signal (ALL_STKS, ETPS_LIST, ...) when the list's prices changed,
// MARKET_STATUS_CHANGE when Hong Kong's trading phase changes and RESET when the trading day changes. Hong Kong
// data from Market (PushSocketData).
package com.zenrira.standin;

import com.google.protobuf.ByteString;
import com.zenrira.push.probuf.Base;
import com.zenrira.push.probuf.LogonReq;
import com.zenrira.push.probuf.LogonResp;
import com.zenrira.push.probuf.PushCommonDefine.Command;
import com.zenrira.push.probuf.Session;
import com.zenrira.push.probuf.Subscribe;
import com.zenrira.push.probuf.Unsubscribe;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushSocket extends SocketServer<PushSocket.Connection> implements StandIn.Module {
    /** Commands whose push only tells the app to reload a list over HTTP. */
    private static final Set<Command> LIST_SIGNALS = EnumSet.of(Command.ALL_STKS, Command.CBBC_LIST, Command.ETPS_LIST,
            Command.WARRANT_LIST, Command.CONCEPT_LIST, Command.INDUSTRY_LIST, Command.IDX_STK_COMPONENT);

    private Market market;
    private QuoteApis standInQuotes;
    private PushSocketData data;
    private final AtomicInteger logons = new AtomicInteger();
    private volatile LocalDate day;
    private volatile String hkStatus;

    @Override
    public void install(StandIn standIn) throws IOException {
        market = standIn.market;
        standInQuotes = standIn.quotes;
        data = new PushSocketData(market, standIn.quotes);
        day = market.today();
        hkStatus = hkStatus();
        start(standIn, StandIn.PUSH_SOCKET_PORT, "push");
    }

    /** How many logons the stand-in has accepted. */
    public int logons() {
        return logons.get();
    }

    private String hkStatus() {
        Market.Asset hsi = market.asset("HSI.HK");
        return hsi == null ? "" : data.status(hsi);
    }

    @Override
    Connection connect(Socket socket) throws IOException {
        return new Connection(socket);
    }

    @Override
    void pushChanges() {
        try {
            LocalDate today = market.today();
            boolean reset = !today.equals(day);
            day = today;
            String status = hkStatus();
            boolean statusChanged = !status.equals(hkStatus);
            hkStatus = status;
            for (Connection c : connections) {
                if (!c.loggedOn) continue;
                if (reset) c.send(Command.RESET, "", ByteString.EMPTY);
                for (Map.Entry<String, Map<String, Set<Command>>> byTag : c.subscriptions.entrySet()) {
                    String tag = byTag.getKey();
                    for (Map.Entry<String, Set<Command>> e : byTag.getValue().entrySet()) {
                        for (Command cmd : e.getValue()) {
                            if (cmd == Command.MARKET_STATUS_CHANGE) {
                                if (statusChanged) c.send(cmd, tag, ByteString.EMPTY);
                            } else {
                                c.pushIfChanged(tag, e.getKey(), cmd);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** One client: its session, subscriptions (by tag, asset and command) and what was last pushed to it. */
    final class Connection extends SocketServer.Client {
        final String session = UUID.randomUUID().toString();
        volatile boolean loggedOn;
        final Map<String, Map<String, Set<Command>>> subscriptions = new ConcurrentHashMap<>();
        /** The quote level each tag subscribed at (LV0 sees Hong Kong delayed). */
        final Map<String, String> levels = new ConcurrentHashMap<>();
        /** The last push of each subscription (tag|asset|command): its bytes, the list's state, or the last trade id. */
        final Map<String, Object> lastPushed = new ConcurrentHashMap<>();

        Connection(Socket socket) throws IOException {
            super(socket);
        }

        @Override
        void readLoop() throws IOException {
            send(Command.SESSION_RECV, "", Session.SessionMsg.newBuilder().setEncryptSession(session).build().toByteString());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                byte[] body = new byte[length];
                in.readFully(body);
                if (length > 0) handle(Base.BaseMsg.parseFrom(body));
            }
        }

        void handle(Base.BaseMsg msg) throws IOException {
            switch (msg.getCmd()) {
                case HEART_BEAT:
                    send(Command.HEART_BEAT, "", ByteString.EMPTY);
                    break;
                case LOGON_REQ: {
                    boolean ok = session.equals(LogonReq.LogonReqMsg.parseFrom(msg.getContents()).getEncryptSession());
                    if (ok) logons.incrementAndGet();
                    loggedOn = ok;
                    send(Command.LOGON_RESP, "", LogonResp.LogonRespMsg.newBuilder().setCode(ok ? 0 : 1)
                            .setMessage(ok ? "登录成功" : "会话无效").build().toByteString());
                    break;
                }
                case SUBSCRIBE: {
                    if (!loggedOn) break;
                    Subscribe.SubscribeMsg sub = Subscribe.SubscribeMsg.parseFrom(msg.getContents());
                    levels.put(msg.getTag(), sub.getQuotLevel());
                    Map<String, Set<Command>> byAsset = subscriptions.computeIfAbsent(msg.getTag(), k -> new ConcurrentHashMap<>());
                    for (String id : sub.getAssetIdsList()) {
                        for (Command cmd : sub.getCmdsList()) {
                            byAsset.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(cmd);
                            String key = msg.getTag() + '|' + id + '|' + cmd;
                            lastPushed.remove(key);
                            Market.Asset a = market.asset(id);
                            if (cmd == Command.TRADE_TICKER && a != null) {
                                // Trades from now on: the app has just loaded the earlier ones.
                                lastPushed.put(key, market.dayAt(a, market.today(), standInQuotes.minute(a, sub.getQuotLevel())).lastTradeId);
                            } else if (LIST_SIGNALS.contains(cmd)) {
                                // The app has just loaded the list: signal only when it changes.
                                String state = data.listState(cmd, sub.getQuotLevel());
                                if (state != null) lastPushed.put(key, state);
                            } else {
                                pushIfChanged(msg.getTag(), id, cmd);
                            }
                        }
                    }
                    break;
                }
                case UNSUBSCRIBE: {
                    Unsubscribe.UnsubscribeMsg unsub = Unsubscribe.UnsubscribeMsg.parseFrom(msg.getContents());
                    Map<String, Set<Command>> byAsset = subscriptions.get(msg.getTag());
                    if (byAsset == null) break;
                    for (String id : unsub.getAssetIdsList()) {
                        Set<Command> cmds = byAsset.get(id);
                        if (cmds == null) continue;
                        for (Command cmd : unsub.getCmdsList()) {
                            cmds.remove(cmd);
                            lastPushed.remove(msg.getTag() + '|' + id + '|' + cmd);
                        }
                        if (cmds.isEmpty()) byAsset.remove(id);
                    }
                    if (byAsset.isEmpty()) subscriptions.remove(msg.getTag());
                    break;
                }
                default:
                    break;
            }
        }

        /** Pushes a subscription when its data differs from what was last sent (trades: those since; lists: a signal). */
        void pushIfChanged(String tag, String assetId, Command cmd) {
            String key = tag + '|' + assetId + '|' + cmd;
            String level = levels.getOrDefault(tag, "");
            if (LIST_SIGNALS.contains(cmd)) {
                String state = data.listState(cmd, level);
                if (state == null || state.equals(lastPushed.get(key))) return;
                if (send(cmd, tag, ByteString.EMPTY)) lastPushed.put(key, state);
                return;
            }
            if (cmd == Command.INDUSTRY_INDEX_PAGE || cmd == Command.CONCEPT_INDEX_PAGE) {
                ByteString plates = data.mainPlates(cmd, level);
                if (!plates.equals(lastPushed.get(key)) && send(cmd, tag, plates)) lastPushed.put(key, plates);
                return;
            }
            Market.Asset a = market.asset(assetId);
            if (a == null) return;
            if (cmd == Command.TRADE_TICKER) {
                Object last = lastPushed.get(key);
                com.zenrira.push.probuf.HkTradeTicker.HkTradeTickerMsg msg = data.tickers(a, last instanceof Integer ? (Integer) last : 0, level);
                if (msg.getTickersCount() > 0 && send(cmd, tag, msg.toByteString())) {
                    lastPushed.put(key, Integer.parseInt(msg.getTickers(0).getId()));
                }
                return;
            }
            ByteString content = data.push(cmd, a, level);
            if (content == null || content.equals(lastPushed.get(key))) return;
            if (send(cmd, tag, content)) lastPushed.put(key, content);
        }

        /** Sends a BaseMsg; false when the connection has broken (it is then closed). */
        boolean send(Command cmd, String tag, ByteString contents) {
            byte[] body = Base.BaseMsg.newBuilder().setCmd(cmd).setTag(tag).setMarket("HK").setContents(contents).build().toByteArray();
            try {
                synchronized (this) {
                    out.write(ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array());
                    out.flush();
                }
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        @Override
        void close() {
            loggedOn = false;
            super.close();
        }
    }
}
