/*
 * Holds one list row as mutable strings: its own identity and change percent, one linked stock's
 * fields, and up, down and even counts.
 */
package com.zenrira.quotation.repo.bean

/**
 * Every parameter has a default, so it can be built with no arguments; changePct starts at "0" and
 * the rest at "--" or empty.
 */
data class PlateList(
        override var assetId: String = "",
        override var name: String = "--",
        override var targetType: String = "",
        override var market: String = "",
        var changePct: String = "0",
        var stockAssetId: String = "",
        var stockName: String = "--",
        var stockChangePct: String = "--",
        var stockTargetType: String = "--",
        var upNum: String = "--",
        var downNum: String = "--",
        var evenNum: String = "--",
        var volumeRatio: String = "--"
) : BaseStockInfo
