/*
 * Compares decimal strings by value without parsing them, and converts dp to pixels. greatThan
 * settles opposite signs first. It then ranks by integer-part length, shifted by any E exponent,
 * and falls back to string order when lengths match; a lone scientific operand is first rewritten
 * as plain digits.
 */
package com.zenrira.chart.chartbase

import android.content.Context
import org.jetbrains.anko.dip

class ChartHelper {

    companion object {
        @JvmStatic
        fun dip2px(context: Context, value: Float): Int = context.dip(value)

        /**
         * Returns true only when value ranks above other; identical strings give false.
         */
        fun greatThan(value: String, other: String): Boolean {
            var booleanOne = value
            var booleanTwo = other

            val oneNegative = value.startsWith("-")
            val twoNegative = other.startsWith("-")
            if (oneNegative && !twoNegative) return false
            if (!oneNegative && twoNegative) return true
            val valueOneEIndex = booleanOne.indexOf("E")
            val valueTwoEIndex = booleanTwo.indexOf("E")
            // Decimal-point index, or the length when there is none, which is the integer-part
            // length counting a minus sign; "-12.5" gives 3.
            var valueOneIndex = booleanOne.indexOf(".").let { i -> if (i == -1) booleanOne.length else i }
            var valueTwoIndex = booleanTwo.indexOf(".").let { i -> if (i == -1) booleanTwo.length else i }
            // When both carry exponents, differing exponents decide alone, with the result
            // inverted for negatives.
            if (valueOneEIndex != -1 && valueTwoEIndex != -1) {
                val oneCount = booleanOne.substring(valueOneEIndex + 1, booleanOne.length).toString().toInt()
                val twoCount = booleanTwo.substring(valueTwoEIndex + 1, booleanTwo.length).toString().toInt()

                if (oneCount != twoCount) {
                    return (oneCount > twoCount) != oneNegative
                }
                // equal exponents: fall through to the integer-part length comparison

            } else if (valueOneEIndex != -1 || valueTwoEIndex != -1) {
                if (valueOneEIndex != -1) {
                    val oneCount = booleanOne.substring(valueOneEIndex + 1, booleanOne.length).toString().toInt()
                    // Shifting the point by the exponent: "1.5E3" gives 1 + 3 = 4, padded to
                    // "1500".
                    valueOneIndex += oneCount
                    val oneSign = if (oneNegative) 1 else 0
                    // An index at or below the sign length means a value below one; "1.5E-2" gives
                    // -1, rebuilt as "0.015" with index 1.
                    if (valueOneIndex <= oneSign) {
                        booleanOne = smallNumToNormal(booleanOne, valueOneEIndex, valueOneIndex, oneSign)
                        valueOneIndex = oneSign + 1
                    } else booleanOne = scienceNumToNormal(booleanOne, valueOneEIndex, valueOneIndex)
                } else {// valueTwoEIndex != -1
                    val twoCount = booleanTwo.substring(valueTwoEIndex + 1, booleanTwo.length).toString().toInt()
                    valueTwoIndex += twoCount
                    val twoSign = if (twoNegative) 1 else 0
                    if (valueTwoIndex <= twoSign) {
                        booleanTwo = smallNumToNormal(booleanTwo, valueTwoEIndex, valueTwoIndex, twoSign)
                        valueTwoIndex = twoSign + 1
                    } else booleanTwo = scienceNumToNormal(booleanTwo, valueTwoEIndex, valueTwoIndex)
                }
            }
            // A longer integer part means a larger magnitude; equal lengths fall back to character
            // order.
            var bool = if (valueOneIndex == valueTwoIndex) {
                booleanOne.compareTo(booleanTwo) > 0
            } else valueOneIndex > valueTwoIndex

            // Mixed signs have already returned, so both are negative here and the larger
            // magnitude is the smaller value.
            if (oneNegative && booleanOne != booleanTwo) bool = !bool

            return bool
        }

        /**
         * Builds the sign, "0.", then signLength - valueIndex zeros, then the mantissa digits
         * without their point.
         */
        private fun smallNumToNormal(valueStr: String, valueEIndex: Int, valueIndex: Int, signLength: Int): String {
            val digits = valueStr.substring(signLength, valueEIndex).replace(".", "")
            return valueStr.substring(0, signLength) + "0." + "0".repeat(signLength - valueIndex) + digits
        }

        /**
         * Drops the exponent part and the decimal point of [valueStr] and pads the
         * remaining digits with zeros up to [valueIndex] characters.
         */
        private fun scienceNumToNormal(valueStr: String, valueEIndex: Int, valueIndex: Int): String {

            var value = valueStr.substring(0, valueEIndex).replace(".", "")
            val repairInt = valueIndex - value.length
            if (value.length != valueIndex && repairInt >= 0) {
                for (i in 0 until repairInt) {
                    value += "0"
                }
            }

            return value
        }

        const val TAG = "Chart"
    }
}
