/*
 * Moves, snaps and checks prices on a tiered tick grid. The price range is split into bands at
 * 0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000 and 5000, and each band has its own step.
 * getPriceStep, getHkAreaMin and getHkAreaMax map a price to its band's step and bounds, and
 * validInput tests whether a price lies on the grid counted from the band's lower bound.
 * calHkPrice, getHkAccessData and validHkPrice build on that test to step a price, round it up or
 * accept it. isOutOfHkMarketPrice counts ticks between two prices through getPriceGap, and the
 * object holds no mutable state.
 */
package com.zenrira.basemodule.helper

import android.text.TextUtils
import java.math.BigDecimal

object PriceHelper {
    /**
     * These match the -1, 0 and 1 that BigDecimal.compareTo returns, so each band test is an exact
     * equality on the comparison result.
     */
    private val BIGDECIMAL_EQUAL = 0
    private val BIGDECIMAL_LESS_THAN = -1
    private val BIGDECIMAL_GREATER_THAN = 1
    /**
     * This is the largest tick count allowed between an order price and the market price.
     * getPriceGap returns 25 to force a breach, so that value must stay above this one.
     */
    private val MAX_BOUND = 24

    /**
     * Returns, as a string, the tick step of the band that holds currentPrice. Strictly inside a
     * band the direction does not matter. On a boundary, addition takes the upper band's step and
     * subtraction takes the lower band's, so 0.500 gives 0.010 going up and 0.005 going down.
     * compareTo ignores scale, so "0.5" and "0.500" both hit the boundary branch.
     */
    fun getPriceStep(currentPrice: BigDecimal, isAddition: Boolean): String {
        return if (currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_LESS_THAN) {
            "0.001"
        } else if (currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.005" else "0.001"
        } else if (currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.005"
        } else if (currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.010" else "0.005"
        } else if (currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.010"
        } else if (currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.020" else "0.010"
        } else if (currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.020"
        } else if (currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.050" else "0.020"
        } else if (currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.050"
        } else if (currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.100" else "0.050"
        } else if (currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.100"
        } else if (currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.200" else "0.100"
        } else if (currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.200"
        } else if (currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "0.500" else "0.200"
        } else if (currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "0.500"
        } else if (currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "1.000" else "0.500"
        } else if (currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "1.000"
        } else if (currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "2.000" else "1.000"
        } else if (currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_GREATER_THAN
                && currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_LESS_THAN
        ) {
            "2.000"
        } else if (currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_EQUAL) {
            if (isAddition) "5.000" else "2.000"
        } else if (currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_GREATER_THAN) {
            // Above 5000 both directions use 5.000, and there is no higher band.
            if (isAddition) "5.000" else "5.000"
        } else "5.000"
    }

    /**
     * Moves currentPrice one tick up or down and formats the result with Formatter.formatHKPrice.
     * A price already on the grid has the step added or subtracted. A price off the grid is
     * snapped to a tick instead: the tick below when subtracting, the tick above when adding.
     */
    fun calHkPrice(currentPrice: String, isAddition: Boolean): String {
        // Blank input returns "0" without parsing. Any other non-numeric text makes BigDecimal
        // throw NumberFormatException below, and nothing here catches it.
        if (currentPrice.isBlank()) {
            return "0"
        }

        var newPrice = currentPrice
        val priceStep = getPriceStep(BigDecimal(currentPrice), isAddition).toDouble()
        // The grid origin is the lower bound of the band, so for 10.00 going up the steps count
        // from 10.00 by 0.020.
        val hkMinArea = getHkAreaMin(BigDecimal(currentPrice)).toDouble()
        if (validInput(currentPrice.toDouble(), priceStep, hkMinArea)) {
            newPrice = if (isAddition) {
                MathHelper.add(currentPrice, priceStep.toString()).toString()
            } else {
                // A subtraction result that is not above zero keeps the current price, so 0.001
                // stays 0.001. A price at or below zero becomes "0".
                if (BigDecimal(currentPrice).compareTo(BigDecimal.ZERO) == BIGDECIMAL_GREATER_THAN) {
                    val min = MathHelper.sub(currentPrice, priceStep.toString(), 3)
                    if (min.compareTo(BigDecimal.ZERO) == BIGDECIMAL_GREATER_THAN) {
                        min.toString()
                    } else {
                        currentPrice
                    }
                } else {
                    "0"
                }
            }
        } else {
            // This counts whole steps from the band's lower bound, rounded down, and adding one
            // more lands on the next tick up. For 0.503 (step 0.010, lower bound 0.50) the count
            // is 0, giving 0.50 going down and 0.51 going up.
            var newCount: Double = Math.floor((currentPrice.toDouble() - hkMinArea) / priceStep)
            if (isAddition) {
                newCount += 1.0
            }
            return Formatter.formatHKPrice((hkMinArea + dbMulti(newCount, priceStep)).toString())
        }

        return Formatter.formatHKPrice(newPrice)
    }

