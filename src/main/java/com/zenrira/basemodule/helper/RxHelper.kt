/*
 * Supplies reusable RxJava 2 transformers for Observable and Flowable streams: one pair subscribes
 * on the io scheduler and delivers on io or on the Android main thread, another ties the stream to
 * a LifecycleOwner through the lifecycle provider's bindToLifecycle, and a third unwraps
 * AppResponse, emitting its data or failing with an AppException built from code, msg and errType.
 * The combined methods compose these in the order lifecycle, scheduler, response. RetryImpl is a
 * retryWhen handler whose counters live on the instance and are never reset, so reusing an
 * instance carries its counts over.
 */
package com.zenrira.basemodule.helper

import android.arch.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.log.LogProxy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RxHelper {

    companion object {
        @JvmStatic
        fun <T> defaultScheduler(processInBackground: Boolean = false): ObservableTransformer<T, T> {
            // Both branches subscribe on io; only the observeOn target differs, so a true flag
            // keeps downstream callbacks off the main thread.
            return ObservableTransformer {
                if (processInBackground) {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                } else {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

        @JvmStatic
        fun <T> bindLifecycle(lifecycleOwner: LifecycleOwner? = null): ObservableTransformer<T, T> {
            // A null owner yields a pass-through transformer, so callers can compose this
            // unconditionally.
            return lifecycleOwner?.let {
                ObservableTransformer<T, T> { upstream ->
                    upstream.compose(AndroidLifecycle
                            .createLifecycleProvider(it).bindToLifecycle())
                }
            } ?: ObservableTransformer<T, T> { upstream -> upstream }
        }

        @JvmStatic
        fun <T> defaultResponse(): ObservableTransformer<AppResponse<T>, T> {
            return ObservableTransformer {
                // A successful response whose data is null reaches Observable.just, which in
                // RxJava 2 does not accept null; defaultResponseInline substitutes a new instance
                // instead.
                it.flatMap {
                    if (it.isSuccess()) {
                        Observable.just(it.data)
                    } else {
                        Observable.error(AppException(it.code, it.msg, it.errType))
                    }
                }
            }
        }

        // A successful response without data yields a new instance of T
        @JvmStatic
        private inline fun <reified T : Any> defaultResponseInline(): ObservableTransformer<AppResponse<T>, T> {
            return ObservableTransformer {
                it.flatMap({
                    if (it.isSuccess()) {
                        // Reified T lets the class be reached at runtime; newInstance needs an
                        // accessible no-argument constructor on T.
                        if (it.data == null) Observable.just(T::class.java.newInstance()) else Observable.just(it.data)
                    } else {
                        Observable.error(AppException(it.code, it.msg, it.errType))
                    }
                })
            }
        }

        @JvmStatic
        fun <T> defaultLifecycleAndScheduler(lifecycleOwner: LifecycleOwner? = null,
                                             processInBackground: Boolean = false,
                                             delayError: Boolean = false): ObservableTransformer<T, T> {
            // Lifecycle binding is composed before the schedulers. With delayError false an error
            // may overtake items still queued for the observer thread; true delivers those items
            // first.
            return ObservableTransformer { upstream ->
                if (processInBackground) {
                    upstream.compose(bindLifecycle(lifecycleOwner))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io(), delayError)
                } else {
                    upstream.compose(bindLifecycle(lifecycleOwner))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread(), delayError)
                }
            }
        }

        @JvmStatic
        private inline fun <reified T : Any> defaultProcess(lifecycleOwner: LifecycleOwner? = null, processInBackground: Boolean = false): ObservableTransformer<AppResponse<T>, T> {
            // Same lifecycle, scheduler, response order as defaultLifecycleAndScheduler, with the
            // response unwrapped after the switch to the observer thread.
            return ObservableTransformer { upstream ->
                upstream
                        .compose(bindLifecycle(lifecycleOwner))
                        .compose(defaultScheduler(processInBackground))
                        .compose(defaultResponseInline())
            }
        }

        /**
         * Flowable counterpart of defaultScheduler, with the same io or main-thread choice.
         */
        @JvmStatic
        fun <T> defaultSchedulerFlowable(processInBackground: Boolean = false): FlowableTransformer<T, T> {
            return FlowableTransformer {
                if (processInBackground) {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                } else {
                    it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

        @JvmStatic
        fun <T> bindLifecycleFlowable(lifecycleOwner: LifecycleOwner? = null): FlowableTransformer<T, T> {
            return lifecycleOwner?.let {
                FlowableTransformer<T, T> { upstream ->
                    upstream.compose(AndroidLifecycle
                            .createLifecycleProvider(it).bindToLifecycle())
                }
            } ?: FlowableTransformer<T, T> { upstream -> upstream }
        }

        @JvmStatic
        private inline fun <reified T : Any> defaultResponseFlowable(): FlowableTransformer<AppResponse<T>, T> {
            return FlowableTransformer {
                it.flatMap({
                    if (it.isSuccess()) {
                        if (it.data == null) Flowable.just(T::class.java.newInstance()) else Flowable.just(it.data)
                    } else {
                        Flowable.error(AppException(it.code, it.msg, it.errType))
                    }
                })
            }
        }

        @JvmStatic
        private inline fun <reified T : Any> defaultProcessFlowable(lifecycleOwner: LifecycleOwner? = null, processInBackground: Boolean = false): FlowableTransformer<AppResponse<T>, T> {
            return FlowableTransformer { upstream ->
                upstream
                        .compose(bindLifecycleFlowable(lifecycleOwner))
                        .compose(defaultSchedulerFlowable(processInBackground))
                        .compose(defaultResponseFlowable())
            }
        }

    }

    /**
     * Maps each upstream error to a timer, which makes retryWhen resubscribe after the delay, or
     * to an error, which ends the stream.
     */
    open class RetryImpl : Function<Observable<out Throwable>, Observable<*>> {
        /**
         * Shared by the timeout and IOException branches; it decides both the limit check and the
         * backoff exponent.
         */
        private var retryCount = 0
        private var retryDelaySeconds = 1
        private var maxRetries = 3
        /**
         * Counted separately so at most one timeout is ever retried.
         */
        private var timeoutRetryCount = 0

        constructor()
        /**
         * Defaults are three retries with a one-second base delay.
         */
        constructor(maxRetries: Int,
                    retryBaseSeconds: Int) : this() {
            this.maxRetries = maxRetries
            this.retryDelaySeconds = retryBaseSeconds
        }

        // Timeouts are retried once, other I/O errors up to maxRetries times
        override fun apply(t: Observable<out Throwable>)
                : Observable<*> {
            return t.flatMap {
                // For a timeout the limit retryCount + 1 always passes the check in retry after
                // its increment, so the first timeout is retried whatever retryCount is; e.g.
                // after two IOException retries it becomes retry 3 with a 4-second delay at base
                // 1.
                when (it) {
                    is SocketTimeoutException, is TimeoutException -> {
                        // Timeouts keep their own count, so one timeout retry is allowed even
                        // after earlier IOException retries.
                        if (++timeoutRetryCount <= 1) retry(retryCount + 1, it) else Observable.error<Any>(it)
                    }
                    is IOException -> {
                        // Checked after the timeout case because SocketTimeoutException is itself
                        // an IOException and would otherwise land here.
                        retry(maxRetries, it)
                    }
                    else -> {
                        // Any non-I/O error ends retrying at once.
                        Observable.error<Any>(it)
                    }
                }
            }
        }

        private fun retry(maxRetry: Int, throwable: Throwable): Observable<*> {
            retryCount++
            if (retryCount <= maxRetry) {
                // Exponential backoff, base × 2^(retryCount − 1): with base 1 the waits are 1, 2
                // and 4 seconds; with base 2 they are 2, 4 and 8.
                val delay = retryDelaySeconds * Math.pow(2.0, (retryCount - 1).toDouble()).toLong()
                LogProxy.instant().warning("retry after $delay seconds, retry count $retryCount")
                // The single timer emission is what triggers resubscription.
                return Observable.timer(delay, TimeUnit.SECONDS)
            }
            // Once the limit is passed the original error is re-emitted, ending the stream with
            // it.
            return Observable.error<Any>(throwable)
        }

    }

}
