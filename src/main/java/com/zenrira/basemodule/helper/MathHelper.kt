package com.zenrira.basemodule.helper

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 数值字符串的精确运算与比较, 用 BigDecimal 计算。
 * 空值或不是数字的字符串按 0 处理, 除数为 0 时结果为 0。
 */
object MathHelper {

    private fun toBig(value: String?): BigDecimal = value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    fun add(v1: String?, v2: String?): BigDecimal = toBig(v1).add(toBig(v2))

    fun addStr(v1: String?, v2: String?): String = add(v1, v2).toPlainString()

    /**
     * 相减并保留 [scale] 位小数(四舍五入)
     */
    fun sub(v1: String?, v2: String?, scale: Int): BigDecimal =
            toBig(v1).subtract(toBig(v2)).setScale(scale, RoundingMode.HALF_UP)

    fun subStr(v1: String?, v2: String?): String = toBig(v1).subtract(toBig(v2)).toPlainString()

    fun mulStr(v1: String?, v2: String?): String = toBig(v1).multiply(toBig(v2)).toPlainString()

    fun mulDouble(v1: Double, v2: Double): Double = BigDecimal(v1.toString()).multiply(BigDecimal(v2.toString())).toDouble()

    /**
     * 相除并保留 [scale] 位小数(四舍五入)
     */
    fun div(v1: String?, v2: String?, scale: Int): BigDecimal {
        val divisor = toBig(v2)
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale)
        }
        return toBig(v1).divide(divisor, scale, RoundingMode.HALF_UP)
    }

    fun greaterThan(v1: String?, v2: String?): Boolean = toBig(v1) > toBig(v2)

    fun greaterOrEqualThan(v1: String?, v2: String?): Boolean = toBig(v1) >= toBig(v2)

    fun lessThan(v1: String?, v2: String?): Boolean = toBig(v1) < toBig(v2)

    /**
     * 数值相等即可, 不比较精度, 如 "1.0" 与 "1" 相等
     */
    fun equalThan(v1: String?, v2: String?): Boolean = toBig(v1).compareTo(toBig(v2)) == 0

    fun isPositive(value: String?): Boolean = toBig(value).signum() > 0

    fun isPositive(value: Double): Boolean = value > 0

    fun isNegative(value: String?): Boolean = toBig(value).signum() < 0
}
