/*
 * Builds, once, the Retrofit client that the search module uses to reach the search endpoint.
 */
package com.zenrira.search.repo.net

import android.util.Log
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.interceptor.NetworkInterceptor
import com.zenrira.search.module.ModuleImpl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

enum class SearchNet{

    /**
     * The single enum constant makes the client a process-wide singleton, built lazily on first
     * access to INSTANCE.
     */
    INSTANCE;

    var service: ISearchService

    init {

        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            // Full payloads and the session headers are printed only when the app is debuggable.
            if (AppHelper.app.isDebuggable) {
                Log.i("SearchNet", it)
            }
        })
        // BODY level logs headers and full payloads, and the logger above prints them only when
        // the app is debuggable.
        logging.level = HttpLoggingInterceptor.Level.BODY

        val builder = OkHttpClient.Builder()
                .dns(AppHelper.app.getDnsImpl())
                .addInterceptor(NetworkInterceptor())
                .addInterceptor(logging)
                .retryOnConnectionFailure(false)

        service = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(ModuleImpl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ISearchService::class.java)
    }
}
