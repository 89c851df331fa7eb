/*
 * Implements the search module's interface for the router. URL jumps go through DynamicJumpUtil
 * with this module's name and package. The two search-result LiveData objects live in the
 * companion as process-wide singletons, so every ModuleImpl instance returns the same objects.
 * Companion helpers look up the optional and quotation modules through Router and yield null or
 * false when none is registered.
 */
package com.zenrira.search.module

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat

import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.moduledefination.IOptionalModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.ISearchModule
import com.zenrira.modulerouter.Router

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

class ModuleImpl : ISearchModule {

    override fun dynamicJump(context: Context, url: String) {
        DynamicJumpUtil.tryToJump(context, url, ISearchModule.NAME, "com.zenrira.search")
    }

    override fun jumpWithOptions(context: Context, url: String, options: ActivityOptionsCompat?) {
        val intent = DynamicJumpUtil.parseIntent(context, url, ISearchModule.NAME, "com.zenrira.search")
        // Falls back to the plain jump when the URL does not resolve to an intent or no transition
        // options are given, so options are only used with a resolved intent.
        if (null == intent || null == options) {
            dynamicJump(context, url)
        } else {
            ActivityCompat.startActivity(context, intent, options.toBundle())
        }
    }

    override fun getSearchResultLiveData(): MutableLiveData<String> {
        return searchAssetLiveData
    }

    override fun getSingleHandledSearchResultLiveData(): MutableLiveData<DataWrapper<String>> {
        return singleSearchAssetLiveData
    }

    companion object {
        /**
         * Created lazily once per process; getSearchResultLiveData and the static accessor both
         * expose this same instance.
         */
        private val liveDataAsset by lazy{
            MutableLiveData<String>()
        }
        private val liveDataSingleAsset by lazy {
            MutableLiveData<DataWrapper<String>>()
        }

        /**
         * SearchModuleApp.onCreate overwrites this when it is given a non-blank base URL.
         */
        var baseUrl = "http://203.0.113.10/"

        @JvmStatic
        fun addOption(context: Context, assetIdList: ArrayList<String>, groupId: Long = -1, lifecycleOwner: LifecycleOwner?): Observable<Boolean>? {
            // When Router has no module under this name, module is null and the method returns
            // null rather than an Observable.
            val module = Router.get(IOptionalModule.NAME) as IOptionalModule?
            return module?.addOptional(context, assetIdList, groupId, lifecycleOwner)
        }

        @JvmStatic
        fun delOption(context: Context, assetIdList: ArrayList<String>, type: Int, groupId: Long = -1, lifecycleOwner: LifecycleOwner?): Observable<Boolean>? {
            val module = Router.get(IOptionalModule.NAME) as IOptionalModule?
            return module?.removeOptional(context, assetIdList, type, groupId, lifecycleOwner)
        }

        @JvmStatic
        fun startQuotationDetail(context: Context, assetId: String, targetType: String, status: String) {
            val module = Router.get(IQuotationModule.NAME) as IQuotationModule?
            module?.let {
                it.goAssetDetail(context, assetId, targetType, status);
            }
        }

        @JvmStatic
        fun isShowHsMarketQuote(): Boolean {
            val module = Router.get(IQuotationModule.NAME) as IQuotationModule?
            return module?.isShowHsMarketQuote()?: false
        }

        @JvmStatic
        val searchAssetLiveData:MutableLiveData<String> get() = liveDataAsset

        @JvmStatic
        val singleSearchAssetLiveData:MutableLiveData<DataWrapper<String>> get() = liveDataSingleAsset
    }
}
