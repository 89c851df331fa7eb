/*
 * Turns numeric strings and doubles into display text: fixed-decimal HK and A-share prices,
 * pattern-driven decimals with optional sign, percent and grouping, and shortened amounts with
 * Chinese or English magnitude suffixes. Input strings are screened by the two regex checks, and
 * null, blank or rejected input comes back as "--" rather than throwing. formatString parses to
 * Double and hands off to formatDouble. formatAmount picks one of two private scalers, and both
 * shorten the scaled value through formatToSignificantDigits. The object holds no state beyond its
 * pattern constants.
 */
package com.zenrira.basemodule.helper

import android.content.Context
import android.util.Log
import com.zenrira.appframework.base.FwApp
import com.zenrira.basemodule.R
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt

object Formatter {
    const val FORMAT_MONEY_GROUP = "#,##0.###"
    const val FORMAT_HK_PRICE = "0.000"
    const val FORMAT_HK_INDEX = "0.00"
    const val FORMAT_A_STOCK_PRICE = "0.00"
    const val FORMAT_A_FUND_PRICE = "0.000"

    private fun isNum(str: String?): Boolean {
        // Accepts an optional sign plus digits with an optional fraction, or a bare fraction such
        // as ".5"; there is no exponent, so "1e3" fails here.
        return str?.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$".toRegex()) ?: false
    }

    //输入十进制内容
    fun isNumReal(str: String?): Boolean {
        // Unlike isNum, this permits an exponent of up to two digits, e.g. "1.5E2", but needs at
        // least one digit before any point.
        return str?.matches("[+-]?[\\d]+([\\.][\\d]*)?([Ee][+-]?[0-9]{0,2})?".toRegex()) ?: false
    }

    /**
     * 格式化港币金额
     *
     * @param price   港币价格
     * @param isIndex 是否是指数
     * @return 构造好的港币价格串
     */
    fun formatHKPrice(price: String?, isIndex: Boolean = false): String {
        if (price.isNullOrBlank() || !isNum(price)) {
            Log.e("num_err", "传入参数不是数字")
            return "--"
        }
        // Rounding is done on the exact BigDecimal before formatting, so the pattern below only
        // pads zeros: "12.3456" becomes 12.346, and as an index "12.345" becomes 12.35.
        val decimal = BigDecimal(price).setScale(if (isIndex) 2 else 3, RoundingMode.HALF_UP)
        val df = DecimalFormat(if (isIndex) FORMAT_HK_INDEX else FORMAT_HK_PRICE)
        return df.format(decimal)
    }

    /**
     * 格式化a股金额,基金三位小数
     *
     * @param price  a股价格
     * @param isFund 是否是基金
     * @return 格式化后的字符串
     */
    fun formatAStockPrice(price: String?, isFund: Boolean = false): String {
        // Exponent forms also pass here; "1.5E2" parses to 150 and is shown as "150.00".
        if (price.isNullOrBlank() || (!isNum(price) && !isNumReal(price))) {
            Log.e("num_err", "传入参数不是数字")
            return "--"
        }
        val decimal = BigDecimal(price).setScale(if (isFund) 3 else 2, RoundingMode.HALF_UP)
        val df = DecimalFormat(if (isFund) FORMAT_A_FUND_PRICE else FORMAT_A_STOCK_PRICE)
        return df.format(decimal)
    }

    /**
     * 根据给出的格式，短点，逗号，格式化数字字符串
     *
     * @param sValue       待格式化的字符串
     * @param format       格式类型 比如保留两位小数 0.00 #,##0.####
     * @param isPercent    是否是百分数
     * @param showSign     是否显示符号
     * @param showGroup    是否成组的显示
     * @return 返回的是string 格式化后字符串
     */
    fun formatString(sValue: String?, format: String? = "0.00", isPercent: Boolean = false, showSign: Boolean = false, showGroup: Boolean = false): String {
        if (sValue.isNullOrBlank() || (!isNum(sValue) && !isNumReal(sValue))) {
            return "--"
        }
        // The blank check above rules out null here; parsing goes through Double, so very long
        // inputs lose precision at this point.
        val d = sValue!!.toDouble()
        // A null format (callers pass null for "the default") means "0.00".
        return formatDouble(d, format ?: "0.00", isPercent, showSign, showGroup)
    }

    /**
     * 格式化double
     *
     * @param value        要格式化的dou值
     * @param format       保留两位小数 0.00 #,##0.####
     * @param isPercent    是否是百分数
     * @param showSign     是否显示正号
     * @param showGroup    是否成组的显示
     * @return 返回格式化后的str
     */
    fun formatDouble(value: Double, format: String = "0.00", isPercent: Boolean = false, showSign: Boolean = false, showGroup: Boolean = false): String {
        // The plus sign depends on MathHelper.isPositive; a minus sign for negatives comes from
        // DecimalFormat itself.
        val sign = if (showSign && MathHelper.isPositive(value)) "+" else ""
        val df = DecimalFormat(format)
        if (showGroup) {
            df.isGroupingUsed = true
        }
        // For percent output the value is scaled by 100 through MathHelper.mulDouble before
        // formatting, and "%" is appended after the number with the sign in front.
        return if (isPercent) sign + df.format(MathHelper.mulDouble(value, 100.0)) + "%" else sign + df.format(value)
    }

