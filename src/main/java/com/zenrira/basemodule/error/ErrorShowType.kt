/*
 * Letter codes that ErrorProcessor matches against AppException.showType.
 */
package com.zenrira.basemodule.error

class ErrorShowType {
    companion object {
        /**
         * 后台运行错误
         */
        const val BACKGROUND = "N"
        const val TOAST = "T"
        const val DIALOG = "D"
    }
}
