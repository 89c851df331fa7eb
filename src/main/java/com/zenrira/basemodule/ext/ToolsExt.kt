/*
 * Provides small conversions: lenient list lookup, dp-to-pixel scaling for several Android
 * receivers, and parsing strings to numbers with 0 for null or invalid input.
 */
package com.zenrira.basemodule.ext

import android.app.Fragment
import android.content.Context
import android.view.View
import org.jetbrains.anko.AnkoContext

/**根据下标位置取值，如果越界则自动返回集合的开头或者结尾元素*/
fun <T> List<T>.safeGet(index: Int, requestDataEvenFail: Boolean = false): T? {
    // For a size-3 list, index 5 gives the last element when requestDataEvenFail is true and null
    // otherwise. Index -1 gives the first element in the same case.
    return if (index in 0..(size - 1)) {
        get(index)
    } else
        if (requestDataEvenFail && size > 0) {
            if (index > size - 1) {
                get(size - 1)
            } else if (index < 0) {
                get(0)
            } else null
        } else null
}

/**将dip转为float*/
fun Context.dipToFloat(value: Int): Float {
    // Scales by screen density, so 16 at density 2.0 gives 32f.
    return value * resources.displayMetrics.density
}

fun Context.dipToFloat(value: Float): Float {
    return value * resources.displayMetrics.density
}

fun View.dipToFloat(value: Int): Float {
    return context.dipToFloat(value)
}

fun View.dipToFloat(value: Float): Float {
    return context.dipToFloat(value)
}

fun Fragment.dipToFloat(value: Int): Float {
    // Uses the Fragment's activity as the Context.
    return activity.dipToFloat(value)
}

fun Fragment.dipToFloat(value: Float): Float {
    return activity.dipToFloat(value)
}

fun AnkoContext<*>.dipToFloat(value: Int): Float {
    return ctx.dipToFloat(value)
}

fun AnkoContext<*>.dipToFloat(value: Float): Float {
    return ctx.dipToFloat(value)
}

/**数值字符串转换, 空值或不是数字时为 0*/
fun String?.asInt(): Int = this?.trim()?.toBigDecimalOrNull()?.toInt() ?: 0

fun String?.asLong(): Long = this?.trim()?.toBigDecimalOrNull()?.toLong() ?: 0L

/**
 * Unlike asInt and asLong, this parses with toFloatOrNull directly.
 */
fun String?.asFloat(): Float = this?.trim()?.toFloatOrNull() ?: 0f

fun asDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0
