/*
 * Lists the four phases a socket connection can be in.
 */
package com.zenrira.socket.core

enum class SocketState {

    CONNECTED,
    DISCONNECTED,
    CONNECTING,
    DISCONNECTING,
}
