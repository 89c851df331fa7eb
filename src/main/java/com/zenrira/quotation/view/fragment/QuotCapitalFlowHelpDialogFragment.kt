/*
 * Shows the capital flow help text in a blurred dialog. A ScrollView holds the content, and
 * tapping it without dragging closes the dialog, while scrolling still works.
 */
package com.zenrira.quotation.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView
import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.quotation.R
import kotlin.math.abs

class QuotCapitalFlowHelpDialogFragment : BlurryDialogFragment() {

    override fun getLayoutResource(): Int = R.layout.quot_fragment_capital_flow_help

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are captured on ACTION_DOWN and read on ACTION_UP. They live outside the listener
        // so they persist between the two events.
        var startX = 0f
        var startY = 0f
        val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

        // A tap (no movement beyond the touch slop) closes the dialog
        view.findViewById<ScrollView>(R.id.scrollView)
                ?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val distanceY = abs(event.y - startY)
                    val distanceX = abs(event.x - startX)

                    // For example, with a touch slop of 8 px, a move of 3 px in x and 20 px in y
                    // counts as a scroll, so the dialog stays open.
                    if (distanceX < touchSlop && distanceY < touchSlop) {
                        dismiss()
                    }
                }
            }
            // Returning false lets the ScrollView handle every event itself, which keeps scrolling
            // working.
            false
        }
    }
}
