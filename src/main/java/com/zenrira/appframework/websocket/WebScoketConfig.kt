/*
 * Constants for WebSocketUtil: pool flag, close code, backoff base, retry cap and connection
 * states.
 */
package com.zenrira.appframework.websocket

const val DEFAULT_FLAG = "default"
const val NORMAL_CLOSE = 1000
const val DEFAULT_RECONNECT_TIME: Long = 1
const val DEFAULT_MAX_RETRY = 7
const val CONNECTING = 0

const val CONNECTED = 1
const val DISCONNECTED = -1
const val RECONNECT = 2
