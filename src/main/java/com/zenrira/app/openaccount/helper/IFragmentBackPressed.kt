/*
 * Fragments implement this to consume back presses; true marks one handled.
 */
package com.zenrira.app.openaccount.helper

interface IFragmentBackPressed {
  fun onBackPressed(): Boolean
}
