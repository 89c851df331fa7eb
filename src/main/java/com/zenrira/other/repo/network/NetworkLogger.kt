/*
 * Sends OkHttp log lines to Android Log under tag OtherNet, only in debuggable apps, through one
 * shared instance.
 */
package com.zenrira.other.repo.network

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import okhttp3.logging.HttpLoggingInterceptor

internal class NetworkLogger private constructor() :HttpLoggingInterceptor.Logger{
    override fun log(message: String) {
        if (AppHelper.app.isDebuggable) {
            Log.i("OtherNet", message)
        }
    }

    companion object {
        val instance = NetworkLogger()
    }
}
