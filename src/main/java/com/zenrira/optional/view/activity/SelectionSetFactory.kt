/*
 * Singleton function giving a new empty LinkedHashSet of strings per call, keeping insertion
 * order.
 */
package com.zenrira.optional.view.activity

object SelectionSetFactory : () -> LinkedHashSet<String> {
    override fun invoke(): LinkedHashSet<String> {
        return createSelectionSet()
    }

    fun createSelectionSet(): LinkedHashSet<String> {
        return LinkedHashSet()
    }
}
