/*
 * Defines the string result codes for failure and success as companion constants.
 */
package com.zenrira.app.netimagestorage.helper

class Constants {
    companion object {
        const val CODE_FAILURE = "-1"
        const val CODE_SUCCESS = "0"
    }
}
