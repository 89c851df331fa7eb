/*
 * Shows each touch event to gestureListener before its children: down and other actions are
 * reported as ACTION_OTHER, moves as ACTION_MOVE once the finger is at least the system touch slop
 * from the down point on either axis. When the listener returns true for a move, the children get
 * that event as a cancel and the layout reports it consumed. Without a listener every event takes
 * the normal dispatch.
 */
package com.zenrira.app.trade.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.zenrira.log.LogProxy

class GestureConstraintLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

	companion object {
		const val ACTION_MOVE = 1
		const val ACTION_OTHER = 2
	}

	private var lastDownX = 0f
	private var lastDownY = 0f

	/**
	 * 认为在滚动的最小距离
	 */
	private val mScaledTouchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }
	/**
	 * The return value is read only for ACTION_MOVE; true takes the move away from the children.
	 */
	var gestureListener: ((action: Int, ev: MotionEvent?) -> Boolean)? = null

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

		if (gestureListener != null) {
			when (ev?.action) {
				MotionEvent.ACTION_DOWN -> {
					lastDownX = ev.x
					lastDownY = ev.y
					gestureListener?.invoke(ACTION_OTHER, ev)
				}
				MotionEvent.ACTION_MOVE -> {
					// Distance is measured from the down point, not the previous move.
					val deltaMoveX = Math.abs(ev.x - lastDownX)
					val deltaMoveY = Math.abs(ev.y - lastDownY)

					LogProxy.instant().info("滑动处理 ------------ $deltaMoveX --- $deltaMoveY")

					if (mScaledTouchSlop <= deltaMoveX || mScaledTouchSlop <= deltaMoveY) {
						if (gestureListener?.invoke(ACTION_MOVE, ev) == true) {
							// The same event object is turned into a cancel so children end their
							// gesture, and returning true skips the normal dispatch.
							ev.action = MotionEvent.ACTION_CANCEL
							super.dispatchTouchEvent(ev)
							return true
						}
					}
				}
				else -> {
					gestureListener?.invoke(ACTION_OTHER, ev)
				}
			}
		}

		return super.dispatchTouchEvent(ev)
	}
}
