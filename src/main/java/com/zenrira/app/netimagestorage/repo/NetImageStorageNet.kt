/*
 * Builds the Retrofit token service once per process, as an enum singleton whose init runs when
 * INSTANCE is first touched. The OkHttp client resolves hosts through the app's DNS
 * implementation, logs each call, passes requests through NetworkInterceptor and does not retry
 * failed connections. Retrofit is bound to the base URL configured at that moment and parses JSON
 * with Gson.
 */
package com.zenrira.app.netimagestorage.repo

import android.util.Log
import com.zenrira.app.netimagestorage.module.NetImageStorageConfig
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

enum class NetImageStorageNet {
    INSTANCE;

    var service: INetImageStorageService

    init {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.i("NetImageStorageNet", message) })
        // Bodies carry temporary OSS credentials, so only request/response lines are logged
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Interceptors run in the order they are added, so logging sees each request before
        // NetworkInterceptor does and sees each response after it.
        val okHttpClient = OkHttpClient.Builder()
                .dns(AppHelper.app.dnsImpl)
                .addInterceptor(logging)
                .addInterceptor(NetworkInterceptor())
                .retryOnConnectionFailure(false)
                .build()
        val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(NetImageStorageConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        service = retrofit.create(INetImageStorageService::class.java)
    }
}
