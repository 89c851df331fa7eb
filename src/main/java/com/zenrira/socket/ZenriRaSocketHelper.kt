/*
 * Wraps one lazily created SocketCore in a process-wide singleton that frames outgoing messages
 * and parses incoming ones. Each frame has a 6-byte header (module, submodule, package type, then
 * the body length as 3 big-endian bytes), followed by the body. init must run before connect: it
 * sets the server, the heartbeat frame, a state listener that sends a signed login on CONNECTED,
 * the receive handler, and a queue hook. mLoginSuccess ties these together: the receive path sets
 * it on a good login acknowledgement, state changes clear it, and the queue hook reads it. Results
 * reach the UI through two LiveData objects updated on the main thread.
 */
package com.zenrira.socket

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.utils.EncryptUtils
import com.zenrira.log.LogProxy
import com.zenrira.protobuf.communication.client.CmncLoginReq
import com.zenrira.protobuf.communication.client.CmncLoginResp
import com.zenrira.socket.core.ISocket
import com.zenrira.socket.core.SocketCore
import com.zenrira.socket.core.SocketState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import okio.Buffer
import okio.BufferedSource
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom

/**
 * A single object, so there is one process-wide helper and one SocketCore behind it.
 */
object ZenriRaSocketHelper : ISocket {

    private val TAG = "ZenriraSocketHelper"

    /**
     * Must equal the bytes packageData writes before the body (3 type bytes plus 3 length bytes),
     * and init passes it to the core as protocolHeadSize.
     */
    const val CONFIG_PROTOCOL_HEAD_LENGTH = 6
    const val CONFIG_HEART_BEAT_INTERVAL_TIME = 10L

    val socket by lazy { SocketCore() }
    /**
     * Becomes true only after a LOGIN_ACK with code 0 and a non-empty channel id, and is cleared
     * by every state change except CONNECTED.
     */
    private var mLoginSuccess = false
    //通道号
    private var mChannelId = ""

    /**
     * Both LiveData objects are only assigned through observeOn(mainThread), because
     * LiveData.setValue must run on the main thread.
     */
    val connectSuccessLiveData by lazy { MutableLiveData<Boolean>() }
    val receiveDataLiveData by lazy { MutableLiveData<BusinessData>() }

    override fun connect() {
        socket.connect()
    }

    override fun isSocketAlive(): Boolean {
        return socket.isSocketAlive()
    }

    override fun checkServerAlive(): Boolean {
        return socket.checkServerAlive()
    }

    override fun close(reconnect: Boolean, reset: Boolean) {
        socket.close(reconnect, reset)
    }

    /**
     * Sends content as given, so the caller must supply an already framed message.
     */
    override fun write(content: ByteArray?, putToMsgQueue: Boolean, reconnectIfBroken: Boolean) {
        socket.write(content, putToMsgQueue, reconnectIfBroken)
    }

    /**
     * Adds the 6-byte header to content and always queues it, unlike the login write.
     */
    fun write(module: Byte,
              subModule: Byte,
              pkgType: Byte,
              content: ByteArray,
              reconnectIfBroken: Boolean = true) {
        socket.write(packageData(module, subModule,pkgType,content), putToMsgQueue = true, reconnectIfBroken = reconnectIfBroken)
    }