    /**
     * Returns the lower bound of the band that holds currentPrice. A boundary price maps to
     * itself, so 10.00 gives "10.00" and 10.01 also gives "10.00". Anything below 0.25, zero and
     * negatives included, gives "0.0".
     */
    private fun getHkAreaMin(currentPrice: BigDecimal): String {
        return when {
            currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_LESS_THAN -> "0.0"
            currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_EQUAL -> "0.25"
            currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_LESS_THAN -> "0.25"
            currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_EQUAL -> "0.50"
            currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_LESS_THAN -> "0.50"
            currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_EQUAL -> "10.00"
            currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_LESS_THAN -> "10.00"
            currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_EQUAL -> "20.00"
            currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_LESS_THAN -> "20.00"
            currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_EQUAL -> "100.00"
            currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_LESS_THAN -> "100.00"
            currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_EQUAL -> "200.00"
            currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_LESS_THAN -> "200.00"
            currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_EQUAL -> "500.00"
            currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_LESS_THAN -> "500.00"
            currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_EQUAL -> "1000.00"
            currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_LESS_THAN -> "1000.00"
            currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_EQUAL -> "2000.00"
            currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_LESS_THAN -> "2000.00"
            currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_EQUAL -> "5000.00"
            currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_GREATER_THAN -> "5000.00"
            else -> "5000.00"
        }
    }

