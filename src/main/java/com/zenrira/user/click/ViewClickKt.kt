package com.zenrira.user.click

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 限制点击频率，宿主销毁时自动解除订阅
 *
 * @param owner 宿主（Activity or Fragment）
 * @param onNext 点击回调
 * @param time 间隔时间 毫秒
 */
fun View.throttleClicks(owner: LifecycleOwner, onNext: (Any) -> Unit, time: Long = 1000) {
    // The subscription ends at ON_DESTROY. throttleFirst passes the first click and drops the rest
    // for time ms, and onNext runs on the main thread.
    RxView.clicks(this)
            .bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClickConsumer(onNext))
}

/**
 * Same as View.throttleClicks, with the view passed first.
 */
@JvmName("throttleClicksOf")
fun throttleClicks(view: View, owner: LifecycleOwner, onNext: (Any) -> Unit, time: Long = 1000) =
        view.throttleClicks(owner, onNext, time)
