/*
 * Carries a mutable list of integer user market status values.
 */
package com.zenrira.quotation.repo.bean

data class MarketVisibilityStatus(var userMarketStatus:ArrayList<Int>)
