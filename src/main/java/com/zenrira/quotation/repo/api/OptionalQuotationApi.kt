/*
 * Builds one Retrofit QuoteService when the enum constant INSTANCE is first used, and getService
 * hands that same instance to every caller. Requests go through an OkHttp client that resolves
 * hosts with AppHelper.app.dnsImpl and runs NetworkInterceptor before a body-level logger.
 * Responses are parsed by the converter from GsonConverterProvider, and calls are adapted to
 * RxJava2 types, against QuotModuleImpl.baseUrl.
 */
package com.zenrira.quotation.repo.api

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.optional.converter.GsonConverterProvider
import com.zenrira.quotation.module.QuotModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * 自选行情接口
 */
enum class OptionalQuotationApi {
    INSTANCE;

    private object OptionalNetLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String?) {
            // Messages are dropped unless the app is debuggable, but at BODY level the interceptor
            // still reads each body to build them.
            if (AppHelper.app.isDebuggable) {
                Log.i("QuotationNet", message)
            }
        }
    }

    private val service: QuoteService

    init {
        val logging = HttpLoggingInterceptor(OptionalNetLogger)
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Interceptors run in the order added, so the logger sees requests after
        // NetworkInterceptor has handled them; with retry off, a failed connection reaches the
        // caller as an error.
        val client = OkHttpClient.Builder()
                .dns(AppHelper.app.dnsImpl)
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(logging)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build()
        val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(QuotModuleImpl.baseUrl)
                .addConverterFactory(GsonConverterProvider.converterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        service = retrofit.create(QuoteService::class.java)
    }

    /**
     * 获取Service实例
     */
    fun getService(): QuoteService {
        return service
    }
}
