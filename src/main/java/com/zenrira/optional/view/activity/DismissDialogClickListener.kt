/*
 * Dialog click listener that dismisses the dialog, whatever button index arrives.
 */
package com.zenrira.optional.view.activity

import android.content.DialogInterface

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
