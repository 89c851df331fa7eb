/*
 * Keeps one TCP connection to a push server and frames every protobuf BaseMsg as a 4-byte
 * big-endian length followed by the message bytes. connect() runs connectDirectly on an IO thread;
 * connectDirectly opens the socket, wraps it in Okio streams and then blocks in readDataLoop for
 * as long as the connection lasts. Each received message is posted to pushDataLiveData on the main
 * thread. A SESSION_RECV is answered with a session ack, and a successful LOGON_RESP resets the
 * retry counters, starts the heartbeat and posts true to connectSuccessLiveData. Any read or write
 * failure calls close and then reconnect, and the connecting, reconnecting and needReconnect flags
 * guard against overlapping attempts.
 */
package com.zenrira.socket

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.util.Log

import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.LogonResp
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.push.probuf.Session
import com.zenrira.socket.core.SocketCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

import kotlin.math.pow

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

object SocketHelper {

    val TAG = SocketHelper::class.java.simpleName

    var HOST: String = "203.0.113.83"
    var PORT: Int = 8099

    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Heartbeat interval in seconds. It is used as both the initial delay and the period.
     */
    var heartBeatSpace = 10L
    var needReconnect = true
    var reconnectBaseTime = 1L//重连基础间隔1s
    /**
     * With a 1 s base, attempts 0 to 5 wait 1, 2, 4, 8, 16 and 32 s, which is 63 s in all, before
     * reconnect gives up.
     */
    var maxRetry = 6

    var reconnectTimeSpace = reconnectBaseTime
    var reconnectTimes = 0

    var socket: Socket? = null
    var mSink: BufferedSink? = null
    var mSource: BufferedSource? = null

    /**
     * Starts at 0, so checkServerAlive and isSocketAlive stay false after the socket opens until
     * the first message is read.
     */
    var latestReceiveDataTime = 0L//最近一次读取到服务端消息的时间戳

    var connectDisposable: Disposable? = null
    var reconnectDisposable: Disposable? = null
    var heartBeatDisposable: Disposable? = null


    /**
     * reconnecting is true while a retry timer is pending. connecting is true from connect() until
     * the first message arrives or the attempt fails.
     */
    var reconnecting = false
    var connecting = false

    var hostDelegate: IHostDelegate? = null

    val pushDataLiveData: MutableLiveData<Base.BaseMsg> by lazy { MutableLiveData<Base.BaseMsg>() }

    /**
     * Function form of pushDataLiveData, for callers that use the getter style.
     */
    @JvmName("pushDataLiveDataOf")
    fun getPushDataLiveData() = pushDataLiveData

    val connectSuccessLiveData by lazy { MutableLiveData<Boolean>() }

    fun init(server: String, port: Int, lifecycle: LifecycleOwner? = null) {
        HOST = server
        PORT = port
        lifecycleOwner = lifecycle
    }

    //第一次connect 只用调用connect
    fun connect(lifecycle: LifecycleOwner? = null) {
        // Liveness depends on recent data, so a socket that is connected but has been silent for
        // 20 s is treated as dead and a new connect proceeds.
        if (isSocketAlive() || connecting || reconnecting) {
            Log.w(TAG, "connected or connecting, drop this connect!")
            return
        }
        connecting = true
        connectDisposable?.dispose()
        heartBeatDisposable?.dispose() //停止心跳
        connectDisposable =
            Observable.just("")
                .subscribeOn(Schedulers.io())
                .compose(SocketCore.bindLifecycle(lifecycle))
                .map { connectDirectly() }
                .subscribe({}, {
                    // connectDirectly catches its own exceptions, so this handler only sees errors
                    // that escape it and just clears connecting.
                    connecting = false
                })
    }

    private fun connectDirectly() {
        Log.w(TAG, "connectDirectly")
        // Set on every attempt, so an earlier close(false) does not block retries that come after
        // an explicit connect.
        needReconnect = true
        if (isSocketAlive()) {
            connecting = false
            return
        }
        try {
            socket?.close()
            var host = hostDelegate?.getHost(HOST) ?: HOST
            Log.w(TAG, "connectDirectly host=$host  port=$PORT")
            // Blocks until the connection is made or an exception is thrown.
            socket = Socket(host, PORT)
            socket?.let {
                mSink = Okio.buffer(Okio.sink(it))
                mSource = Okio.buffer(Okio.source(it))
                // Returns only after an IOException, so this call holds its IO thread for the
                // whole connection.
                readDataLoop()
            }
        } catch (e: Exception) {
            Log.w(TAG, "connectDirectly error: " + e.message)
            // close runs before reconnect because it clears reconnecting and disposes the old
            // timer, which lets reconnect schedule a fresh attempt.
            close(needReconnect, false)
            reconnect()
        }
    }

