/*
 * Holds three parallel groups of text, each a value with long and short primary and minor
 * descriptions, plus one overall description.
 */
package com.zenrira.quotation.repo.bean

/**
 * Every property defaults to an empty string, so a no-argument instance can be built and filled in
 * later. The constructor lists the second group first, so positional arguments and destructuring
 * follow that order.
 */
data class IncomeProfit(var secondValue: String = "",
                             var secondPrimaryShortDesc: String = "",
                             var secondPrimaryDesc: String = "",
                             var secondMinorDesc: String = "",
                             var secondMinorShortDesc: String = "",
                             var firstValue: String = "",
                             var firstPrimaryDesc: String = "",
                             var firstPrimaryShortDesc: String = "",
                             var firstMinorDesc: String = "",
                             var firstMinorShortDesc: String = "",
                             var thirdValue: String = "",
                             var thirdPrimaryDesc: String = "",
                             var thirdPrimaryShortDesc: String = "",
                             var thirdMinorDesc: String = "",
                             var thirdMinorShortDesc: String = "",
                             var desc: String = "")
