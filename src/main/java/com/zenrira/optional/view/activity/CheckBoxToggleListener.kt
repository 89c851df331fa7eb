/*
 * Inverts the checked state of the AppCompatCheckBox held in a Ref, reading it at each click; any
 * other element type throws.
 */
package com.zenrira.optional.view.activity

import android.support.v7.widget.AppCompatCheckBox
import android.view.View

import kotlin.jvm.internal.Ref

class CheckBoxToggleListener(private val checkBoxRef: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        (checkBoxRef.element as AppCompatCheckBox).isChecked =
                !(checkBoxRef.element as AppCompatCheckBox).isChecked
    }
}
