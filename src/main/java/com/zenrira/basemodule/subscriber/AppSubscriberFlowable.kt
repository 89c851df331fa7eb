package com.zenrira.basemodule.subscriber

import android.content.Context

import com.zenrira.appframework.base.IFwView

import io.reactivex.subscribers.ResourceSubscriber

/**
 * Gives Flowable streams the same waiting and error handling that AppSubscriber gives Observables.
 */
abstract class AppSubscriberFlowable<T> (context: Context, view: IFwView? = null): ResourceSubscriber<T>(), BaseSubscriber {

    var context: Context = context
    var view: IFwView? = view

    override fun onStart() {
        // ResourceSubscriber's default onStart requests items from upstream, so it must still run.
        super.onStart()
        baseStart(view)
    }

    override fun onError(t: Throwable?) {
        baseError(t, context, view)
    }

    override fun onComplete() {
        baseComplete(view)
    }
}
