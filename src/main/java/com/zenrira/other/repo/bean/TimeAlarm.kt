/*
 * Holds alarm text, textRgb as a String, an isDisplayTime flag and a timestamp defaulting to 0.
 */
package com.zenrira.other.repo.bean

data class TimeAlarm(

    var text: String = "",

    var textRgb: String = "",

    var isDisplayTime: Boolean = false,

    var timestamp: Long = 0L

)
