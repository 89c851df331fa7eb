/*
 * Declares socket operations: connecting, checking the socket and the server are alive, writing
 * bytes, and closing.
 */
package com.zenrira.socket.core

interface ISocket {

    fun connect()

    fun isSocketAlive(): Boolean

    fun checkServerAlive(): Boolean

    fun write(content: ByteArray?, putToMsgQueue: Boolean = true, reconnectIfBroken: Boolean = true)

    fun close(reconnect: Boolean, reset: Boolean = false)
}
