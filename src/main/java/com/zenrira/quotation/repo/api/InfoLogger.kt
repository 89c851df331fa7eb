/*
 * Forwards OkHttp log lines to Logcat under the tag InfoNet, only in debuggable builds; otherwise
 * each line is dropped.
 */
package com.zenrira.quotation.repo.api

import android.util.Log

import com.zenrira.basemodule.helper.AppHelper

import okhttp3.logging.HttpLoggingInterceptor

internal object InfoLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if (AppHelper.app.isDebuggable) {
            Log.i("InfoNet", message)
        }
    }
}
