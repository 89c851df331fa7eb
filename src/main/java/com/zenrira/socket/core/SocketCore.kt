/*
 * Keeps one TCP socket open to a configured host and port. It reads framed data on the connecting
 * thread and writes either directly or through a bounded queue drained by a polling thread.
 * connect() runs connectDirectly on a new thread; once the socket is connected, readDataLoop
 * blocks that thread until a read fails. Every read, write or connect failure calls close with the
 * current needReconnect flag and then reconnect(), which schedules another connectDirectly after a
 * delay that doubles per attempt, up to maxRetry. Liveness depends on latestReceiveDataTime being
 * refreshed within maxServerBreakTime seconds, and the heartbeat reconnects once that window
 * lapses.
 */
package com.zenrira.socket.core

import android.annotation.SuppressLint
import android.arch.lifecycle.LifecycleOwner
import android.util.Log

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Closeable
import java.io.IOException
import java.net.Socket
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread
import kotlin.math.pow

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle

/**
 * 基于socket的通道
 */
class SocketCore : ISocket {

    /**
     * 最近一次收到数据的时间（超过maxServerBreakTime没收到数据则视为socket已经断开）
     */
    var latestReceiveDataTime = 0L
    val TAG = this.javaClass.simpleName
    /**
     * 消息收发通道
     */
    var socket: Socket? = null
    /**
     * Changed only through changeSocketState; the write looper keeps running only while this stays
     * CONNECTED.
     */
    private var mState = SocketState.DISCONNECTED

    /**
     * 从connect开始置为true，直到读到数据或连接失败才置为false
     */
    private var connecting = false
    /**
     *  重连标志位，确保其他地方要重连就走这个重连流程
     */
    private var reconnecting = false

    /**
     * 默认socket断掉需要重连，主动close(false, ...)后不再重连
     */
    private var needReconnect = true

    /**
     * 接口读、写通道
     */
    var mSink: BufferedSink? = null
    var mSource: BufferedSource? = null

    /**
     * Created once; config() hands out this same instance, so callers set its fields before
     * calling connect().
     */
    private val mConfig by lazy { Config() }

    /**
     * 待写消息队列，由写线程取出写入
     */
    private val mMsgQueue = ArrayBlockingQueue<ByteArray>(100)

    // 记录当前重连的次数
    private var reconnectTimes = 0
    // 记录当前的时间间隔 单位：秒
    private var reconnectTimeSpace = 0L

    private var heartBeatDisposable: Disposable? = null
    private var writeDisposable: Disposable? = null

    /**
     * Both are disposed in close(), so a pending connect or a scheduled retry cannot reopen the
     * socket afterwards.
     */
    private var connectDisposable: Disposable? = null
    private var reconnectDisposable: Disposable? = null

    /**
     * 开始读数据（放在子线程）
     */
    @SuppressLint("CheckResult")
    private fun readDataLoop() {

        // The loop runs on the thread that called connectDirectly, so that call does not return
        // until an IOException ends the loop.
        try {
            while (true) {
                // 服务器断开时读取会返回-1
                // 读数据总长度要大于等于HEAD_SIZE才真正开始读数据
                val dataHeadBuffer = Buffer()
                var headBufferReadLength: Long = 0
                // A read may return fewer bytes than asked. With protocolHeadSize 4, reads of 1
                // and then 3 bytes add up to 4 and end the loop.
                while (headBufferReadLength < mConfig.protocolHeadSize) {
                    val read = mSource?.read(dataHeadBuffer, mConfig.protocolHeadSize - headBufferReadLength)
                            ?: 0L
                    // 返回读取的字节数
                    if (read == -1L) {// -1代表读取结束了  网络异常
                        // The peer closed the stream; the catch below treats this like any other
                        // broken connection.
                        throw IOException("read result -1 thread: ${Thread.currentThread().name}")
                    }
                    headBufferReadLength += read
                }
                // 有数据流过来
                latestReceiveDataTime = System.currentTimeMillis()
                Log.i(TAG, "receive msg")

                // 数据解析（解析长度后把对应长度的数据交给上层处理）
                mConfig.dataProcessor?.let {
                    // The processor gets the filled header plus the live source and must consume
                    // the whole body from mSource itself; otherwise the next pass would read body
                    // bytes as a header.
                    it.processData(mSource, dataHeadBuffer)
                }

                // 能读到数据才表示已经连接上了，才算真正连接上
                connecting = false
            }
        } catch (e: IOException) {
            // mSource已经关闭了会回到这里
            connecting = false
            Log.w(TAG, "read fail: ${e.message}")
            // Passing the current flag keeps an earlier close(false) in force. close() also nulls
            // the socket, so isSocketAlive() turns false and reconnect() is not dropped.
            close(needReconnect)

            changeSocketState(SocketState.DISCONNECTED)
            // 读取失败，重连
            reconnect()
        }

    }

