/*
 * Default hooks for the app's Rx subscribers covering the waiting indicator and error handling.
 * baseStart shows the waiting view using waitingMessage and canDismissByUser, and baseComplete and
 * baseError hide it. baseError turns any throwable into an AppException and offers it to
 * handleError first. If that returns false, ErrorProcessor handles it, with show type "N" when
 * processErrorInBackground is true.
 */
package com.zenrira.basemodule.subscriber

import android.content.Context

import com.zenrira.appframework.base.IFwView
import com.zenrira.basemodule.R
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.ErrorProcessor
import com.zenrira.basemodule.error.GlobalCode
import com.zenrira.basemodule.helper.AppHelper

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.TimeoutException

interface BaseSubscriber {
    fun waitingMessage(): String { return "" }

    fun canDismissByUser(): Boolean { return true }

    /**
     * 网络异常是否拦截不进行默认处理
     * 返回值
     *      true 处理
     *      false 不处理
     */
    fun handleError(appException: AppException): Boolean { return false }

    fun processErrorInBackground(): Boolean { return false }

    fun baseError(t: Throwable?, context: Context, view: IFwView? = null) {

        view?.dismissWaiting()

        // Timeouts are checked before connection failures, and null or any other throwable becomes
        // UNKNOWN.
        val erroeCodeNet =
            if (t is TimeoutException || t is SocketTimeoutException) {
                GlobalCode.TIMEOUT
            } else if (
                t is ConnectException ||
                t is UnknownHostException ||
                t is UnknownServiceException
            ) {
                GlobalCode.DISCONNECT
            } else {
                GlobalCode.UNKNOWN
            }

        t?.printStackTrace()

        // An AppException passes through as is; anything else is wrapped with the code above and a
        // generic message, so a SocketTimeoutException becomes TIMEOUT.
        var appException: AppException? = t as? AppException ?: AppException(
            erroeCodeNet,
            AppHelper.app.getString(R.string.bm_error_data)
        )

        if (!handleError(appException!!)) {
            if (processErrorInBackground())
                appException = appException.changeShowType("N")

            ErrorProcessor.processError(context, appException)
        }
    }

    fun baseStart(view: IFwView? = null) {
        view?.showWaiting(waitingMessage(), canDismissByUser())
    }

    fun baseComplete(view: IFwView? = null) {
        view?.dismissWaiting()
    }
}
