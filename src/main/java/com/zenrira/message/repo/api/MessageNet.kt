package com.zenrira.message.repo.api

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.message.module.MessageModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client is built once, on first use, with the base URL MessageModuleApp handed in.
 */
enum class MessageNet {
    INSTANCE;

    val service: IMessageService

    init {
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            if (AppHelper.app.isDebuggable) Log.i("MessageNet", it)
        })
        logging.level = HttpLoggingInterceptor.Level.BODY

        val builder = OkHttpClient.Builder()
                .dns(AppHelper.app.getDnsImpl())
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(logging)
                .retryOnConnectionFailure(false)

        service = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(MessageModuleImpl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(IMessageService::class.java)
    }
}
