/*
 * Singleton no-argument function that returns a fresh ScrollOffsetTracker on every call, through
 * invoke or createItem.
 */
package com.zenrira.optional.view.activity

import com.zenrira.optional.converter.ScrollOffsetTracker

object ScrollOffsetTrackerFactory : () -> ScrollOffsetTracker {
    override fun invoke(): ScrollOffsetTracker {
        return createItem()
    }

    fun createItem(): ScrollOffsetTracker {
        return ScrollOffsetTracker()
    }
}
