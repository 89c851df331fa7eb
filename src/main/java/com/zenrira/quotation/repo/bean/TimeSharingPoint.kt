package com.zenrira.quotation.repo.bean

import java.util.Calendar

data class TimeSharingPoint(
    var timestamp: Long = 0L,
    var price: Float = 0.0f,
    var avgPrice: Float = 0.0f,
    var volume: Long = 0L,
    var turnover: Double = 0.0,
    var joinToFiveTs: Boolean = false
) {

    // Points are equal when their timestamps fall in the same minute of the hour
    override fun equals(other: Any?): Boolean {
        // Hour and date are ignored, so 10:05 and 11:05 compare equal; other fields never count.
        return other is TimeSharingPoint && getMin(timestamp) == getMin(other.timestamp)
    }

    /**
     * Uses the same minute value so points that are equal also hash equal.
     */
    override fun hashCode(): Int {
        return getMin(timestamp).hashCode()
    }

    private fun getMin(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return calendar.get(Calendar.MINUTE)
    }
}
