/*
 * Kotlin generates a no-arg constructor because every parameter has a default, so Gson can use it
 * and leave missing keys empty.
 */
package com.zenrira.app.trade.repo.bean

data class CaptchaResult(
    var captchaId: String = "",
    var smsMobileNo: String = "",
)
