/*
 * Routes a back press through the fragments of an activity or fragment. The first visible fragment
 * implementing IFragmentBackPressed that returns true consumes it. Otherwise the manager's back
 * stack is popped if it is non-empty. A false result means neither step consumed the press.
 */
package com.zenrira.app.openaccount.helper

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

class FragmentBackPressedHelper {
  companion object {
    fun handleBackPressed(fragment: Fragment): Boolean {
      return handleBackPressed(fragment.childFragmentManager)
    }

    fun handleBackPressed(activity: FragmentActivity): Boolean {
      return handleBackPressed(activity.supportFragmentManager)
    }

    private fun handleBackPressed(fragmentManager: FragmentManager): Boolean {
      val fragments = fragmentManager.fragments
      if (fragments == null || fragments.isEmpty()) return false

      for (fragment in fragments) {
        if (isFragmentBackHandled(fragment)) return true
      }

      if (fragmentManager.backStackEntryCount > 0) {
        fragmentManager.popBackStack()
        return true
      }

      return false
    }

    private fun isFragmentBackHandled(fragment: Fragment): Boolean {
      // The && chain short-circuits, so onBackPressed runs only on visible fragments whose
      // user-visible hint is true.
      return fragment is IFragmentBackPressed
          && fragment.isVisible
          && fragment.userVisibleHint
          && fragment.onBackPressed()
    }
  }
}