    fun isSocketAlive(): Boolean {
        return checkServerAlive() && socket != null && socket!!.isConnected
    }

    fun checkServerAlive(): Boolean {
        // A 20-second window. If the last data arrived at t = 0, the server counts as alive at
        // 19.9 s and dead at 20 s.
        return System.currentTimeMillis() - latestReceiveDataTime < 20 * 1000
    }

    fun write(msg: Base.BaseMsg?) {
        if (msg == null) return
        if (isSocketAlive()) {
            // Writes are done on Schedulers.single, off the caller's thread and one at a time.
            Observable.just("")
                .subscribeOn(Schedulers.single())
                .map { writeDirectly(msg) }
                .subscribe()
        } else {
            // When the socket is not alive, the message is dropped rather than queued. Any command
            // other than UNSUBSCRIBE also triggers a connect.
            if (PushCommonDefine.Command.UNSUBSCRIBE != msg.cmd) {
                Log.w(TAG, "write msg, bug socket is not alive, so try to connect!")
                connect()
            }
        }
    }

    /**
     * Also called from the read thread to send session acks, so the lock keeps frames from
     * different threads from interleaving.
     */
    @Synchronized
    private fun writeDirectly(msg: Base.BaseMsg?) {
        if (msg == null) return
        Log.w(TAG, "cmd: ${msg.cmd} tag: ${msg.tag}  content: ${msg.contents}")
        try {
            val msgByteArray = msg.toByteArray()
            // A 10-byte message becomes 14 bytes on the wire, starting 00 00 00 0A. array()
            // returns the whole backing array, which is exactly this size, so flip does not change
            // what is written.
            val writeStream = ByteBuffer.allocate(msgByteArray.size + 4)
            writeStream.order(ByteOrder.BIG_ENDIAN)
            writeStream.putInt(msgByteArray.size)
            writeStream.put(msgByteArray)
            writeStream.flip()
            mSink?.write(writeStream.array())
            mSink?.flush()
        } catch (e: Exception) {
            Log.w(TAG, "write fail: ${e.message}")
            close(needReconnect, false)
            reconnect()
        }
    }

