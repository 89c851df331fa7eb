/*
 * Dialog click listener that ignores the click and its button index.
 */
package com.zenrira.optional.view.activity

import android.content.DialogInterface

object NeutralDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
    }
}
