/*
 * Pairs a position label and number with a list of brokers, which may be null.
 */
package com.zenrira.quotation.repo.bean

data class BrokerPosition(
        var label: String = "",
        var num: String = "",
        var brokers: List<Broker>? = null
)
