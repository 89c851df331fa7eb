/*
 * Builds one OtherService when the object is first accessed. An OkHttp client with the app's DNS,
 * NetworkInterceptor, body logging and 15-second timeouts backs a Retrofit instance with Gson and
 * RxJava2 adapters.
 */
package com.zenrira.other.repo.network

import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.other.module.OtherModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object OtherServiceProvider {
    private var service: OtherService

    init {
        val loggingInterceptor = HttpLoggingInterceptor(NetworkLogger.instance)
        // BODY logs headers and full bodies; NetworkLogger prints them only when debuggable.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Interceptors run in the order added, so logging sees requests after NetworkInterceptor;
        // connection failures are not retried.
        val okHttpClient = OkHttpClient.Builder()
            .dns(AppHelper.app.getDnsImpl())
            .addInterceptor(NetworkInterceptor())
            .addInterceptor(loggingInterceptor)
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()

        service = Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(OtherModuleImpl.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            .create(OtherService::class.java)
    }

    fun getService(): OtherService {
        return service
    }
}
