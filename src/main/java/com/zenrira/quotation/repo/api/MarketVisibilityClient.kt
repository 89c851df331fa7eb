/*
 * Builds the Retrofit service for the market visibility endpoint once per process. First access to
 * INSTANCE runs init. That builds an OkHttp client with the app DNS, NetworkInterceptor, body
 * logging through MarketVisibilityLogger and no connection retry. The client is then wired into
 * Retrofit with Gson conversion and RxJava2 Observables.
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

enum class MarketVisibilityClient {
    INSTANCE;

    val marketVisibilityService: MarketVisibilityService

    init {
        val interceptor = HttpLoggingInterceptor(MarketVisibilityLogger)
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        val client = OkHttpClient.Builder()
                .dns(AppHelper.app.dnsImpl)
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(false)
                .build()

        // This uses userBaseUrl, not the info base URL, so the service's absolute path is resolved
        // against that host.
        marketVisibilityService = Retrofit.Builder()
                .client(client)
                .baseUrl(QuotModuleImpl.userBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MarketVisibilityService::class.java)
    }

}
