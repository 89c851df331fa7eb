package com.zenrira.quotation.repo.bean

data class TimeSharingPoint(
    var timestamp: Long = 0L,
    var price: Float = 0.0f,
    var avgPrice: Float = 0.0f,
    var volume: Long = 0L,
    var turnover: Double = 0.0,
    var joinToFiveTs: Boolean = false
) {

    // Points are equal when their timestamps fall in the same minute
    override fun equals(other: Any?): Boolean {
        // Hour and date are compared too, so 10:05 and 11:05 differ; other fields never count.
        return other is TimeSharingPoint && timestamp / 60000L == other.timestamp / 60000L
    }

    /**
     * Uses the same minute value so points that are equal also hash equal.
     */
    override fun hashCode(): Int {
        return (timestamp / 60000L).hashCode()
    }
}
