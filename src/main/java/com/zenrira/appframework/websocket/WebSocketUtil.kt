/*
 * Keeps one reconnecting OkHttp WebSocket per instance and a pool of instances keyed by flag.
 * connect opens a wss connection to url, innerListener tracks state and forwards each callback to
 * the optional user listener, and failures or failed sends schedule reconnect with exponential
 * backoff on an RxJava timer. disconnect marks the close as manual so no further retry is
 * scheduled, while reset clears the retry count and that mark when a connection opens or closes.
 * Instances are normally made through Builder, which also registers them in the pool.
 */
package com.zenrira.appframework.websocket

import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.utils.NetworkUtil
import com.zenrira.log.LogProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketUtil(private var url: String, private var pingInterval: Long, private var listener: WebSocketListener? = null) {
    private val TAG = "WebSocket"
    private var mOkHttpClient: OkHttpClient? = null
    private var mCurrentReconnectTimes: Int = 0
    var mWebSocket: WebSocket? = null
    private var mCurrentReconnectTimeSpace: Long = 0//单位：秒
    /**
     * One of CONNECTING, CONNECTED, DISCONNECTED or RECONNECT; connect only starts a new socket
     * when this is DISCONNECTED or RECONNECT.
     */
    private var mCurrentStatus = DISCONNECTED
    /**
     * Set by disconnect so that reconnect gives up; cleared again by reset.
     */
    private var isManualClose = false
    private var mReconnectDisposable: Disposable? = null

    /**
     * Wraps the user listener: state changes are applied before the user callback runs, so the
     * listener sees the updated status.
     */
    private val innerListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response?) {
            super.onOpen(webSocket, response)
            LogProxy.instant().info("connected", TAG)
            // Stores the live socket so send and disconnect can reach it.
            this@WebSocketUtil.mWebSocket = webSocket
            this@WebSocketUtil.mCurrentStatus = CONNECTED
            reset()
            this@WebSocketUtil.listener?.onOpen(webSocket, response)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            LogProxy.instant().info("onFailure ${t?.message}", TAG)
            // The retry is scheduled before the user listener hears about the failure.
            reconnect()
            this@WebSocketUtil.listener?.onFailure(webSocket, t, response)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            this@WebSocketUtil.listener?.onClosing(webSocket, code, reason)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            this@WebSocketUtil.listener?.onMessage(webSocket, text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            this@WebSocketUtil.listener?.onMessage(webSocket, bytes)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String?) {
            super.onClosed(webSocket, code, reason)
            LogProxy.instant().info("onClose ${reason}", TAG)
            this@WebSocketUtil.mCurrentStatus = DISCONNECTED
            this@WebSocketUtil.listener?.onClosed(webSocket, code, reason)
            reset()
        }
    }

    fun connect() {
        // Without a network, connect only records DISCONNECTED and returns; no timer is scheduled
        // here.
        if (!NetworkUtil.isConnected(FwApp.instance())) {
            mCurrentStatus = DISCONNECTED
            return
        }
        when (mCurrentStatus) {
            CONNECTED -> {
                LogProxy.instant().info("connecting or connected, do nothing", TAG)
            }
            CONNECTING -> {
                LogProxy.instant().info("connecting or connected, do nothing", TAG)
            }
            else -> {
                // RECONNECT also lands here, which is how the backoff timer re-enters connect.
                LogProxy.instant().info("connecting wss://$url", TAG)
                mCurrentStatus = CONNECTING
                // The wss scheme is always prepended, so url must hold only host and path.
                val request = Request.Builder().url("wss://$url").build()
                mOkHttpClient = OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .pingInterval(pingInterval, TimeUnit.SECONDS)
                        .build()
                mOkHttpClient?.newWebSocket(request, innerListener)
                mOkHttpClient?.dispatcher()?.executorService()?.shutdown()
            }
        }
    }

    fun disconnect() {
        if (mCurrentStatus == DISCONNECTED) {
            return
        }
        LogProxy.instant().info("manual disconnect", TAG)
        // Blocks reconnect while the socket winds down; onClosed later calls reset, which clears
        // it.
        isManualClose = true
        // Cancels a pending backoff timer so it cannot call connect after this.
        mReconnectDisposable?.dispose()
        mOkHttpClient?.dispatcher()?.cancelAll()
        mWebSocket?.close(NORMAL_CLOSE, "manual close. not exception.")
        mCurrentStatus = DISCONNECTED
    }

    fun sendMessage(msg: String): Boolean {
        return send(msg)
    }

    fun sendMessage(byteString: ByteString): Boolean {
        return send(byteString)
    }

    private fun send(msg: Any): Boolean {
        var isSend = false
        if (msg is ByteString) {
            mWebSocket?.let {
                if (it.send(msg)) {
                    isSend = true
                }
            }
        } else if (msg is String) {
            mWebSocket?.let {
                if (it.send(msg)) {
                    isSend = true
                }
            }
        }
        // Covers both a null socket and OkHttp refusing the message.
        if (!isSend) {
            LogProxy.instant().info("fail to send msg, try reconnect", TAG)
            // 发送消息失败，尝试重连
            reset()
            // reset runs first, so the backoff restarts at one second and a previous manual close
            // no longer blocks the retry.
            reconnect()
        }
        return isSend
    }

    private fun reconnect() {
        if (!isManualClose && mCurrentReconnectTimes < DEFAULT_MAX_RETRY && NetworkUtil.isConnected(FwApp.instance())) {
            mCurrentStatus = RECONNECT
            // The delay doubles per attempt: with a base of 1 second, attempts one to seven wait
            // 1, 2, 4, 8, 16, 32 and 64 seconds; on the next call the count is 7 and retrying
            // stops.
            mCurrentReconnectTimeSpace = DEFAULT_RECONNECT_TIME * 2.0.pow(mCurrentReconnectTimes.toDouble()).toLong()
            mCurrentReconnectTimes++
            LogProxy.instant().info("try reconnect times: ${mCurrentReconnectTimes}, delay:$mCurrentReconnectTimeSpace seconds", TAG)
            // The subscription is kept so disconnect can dispose it; connect then runs on the main
            // thread.
            mReconnectDisposable = Observable.timer(mCurrentReconnectTimeSpace, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(p: Long) {
                            connect()
                        }
                    })
        } else {
            // Giving up also resets the count, so a later failure starts a fresh series of seven
            // attempts.
            mCurrentStatus = DISCONNECTED
            reset()
        }
    }

    private fun reset() {
        isManualClose = false
        mCurrentReconnectTimes = 0
        mCurrentReconnectTimeSpace = 0
    }

    /**
     * Collects settings, with defaults of an empty url, a 10-second ping and the default flag.
     */
    class Builder {
        private var wsUrl: String = ""
        private var wsPingInterval: Long = 10
        private var wsListener: WebSocketListener? = null
        private var wsFlag: String = DEFAULT_FLAG

        fun url(url: String): Builder {
            wsUrl = url
            return this
        }

        fun pingInterval(pingInterval: Long): Builder {
            wsPingInterval = pingInterval
            return this
        }

        fun listener(listener: WebSocketListener?): Builder {
            wsListener = listener
            return this
        }

        fun flag(flag: String): Builder {
            wsFlag = flag
            return this
        }

        fun build(): WebSocketUtil {
            val ws = WebSocketUtil(wsUrl, wsPingInterval, wsListener)
            WebSocketUtil.put(wsFlag, ws)
            // The first instance built becomes the default unless one is already registered; a
            // repeated flag replaces the earlier instance in the pool.
            if (WebSocketUtil.get(DEFAULT_FLAG) == null) {
                WebSocketUtil.put(DEFAULT_FLAG, ws)
            }
            return ws
        }


        /**
         * Builds, registers and connects in one call without returning the instance; it stays
         * reachable through get.
         */
        fun connect() {
            build().connect()
        }
    }

    companion object {
        /**
         * Registry shared by every Builder and by get, created on first use.
         */
        private val socketPool by lazy {
            HashMap<String, WebSocketUtil>()
        }

        @JvmStatic
        fun get(flag: String): WebSocketUtil? {
            return socketPool[flag]
        }

        @JvmStatic
        fun put(flag: String, webSocket: WebSocketUtil): Unit {
            socketPool[flag] = webSocket
        }

        @JvmStatic
        fun default_(): WebSocketUtil? {
            return get(DEFAULT_FLAG)
        }
    }
}
