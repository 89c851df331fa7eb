/*
 * Delegates every ILog call to a wrapped logger, LoggerImpl by default; replayInstant swaps in a
 * new proxy.
 */
package com.zenrira.log

class LogProxy(log: ILog) : ILog by log {
    companion object {
        private var instant: LogProxy = LogProxy(LoggerImpl())

        fun instant(): LogProxy {
            return instant
        }

        fun replayInstant(other: ILog) {
            instant = LogProxy(other)
        }
    }
}
