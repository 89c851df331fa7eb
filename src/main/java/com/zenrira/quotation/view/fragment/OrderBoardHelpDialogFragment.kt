/*
 * Shows the order board help in a blurred dialog that closes when the user taps its scroll view
 * without dragging. The touch listener stores the down position, and on release it compares the
 * movement on each axis with the system touch slop. Returning false leaves scrolling working.
 */
package com.zenrira.quotation.view.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.quotation.R
import kotlinx.android.synthetic.main.quot_fragment_order_board_help.*

class OrderBoardHelpDialogFragment : BlurryDialogFragment() {
    override fun getLayoutResource() = R.layout.quot_fragment_order_board_help

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 轻触(未滑动)时关闭
        var downX = 0f
        var downY = 0f
        val vc = ViewConfiguration.get(activity)
        // Both axes must stay under the slop: if the slop were 16 px, a release 10 px away
        // dismisses, but 20 px does not.
        val touchSlop = vc.scaledTouchSlop
        scrollView?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 获取按下时的X，Y坐标
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val moveY = Math.abs(event.y - downY)
                    val moveX = Math.abs(event.x - downX)
                    if (moveX < touchSlop && moveY < touchSlop) {
                        this.dismiss()
                    }
                }
            }
            return@setOnTouchListener false
        }
    }
}
