/*
 * Builds the user module's Retrofit UserService once, through the enum singleton INSTANCE. The
 * init block assembles an OkHttp client with the app's DNS, a NetworkInterceptor and a body-level
 * logging interceptor. That client is then wrapped in Retrofit with ModuleImpl.baseUrl, Gson
 * conversion and RxJava2 call adapters. Logging output goes through HttpLogger, which writes to
 * Logcat only when the app is debuggable.
 */
package com.zenrira.user.repo.net

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.user.module.ModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 用户模块Api服务构造器
 */
enum class UserApiClient {
    INSTANCE;

    val service: UserService

    init {
        val importanceLoggingInterceptor = HttpLoggingInterceptor(HttpLogger.LOGGER)
        // BODY level records headers and full request and response bodies; whether anything is
        // printed is left to HttpLogger.
        importanceLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // Interceptors run in the order they are added, so the logger sees requests after
        // NetworkInterceptor has handled them. Failed connections are not retried silently, and
        // connecting and reading each give up after 15 seconds.
        val okClient = OkHttpClient.Builder()
                .dns(AppHelper.app.dnsImpl)
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(importanceLoggingInterceptor)
                .retryOnConnectionFailure(false)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build()

        // ModuleImpl.baseUrl is read once here. The relative paths in UserService resolve against
        // it, and a later change to it does not reach this service.
        service = Retrofit.Builder()
                .client(okClient)
                .baseUrl(ModuleImpl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserService::class.java)
    }

    private class HttpLogger private constructor() : HttpLoggingInterceptor.Logger {
        companion object {
            val LOGGER = HttpLogger()
        }

        override fun log(message: String) {
            // Checked for every message, so logging follows the app's current debuggable flag.
            if (AppHelper.app.isDebuggable) {
                Log.i("UserNet", message)
            }
        }
    }
}
