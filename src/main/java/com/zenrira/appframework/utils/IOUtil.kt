/*
 * Closes any number of Closeables, skipping nulls and logging each close failure so the rest still
 * close.
 */
package com.zenrira.appframework.utils

import java.io.Closeable

class IOUtil {

    companion object {
        @JvmStatic
        fun closeSafely(vararg closeables: Closeable?) {
            closeables.filterNotNull().forEach {
                try {
                    it.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
