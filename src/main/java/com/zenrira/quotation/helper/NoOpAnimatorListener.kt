/*
 * Implements every Animator.AnimatorListener callback with an empty body, so open subclasses can
 * override only the animation events they need.
 */
package com.zenrira.quotation.helper

import android.animation.Animator

open class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationEnd(animation: Animator?) {}
}
