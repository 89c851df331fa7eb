/*
 * Extension helpers for the quotation screens: click throttling bound to a lifecycle, and max and
 * min searches over numeric strings or over TimeSharing price and average price, all ordered by
 * ChartHelper.greatThan. Each search returns an empty string for an empty iterable.
 */
package com.zenrira.quotation.helper.click

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.chart.chartbase.ChartHelper
import com.zenrira.quotation.repo.bean.TimeSharing
import java.util.concurrent.TimeUnit

fun View.throttleClicks(
    lifecycleOwner: LifecycleOwner,
    onNext: (Any) -> Unit,
    windowMillis: Long = 500L
) {

    // Clicks flow until the owner's ON_DESTROY, and throttleFirst passes only the first click of
    // each window; with 500 ms, clicks at 0, 200 and 600 ms deliver those at 0 and 600.
    RxView.clicks(this)
        .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
        .throttleFirst(windowMillis, TimeUnit.MILLISECONDS)
        .subscribe(onNext)
}

/**
 * The same with the click handler as a trailing lambda: throttleClicks(owner) { ... }.
 */
fun View.throttleClicks(lifecycleOwner: LifecycleOwner, windowMillis: Long = 500L, onNext: (Any) -> Unit) =
    throttleClicks(lifecycleOwner, onNext, windowMillis)

/**
 * The first element is the seed and is replaced only when greatThan(e, max) holds, so among equal
 * values the earliest is kept.
 */
fun Iterable<String>.maxString(): String {
    val iterator = iterator()
    if (!iterator.hasNext()) return ""

    var max = iterator.next()
    while (iterator.hasNext()) {
        val e = iterator.next()
        if (ChartHelper.greatThan(e, max))
            max = e
    }
    return max
}

fun Iterable<TimeSharing>.maxPrice(): String {
    val iterator = iterator()
    if (!iterator.hasNext()) return ""

    val timeSharing = iterator.next()
    // Seeds with the larger of the first element's two prices, taking avgPrice when they are
    // equal; every later element is checked on both fields.
    var max = if (ChartHelper.greatThan(timeSharing.price,timeSharing.avgPrice)) {
        timeSharing.price
    } else {
        timeSharing.avgPrice
    }

    while (iterator.hasNext()) {
        val e = iterator.next()
        if (ChartHelper.greatThan(e.price, max))
            max = e.price

        if (ChartHelper.greatThan(e.avgPrice, max))
            max = e.avgPrice
    }
    return max
}

/**
 * Same scan as maxString with the arguments swapped, replacing min only when it is greater than e.
 */
fun Iterable<String>.minString(): String {
    val iterator = iterator()
    if (!iterator.hasNext()) return ""

    var min = iterator.next()
    while (iterator.hasNext()) {
        val e = iterator.next()
        if (ChartHelper.greatThan(min, e))
            min = e
    }
    return min
}

fun Iterable<TimeSharing>.minPrice(): String {
    val iterator = iterator()
    if (!iterator.hasNext()) return ""

    val timeSharing = iterator.next()
    // Seeds with the smaller of the first element's two prices, taking price when they are equal.
    var min = if (ChartHelper.greatThan(timeSharing.price,timeSharing.avgPrice)) {
        timeSharing.avgPrice
    } else {
        timeSharing.price
    }

    while (iterator.hasNext()) {
        val e = iterator.next()
        if (ChartHelper.greatThan(min, e.price))
            min = e.price

        if (ChartHelper.greatThan(min, e.avgPrice))
            min = e.avgPrice
    }
    return min
}