    /**
     * Must be called before connect, because the core has no host or port until this runs.
     */
    fun init(server: String, port: Int, heartBeatSpace: Long = 30, maxRetry: Int = 3, maxServerBreakTime: Int = 40) {
        socket.config().let {
            it.host = server
            it.port = port
            it.protocolHeadSize = CONFIG_PROTOCOL_HEAD_LENGTH
            it.maxRetry = maxRetry
            it.reconnectBaseTime = 1
            it.maxServerBreakTime = maxServerBreakTime //服务器多久没有回心跳则假定服务挂掉
            it.heartBeatSpace = heartBeatSpace //发送心跳的时间间隔
            // The heartbeat is a header with no body, so it comes out as the six bytes
            // 1,1,1,0,0,0.
            it.heartbeatContent = packageData(Module.COMMUNICATION.byteValue, CommunicationSubModule.SUB_COMMUNICATION.byteValue,CommunicationPkgType.HEAR_BEAT.byteValue, byteArrayOf()) //自定义的心跳报文

            //通道状态改变监听
            it.stateListener = object : SocketCore.IChannelStateListener {
                override fun onChannelState(state: SocketState) {
                    when (state) {
                        SocketState.CONNECTED -> {
                            LogProxy.instant().info(message = "通道已连接", TAG = TAG)
                            // Inside apply, the signature is built from builder fields that are
                            // already set, so its lines must stay last. For example,
                            // protocolVersion 1 adds "1" to the string.
                            socket.write(packageData(Module.COMMUNICATION.byteValue, CommunicationSubModule.SUB_COMMUNICATION.byteValue,CommunicationPkgType.LOGIN.byteValue, CmncLoginReq.CmncLoginReqMsg.newBuilder().apply {
                                session = getSession(10)
                                deviceId = AppHelper.app.deviceId
                                appId = AppHelper.app.getAppId()
                                appVersion = AppHelper.getAppInstance().versionName
                                protocolVersion = 1
                                signContent = EncryptUtils.genSignAsHex(session + deviceId + appId + appVersion + protocolVersion)
                            }.build().toByteArray()), putToMsgQueue = false)
                        }

                        SocketState.DISCONNECTED -> {
                            // Clearing the flag makes disableLoop return false again until the
                            // next successful login.
                            mLoginSuccess = false
                            LogProxy.instant().info(message = "通道已断开", TAG = TAG)
                        }
                        else -> {
                            mLoginSuccess = false
                        }
                    }
                }
            }

            //接收数据的处理
            it.dataProcessor = object : SocketCore.IDataProcessor {
                @Throws(IOException::class)
                override fun processData(mSource: BufferedSource?, headBuffer: Buffer) {
                    // Any IOException, such as a body cut off early, goes back to the core from
                    // here.
                    processReceiveData(mSource, headBuffer)
                }
            }

            //登录成功后禁用消息队列循环
            it.msgQueueIntercept = object : SocketCore.IMsqQueueIntercept {
                // Read on the core's side each time it asks, so it follows the latest login state.
                override fun disableLoop(): Boolean {
                    return mLoginSuccess
                }
            }
        }
    }

    //登录
    private fun login() {
        // Builds the same signed request as the CONNECTED branch, with the literal "1" standing
        // for protocolVersion in the signed string.
        val session = getSession(10)
        val deviceId = AppHelper.app.deviceId
        val appId = AppHelper.app.getAppId()
        val version = AppHelper.getAppInstance().versionName
        val signContent = session + deviceId + appId + version + "1"
        socket.write(packageData(Module.COMMUNICATION.byteValue, CommunicationSubModule.SUB_COMMUNICATION.byteValue,CommunicationPkgType.LOGIN.byteValue, CmncLoginReq.CmncLoginReqMsg.newBuilder().apply {
            this.session = session
            this.deviceId = deviceId
            this.appId = appId
            this.appVersion = version
            this.signContent = EncryptUtils.genSignAsHex(signContent)
            this.protocolVersion = 1
        }.build().toByteArray()), putToMsgQueue = false)
    }

    private fun sign(data: String): String {
        return data
    }

    /**
     * The loop runs length - 1 times and adds signed decimal ints. So getSession(10) joins 9
     * values, some possibly with a minus sign, and the string length varies.
     */
    private fun getSession(length: Int): String {
        val random = SecureRandom()
        val sessionBuilder = StringBuilder()
        for (i in 1 until length) {
            sessionBuilder.append(random.nextInt())
        }
        return sessionBuilder.toString()
    }

    /**
     * The header keeps only the low 24 bits of the body size. A 300-byte body gives the length
     * bytes 0x00, 0x01, 0x2C and a 306-byte frame.
     */
    private fun packageData(module: Byte,
                            subModule: Byte,
                            packageType: Byte,
                            content: ByteArray): ByteArray {
        var data = byteArrayOf()
        try {
            val buffer = ByteBuffer.allocate(content.size + CONFIG_PROTOCOL_HEAD_LENGTH)
            buffer.order(ByteOrder.BIG_ENDIAN)

            buffer.put(module) //主模块
            buffer.put(subModule) //子模块
            buffer.put(packageType) //包类型
            val length = content.size ///正文长度
            buffer.put((length ushr 16).toByte())
            buffer.put((length ushr 8).toByte())
            buffer.put(length.toByte())

            buffer.put(content) //正文
            buffer.flip()
            // The backing array is exactly header plus body long, so flip does not change what is
            // returned.
            data = buffer.array()
        } catch (e: Exception) {
            // If framing fails, an empty array is returned and handed to the socket.
            Log.w(TAG, "write fail: " + e.message)
        }
        return data
    }

