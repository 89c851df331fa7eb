/*
 * Shared response codes; SUCCESS equals the value that AppResponse.isSuccess checks.
 */
package com.zenrira.basemodule.error

class GlobalCode {
    companion object {
        const val SUCCESS = 0
        const val UNKNOWN = -4
        const val TIMEOUT = -5
        const val DISCONNECT = -6
    }
}
