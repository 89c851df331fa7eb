/*
 * Dialog click listener with an empty body, so clicks trigger nothing.
 */
package com.zenrira.optional.view.activity

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
    }
}
