/*
 * Provides a clickable text span drawn without an underline. Its click does nothing unless a
 * subclass overrides onClick.
 */
package com.zenrira.app.astock.helper

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 去掉下划线的ClickableSpan
 */
open class NoLineClickSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        // This is set after super, which applies the link colour and underline, so the underline
        // is the part removed.
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {}
}
