/*
 * Snaps prices onto a tiered tick grid, where each price band has a fixed step measured from the
 * band's lower edge. tickSizeFor and tierFloor split prices at the same boundaries.
 * roundPriceToTick and isValidPrice treat a price as on the grid when its distance from the floor
 * divides evenly by the step. Subtraction, multiplication and remainder go through BigDecimal so
 * the decimal steps stay exact.
 */
package com.zenrira.app.trade.session

import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import java.math.BigDecimal

object TickSize {

    // At a tier boundary, preferUpper selects the step of the tier above.
    fun tickSizeFor(currentPrice: BigDecimal, preferUpper : Boolean): String = when {
        // Steps widen from 0.001 below 0.25 to 5.000 above 5000, and each exact boundary has its
        // own branch ahead of the open band above it.
        currentPrice < "0.25".toBigDecimal() -> "0.001"
        currentPrice.compareTo("0.25".toBigDecimal()) == 0 -> if (preferUpper) "0.005" else "0.001"
        currentPrice > "0.25".toBigDecimal() && currentPrice < "0.50".toBigDecimal() -> "0.005"
        currentPrice.compareTo("0.50".toBigDecimal()) == 0 -> if (preferUpper) "0.010" else "0.005"
        currentPrice > "0.50".toBigDecimal() && currentPrice < "10.00".toBigDecimal() -> "0.010"
        currentPrice.compareTo("10.00".toBigDecimal()) == 0 -> if (preferUpper) "0.020" else "0.010"
        currentPrice > "10.00".toBigDecimal() && currentPrice < "20.00".toBigDecimal() -> "0.020"
        currentPrice.compareTo("20.00".toBigDecimal()) == 0 -> if (preferUpper) "0.050" else "0.020"
        currentPrice > "20.00".toBigDecimal() && currentPrice < "100.00".toBigDecimal() -> "0.050"
        currentPrice.compareTo("100.00".toBigDecimal()) == 0 -> if (preferUpper) "0.100" else "0.050"
        currentPrice > "100.00".toBigDecimal() && currentPrice < "200.00".toBigDecimal() -> "0.100"
        currentPrice.compareTo("200.00".toBigDecimal()) == 0 -> if (preferUpper) "0.200" else "0.100"
        currentPrice > "200.00".toBigDecimal() && currentPrice < "500.00".toBigDecimal() -> "0.200"
        currentPrice.compareTo("500.00".toBigDecimal()) == 0 -> if (preferUpper) "0.500" else "0.200"
        currentPrice > "500.00".toBigDecimal() && currentPrice < "1000.00".toBigDecimal() -> "0.500"
        currentPrice.compareTo("1000.00".toBigDecimal()) == 0 -> if (preferUpper) "1.000" else "0.500"
        currentPrice > "1000.00".toBigDecimal() && currentPrice < "2000.00".toBigDecimal() -> "1.000"
        currentPrice.compareTo("2000.00".toBigDecimal()) == 0 -> if (preferUpper) "2.000" else "1.000"
        currentPrice > "2000.00".toBigDecimal() && currentPrice < "5000.00".toBigDecimal() -> "2.000"
        currentPrice.compareTo("5000.00".toBigDecimal()) == 0 -> if (preferUpper) "5.000" else "2.000"
        currentPrice > "5000.00".toBigDecimal() -> "5.000"
        else -> "5.000"
    }

    /**
     * Moves an off-grid price to the nearest grid point in the chosen direction, or moves an
     * on-grid price one whole step up or down. Blank input gives "0", and an unparsable string
     * throws from toBigDecimal.
     */
    fun roundPriceToTick(currentPrice : String, preferUpper : Boolean) : String {
        if (currentPrice.isBlank())
            return "0"

        val tickSize = tickSizeFor(currentPrice.toBigDecimal(), preferUpper).toDouble()
        val tierFloor = tierFloor(currentPrice.toBigDecimal()).toDouble()

        // Only prices strictly inside a band can fail this test, because a boundary price equals
        // its own floor, so the step here does not depend on preferUpper. For example, 12.03 has
        // floor 10.00, step 0.020 and about 101.5 steps, which floors to 101 and gives 12.04
        // upward or 12.02 downward.
        if (!isAlignedToTick(currentPrice.toDouble(), tickSize, tierFloor)) {
            val diff = currentPrice.toDouble() - tierFloor
            val steps = diff / tickSize
            val floorStep = Math.floor(steps)

            return if (preferUpper) {
                Formatter.formatHKPrice((tierFloor + multiplyDecimal(floorStep + 1.0, tickSize)).toString())
            } else {
                Formatter.formatHKPrice((tierFloor + multiplyDecimal(floorStep, tickSize)).toString())
            }
        }

        // On-grid prices move a whole step, and at a boundary that step follows preferUpper, so
        // 10.00 goes up to 10.02 but down to 9.990 before formatting.
        var resultPrice : String
        if (preferUpper) {
            resultPrice = MathHelper.add(currentPrice, tickSize.toString()).toString()
        } else {
            when (currentPrice.toBigDecimal().compareTo(BigDecimal.ZERO)) {
                1 -> {
                    val newPrice = MathHelper.sub(currentPrice, tickSize.toString(), 3)

                    // A downward move that would reach zero or below keeps the original price, so
                    // 0.001 stays 0.001.
                    resultPrice = when (newPrice.compareTo(BigDecimal.ZERO)) {
                        1 -> newPrice.toString()
                        else -> currentPrice
                    }
                }
                else -> {
                    // Zero or negative prices become "0" when stepping down.
                    resultPrice = "0"
                }
            }
        }

        return Formatter.formatHKPrice(resultPrice)
    }

