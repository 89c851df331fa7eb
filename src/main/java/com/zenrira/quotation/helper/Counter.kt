/*
 * Holds a count that starts at defaultCount, grows by addCount on each increment, and returns to
 * defaultCount on reset.
 */
package com.zenrira.quotation.helper

class Counter(private val defaultCount: Int = 20, private val addCount: Int = 20) {
  companion object {
  }

  var count: Int = defaultCount
    private set

  fun increment() {
    count+=addCount
  }

  fun reset() {
    count = defaultCount
  }
}
