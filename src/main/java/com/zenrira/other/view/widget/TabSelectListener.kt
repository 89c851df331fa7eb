/*
 * A click switches to the quotation tab at index 0, passing false.
 */
package com.zenrira.other.view.widget

import android.view.View
import com.zenrira.other.module.OtherModuleImpl

internal object TabSelectListener : View.OnClickListener {
    override fun onClick(view: View?) {
        OtherModuleImpl.selectQuotationTab(0, false)
    }
}
