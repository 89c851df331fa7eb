/*
 * Supplies the list of national and region codes, preferring a JSON copy cached in shared
 * preferences under key "national_code" in the "user" store and falling back to the network.
 * fetchNationalCodes reads that cache when subscribed. An empty value sends it to
 * loadNationalCodes, whose chain fetches the list and passes it through NationalCodeCacheWriter,
 * so later fetches find the cache filled. A non-empty value is turned back into a list by
 * NationalCodeParser. The writer and parser must agree on the key, the store and the Gson JSON
 * format.
 */
package com.zenrira.user.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.log.LogProxy
import com.zenrira.user.repo.bean.NationalCodeBean
import com.zenrira.user.repo.net.UserApiClient
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 国家地区代号的数据Repository
 */
class NationalCodeRepository {

    fun fetchNationalCodes(lifecycleOwner: LifecycleOwner): Observable<ArrayList<NationalCodeBean>> {
        // Reading the cache inside flatMap, after just(""), puts off the preference read until
        // subscription rather than doing it when the method is called.
        return Observable.just("")
                .flatMap {
                    //先读取缓存
                    val nationalCodeCache = getSharedPreferencesValue(FwApp.instance(), "national_code", String::class.java, "", "user") as? String ?: ""
                    // A missing value, or one that is not a String (through the as? cast), falls
                    // back to "", so either case takes the network path.
                    if (nationalCodeCache.isEmpty()) {
                        //如果没有缓存,那么就读取网络
                        loadNationalCodes()
                    } else {
                        // Only this cached branch is bound to lifecycleOwner; the network branch
                        // is returned exactly as loadNationalCodes builds it.
                        Observable.just(nationalCodeCache)
                                .map(NationalCodeParser.PARSER)
                                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                                .compose(RxHelper.defaultScheduler())
                    }
                }
    }

    /**
     * Always goes to the network, whatever is cached, and on success overwrites the cache, so
     * calling it directly refreshes the stored list.
     */
    fun loadNationalCodes(): Observable<ArrayList<NationalCodeBean>> {
        return UserApiClient.INSTANCE.service.listNationalCodes(RequestBodyHelper.create(JsonUtil.getBody()))
                .compose(RxHelper.defaultResponse())
                .map(NationalCodeCacheWriter.SAVER)
                .compose(RxHelper.defaultScheduler())
    }

    /**
     * Stateless Gson-based mapper, shared through the single PARSER instance because the
     * constructor is private.
     */
    private class NationalCodeParser private constructor() : Function<String, java.util.ArrayList<NationalCodeBean>> {

        /**
         * Subclassing TypeToken keeps the generic element type, so Gson builds NationalCodeBean
         * elements rather than untyped maps.
         */
        private class NationalCodeListType : TypeToken<java.util.ArrayList<NationalCodeBean>>()

        companion object {
            @JvmStatic
            val PARSER: NationalCodeParser = NationalCodeParser()
        }

        override fun apply(t: String): ArrayList<NationalCodeBean> {
            // Malformed cached JSON makes fromJson throw, and RxJava turns that into onError for
            // the subscriber.
            return Gson().fromJson(t, NationalCodeListType().type)
        }
    }

    private class NationalCodeCacheWriter private constructor() : Function<java.util.ArrayList<NationalCodeBean>, java.util.ArrayList<NationalCodeBean>> {
        companion object {
            @JvmStatic
            val SAVER: NationalCodeCacheWriter = NationalCodeCacheWriter()
        }

        /**
         * Writes the list under the same key and store the fetch reads from, then returns the same
         * list unchanged so the chain carries on.
         */
        override fun apply(t: ArrayList<NationalCodeBean>): ArrayList<NationalCodeBean> {
            putSharedPreferencesValue(FwApp.instance(), "national_code"
                    , Gson().toJson(t), "user")
            LogProxy.instant().info("缓存国家地区代号列表 --- ")
            return t
        }
    }
}
