/*
 * Bridges an RxJava Observer to BaseSubscriber: subscribing shows the view's waiting indicator,
 * and errors or completion dismiss it, with errors routed through baseError.
 */
package com.zenrira.basemodule.subscriber

import android.content.Context

import com.zenrira.appframework.base.IFwView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class AppSubscriber<T> (context: Context, view: IFwView? = null): Observer<T>, BaseSubscriber {

    var context: Context = context
    var view: IFwView? = view

    override fun onSubscribe(d: Disposable) {
        baseStart(view)
    }

    override fun onError(t: Throwable) {
        baseError(t, context, view)
    }

    override fun onComplete() {
        baseComplete(view)
    }
}
