/*
 * Color utilities. One keeps a color's red, green and blue channels under a new alpha. The other
 * picks the configured rise or fall color by comparing two numeric strings, and falls back to a
 * default.
 */
package com.zenrira.basemodule.helper

import android.graphics.Color

import com.zenrira.configcenter.ConfigCenter

class ColorHelper {
    companion object {

        /**
         * 改变颜色的透明度
         *
         * @param color 颜色值
         * @param alpha 颜色的透明度,范围[0~255]
         * @return 改变后的颜色值
         */
        @JvmStatic
        fun changeAlpha(color: Int, alpha: Int): Int {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb(alpha, red, green, blue)
        }

        @JvmStatic
        fun getColor(data1: String?, data2: String? = "0", defaultColor: Int): Int {
            var color = defaultColor
            //数据1
            val data1BigValue = data1?.toBigDecimalOrNull()
            if (data1BigValue == null) {
                return defaultColor
            }
            //数据2
            var data2Value = data2
            if (data2?.toBigDecimalOrNull() == null) {
                data2Value = "0"
            }
            // If neither greaterThan call is true, defaultColor is returned. For example, data2
            // "abc" fails toBigDecimalOrNull and becomes "0" before comparing, while a non-numeric
            // data1 returns defaultColor at once.
            if (MathHelper.greaterThan(data1, data2Value)) {
                color = ConfigCenter.getRiseColor()
            } else if (MathHelper.greaterThan(data2Value, data1)) {
                color = ConfigCenter.getFallColor()
            }
            return color
        }
    }
}
