/*
 * Shows one push-message banner at the top of an activity, which closes on swipe, tap, outside
 * touch or after eight seconds. The two fields hold the current window and its timer, so each call
 * to show first disposes the old timer and closes the old popup, then builds the new ones. Every
 * close path goes through dismissPopup, and the window's own dismiss listener clears the field.
 */
package com.zenrira.app.astock.view.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.SwipeDismissBehavior
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.zenrira.app.astock.R
import com.zenrira.app.astock.helper.UrlHelper
import com.zenrira.app.astock.repo.bean.PushMsg

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object MsgPopup {
    /**
     * Current banner; set to null by its dismiss listener once it closes.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Pending auto-close timer; replaced on each show.
     */
    private var mSubscription: Disposable? = null

    fun show(activity: Activity?, msgBean: PushMsg) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // Stops an earlier eight-second timer so it cannot close the banner built below.
        if (mSubscription != null && mSubscription?.isDisposed == false) {
            mSubscription?.dispose()
        }
        dismissPopup()
        val contentView = LayoutInflater.from(activity).inflate(R.layout.popup_msg, null)
        val clRoot = contentView.findViewById<View>(R.id.clRoot)
        val tvMsgTitle = contentView.findViewById<TextView>(R.id.tvMsgTitle)
        val tvMsgContent = contentView.findViewById<TextView>(R.id.tvMsgContent)
        // A blank title hides the title view, so only the body shows.
        if (msgBean.title.isBlank()) {
            tvMsgTitle.visibility = View.GONE
        } else {
            tvMsgTitle.visibility = View.VISIBLE
            tvMsgTitle.text = msgBean.title
        }
        tvMsgContent.text = msgBean.body
        mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val popup = mPopupWindow
        mPopupWindow?.setOnDismissListener {
            // The identity check keeps a late dismiss of an older window from clearing a newer
            // window stored in the field.
            if (mPopupWindow === popup) {
                mPopupWindow = null
            }
        }
        mPopupWindow?.isTouchable = true
        mPopupWindow?.isOutsideTouchable = true
        // A non-null background lets the window handle outside touches by closing; the drawable
        // has no bitmap, so nothing is drawn.
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))
        mPopupWindow?.animationStyle = R.style.MsgPopup


        val swipeDismissBehavior = SwipeDismissBehavior<View>()
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        // This cast requires clRoot's parent in popup_msg to be a CoordinatorLayout; otherwise it
        // throws ClassCastException.
        val layoutParams = clRoot.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = swipeDismissBehavior
        swipeDismissBehavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) {
                dismissPopup()
            }

            override fun onDragStateChanged(state: Int) {

            }
        })
        // A tap hands the message to UrlHelper, then closes the banner.
        clRoot.setOnClickListener {
            UrlHelper.processPushMsg(activity,msgBean)
            dismissPopup()
        }

        // The banner spans the full width, pinned to the top edge of the activity's decor view.
        mPopupWindow?.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)

        // Close the popup automatically after 8 seconds
        mSubscription = Observable.just("")
                .delay(8L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    // The emitted value is ignored; the delayed emission only triggers the close
                    // on the main thread.
                    override fun accept(t: String) {
                        dismissPopup()
                    }
                })
    }

    /**
     * Closes only a window that is showing; an exception from dismiss is printed and swallowed.
     */
    private fun dismissPopup() {
        if (mPopupWindow != null && mPopupWindow?.isShowing == true) {
            try {
                mPopupWindow?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
