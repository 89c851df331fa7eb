// Stand-in for the quote socket (ZenriRaSocketHelper's protocol: requests, subscriptions, pushes): part of this project's stand-in servers (see StandIn).
// Each frame is a 6-byte header (module, sub-module, package type, 24-bit big-endian body length) and a protobuf body.
// A client logs in (CmncLoginReq, answered by LOGIN_ACK with a channel id), sends heartbeats (each answered by one),
// asks quote requests (answered in QuoteBaseResp under the same sub-module) and subscribes to pushes. Every second the
// stand-in sends each subscription whose data has changed as the market's time moves on, and once on subscribing; when
// the trading day changes it tells every client the market was cleared. All data comes from Market (QuoteSocketData).
package com.zenrira.standin;

import com.google.protobuf.ByteString;
import com.zenrira.protobuf.communication.client.CmncLoginReq;
import com.zenrira.protobuf.communication.client.CmncLoginResp;
import com.zenrira.protobuf.quote.client.QuoteBasePush;
import com.zenrira.protobuf.quote.client.QuoteBaseReq;
import com.zenrira.protobuf.quote.client.QuoteBaseResp;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine;
import com.zenrira.protobuf.quote.client.QuoteCommonDefine.SubscribeCommand;
import com.zenrira.protobuf.quote.client.QuotePushMarketStatus;
import com.zenrira.protobuf.quote.client.QuotePushTradeTicker;
import com.zenrira.protobuf.quote.client.QuoteSubscribe;
import com.zenrira.protobuf.quote.client.QuoteUnsubscribe;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class QuoteSocket extends SocketServer<QuoteSocket.Connection> implements StandIn.Module {
    // Header values (ZenriRaSocketHelper's Module, sub-modules and package types).
    static final int COMMUNICATION = 1, QUOTE = 2;
    static final int SUB_COMMUNICATION = 1, HEART_BEAT = 1, LOGIN = 2, LOGIN_ACK = 3;
    static final int REAL_TIME = 1, BLOCKS = 2, HISTORY = 3, CAPITAL_NET_FLOW = 4, SUBSCRIBE = 5;
    static final int PKG_SUBSCRIBE = 1, PKG_UNSUBSCRIBE = 2, PUSH = 3, REQUEST = 4, RESPONSE = 5;
    static final int HEAD_SIZE = 6;

    private Market market;
    private QuoteSocketData data;
    private final AtomicInteger logins = new AtomicInteger();
    private volatile LocalDate day;

    @Override
    public void install(StandIn standIn) throws IOException {
        market = standIn.market;
        data = new QuoteSocketData(market, standIn.quotes);
        day = market.today();
        start(standIn, StandIn.QUOTE_SOCKET_PORT, "quote");
    }

    /** How many logins the stand-in has accepted (each connection logs in once). */
    public int logins() {
        return logins.get();
    }

    @Override
    Connection connect(Socket socket) throws IOException {
        return new Connection(socket);
    }

    /** Sends each subscription whose data changed; a new trading day clears the market for every client. */
    @Override
    void pushChanges() {
        try {
            LocalDate today = market.today();
            boolean cleared = !today.equals(day);
            day = today;
            for (Connection c : connections) {
                if (c.channelId == null) continue;
                if (cleared) {
                    c.push(SubscribeCommand.PUSH_MARKET_STATUS, QuotePushMarketStatus.QuotePushMarketStatusMsg.newBuilder()
                            .setMarket(QuoteCommonDefine.Market.CHML).setMarketStatus(QuoteCommonDefine.MarketStatus.CLEAR)
                            .build().toByteString());
                }
                for (Map.Entry<String, Set<SubscribeCommand>> e : c.subscriptions.entrySet()) {
                    Market.Asset a = market.asset(e.getKey());
                    for (SubscribeCommand cmd : e.getValue()) c.pushIfChanged(a, cmd);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** One client: its login, subscriptions and what was last pushed to it. */
    final class Connection extends SocketServer.Client {
        volatile String channelId;
        final Map<String, Set<SubscribeCommand>> subscriptions = new ConcurrentHashMap<>();
        /** The last push of each subscription (asset|command): its bytes, or the last trade id sent. */
        final Map<String, Object> lastPushed = new ConcurrentHashMap<>();

        Connection(Socket socket) throws IOException {
            super(socket);
        }

        @Override
        void readLoop() throws IOException {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[HEAD_SIZE];
            while (true) {
                in.readFully(head);
                int length = (head[3] & 0xff) << 16 | (head[4] & 0xff) << 8 | head[5] & 0xff;
                byte[] body = new byte[length];
                in.readFully(body);
                handle(head[0], head[1], head[2], body);
            }
        }

        void handle(int module, int subModule, int type, byte[] body) throws IOException {
            if (module == COMMUNICATION && subModule == SUB_COMMUNICATION) {
                if (type == HEART_BEAT) {
                    send(COMMUNICATION, SUB_COMMUNICATION, HEART_BEAT, new byte[0]);
                } else if (type == LOGIN) {
                    login(CmncLoginReq.CmncLoginReqMsg.parseFrom(body));
                }
                return;
            }
            if (module != QUOTE) return;
            if (type == REQUEST) {
                answer(subModule, QuoteBaseReq.QuoteBaseReqMsg.parseFrom(body));
            } else if (subModule == SUBSCRIBE && type == PKG_SUBSCRIBE && channelId != null) {
                QuoteSubscribe.QuoteSubscribeMsg msg = QuoteSubscribe.QuoteSubscribeMsg.parseFrom(body);
                for (String id : msg.getAssetIdsList()) {
                    Market.Asset a = market.asset(id);
                    if (a == null) continue;
                    for (SubscribeCommand cmd : msg.getCmdsList()) {
                        subscriptions.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(cmd);
                        // A new subscription gets the data as it stands now (trades only from now on).
                        lastPushed.remove(id + '|' + cmd);
                        if (cmd == SubscribeCommand.PUSH_TRADETICKER) {
                            lastPushed.put(id + '|' + cmd, market.dayNow(a).lastTradeId);
                        }
                        pushIfChanged(a, cmd);
                    }
                }
            } else if (subModule == SUBSCRIBE && type == PKG_UNSUBSCRIBE) {
                QuoteUnsubscribe.QuoteUnsubscribeMsg msg = QuoteUnsubscribe.QuoteUnsubscribeMsg.parseFrom(body);
                for (String id : msg.getAssetIdsList()) {
                    Set<SubscribeCommand> cmds = subscriptions.get(id);
                    if (cmds == null) continue;
                    for (SubscribeCommand cmd : msg.getCmdsList()) {
                        cmds.remove(cmd);
                        lastPushed.remove(id + '|' + cmd);
                    }
                    if (cmds.isEmpty()) subscriptions.remove(id);
                }
            }
        }

        void login(CmncLoginReq.CmncLoginReqMsg req) throws IOException {
            CmncLoginResp.CmncLoginRespMsg.Builder resp = CmncLoginResp.CmncLoginRespMsg.newBuilder();
            if (req.getSession().isEmpty() || req.getDeviceId().isEmpty() || req.getSignContent().isEmpty()) {
                resp.setCode(1003).setMessage("登录信息不全");
            } else {
                channelId = UUID.randomUUID().toString();
                logins.incrementAndGet();
                resp.setCode(0).setMessage("登录成功").setChannelId(channelId);
            }
            send(COMMUNICATION, SUB_COMMUNICATION, LOGIN_ACK, resp.build().toByteArray());
        }

        void answer(int subModule, QuoteBaseReq.QuoteBaseReqMsg req) throws IOException {
            QuoteBaseResp.QuoteBaseRespMsg.Builder resp = QuoteBaseResp.QuoteBaseRespMsg.newBuilder()
                    .setReqCmd(req.getReqCmd()).setReqId(req.getReqId());
            try {
                if (channelId == null) throw new QuoteSocketData.Failure(1000, "请先登录");
                resp.setCode(0).setResponseContent(data.answer(subModule, req.getReqCmd(), req.getRequestContent()));
            } catch (QuoteSocketData.Failure f) {
                resp.setCode(f.code).setErrMsg(f.getMessage());
            }
            send(QUOTE, subModule, RESPONSE, resp.build().toByteArray());
        }

        /** Pushes a subscription when its data differs from what was last sent (for trades: the trades since). */
        void pushIfChanged(Market.Asset a, SubscribeCommand cmd) {
            String key = a.assetId + '|' + cmd;
            if (cmd == SubscribeCommand.PUSH_TRADETICKER) {
                Object last = lastPushed.get(key);
                int lastId = last instanceof Integer ? (Integer) last : 0;
                QuotePushTradeTicker.QuotePushTradeTickerMsg.Builder msg = QuotePushTradeTicker.QuotePushTradeTickerMsg.newBuilder()
                        .setAssetId(a.assetId);
                List<Market.Trade> trades = data.tradesToday(a);
                // Newest first, as the app puts them in front of its list.
                for (int i = trades.size() - 1; i >= 0 && trades.get(i).id > lastId; i--) {
                    msg.addTickers(QuoteSocketData.ticker(trades.get(i)));
                }
                if (msg.getTickersCount() > 0 && push(cmd, msg.build().toByteString())) {
                    lastPushed.put(key, trades.get(trades.size() - 1).id);
                }
                return;
            }
            ByteString content = data.push(cmd, a);
            if (content == null || content.equals(lastPushed.get(key))) return;
            if (push(cmd, content)) lastPushed.put(key, content);
        }

        boolean push(SubscribeCommand cmd, ByteString content) {
            byte[] body = QuoteBasePush.QuoteBasePushMsg.newBuilder().setSubsCmd(cmd).setPushContent(content).build().toByteArray();
            try {
                send(QUOTE, SUBSCRIBE, PUSH, body);
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        synchronized void send(int module, int subModule, int type, byte[] body) throws IOException {
            byte[] frame = new byte[HEAD_SIZE + body.length];
            frame[0] = (byte) module;
            frame[1] = (byte) subModule;
            frame[2] = (byte) type;
            frame[3] = (byte) (body.length >>> 16);
            frame[4] = (byte) (body.length >>> 8);
            frame[5] = (byte) body.length;
            System.arraycopy(body, 0, frame, HEAD_SIZE, body.length);
            out.write(frame);
            out.flush();
        }
    }
}