    /** 处理接收的数据 */
    @SuppressLint("CheckResult")
    @Throws(IOException::class)
    private fun processReceiveData(mSource: BufferedSource?, headBuffer: Buffer) {
        // Expects at least six header bytes, since indexes 0 to 5 are read directly.
        val headInfo = headBuffer.readByteArray()
        val mainModule = headInfo[0]
        val subModule = headInfo[1]
        val pkgType = headInfo[2]
        //正文长度（3字节，大端）
        val length = ((headInfo[3].toInt() and 0xff) shl 16) or
                ((headInfo[4].toInt() and 0xff) shl 8) or
                (headInfo[5].toInt() and 0xff)

        //收到心跳
        if (mainModule == Module.COMMUNICATION.byteValue && subModule == CommunicationSubModule.SUB_COMMUNICATION.byteValue && pkgType == CommunicationPkgType.HEAR_BEAT.byteValue) {
            // A heartbeat has length 0, so after this log line it skips the body handling below.
            LogProxy.instant().info(message = "receive server heartbeat", TAG = TAG)
        }

        // Frames with no body send nothing to the LiveData objects. Length bytes 0x00,0x01,0x2C
        // decode to 300 bytes to read.
        if (length > 0) {
            val buffer = Buffer()
            var count = 0L
            while (count < length) {
                // A read can return fewer bytes than asked for, so the loop keeps reading until
                // exactly length bytes are in the buffer. A result of -1 means the stream ended
                // mid-body.
                val read = mSource?.read(buffer, length - count) ?: 0L
                if (read == -1L) throw IOException("read result -1")
                count += read
            }
            when {
                (mainModule == Module.COMMUNICATION.byteValue && subModule == CommunicationSubModule.SUB_COMMUNICATION.byteValue) -> {
                    // Only LOGIN_ACK is acted on here, and the bodies of other communication
                    // package types are dropped.
                    when (pkgType) {
                        CommunicationPkgType.LOGIN_ACK.byteValue -> {
                            // A malformed body makes parseFrom throw, which goes back to the core
                            // as an IOException.
                            val resp = CmncLoginResp.CmncLoginRespMsg.parseFrom(buffer.readByteArray())
                            if (resp != null) {
                                LogProxy.instant().info(message = "code=${resp.code}  msg=${resp.message}  channelId=${resp.channelId}", TAG = TAG)

                                if (resp.code == 0 && !TextUtils.isEmpty(resp.channelId)) {
                                    mChannelId = resp.channelId
                                    // A login ends the outage: the next drop retries from the base delay again.
                                    socket.reset()
                                    // The heartbeat starts only after a successful login, and the
                                    // flag is set right after it.
                                    socket.startHeartBeat()
                                    mLoginSuccess = true
                                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { connectSuccessLiveData.value = true })
                                } else {
                                    // A non-zero code or an empty channel id reports a failed
                                    // connection and leaves mLoginSuccess false.
                                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { connectSuccessLiveData.value = false })
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Every frame outside the COMMUNICATION/SUB_COMMUNICATION pair goes out raw.
                    // The buffer captured here is drained only when the main thread runs the
                    // consumer.
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { receiveDataLiveData.value = BusinessData(mainModule.toInt(), subModule.toInt(), pkgType.toInt(), buffer.readByteArray()) })
                }
            }
        }
    }


    /**
     * The value is written as header byte 0. byteValue keeps only the low 8 bits, which holds each
     * of these small numbers unchanged.
     */
    enum class Module(val value: Int) {
        COMMUNICATION(1),
        QUOTE(2);

        val byteValue: Byte
            get() = value.toByte()
    }

    enum class CommunicationSubModule(val value: Int) {
        SUB_COMMUNICATION(1);

        val byteValue: Byte
            get() = value.toByte()
    }

    /**
     * These numbers repeat values used in QuotePkgType, so a package type only has meaning
     * together with its module and submodule bytes.
     */
    enum class CommunicationPkgType(val value: Int) {
        HEAR_BEAT(1),
        LOGIN(2),
        LOGIN_ACK(3);

        val byteValue: Byte
            get() = value.toByte()
    }

    /**
     * Used as header byte 1 under Module.QUOTE. Receivers see it as the int subModule in
     * BusinessData.
     */
    enum class QuoteSubModule(val value: Int) {
        REAL_TIME(1),
        BLOCKS(2),
        HISTORY(3),
        CAPITAL_NET_FLOW(4),
        SUBSCRIBE(5);

        val byteValue: Byte
            get() = value.toByte()
    }

    /**
     * Used as header byte 2 for quote frames, which arrive as BusinessData with pkgType holding
     * this value.
     */
    enum class QuotePkgType(val value: Int) {
        SUBSCRIBE(1),
        UNSUBSCRIBE(2),
        PUSH(3),
        REQUEST(4),
        RESPONSE(5);

        val byteValue: Byte
            get() = value.toByte()
    }

}
