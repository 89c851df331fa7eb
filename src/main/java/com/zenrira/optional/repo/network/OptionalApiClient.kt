/*
 * Builds one shared Retrofit implementation of OptionalApi, held by a single enum constant so it
 * is constructed once, when the enum is first initialized; getService returns it. Requests resolve
 * through the app's DNS and then pass through NetworkInterceptor and a logging interceptor.
 * Connect and read timeouts are 15 seconds, and failed connections are not retried.
 */
package com.zenrira.optional.repo.network

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.optional.converter.GsonConverterProvider
import com.zenrira.optional.module.OptionalModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

enum class OptionalApiClient {
    INSTANCE;

    /**
     * Runs during INSTANCE initialization, so an exception thrown here surfaces as an
     * initialization error of the enum class.
     */
    val service: OptionalApi = run {
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // Full payloads and the session headers are printed only when the app is debuggable.
                if (AppHelper.app.isDebuggable) {
                    Log.i("OptionalNet", message)
                }
            }
        }).apply { level = HttpLoggingInterceptor.Level.BODY }

        // The logger is added after NetworkInterceptor, so it logs requests as that interceptor
        // left them. BODY level formats full payloads.
        val httpClient = OkHttpClient.Builder()
            .dns(AppHelper.app.dnsImpl)
            .addInterceptor(NetworkInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()

        // Responses go through the Gson-based converter, and calls become RxJava2 Observables. The
        // base URL is read once, so later changes to OptionalModuleImpl.baseUrl never reach this
        // service.
        Retrofit.Builder()
            .client(httpClient)
            .baseUrl(OptionalModuleImpl.baseUrl)
            .addConverterFactory(GsonConverterProvider.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(OptionalApi::class.java)
    }

    companion object {
        fun getService(): OptionalApi = INSTANCE.service
    }
}
