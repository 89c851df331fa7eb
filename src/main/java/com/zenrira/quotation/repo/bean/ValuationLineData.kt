/*
 * Holds one line-asset record that Jackson reads from JSON, skipping unknown fields; every field
 * has a default, so missing keys still build a record.
 */
package com.zenrira.quotation.repo.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 线资产

 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ValuationLineData(
    var value: String = "",
    var desc: String = "",
    var isMaster: Int = 0,
    var name: String = "",
    var assetId: String = "",
    var targetType: String = "",
    var market: String = "",
    var secType: String = "",
    var ts: Long = 0
){
    /**
     * Only an isMaster of exactly 1 counts as current; the default 0 and any other value give
     * false.
     */
    fun isCurrentAsset(): Boolean {
        return isMaster == 1
    }

    // Bean-style accessors next to the property's isMaster()/setMaster()
    fun getIsMaster(): Int {
        return isMaster
    }

    fun setIsMaster(value: Int) {
        isMaster = value
    }
}
