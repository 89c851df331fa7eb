/*
 * Error that carries a code, a message and a show-type letter. changeShowType returns the same
 * instance so calls can be chained.
 */
package com.zenrira.basemodule.error

class AppException(
    var code: Int,
    override var message: String? = null,
    var showType: String = "T",
): Throwable(message) {
    fun changeShowType(type: String) : AppException{
        this.showType = type
        return this
    }
}
