/*
 * Builds the Retrofit service for account-opening calls once per process, held in a single-value
 * enum. The init block sets up an OkHttp client with custom DNS, logging, a network interceptor
 * and 15-second timeouts. It plugs that client into Retrofit with Gson conversion and RxJava2
 * adapters, then stores the created proxy in service.
 */
package com.zenrira.app.openaccount.repo.net

import com.zenrira.app.openaccount.module.ModuleImpl
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.log.LogProxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

enum class OpenAccountNet {
    INSTANCE;

    /**
     * Assigned once in init; callers reach it as OpenAccountNet.INSTANCE.service.
     */
    var service: IOpenAccountService

    init {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            LogProxy.instant().error(message)
        })
        // At BASIC level, only request lines and response status lines are
        // written to the error log.
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val client = OkHttpClient.Builder()
            .dns(AppHelper.app.getDnsImpl())
            .addInterceptor(logging)
            .addInterceptor(NetworkInterceptor())
            .retryOnConnectionFailure(false)
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(ModuleImpl.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        service = retrofit.create(IOpenAccountService::class.java)
    }
}
