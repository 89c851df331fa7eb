/*
 * Delegates every IStatistics call to a wrapped backend. The shared instance starts with
 * TalkingData, and replayInstant swaps in another backend for all later instant() callers.
 */
package com.zenrira.statistics.helper

class StatisticsProxy(statistics: IStatistics) : IStatistics by statistics {

    companion object {

        private var instant: StatisticsProxy = StatisticsProxy(
            TalkingData()
        )

        fun instant(): StatisticsProxy {
            return instant
        }

        fun replayInstant(otherStatistics: IStatistics) {
            this.instant = StatisticsProxy(otherStatistics)
        }
    }
}
