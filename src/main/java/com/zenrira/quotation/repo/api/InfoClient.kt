/*
 * Builds the Retrofit service for the info endpoints once per process. The enum's single constant
 * runs init on first access. That wires an OkHttp client into Retrofit with Gson and RxJava2, and
 * callers then reach it through INSTANCE.infoService.
 */
package com.zenrira.quotation.repo.api

import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.quotation.module.QuotModuleImpl

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

enum class InfoClient {
    INSTANCE;

    val infoService: InfoService

    init {
        // BODY level logs headers and bodies of each request and response, and they appear only
        // where InfoLogger sends them.
        val interceptor = HttpLoggingInterceptor(InfoLogger)
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        // Interceptors run in the order they are added, so the logger sees each request after
        // NetworkInterceptor has handled it, and failed connections are not retried silently.
        val client = OkHttpClient.Builder()
                .dns(AppHelper.app.dnsImpl)
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(false)
                .build()

        infoService = Retrofit.Builder()
                .client(client)
                .baseUrl(QuotModuleImpl.infoBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(InfoService::class.java)
    }

}