    fun formatAmount(value: String, forceEnglish: Boolean = false): String {
        return if (forceEnglish) formatNumInEnglish(value) else formatNumInChinese(value)
    }

    /**
     * 中文分段格式化数字
     */
    private fun formatNumInChinese(num: String,
                           ignoreMaxValue: Double = 10000.0,
                           significantDigits: Int = 4,
                           isMoney: Boolean = false,
                           showPlus: Boolean = false,
                           context: Context = FwApp.instance()): String {
        // Any string BigDecimal cannot parse, including a blank one, yields "--".
        if (num.toBigDecimalOrNull() == null) {
            return "--"
        }
        val isPlus = !MathHelper.isNegative(num)
        // Scaling works on the absolute value and the sign is restored once at the end, so
        // "-50000" becomes 5 in the wan range and then "-5" plus its suffix.
        val usefulNum = BigDecimal(num).abs().toString()
        val n = usefulNum.toDouble()
        var result: String = when {
            n < ignoreMaxValue -> {
                //小于阈值直接显示。isMoney时保留2位小数，否则去掉结尾无意义的0
                val resultTmp = DecimalFormat("##0.00").format(n)
                if (isMoney) {
                    resultTmp
                } else {
                    BigDecimal(resultTmp).stripTrailingZeros().toPlainString()
                }
            }
            // Branches are tried largest first: "123456789" is below 1e12 but at least 1e8, so
            // 1.23456789 rounds to four significant digits, "1.235", plus the resource suffix.
            n >= 1e12 -> {
                //超过万亿
                formatToSignificantDigits(n / 1e12, significantDigits) + context.getString(R.string.bm_trillions)
            }
            n >= 1e8 -> {
                //超过亿
                formatToSignificantDigits(n / 1e8, significantDigits) + context.getString(R.string.bm_billions)
            }
            else -> {
                //超过万
                formatToSignificantDigits(n / 10000, significantDigits) + context.getString(R.string.bm_wan)
            }
        }
        result = if (!isPlus) {
            "-$result"
        } else {
            if (showPlus) "+$result" else result
        }
        return result
    }

    /**
     * 英文分段格式化数字
     */
    private fun formatNumInEnglish(num: String,
                           ignoreMaxValue: Double = 1000.0,
                           significantDigits: Int = 3,
                           isMoney: Boolean = false,
                           showPlus: Boolean = false): String {
        if (num.toBigDecimalOrNull() == null) {
            return "--"
        }
        val isPlus = !MathHelper.isNegative(num)
        val usefulNum = BigDecimal(num).abs().toString()
        val n = usefulNum.toDouble()
        var result: String = when {
            n < ignoreMaxValue -> {
                //小于阈值直接显示。isMoney时保留2位小数，否则去掉结尾无意义的0
                val resultTmp = DecimalFormat("##0.00").format(n)
                if (isMoney) {
                    resultTmp
                } else {
                    BigDecimal(resultTmp).stripTrailingZeros().toPlainString()
                }
            }
            n >= 1e12 -> {
                //超过万亿
                formatToSignificantDigits(n / 1e12, significantDigits) + "T"
            }
            // English uses thousand-based steps with three significant digits: "2500000" scales to
            // 2.5 and is shown as "2.5M".
            n >= 1e9 -> {
                //超过十亿
                formatToSignificantDigits(n / 1e9, significantDigits) + "B"
            }
            n >= 1e6 -> {
                //超过百万
                formatToSignificantDigits(n / 1e6, significantDigits) + "M"
            }
            else -> {
                //超过千
                formatToSignificantDigits(n / 1000, significantDigits) + "K"
            }
        }
        result = if (!isPlus) {
            "-$result"
        } else {
            if (showPlus) "+$result" else result
        }
        return result
    }

    /**
     * 格式化为满足有效位数的数字串，整数部分超出有效位数时直接取整
     * @param number 原数
     * @param significantDigits 有效位数
     */
    private fun formatToSignificantDigits(number: Double, significantDigits: Int): String {
        // The rounded integer part decides the path: when it already has more digits than allowed,
        // e.g. 12345.6 at four digits, the result is just "12346" with no fraction.
        val digitsBeforePoint = number.roundToInt().toString()
        return if (digitsBeforePoint.length <= significantDigits) {
            // toPlainString keeps the output out of exponent form, since stripTrailingZeros turns
            // 10 into 1E+1.
            BigDecimal(number, MathContext(significantDigits)).stripTrailingZeros().toPlainString()
        } else {
            digitsBeforePoint
        }
    }
}