    /**
     * 未连接且不在连接中时，在新线程中发起连接
     */
    override fun connect() {
        // Drops duplicate calls while a socket is alive, an attempt is in progress, or a retry is
        // waiting on its timer.
        if (isSocketAlive() || connecting || reconnecting) {
            Log.w(TAG, "connected or connecting, drop this connect!  connecting = $connecting")
            return
        }
        Log.i(TAG, "start connect")
        connecting = true

        connectDisposable?.dispose()
        heartBeatDisposable?.dispose()
        writeDisposable?.dispose()

        // The single item only serves to run connectDirectly on a fresh thread. connectDirectly
        // catches Exception itself, so the error branch sees only what escapes that catch.
        connectDisposable = io.reactivex.Observable.just("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map { connectDirectly() }
                .subscribe({

                },
                        {
                            connecting = false
                            changeSocketState(SocketState.DISCONNECTED)
                        }

                )
    }

    /**
     * 启动写线程
     */
    private fun startWriteMsgLooper() {
        Log.i(TAG, "startWriteMsgLooper")
        thread(name = "writeMsgLooper") {
            // When the state leaves CONNECTED the thread exits; a later successful connect starts
            // a new looper.
            while (mState == SocketState.CONNECTED) {
                // The condition is true when no intercept is set (null != false) or when
                // disableLoop() returns true. Queued messages are held only while it returns
                // false.
                if (mConfig.msgQueueIntercept?.disableLoop() != false && !mMsgQueue.isEmpty()) {
                    writeDirectly(mMsgQueue.poll())
                }
                // The thread polls every 10 ms instead of blocking on take(), so it can notice the
                // state change and stop.
                Thread.sleep(10)
            }

        }
    }

    /**
     * 连接socket（放在子线程）
     */
    @SuppressLint("CheckResult")
    private fun connectDirectly() {
        Log.i(TAG, "connectDirectly")
        // Reset to true on every attempt, so a failure in this attempt schedules a retry even
        // after an earlier close(false).
        needReconnect = true
        if (isSocketAlive()) {
            this.connecting = false
            return
        }

        try {
            // Any stale socket and its streams are closed before they are replaced.
            socket?.close()
            closeSafely(mSink, mSource)

            changeSocketState(SocketState.CONNECTING)
            // The delegate may rewrite the configured host; without a delegate the host is used as
            // is.
            val host: String = mConfig.hostDelegate?.getHost(mConfig.host) ?: mConfig.host

            Log.w(TAG, "connectDirectly host=" + host + "  port=" + mConfig.port)
            // 若尚未连接时 会使用 host 会解析为ip （最终获取到host ip 地址，进行连接）
            socket = Socket(host, mConfig.port)
            socket?.run {
                // readDataLoop reads from these buffered wrappers and writeDirectly writes to
                // them.
                mSink = Okio.buffer(Okio.sink(this))
                mSource = Okio.buffer(Okio.source(this))
                // 读写成功，默认当前是活着状态的
                latestReceiveDataTime = System.currentTimeMillis()
                if (this.isConnected) {
                    Log.w(TAG, "connectDirectly connected")
                    changeSocketState(SocketState.CONNECTED)
                    // Must come after the state is CONNECTED, or the looper's while condition
                    // fails at once and the thread exits.
                    startWriteMsgLooper()
                    readDataLoop()
                } else {
                    // 走到这里表示就是连接失败
                    // 和服务器连接失败 重连
                    Log.w(TAG, "connectDirectly disConnected")
                    changeSocketState(SocketState.DISCONNECTED)
                    reconnect()
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.w(TAG, "connectDirectly error: ${e.message}")
            close(needReconnect)
            changeSocketState(SocketState.DISCONNECTED)
            // 和服务器连接失败 重连
            reconnect()
        }
    }

    override fun isSocketAlive(): Boolean {
        // The socket's isConnected flag alone is not enough, so the check also requires data
        // received recently.
        return checkServerAlive() && socket != null && socket!!.isConnected
    }

    /**
     * 判断服务器还存不存活 (只是socket底层读写正常了，可能服务端已经死掉了)
     */
    override fun checkServerAlive(): Boolean {
        // With maxServerBreakTime 20 the limit is 20000 ms; data last seen 25 s ago makes this
        // false.
        return System.currentTimeMillis() - latestReceiveDataTime < mConfig.maxServerBreakTime * 1000
    }

    override fun write(content: ByteArray?, putToMsgQueue: Boolean, reconnectIfBroken: Boolean) {
        Log.i(TAG, "write msg, putToMsgQueue=$putToMsgQueue  reconnectIfBroken=$reconnectIfBroken, mState=$mState")
        if (content != null) {
            if (isSocketAlive()) {
                if (putToMsgQueue) {
                    // offer() fails once 100 messages are waiting, and in that case this message
                    // is discarded.
                    mMsgQueue.offer(content)
                    Log.i(TAG, "write msg, size=${mMsgQueue.size}")
                } else {
                    // 启动线程来写数据
                    thread {
                        // writeDirectly is synchronized, so this thread, the looper and the
                        // heartbeat never write to mSink at the same time.
                        writeDirectly(content)
                    }
                }

            } else {
                // When the socket is not alive, content is not kept; at most a connection attempt
                // is started.
                if (reconnectIfBroken) {
                    Log.w(TAG, "write msg, bug socket is not alive, so try to connect!")
                    connect()
                }
            }

        }


    }

    /**
     *  直接写入mSink并flush
     */
    @Synchronized
    private fun writeDirectly(content: ByteArray?) {
        Log.i(TAG, "write msg  threadName: ${Thread.currentThread().name}")
        try {
            if (content != null) {
                mSink?.run { this.write(content) }
                mSink?.flush()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.w(TAG, "write fail: ${e.message}")
            // The broken connection is torn down before the retry, so the retry's isSocketAlive()
            // check returns false.
            close(needReconnect)
            reconnect()

        }

    }

    /**
     * 重连
     */
    private fun reconnect() {
        // Skipped after close(false), while a retry is already waiting, or when the socket is
        // still alive.
        if (!needReconnect || reconnecting || isSocketAlive()) {
            Log.w(TAG, "drop reconnect!!  needReconnect $needReconnect  reconnecting $reconnecting  connected:${isSocketAlive()}")
            return
        }
        // 重连之前心跳停掉
        heartBeatDisposable?.dispose()
        // 记录当前正在重连
        reconnecting = true
        if (reconnectTimes < mConfig.maxRetry) {
            // 重连次数未达上限则累加重连，间隔按2的重连次数次方递增
            reconnectTimeSpace = mConfig.reconnectBaseTime * 2.0.pow(reconnectTimes.toDouble()).toLong()
            Log.e(TAG, "socket reconnect,connection time space=" + reconnectTimeSpace + "秒")
            reconnectDisposable?.dispose()
            reconnectDisposable = io.reactivex.Observable.timer(reconnectTimeSpace, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map {
                        // The attempt count grows only here and returns to zero only through
                        // reset().
                        reconnectTimes++
                        connecting = true
                        // Cleared before connectDirectly, so a failure inside that call can
                        // schedule the next retry.
                        reconnecting = false
                        Log.e(TAG, "socket is reconnecting in $reconnectTimes times")
                        Log.e(TAG, "socket is reconnecting!! server:${mConfig.host} port:${mConfig.port}")
                        connectDirectly()
                    }.subscribe({
                        // 不需要，直接通道状态变化就好
                    })
        } else {
            Log.e(TAG, "retry up to ${mConfig.maxRetry} times, fail to reconnect socket!!")
            // Stops further retries and zeroes the counters, so a later manual connect() starts
            // again from the base delay.
            close(false, true)
        }

    }

    /**
     * 开始心跳检测
     */
    fun startHeartBeat() {
        Log.i(TAG, "start heartbeat")
        if (socket == null || !socket!!.isConnected) {
            return
        }
        // 若存在心跳检测 则先取消
        heartBeatDisposable?.dispose()
        // The first tick comes after heartBeatSpace seconds, then one tick every heartBeatSpace
        // seconds. The heartbeat write is meant to draw a reply that refreshes
        // latestReceiveDataTime.
        heartBeatDisposable = Observable
                .interval(mConfig.heartBeatSpace, mConfig.heartBeatSpace, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map { Log.i(TAG, "write heartbeat"); writeDirectly(mConfig.heartbeatContent) }
                // 重连检测切到主线程
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Runs on the main thread after each heartbeat write. connect() ignores the
                    // call if an attempt or retry is already under way.
                    if (!isSocketAlive()) {
                        Log.w(TAG, "heartbeat check: socket is not alive, so try to connect!")
                        connect()
                    }
                }
                .subscribe({

                })

    }

    /**
     *
     * @param needReconnect 关流后实时改变needReconnect字段的值
     * @param reset 传true则清空重连次数和间隔时间
     * 为避免资源泄漏，close操作中不应该抛出异常
     */
    override fun close(needReconnect: Boolean, reset: Boolean) {
        Log.w(TAG, "close socket-> needReconnect:$needReconnect")
        if (reset) {
            reset()
        }
        try {
            // Set first, so readDataLoop and writeDirectly catch blocks that run after this close
            // see the new value.
            this.needReconnect = needReconnect
            reconnecting = false
            connectDisposable?.dispose()
            // A retry already scheduled would open the socket again, even after close(false).
            reconnectDisposable?.dispose()
            heartBeatDisposable?.dispose()

            // Closing the socket makes a blocked read in readDataLoop fail, which ends that loop.
            socket?.close()
            socket = null
            connecting = false
            //  流要在socket全部关闭后在去关
            closeSafely(mSink, mSource)
        } catch (e: Throwable) {
        }

    }

    @SuppressLint("CheckResult")
    private fun changeSocketState(targetState: SocketState) {
        // Computed before mState is overwritten. The listener hears only real transitions, and
        // always on the main thread.
        var change = targetState != mState
        mState = targetState
        io.reactivex.Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (change) mConfig.stateListener?.onChannelState(targetState) }
    }

    /**
     * 重置重连次数并重连时间间隔
     */
    fun reset() {
        reconnectTimeSpace = 0
        reconnectTimes = 0
    }

    fun config(): Config {
        return mConfig
    }

    companion object {
        fun closeSafely(vararg closeables: Closeable?) {
            // Null entries are skipped, and a failure closing one stream does not stop the others
            // from closing.
            closeables.filterNotNull()
                    .forEach {
                        try {
                            it.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

        }

        fun <T> bindLifecycle(lifecycleOwner: LifecycleOwner? = null)
                : ObservableTransformer<T, T> {
            // With no owner the stream passes through unchanged; otherwise the subscription is
            // disposed by the owner's lifecycle.
            return if (lifecycleOwner == null) {
                ObservableTransformer { observable -> observable }
            } else {
                ObservableTransformer { observable ->
                    observable.compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle())
                }
            }
        }
    }

    interface IHostDelegate {
        fun getHost(hostName: String): String
    }

    /**
     * Returning false holds queued messages in the queue; true lets the looper write them.
     */
    interface IMsqQueueIntercept {
        fun disableLoop(): Boolean
    }

    interface IChannelStateListener {
        fun onChannelState(state: SocketState)
    }

    /**
     * Declared to throw IOException, which readDataLoop treats as a broken connection.
     */
    interface IDataProcessor {
        @Throws(IOException::class)
        fun processData(mSource: BufferedSource?, headBuffer: Buffer)
    }

    /**
     * Fields are read each time they are used, so changes apply from the next connect, read or
     * heartbeat.
     */
    class Config {
        var host = "203.0.113.10"
        var port = 8099
        /**
         * Seconds between heartbeats.
         */
        var heartBeatSpace = 10L
        /**
         * Seconds; the base of the doubling retry delay.
         */
        var reconnectBaseTime = 1
        var maxRetry = 6
        var protocolHeadSize = 4
        var heartbeatContent: ByteArray? = null
        /**
         * Seconds without received data before the socket counts as not alive.
         */
        var maxServerBreakTime = 20
        var hostDelegate: IHostDelegate? = null
        var stateListener: IChannelStateListener? = null
        var dataProcessor: IDataProcessor? = null
        var msgQueueIntercept: IMsqQueueIntercept? = null
    }

}
