/*
 * Builds request ids of the form "a1-<millis>-<n>", where n cycles 1..1000 under the class lock,
 * so ids made within one millisecond differ.
 */
package com.zenrira.basemodule.utils

class RequestIdUtils {
    companion object {
        private const val DEFAULT_MAX = 999
        private var idPostfix: Int = 1

        @Synchronized
        @JvmStatic
        fun createRequestId(): String {
            val requestId: String = "a1-${System.currentTimeMillis()}-$idPostfix"
            if (idPostfix > DEFAULT_MAX) {
                idPostfix = 1
            } else {
                idPostfix++
            }
            return requestId
        }
    }
}
