/*
 * Sets one click listener, or clears it when null, on each view a constraint Group references,
 * finding each view by id from the Group's root view.
 */
package com.zenrira.basemodule.ext

import android.support.constraint.Group
import android.view.View

fun Group.setGroupOnClickListener(listener: View.OnClickListener?){
    for (view in referencedIds) {
        rootView.findViewById<View>(view).setOnClickListener(listener)
    }
}
