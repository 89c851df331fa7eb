/*
 * Limits an edit field's weighted length, where each CJK ideograph counts as two characters; an
 * input that would pass the limit is rejected whole, with an optional toast.
 */
package com.zenrira.user.account

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import org.jetbrains.anko.toast
import java.util.regex.Pattern

class LengthLimitFilter(private val context: Context, private val maxLength: Int = 20, private val hint: String = "") : InputFilter {
    private val chineseRegex = "[\\u4e00-\\u9fa5]"
    private val pattern by lazy { Pattern.compile(chineseRegex) }

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        dest ?: return source
        source ?: return source
        // 汉字按两个字符计算
        val numberOfChinese = countChineseChars(source.toString())
        val numberOfChinese2 = countChineseChars(dest.toString().removeRange(dstart, dend))
        // Room left is the limit minus the weighted length of the kept text minus the weighted
        // length of the input; for limit 20, kept "abc" and input "你好", that is 20 - 3 - (2+2) =
        // 13, so the input is accepted.
        val available = maxLength - (dest.toString().length - (dend - dstart) + numberOfChinese2) - (source.toString().length + numberOfChinese)
        return if (available >= 0) {
            source
        } else {
            if (hint.isNotBlank()) {
                context.toast(hint)
            }
            ""
        }
    }

    private fun countChineseChars(s: String): Int {
        var count = 0

        val m = pattern.matcher(s)
        while (m.find()) {
            // The pattern has no capture groups, so this loop runs once per match and counts one
            // per ideograph.
            for (i in 0..m.groupCount()) {
                count++
            }
        }
        return count
    }
}
