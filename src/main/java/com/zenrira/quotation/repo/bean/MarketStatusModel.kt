/*
 * Pairs a market with its current status; both fields are mutable.
 */
package com.zenrira.quotation.repo.bean

import com.zenrira.quotation.repo.enumdef.Market
import com.zenrira.quotation.repo.enumdef.MarketStatus

/**
 * Omitted arguments default to the unknown enum constants.
 */
data class MarketStatusModel(var marketStatus: MarketStatus = MarketStatus.MARKET_STATUS_UNKOWN,
                             var market: Market = Market.MARKET_UNKOWN)
