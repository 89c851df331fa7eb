package com.zenrira.quotation.repo.bean

/**
 * 經紀所晒花
 */
data class BrokerPositionWrapper(
        var buy: ArrayList<List<Broker>>? = null,
        var sell: ArrayList<List<Broker>>? = null
)
