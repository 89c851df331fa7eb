/*
 * Builds the one TradeService implementation on first use. It wraps an OkHttpClient that has the
 * app's DNS, a network interceptor, basic logging and 15-second connect and read timeouts.
 * Retrofit on top of it adds Gson parsing and RxJava2 Observables. The service field and
 * getService() both return that same instance.
 */
package com.zenrira.app.trade.repo.net

import android.util.Log
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton built once on first access, so the base URL and DNS stay fixed for the process.
 */
object TradeServiceHolder {

    @JvmField
    val service: TradeService

    /**
     * If getApp() or baseUrl throws here, the JVM raises ExceptionInInitializerError, and every
     * later access to the object fails with NoClassDefFoundError.
     */
    init {
        val loggingInterceptor = HttpLoggingInterceptor(TradeLogger)
        // Request bodies carry passwords and captchas, so only the request line and status are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

        // Interceptors run in the order they are added, so the logger sees each request after
        // NetworkInterceptor has handled it. Retries are off, so a failed POST is not resent
        // automatically.
        val client = OkHttpClient.Builder()
            .dns(AppHelper.getApp().dnsImpl)
            .addInterceptor(NetworkInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()

        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(ModuleImpl.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        
        service = retrofit.create(TradeService::class.java)
    }

    fun getService(): TradeService = service

    object TradeLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            // Each line from the logging interceptor goes to Logcat at info level under this tag.
            Log.i("TradeNet", message)
        }
    }
}
