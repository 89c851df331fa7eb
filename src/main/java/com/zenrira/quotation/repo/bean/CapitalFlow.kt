/*
 * Holds a capital flow breakdown for one asset: inflows and outflows are each split into big,
 * middle and little amounts. The amounts are kept as strings that default to "0", and getMaxValue
 * picks out the one that MathHelper ranks highest.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.basemodule.helper.MathHelper

data class CapitalFlow(
    var assetId: String = "--",
    var bigIn: String = "0",
    var middleIn: String = "0",
    var littleIn: String = "0",
    var bigOut: String = "0",
    var middleOut: String = "0",
    var littleOut: String = "0",
    var ccy: String = "--"
) {


    /**
     * Keeps a running winner across bigIn, middleIn, littleIn, bigOut, middleOut and littleOut, in
     * that order. Whenever greaterThan returns false, the later field takes over. The result is
     * always one of the six stored strings, returned unchanged.
     */
    fun getMaxValue(): String {
        var maxString: String

        maxString = if (MathHelper.greaterThan(bigIn, middleIn)) {
            bigIn
        } else {
            middleIn
        }
        maxString = if (MathHelper.greaterThan(maxString, littleIn)) {
            maxString
        } else {
            littleIn
        }
        maxString = if (MathHelper.greaterThan(maxString, bigOut)) {
            maxString
        } else {
            bigOut
        }
        maxString = if (MathHelper.greaterThan(maxString, middleOut)) {
            maxString
        } else {
            middleOut
        }

        maxString = if (MathHelper.greaterThan(maxString, littleOut)) {
            maxString
        } else {
            littleOut
        }
        return maxString
    }
}