    /**
     * Returns the upper bound of the band that holds currentPrice; a boundary price maps to
     * itself, and above 5000 the bound is 1000000.00. Only getPriceGap uses it, to find the
     * boundary a lower price climbs to.
     */
    private fun getHkAreaMax(currentPrice: BigDecimal): String {
        return when {
            currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_LESS_THAN -> "0.25"
            currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_EQUAL -> "0.25"
            currentPrice.compareTo(BigDecimal("0.250")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_LESS_THAN -> "0.50"
            currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_EQUAL -> "0.50"
            currentPrice.compareTo(BigDecimal("0.500")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_LESS_THAN -> "10.00"
            currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_EQUAL -> "10.00"
            currentPrice.compareTo(BigDecimal("10.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_LESS_THAN -> "20.00"
            currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_EQUAL -> "20.00"
            currentPrice.compareTo(BigDecimal("20.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_LESS_THAN -> "100.00"
            currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_EQUAL -> "100.00"
            currentPrice.compareTo(BigDecimal("100.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_LESS_THAN -> "200.00"
            currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_EQUAL -> "200.00"
            currentPrice.compareTo(BigDecimal("200.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_LESS_THAN -> "500.00"
            currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_EQUAL -> "500.00"
            currentPrice.compareTo(BigDecimal("500.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_LESS_THAN -> "1000.00"
            currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_EQUAL -> "1000.00"
            currentPrice.compareTo(BigDecimal("1000.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_LESS_THAN -> "2000.00"
            currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_EQUAL -> "2000.00"
            currentPrice.compareTo(BigDecimal("2000.00")) == BIGDECIMAL_GREATER_THAN
                    && currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_LESS_THAN -> "5000.00"
            currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_EQUAL -> "5000.00"
            currentPrice.compareTo(BigDecimal("5000.00")) == BIGDECIMAL_GREATER_THAN -> "1000000.00"
            else -> "1000000.00"
        }
    }

    /**
     * Rounds input up to the nearest tick using the upward step and returns it as a double.
     * On-grid input comes back unchanged, and empty input gives 0.0. For 0.503 the result is 0.50
     * + ceil(0.003 / 0.010) × 0.010 = 0.51, and non-numeric input throws from BigDecimal.
     */
    fun getHkAccessData(input: String): Double {
        var result = 0.00
        if (!TextUtils.isEmpty(input)) {
            val priceStep = getPriceStep(BigDecimal(input), true).toDouble()
            val hkMinArea = getHkAreaMin(BigDecimal(input)).toDouble()
            val nowCount = input.toDouble()
            if (!validInput(nowCount, priceStep, hkMinArea)) {
                result = hkMinArea + dbMulti(Math.ceil((nowCount - hkMinArea) / priceStep), priceStep)
            } else {
                result = nowCount
            }
        }

        return result
    }

    /**
     * True only when input parses and lies on the grid for its upward step; null, blank and
     * unparseable input give false. For 10.01 the step is 0.020 from 10.00 and the remainder is
     * 0.01, so it is rejected.
     */
    fun validHkPrice(input: String?): Boolean {
        return if (input.isNullOrBlank()) {
            false
        } else {
            try {
                val priceStep = getPriceStep(BigDecimal(input), true).toDouble()
                val hkMinArea = getHkAreaMin(BigDecimal(input)).toDouble()
                val nowCount = input.toDouble()
                validInput(nowCount, priceStep, hkMinArea)
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * True when the two prices are more than MAX_BOUND ticks apart in either direction. A null or
     * blank price, or two equal prices, give false.
     */
    fun isOutOfHkMarketPrice(marketPrice: String?, orderPrice: String): Boolean {
        return if (marketPrice.isNullOrBlank() || orderPrice.isBlank()) {
            false
        } else {
            if (MathHelper.equalThan(orderPrice, marketPrice)) {
                false
            } else if (MathHelper.greaterThan(orderPrice, marketPrice)) {
                // Whichever argument MathHelper.greaterThan reports as larger goes first into
                // getPriceGap.
                getPriceGap(orderPrice, marketPrice) > MAX_BOUND
            } else if (MathHelper.greaterThan(marketPrice, orderPrice)) {
                getPriceGap(marketPrice, orderPrice) > MAX_BOUND
            } else {
                false
            }
        }
    }

    /**
     * Counts the ticks between bigPrice and smallPrice, with each side using the step that faces
     * the other price: bigPrice takes the downward step and smallPrice the upward one. So 10.00
     * and 9.90 both step by 0.010, and the same-step branch gives (10.00 − 9.90) / 0.010 = 10
     * ticks.
     */
    private fun getPriceGap(bigPrice: String, smallPrice: String): Int {
        val bigStep = getPriceStep(BigDecimal(bigPrice), false)
        val smallStep = getPriceStep(BigDecimal(smallPrice), true)
        return if (MathHelper.equalThan(bigStep, smallStep)) {
            MathHelper.div(MathHelper.subStr(bigPrice, smallPrice), bigStep, 0).toInt()
        } else {
            // When the steps differ and smallPrice's band ends where bigPrice's band starts, the
            // ticks on each side of that boundary are summed. For 9.90 and 10.20 the boundary is
            // 10.00, giving 10 ticks at 0.010 plus 10 at 0.020, 20 in all.
            val hkMax = getHkAreaMax(BigDecimal(smallPrice))
            val hkMin = getHkAreaMin(BigDecimal(bigPrice))
            if (MathHelper.equalThan(hkMax, hkMin)) {
                MathHelper.div(MathHelper.subStr(hkMax, smallPrice), smallStep, 0).toInt() +
                        MathHelper.div(MathHelper.subStr(bigPrice, hkMin), bigStep, 0).toInt()
            } else {
                25 // Return value > 24 directly
            }
        }
    }

    /**
     * True when nowCount − hkMinArea is a whole multiple of priceStep, with the subtraction and
     * remainder done on the decimal strings of the doubles. The remainder takes the sign of the
     * dividend, so a value below hkMinArea gives a remainder of zero or less and also passes.
     */
    private fun validInput(nowCount: Double, priceStep: Double, hkMinArea: Double): Boolean {
        return dbMod(dbSub(nowCount, hkMinArea), priceStep) <= 0
    }

    /**
     * Multiplies through BigDecimal values built from Double.toString, so 3.0 × 0.1 yields 0.3
     * rather than the binary product 0.30000000000000004, then converts back to double.
     */
    private fun dbMulti(v1: Double, v2: Double): Double {
        val bigDecimalV1 = BigDecimal(v1.toString())
        val bigDecimalV2 = BigDecimal(v2.toString())
        return bigDecimalV1.multiply(bigDecimalV2).toDouble()
    }

    /**
     * Returns the remainder half of divideAndRemainder; BigDecimal.valueOf also goes through
     * Double.toString. A zero v2 would throw ArithmeticException, but getPriceStep never returns a
     * zero step.
     */
    private fun dbMod(v1: Double, v2: Double): Double {
        val bigDecimalV2 = BigDecimal.valueOf(v2)
        val bigDecimalV1 = BigDecimal.valueOf(v1)
        val res = bigDecimalV1.divideAndRemainder(bigDecimalV2)
        return res[1].toDouble()
    }

    /**
     * Subtracts using the same decimal-string conversion as dbMulti, so 10.01 − 10.0 gives exactly
     * 0.01.
     */
    private fun dbSub(v1: Double, v2: Double): Double {
        val bigDecimalV1 = BigDecimal(v1.toString())
        val bigDecimalV2 = BigDecimal(v2.toString())
        return bigDecimalV1.subtract(bigDecimalV2).toDouble()
    }
}
