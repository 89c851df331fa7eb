/*
 * Shows a dialog whose text is an HTML string resource rendered by Html.fromHtml. Every touch on
 * flContainer is fed to a GestureDetectorCompat, and a single tap dismisses the dialog. The touch
 * listener never consumes events, so child views still receive them.
 */
package com.zenrira.quotation.view.fragment

import android.os.Bundle
import android.support.v4.view.GestureDetectorCompat
import android.text.Html
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.quotation.R
import kotlinx.android.synthetic.main.quot_fragment_valuation_index_help.*

class ValuationIndexHelpDialogFragment : BlurryDialogFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_valuation_index_help
    }

    // Stays null until onViewCreated, which is why the touch listener uses a safe call.
    var gestureDetector: GestureDetectorCompat? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvContent.text = Html.fromHtml(getString(R.string.quot_valuation_help_pe_index_content))

        val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                dismiss()

                // The detector's return value is ignored by the touch listener, so returning the
                // base result has no effect on event handling.
                return super.onSingleTapUp(e)
            }
        }

        gestureDetector = GestureDetectorCompat(requireActivity(), simpleOnGestureListener)

        // A single tap anywhere on the content closes the dialog; scrolling keeps working
        flContainer.setOnTouchListener { _, motionEvent ->

            gestureDetector?.onTouchEvent(motionEvent)

            // If this returned true, the tap would be consumed here and the container's children
            // would not receive touch events.
            return@setOnTouchListener false
        }
    }
}
