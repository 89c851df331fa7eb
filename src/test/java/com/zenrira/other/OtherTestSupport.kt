package com.zenrira.other

import android.graphics.Rect
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.zenrira.app.astock.AppDriver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.quotation.repo.bean.Information

/**
 * Taps the part on screen of the row showing [text] (a marquee row, scrolled partly out of its list), waiting up to
 * [millis] for it to show.
 */
internal fun AppDriver.tapShownPart(text: String, millis: Long = 5000): AppDriver {
    val r = Rect()
    until("$text to show", millis) { (find(text)?.parent as? View)?.let { it.getGlobalVisibleRect(r) && r.height() >= 8 } == true }
    val root = find(text)!!.rootView
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0)
        root.dispatchTouchEvent(e)
        e.recycle()
    }
    return settle()
}

/** The home tab's headline list. */
internal val AppDriver.headlineList: RecyclerView
    get() = find("rvHeadline") as RecyclerView

/** The headlines that list holds, in order. */
internal fun AppDriver.headlines(): List<Information> = (headlineList.adapter as BaseQuickAdapter<*, *>).data.map { it as Information }
