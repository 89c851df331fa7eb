/*
 * Shared click listener that does nothing, so a view takes clicks without acting on them.
 */
package com.zenrira.other.view.fragment

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
