/*
 * Holds one Retrofit QuoteService, built when INSTANCE is first used and reused on every call. It
 * uses the same OkHttp setup as the optional quote API: the app's DNS, NetworkInterceptor then a
 * debug-only body logger, 15-second connect and read timeouts, and no retry on connection failure.
 * It differs in parsing responses with the default GsonConverterFactory. The companion functions
 * let callers reach the service without naming INSTANCE.
 */
package com.zenrira.quotation.repo.api

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.quotation.module.QuotModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 正常的行情接口
 */
enum class QuotationApi {
    INSTANCE;

    private object NetLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String?) {
            if (AppHelper.app.isDebuggable) {
                Log.i("QuotationNet", message)
            }
        }
    }

    private val service: QuoteService

    init {
        val logging = HttpLoggingInterceptor(NetLogger)
        logging.level = HttpLoggingInterceptor.Level.BODY


        // Connect and read each time out after 15 seconds; retryOnConnectionFailure(false) makes a
        // dropped connection fail at once rather than being retried on another route.
        val client = OkHttpClient.Builder()
                .dns(AppHelper.app.dnsImpl)
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(logging)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build()
        // baseUrl is read from QuotModuleImpl once, when the enum initializes, so later changes to
        // it do not reach this service.
        val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(QuotModuleImpl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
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

    companion object {
        /** QuotationApi.getService() / QuotationApi.service(): the INSTANCE's service. */
        fun getService(): QuoteService = INSTANCE.getService()

        fun service(): QuoteService = INSTANCE.getService()
    }
}
