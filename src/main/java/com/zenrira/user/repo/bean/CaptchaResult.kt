/*
 * Holds the id returned after an SMS captcha code is sent.
 */
package com.zenrira.user.repo.bean

data class CaptchaResult(var smsCaptchaCodeId: String = "")
