/*
 * Inflates a progress-bar layout into this ConstraintLayout when it is built, and lets callers
 * later resize the bar to a square dp size or tint its indeterminate drawable.
 */
package com.zenrira.basemodule.view.widget

import android.content.Context
import android.graphics.PorterDuff
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenrira.basemodule.R

import kotlinx.android.synthetic.main.bm_widget_loading_view.view.*
import org.jetbrains.anko.dip

class LoadingView constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.bm_widget_loading_view, this)
    }

    fun setProgressBarRadius(sizeInDp: Int = -1, tint: Int = -1) {
        // Either argument left at -1 means it stays unchanged, so a call can set the size only,
        // the tint only, or both. A tint whose color int is -1 (opaque white) is therefore treated
        // as no tint.
        if (sizeInDp != -1) {
            (pbView.layoutParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).run {
                height = context.dip(sizeInDp)
                width = context.dip(sizeInDp)
                pbView.layoutParams = this
            }
        }

        if (tint != -1) {
            pbView.indeterminateDrawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
        }
    }
}
