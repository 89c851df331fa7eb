package com.zenrira.app.trade.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A stepper text (price or quantity +/-) that repeats its action while held: a normal tap runs the
 * click listener, a long press runs the repeat listener at once and then every REPEAT_INTERVAL ms
 * until the finger is lifted or the view is disabled.
 */
class LongClickTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    companion object {
        private const val REPEAT_INTERVAL = 100L
    }

    private var mRepeatListener: (() -> Unit)? = null
    private var mRepeating = false

    private val mRepeatTask = object : Runnable {
        override fun run() {
            if (!mRepeating || !isEnabled) {
                mRepeating = false
                return
            }
            mRepeatListener?.invoke()
            postDelayed(this, REPEAT_INTERVAL)
        }
    }

    init {
        setOnLongClickListener {
            if (mRepeatListener == null) {
                false
            } else {
                mRepeating = true
                post(mRepeatTask)
                true
            }
        }
    }

    fun setLongClickRepeatListener(listener: () -> Unit) {
        mRepeatListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            stopRepeat()
        }
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        stopRepeat()
        super.onDetachedFromWindow()
    }

    private fun stopRepeat() {
        mRepeating = false
        removeCallbacks(mRepeatTask)
    }
}
