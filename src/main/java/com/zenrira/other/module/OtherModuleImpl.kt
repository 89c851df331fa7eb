/*
 * Acts as the router-registered implementation of the other-module contract. It hands out ad
 * fragments and home-screen widgets, and forwards quote-level lookups and update checks to one
 * lazily built MarketRepository. A shared LiveData map is exposed for quote-level listeners. Calls
 * that belong to other modules look up the Router on every call and quietly do nothing, or return
 * a fallback, when that module is not registered.
 */
package com.zenrira.other.module

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import com.zenrira.appframework.base.IFwView
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.IShellModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import com.zenrira.other.quotlevel.QuotLevelStore
import com.zenrira.other.repo.collection.MarketRepository
import com.zenrira.other.view.fragment.TextAdFragment
import com.zenrira.other.view.widget.BannerWidget
import com.zenrira.other.view.widget.FinancialInfoWidget
import com.zenrira.other.view.widget.HomeOptionalWidget
import com.zenrira.other.view.widget.MainIndexWidget
import com.zenrira.other.viewmodel.MainIndexVM

object OtherModuleImpl : IOtherModule {

    /**
     * Created on first access and shared by every caller of getLiveDataQuotLevel, so all observers
     * watch the same instance.
     */
    val liveDataLevel by lazy {
        MutableLiveData<HashMap<String, String>>()
    }

    /**
     * OtherModuleApp replaces this when its constructor receives a non-blank URL.
     */
    var baseUrl = "http://203.0.113.10:18000/"

    /**
     * Built on first use and shared by every repository-backed call below.
     */
    private val mRepoOther by lazy {
        MarketRepository()
    }

    override fun getLiveDataQuotLevel(): MutableLiveData<HashMap<String, String>> {
        return liveDataLevel
    }

    override fun getTextAdFragment(position: String, assetId: String, showLeftIcon: Boolean, showClose: Boolean): Fragment =
            TextAdFragment.newInstance(position, assetId, showLeftIcon, showClose)

    /**
     * Any other fragment type yields a new LiveData that has no value and is held by nothing else,
     * so its observers never receive an update.
     */
    override fun getTextAdLoadCompleteLiveData(fragment: Fragment?): LiveData<Boolean> =
            (fragment as? TextAdFragment)?.loadSuccessLiveData ?: MutableLiveData<Boolean>()

    /**
     * Null or non-TextAdFragment arguments are ignored.
     */
    override fun setAdTextColor(fragment: Fragment?, @ColorInt color: Int) {
        (fragment as? TextAdFragment)?.setTextColor(color)
    }

    override fun updateQuotLevel(context: Context) {
        mRepoOther.loadQuoteLevels(context)
    }

    /**
     * The interface form has no view parameter, so it passes null and the repository runs the
     * check without an IFwView.
     */
    override fun updateCheck(context: Context, isAutoCheck: Boolean, lifecycleOwner: LifecycleOwner?) {
        updateCheck(context, isAutoCheck, null, lifecycleOwner)
    }

    /**
     * The defaults let OtherModuleApp call updateCheck(app) as an automatic check with no view and
     * no lifecycle owner.
     */
    fun updateCheck(context: Context, isAutoCheck: Boolean = true, view: IFwView?, lifecycleOwner: LifecycleOwner? = null) {
        mRepoOther.checkAppUpdate(context, isAutoCheck, view, lifecycleOwner)
    }

    override fun getQuotLevelType(context: Context, exchange: String): Int {
        return mRepoOther.getPermissionType2(context, exchange)
    }

    /**
     * isRealtimeLevel compares this string with "LV2" for exchanges other than SH and SZ. For
     * example, "HK" at "LV2" counts as realtime, and any other level for "HK" does not.
     */
    override fun getQuotLevel(context: Context, exchange: String): String =
            mRepoOther.getLevel2(context, exchange)

    // Shanghai and Shenzhen quotes are always realtime
    override fun isRealtimeLevel(context: Context, exchange: String): Boolean =
            when (exchange) {
                "SH", "SZ" -> true
                else -> "LV2" == getQuotLevel(context, exchange)
            }

    override fun getMainIndexWidget(context: Context): FrameLayout {
        return MainIndexWidget(context)
    }

    /**
     * Returns null when the widget is not a MainIndexWidget. Otherwise it returns the output
     * LiveData of that widget's view model.
     */
    override fun getLiveDataMainIndexWidget(context: Context, widget: FrameLayout): MutableLiveData<SparseArray<String>>? {
        val flMainIndexWidget = widget as? MainIndexWidget
        return flMainIndexWidget?.run {
            (model as MainIndexVM).liveDataOutInfo as MutableLiveData<SparseArray<String>>
        }
    }

    fun getLiveDataNewVersion(): MutableLiveData<DataWrapper<Boolean>> =
            QuotLevelStore.liveDataNewVersion

    fun goAssetDetail(context: Context, assetId: String, targetType: String) {
        (Router.get(IQuotationModule.NAME) as? IQuotationModule)?.goAssetDetail(context, assetId, targetType)
    }


    fun goIpoList(context: Context) {
        (Router.get(IQuotationModule.NAME) as? IQuotationModule)?.goIpoList(context)
    }

    override fun getMainAdBannerWidget(context: Context): View? = BannerWidget(context)

    override fun getMainOptionalListWidget(context: Context): View? = HomeOptionalWidget(context)

    override fun getFinancialInfoWidget(context: Context): View? = FinancialInfoWidget(context)

    /**
     * Falls back to false when no quotation module is registered.
     */
    fun isHsMarketBaseOnAssetId(assetId: String): Boolean =
            (Router.get(IQuotationModule.NAME) as? IQuotationModule)?.isHsMarketBaseOnAssetId(assetId) ?: false

    fun selectQuotationTab(position: Int, smoothScroll: Boolean = false) {
        (Router.get(IShellModule.NAME) as? IShellModule)?.selectQuotationTab(position, smoothScroll)
    }

    /**
     * Null when no user module is registered.
     */
    fun getLiveDataSession() = (Router.get(IUserModule.NAME) as? IUserModule)?.getLiveDataSessioin()

    /**
     * Reads the new_version key from the "other" preferences. A missing or non-String value gives
     * an empty string.
     */
    override fun getNewestVersion(context: Context): String {
        return context.getSharedPreferencesValue("new_version", String::class.java, "", "other") as? String ?: ""
    }

    override fun dynamicJump(context: Context, url: String) {

    }
}