    private fun reconnect() {
        if (!needReconnect || reconnecting || isSocketAlive()) {
            Log.w(TAG, "drop reconnect!!  needReconnect $needReconnect  reconnecting $reconnecting  connected:${isSocketAlive()}")
            return
        }
        heartBeatDisposable?.dispose() //停止心跳
        reconnecting = true
        if (reconnectTimes < maxRetry) {
            // For example, with reconnectTimes = 3 the delay is 1 × 2^3 = 8 s.
            reconnectTimeSpace = reconnectBaseTime * 2.0.pow(reconnectTimes).toLong() // 换算时间 1s 2s 4s 8s 16s 32s ......
            Log.e(TAG, "socket reconnect,connection time space=$reconnectTimeSpace" + "秒")
            reconnectDisposable?.dispose()
            reconnectDisposable = Observable
                .timer(reconnectTimeSpace, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(SocketCore.bindLifecycle(lifecycleOwner))
                .map {
                    // The count is only reset on a successful logon or by a reset close. A
                    // connection that opens but never logs on therefore still counts toward
                    // maxRetry.
                    ++reconnectTimes
                    connecting = true
                    reconnecting = false
                    Log.e(TAG, "socket is reconnecting in $reconnectTimes times")
                    Log.e(TAG, "socket is reconnecting!! server:$HOST port:$PORT")
                    connectDirectly()
                }
                .subscribe()
        } else {
            Log.e(TAG, "retry up to $maxRetry times, fail to reconnect socket!!")
            // Stops further retries and resets the counters, so a later manual connect starts
            // again from a 1 s delay.
            close(false, true)
        }
    }

    private fun readDataLoop() {
        try {
            while (true) {
                // 读取服务器message size
                var messageSizeStream = Buffer()
                var location = 0L
                // read may return fewer bytes than requested, so the loop continues until all 4
                // header bytes are in. A result of -1 means the stream has ended.
                while (location < 4) {
                    var readResult = mSource?.read(messageSizeStream, 4 - location) ?: 0L
                    if (readResult == -1L) {
                        throw IOException("read result -1")
                    }
                    location += readResult
                }
                val messageSize = messageSizeStream.readInt()
                // A size of zero or less skips the body, and the loop goes on to read the next
                // header.
                if (messageSize > 0) {
                    // 读取服务器message
                    messageSizeStream = Buffer()
                    location = 0L
                    while (location < messageSize) {
                        var readResult = mSource?.read(messageSizeStream, messageSize - location) ?: 0L
                        if (readResult == -1L) {
                            throw IOException("read result -1")
                        }
                        location += readResult
                    }
                    val baseMsg = Base.BaseMsg.parseFrom(messageSizeStream.readByteArray())
                    Log.w(TAG, "receive cmd: ${baseMsg.cmd}")
                    // LiveData.value must be set on the main thread, hence the switch to that
                    // thread.
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe {
                        pushDataLiveData.value = baseMsg
                    }
                    // The first parsed message marks the connection as established and refreshes
                    // the timestamp that isSocketAlive depends on.
                    connecting = false
                    latestReceiveDataTime = System.currentTimeMillis()
                    when (baseMsg.cmd) {
                        PushCommonDefine.Command.SESSION_RECV -> {
                            val session = Session.SessionMsg.parseFrom(baseMsg.contents)
                            Log.w(TAG, "receive session ${session.encryptSession}")
                            val session_ack = ProbufHelper.buildSessionMsg(session.encryptSession)
                            // The ack is written synchronously on the read thread, before the next
                            // frame is read.
                            writeDirectly(session_ack)
                        }
                        PushCommonDefine.Command.LOGON_RESP -> {
                            val logonResp = LogonResp.LogonRespMsg.parseFrom(baseMsg.contents)
                            if (logonResp.code == 0) {
                                // Counters are reset before the heartbeat starts, so later
                                // failures begin backoff from the base delay again.
                                reset()
                                heartBeat() //登录成功后开始心跳
                                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe {
                                    connectSuccessLiveData.value = true
                                }
                            } else {
                                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe {
                                    connectSuccessLiveData.value = false
                                }
                                Log.w(TAG, "logon fail: ${logonResp.message}")
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here. Protobuf parse errors are IOExceptions, so they
            // also end up in close and reconnect.
            Log.w(TAG, "read fail: ${e.message}")
            close(needReconnect, false)
            reconnect()
        }
    }

    private fun heartBeat() {
        if (socket != null && socket!!.isConnected) {
            heartBeatDisposable?.dispose()
            // The first heartbeat is sent after heartBeatSpace seconds, and then every
            // heartBeatSpace seconds.
            heartBeatDisposable = Observable.interval(heartBeatSpace, heartBeatSpace, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .map {
                    val baseMsg = ProbufHelper.buildHeartBeatMsg()
                    writeDirectly(baseMsg)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Checked after each heartbeat write. If no data has arrived for 20 s,
                    // connect() starts a new connection.
                    if (!isSocketAlive()) {
                        Log.w(TAG, "heartbeat check: socket is not alive, so try to connect!")
                        connect()
                    }
                }
                .subscribe()
        }
    }

    fun close(needReconnect: Boolean, reset: Boolean = false) {
        Log.w(TAG, "close socket-> needReconnect:$needReconnect")
        if (reset) {
            // reset() sets needReconnect to true, but the assignment just below overwrites it with
            // the parameter's value.
            reset()
        }
        try {
            // The parameter shadows the property, so this. is needed to assign the field.
            this.needReconnect = needReconnect
            reconnecting = false
            connectDisposable?.dispose()
            // A retry already scheduled would open the socket again, even after close(false).
            reconnectDisposable?.dispose()
            heartBeatDisposable?.dispose()
            socket?.close()
            socket = null
            connecting = false
            SocketCore.closeSafely(mSink, mSource)
        } catch (e: Throwable) {
        }
    }

    fun reset() {
        // Restores the base delay and zero attempts so the next backoff sequence starts at 1 s.
        needReconnect = true
        reconnectTimeSpace = reconnectBaseTime
        reconnectTimes = 0
    }

    interface IHostDelegate {
        fun getHost(hostName: String): String
    }

}
