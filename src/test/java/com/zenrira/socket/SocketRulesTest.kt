package com.zenrira.socket

import android.os.Looper
import com.google.protobuf.ByteString
import com.zenrira.app.astock.AppDriver
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.utils.EncryptUtils
import com.zenrira.protobuf.communication.client.CmncLoginReq
import com.zenrira.protobuf.communication.client.CmncLoginResp
import com.zenrira.protobuf.quote.client.QuoteBasePush
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.protobuf.quote.client.QuotePushCapitalNetflowTs
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.LogonReq
import com.zenrira.push.probuf.LogonResp
import com.zenrira.push.probuf.PushCommonDefine.Command
import com.zenrira.push.probuf.Session
import com.zenrira.socket.core.SocketCore
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.DataInputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** The rules both quote sockets rest on, against a server written here: frames, login and heartbeats, reconnecting. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SocketRulesTest {
    private val servers = ArrayList<ServerSocket>()

    @Before
    fun start() = AppDriver.endApps()

    @After
    fun closeAll() {
        ZenriRaSocketHelper.close(false, true)
        SocketHelper.close(false, true)
        servers.forEach { it.close() }
    }

    private fun server() = ServerSocket(0).also { servers.add(it) }

    private fun ServerSocket.next(timeoutMs: Int = 10_000): Socket {
        soTimeout = timeoutMs
        return accept().also { it.soTimeout = timeoutMs }
    }

    /** Runs the main looper (where LiveData is set and the quote socket's state is told) until the condition holds. */
    private fun until(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Does the server's blocking part on another thread while the main looper runs. */
    private fun <T> serve(block: () -> T): T {
        val task = FutureTask(block)
        Thread(task).start()
        until(60_000) { task.isDone }
        try {
            return task.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    // ---- the quote socket: 6-byte header (module, sub-module, type, 24-bit length) ----

    private class Frame(val module: Int, val sub: Int, val type: Int, val body: ByteArray)

    private fun DataInputStream.frame(): Frame {
        val head = ByteArray(6)
        readFully(head)
        val length = (head[3].toInt() and 0xff shl 16) or (head[4].toInt() and 0xff shl 8) or (head[5].toInt() and 0xff)
        return Frame(head[0].toInt(), head[1].toInt(), head[2].toInt(), ByteArray(length).also { readFully(it) })
    }

    private fun frameBytes(module: Int, sub: Int, type: Int, body: ByteArray): ByteArray =
        byteArrayOf(module.toByte(), sub.toByte(), type.toByte(), (body.size ushr 16).toByte(), (body.size ushr 8).toByte(), body.size.toByte()) + body

    /** Writes bytes a few at a time, so that the client reads each frame in pieces. */
    private fun OutputStream.dribble(bytes: ByteArray) {
        var i = 0
        while (i < bytes.size) {
            val n = minOf(5, bytes.size - i)
            write(bytes, i, n)
            flush()
            Thread.sleep(5)
            i += n
        }
    }

    private fun loginAck(code: Int, channel: String) = frameBytes(1, 1, 3,
        CmncLoginResp.CmncLoginRespMsg.newBuilder().setCode(code).setMessage("m").setChannelId(channel).build().toByteArray())

    private fun connectQuoteSocket(server: ServerSocket, heartBeat: Long = 30): Socket {
        ZenriRaSocketHelper.close(false, true)
        ZenriRaSocketHelper.init("127.0.0.1", server.localPort, heartBeatSpace = heartBeat)
        ZenriRaSocketHelper.connect()
        return serve { server.next() }
    }

    @Test
    fun quoteFramesLoginFirstThenTheQueueAndHeartbeats() {
        val server = server()
        val client = connectQuoteSocket(server, heartBeat = 1)
        val input = DataInputStream(client.getInputStream())

        // The login goes first, signed over its fields in their order.
        val login = serve { input.frame() }
        assertEquals(listOf(1, 1, 2), listOf(login.module, login.sub, login.type))
        val req = CmncLoginReq.CmncLoginReqMsg.parseFrom(login.body)
        assertEquals(1, req.protocolVersion)
        assertEquals(AppHelper.app.deviceId, req.deviceId)
        assertTrue(req.session.isNotEmpty())
        assertEquals(EncryptUtils.genSignAsHex(req.session + req.deviceId + req.appId + req.appVersion + "1"), req.signContent)

        // A request written before the login is answered waits in the queue.
        val request = ByteArray(300) { it.toByte() }
        ZenriRaSocketHelper.write(2, 1, 4, request)
        client.soTimeout = 500
        serve {
            try {
                input.frame()
                fail("a frame was sent before the login was answered")
            } catch (expected: SocketTimeoutException) {
            }
        }
        client.soTimeout = 10_000

        val queued = serve {
            client.getOutputStream().dribble(loginAck(0, "channel-1"))
            input.frame()
        }
        assertEquals(listOf(2, 1, 4), listOf(queued.module, queued.sub, queued.type))
        assertArrayEquals(request, queued.body)
        until { ZenriRaSocketHelper.connectSuccessLiveData.value == true }

        // A frame of more than 255 bytes, read in pieces, reaches the app whole with its header's ids.
        val push = QuoteBasePush.QuoteBasePushMsg.newBuilder().setSubsCmd(QuoteCommonDefine.SubscribeCommand.PUSH_CAPITAL_NETFLOW_TS)
            .setPushContent(QuotePushCapitalNetflowTs.QuotePushCapitalNetflowTsMsg.newBuilder().setAssetId("A".repeat(280)).build().toByteString())
            .build().toByteArray()
        serve { client.getOutputStream().dribble(frameBytes(2, 5, 3, push)) }
        until { ZenriRaSocketHelper.receiveDataLiveData.value?.content?.contentEquals(push) == true }
        val data = ZenriRaSocketHelper.receiveDataLiveData.value!!
        assertEquals(listOf(2, 5, 3), listOf(data.module, data.subModule, data.pkgType))

        // Then a heartbeat, an empty frame 1, 1, 1, every heartBeatSpace seconds.
        val beat = serve { input.frame() }
        assertEquals(listOf(1, 1, 1, 0), listOf(beat.module, beat.sub, beat.type, beat.body.size))
    }

    @Test
    fun aRefusedLoginHoldsTheQueueAndEachDropLogsInAgain() {
        val server = server()
        var client = connectQuoteSocket(server)
        var input = DataInputStream(client.getInputStream())
        serve { input.frame() }
        // Code 0 without a channel is no login: the queue stays held and no success is told.
        ZenriRaSocketHelper.write(2, 3, 4, byteArrayOf(7))
        client.getOutputStream().write(loginAck(0, ""))
        client.soTimeout = 700
        serve {
            try {
                input.frame()
                fail("the queue was sent after a refused login")
            } catch (expected: SocketTimeoutException) {
            }
        }
        until { ZenriRaSocketHelper.connectSuccessLiveData.value == false }

        // Dropped after a good login, the client connects again after a second and logs in with a new session,
        // however often it happens: each login starts the retries afresh.
        var session = ""
        for (round in 1..5) {
            client.close()
            val started = System.currentTimeMillis()
            client = serve { server.next() }
            assertTrue("round $round reconnected too late", System.currentTimeMillis() - started < 2_000)
            input = DataInputStream(client.getInputStream())
            val login = CmncLoginReq.CmncLoginReqMsg.parseFrom(serve { input.frame() }.body)
            assertNotEquals(session, login.session)
            session = login.session
            client.getOutputStream().write(loginAck(0, "channel-$round"))
            if (round == 1) assertEquals(listOf(2, 3, 4), serve { input.frame() }.let { listOf(it.module, it.sub, it.type) })
            until { ZenriRaSocketHelper.connectSuccessLiveData.value == true }
        }
        // The reconnected socket reads on a thread of its own: every computation thread (timers, a search's debounce) still runs.
        val free = CountDownLatch(2 * Runtime.getRuntime().availableProcessors())
        repeat(free.count.toInt()) { Schedulers.computation().scheduleDirect { free.countDown() } }
        assertTrue("a computation thread is held by the socket", free.await(2, TimeUnit.SECONDS))
    }

    /** A quote socket's core connecting to [server], retrying after [reconnectBaseTime] seconds at first. */
    private fun connectCore(server: ServerSocket, reconnectBaseTime: Int, maxRetry: Int = 6) = SocketCore().apply {
        config().also {
            it.host = "127.0.0.1"
            it.port = server.localPort
            it.protocolHeadSize = 6
            it.reconnectBaseTime = reconnectBaseTime
            it.maxRetry = maxRetry
        }
        connect()
    }

    @Test
    fun reconnectingBacksOffByDoublingAndStopsAfterMaxRetry() {
        // A server that takes each connection and closes it at once.
        val server = server()
        val core = connectCore(server, 1, maxRetry = 3)
        val times = serve {
            val list = ArrayList<Long>()
            try {
                while (true) {
                    server.next(if (list.isEmpty()) 10_000 else 6_000).close()
                    list.add(System.currentTimeMillis())
                }
            } catch (done: SocketTimeoutException) {
            }
            list
        }
        core.close(false, true)
        // The first connection and three retries, after 1, 2 and 4 seconds; none after.
        assertEquals(4, times.size)
        val gaps = times.zipWithNext { a, b -> b - a }
        listOf(1_000L, 2_000L, 4_000L).forEachIndexed { i, want ->
            assertTrue("gap $i was ${gaps[i]} ms", gaps[i] in want - 200..want + 900)
        }
    }

    @Test
    fun closingCancelsARetryAlreadyScheduled() {
        // Dropped, the quote socket's core retries after reconnectBaseTime; closed before that, it stays closed.
        val server = server()
        val core = connectCore(server, 3)
        serve { server.next().close() }
        Thread.sleep(1_000)
        core.close(false, true)
        // The push socket alike.
        SocketHelper.init("127.0.0.1", server.localPort)
        SocketHelper.connect()
        serve { server.next().close() }
        until { SocketHelper.reconnecting }
        SocketHelper.close(false, true)
        serve {
            try {
                server.next(4_000)
                fail("a closed socket connected again")
            } catch (expected: SocketTimeoutException) {
            }
        }
    }

    // ---- the push socket: 4-byte length and a BaseMsg ----

    private fun DataInputStream.message(): Base.BaseMsg {
        while (true) {
            val n = readInt()
            if (n > 0) return Base.BaseMsg.parseFrom(ByteArray(n).also { readFully(it) })
        }
    }

    private fun OutputStream.send(msg: Base.BaseMsg) {
        val bytes = msg.toByteArray()
        write(ByteBuffer.allocate(4 + bytes.size).putInt(bytes.size).put(bytes).array())
        flush()
    }

    private fun message(cmd: Command, contents: ByteString = ByteString.EMPTY, tag: String = "") =
        Base.BaseMsg.newBuilder().setCmd(cmd).setTag(tag).setMarket("HK").setContents(contents).build()

    @Test
    fun pushSocketConnectsOnWriteEchoesTheSessionAndBeats() {
        val server = server()
        SocketHelper.close(false, true)
        SocketHelper.init("127.0.0.1", server.localPort)
        SocketHelper.heartBeatSpace = 1
        try {
            // Writing while not connected connects; the message itself is not kept.
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(listOf("00700.HK"), listOf(Command.STK_QUOT), "1"))
            val client = serve { server.next() }
            val input = DataInputStream(client.getInputStream())
            val out = client.getOutputStream()
            // An empty frame is skipped; the session comes back in the logon.
            out.write(ByteArray(4))
            out.send(message(Command.SESSION_RECV, Session.SessionMsg.newBuilder().setEncryptSession("s-42").build().toByteString()))
            val logon = serve { input.message() }
            assertEquals(Command.LOGON_REQ, logon.cmd)
            assertEquals("HK", logon.market)
            assertEquals("s-42", LogonReq.LogonReqMsg.parseFrom(logon.contents).encryptSession)

            out.send(message(Command.LOGON_RESP, LogonResp.LogonRespMsg.newBuilder().setCode(0).build().toByteString()))
            until { SocketHelper.connectSuccessLiveData.value == true }
            val beat = serve { input.message() }
            assertEquals(Command.HEART_BEAT, beat.cmd)

            // Alive now: a subscription goes out as written, tag and all, and a push reaches the app.
            SocketHelper.write(ProbufHelper.buildSubscribeMsg(listOf("00700.HK"), listOf(Command.STK_QUOT), "77"))
            val sub = serve {
                var m = input.message()
                while (m.cmd == Command.HEART_BEAT) m = input.message()
                m
            }
            assertEquals(Command.SUBSCRIBE, sub.cmd)
            assertEquals("77", sub.tag)
            out.send(message(Command.STK_QUOT, ByteString.copyFromUtf8("x"), "77"))
            until { SocketHelper.pushDataLiveData.value?.cmd == Command.STK_QUOT }
            assertEquals("77", SocketHelper.pushDataLiveData.value!!.tag)
        } finally {
            SocketHelper.heartBeatSpace = 10
        }
    }

    @Test
    fun pushSocketRetriesUpToMaxRetryAndALogonStartsThemAfresh() {
        val server = server()
        SocketHelper.close(false, true)
        SocketHelper.init("127.0.0.1", server.localPort)
        SocketHelper.maxRetry = 2
        try {
            SocketHelper.connect()
            // Logged on, then dropped: retried after 1 s, then 2 s, then given up.
            val client = serve { server.next() }
            client.getOutputStream().send(message(Command.SESSION_RECV, Session.SessionMsg.newBuilder().setEncryptSession("s").build().toByteString()))
            serve { DataInputStream(client.getInputStream()).message() }
            client.getOutputStream().send(message(Command.LOGON_RESP, LogonResp.LogonRespMsg.newBuilder().setCode(0).build().toByteString()))
            until { SocketHelper.connectSuccessLiveData.value == true }
            client.close()
            val times = serve {
                val list = arrayListOf(System.currentTimeMillis())
                try {
                    while (true) {
                        server.next(5_000).close()
                        list.add(System.currentTimeMillis())
                    }
                } catch (done: SocketTimeoutException) {
                }
                list
            }
            assertEquals(3, times.size)
            val gaps = times.zipWithNext { a, b -> b - a }
            assertTrue("gaps $gaps", gaps[0] in 800L..1_900L && gaps[1] in 1_800L..2_900L)
        } finally {
            SocketHelper.maxRetry = 6
        }
    }
}
