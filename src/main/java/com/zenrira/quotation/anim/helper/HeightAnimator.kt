package com.zenrira.quotation.anim.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

/**
 * Animates a view's layout height from one pixel value to another, requesting layout on every
 * frame. The listener gets the animation's start and end callbacks.
 */
object HeightAnimator {

    fun animate(view: View, from: Int, to: Int, duration: Long = 200L, listener: Animator.AnimatorListener? = null) {
        val animator = ValueAnimator.ofInt(from, to).setDuration(duration)
        animator.addUpdateListener {
            view.layoutParams?.let { params ->
                params.height = it.animatedValue as Int
                view.layoutParams = params
            }
        }
        listener?.let { animator.addListener(it) }
        animator.start()
    }
}