    /**
     * Returns the lower edge of the price's band. An exact boundary returns itself, which is the
     * floor of the band above and matches tickSizeFor's upper step, and anything under 0.25
     * measures from 0.0.
     */
    private fun tierFloor(decimal: BigDecimal) : String = when {
        decimal < "0.25".toBigDecimal() -> "0.0"
        decimal.compareTo("0.25".toBigDecimal()) == 0 -> "0.25"
        decimal > "0.25".toBigDecimal() && decimal < "0.50".toBigDecimal() -> "0.25"
        decimal.compareTo("0.50".toBigDecimal()) == 0 -> "0.50"
        decimal > "0.50".toBigDecimal() && decimal < "10.00".toBigDecimal() -> "0.50"
        decimal.compareTo("10.00".toBigDecimal()) == 0 -> "10.00"
        decimal > "10.00".toBigDecimal() && decimal < "20.00".toBigDecimal() -> "10.00"
        decimal.compareTo("20.00".toBigDecimal()) == 0 -> "20.00"
        decimal > "20.00".toBigDecimal() && decimal < "100.00".toBigDecimal() -> "20.00"
        decimal.compareTo("100.00".toBigDecimal()) == 0 -> "100.00"
        decimal > "100.00".toBigDecimal() && decimal < "200.00".toBigDecimal() -> "100.00"
        decimal.compareTo("200.00".toBigDecimal()) == 0 -> "200.00"
        decimal > "200.00".toBigDecimal() && decimal < "500.00".toBigDecimal() -> "200.00"
        decimal.compareTo("500.00".toBigDecimal()) == 0 -> "500.00"
        decimal > "500.00".toBigDecimal() && decimal < "1000.00".toBigDecimal() -> "500.00"
        decimal.compareTo("1000.00".toBigDecimal()) == 0 -> "1000.00"
        decimal > "1000.00".toBigDecimal() && decimal < "2000.00".toBigDecimal() -> "1000.00"
        decimal.compareTo("2000.00".toBigDecimal()) == 0 -> "2000.00"
        decimal > "2000.00".toBigDecimal() && decimal < "5000.00".toBigDecimal() -> "2000.00"
        decimal.compareTo("5000.00".toBigDecimal()) == 0 -> "5000.00"
        decimal > "5000.00".toBigDecimal() -> "5000.00"
        else -> "5000.00"
    }

    /**
     * The preferUpper choice does not matter here, since at a boundary the distance from the floor
     * is zero. "0.27" passes as four steps of 0.005, "0.251" fails, and null, blank or unparsable
     * input returns false.
     */
    fun isValidPrice(price: String?): Boolean {
        try {
            if (price.isNullOrBlank())
                return false

            val priceDecimal = price.toBigDecimal()
            val tickSize = tickSizeFor(priceDecimal, true).toDouble()
            val tierFloor = tierFloor(priceDecimal).toDouble()

            return isAlignedToTick(price.toDouble(), tickSize, tierFloor)
        } catch (ex : Exception) {}

        return false
    }

    /**
     * For example, 12.04 is 2.04 above its floor, exactly 102 steps of 0.020, so the remainder is
     * zero.
     */
    private fun isAlignedToTick(price: Double, tickSize: Double, tierFloor: Double): Boolean {
        return remainderOf(
            subtractDecimal(price, tierFloor),
            tickSize,
        ) <= 0
    }

    /**
     * Converting each Double through its decimal string makes 102 × 0.02 exactly 2.04.
     */
    private fun multiplyDecimal(number1 : Double, number2 : Double): Double {
        return BigDecimal(number1.toString()).multiply(BigDecimal(number2.toString())).toDouble()
    }

    /**
     * BigDecimal.valueOf also goes through the Double's decimal string, and the remainder in slot
     * 1 takes the sign of the dividend.
     */
    private fun remainderOf(dividend : Double, divisor : Double): Double = run {
        val bigDecimalDivisor = BigDecimal.valueOf(divisor)
        val bigDecimalDividend = BigDecimal.valueOf(dividend)
        val divideAndRemainder = bigDecimalDividend.divideAndRemainder(bigDecimalDivisor)

        return divideAndRemainder[1].toDouble()
    }

    /**
     * String conversion keeps 12.04 - 10.0 at exactly 2.04, so binary rounding residue cannot
     * upset the remainder test.
     */
    private fun subtractDecimal(number1 : Double, number2 : Double): Double {
        return BigDecimal(number1.toString()).subtract(BigDecimal(number2.toString())).toDouble()
    }
}
