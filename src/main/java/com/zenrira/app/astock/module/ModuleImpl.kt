/*
 * Singleton implementation of IShellModule that other modules reach through the Router. Its
 * helpers fetch sibling modules (quotation, message, user) from the Router and forward calls to
 * them. When the target module is not registered, each helper returns null or does nothing, so
 * callers must handle a null result. It also opens the main screen on a chosen tab and opens web
 * pages built from the web base URL.
 */
package com.zenrira.app.astock.module

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.Fragment

import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.IShellModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router

import org.json.JSONObject

/**
 * module的实现类
 */
object ModuleImpl : IShellModule {
    /**
     * Always returns the same lazily created LiveData, so every observer shares one stream.
     */
    override fun animationEnd(): MutableLiveData<String> {
        return liveDataPushAnimationEnd
    }

    val liveDataPushAnimationEnd by lazy {
        MutableLiveData<String>()
    }

    override fun dynamicJump(context: Context, url: String) {
        DynamicJumpUtil.tryToJump(context, url, IShellModule.NAME, "com.zenrira.app.astock")
    }

    /**
     * 进入代表tab的act
     */
    override fun selectQuotationTab(position: Int, smoothScroll: Boolean) {
        // Position 0 opens the optional-quotation tab, and any other position opens the HK tab.
        // The screen is started from the application context.
        MainActivity.start(AppHelper.app, selectedTab = if (position == 0) MainActivity.TAB_QUOTATION_OPTIONAL else MainActivity.TAB_QUOTATION_HK)
    }

    /**
     * 切换代表tab显示
     */
    fun changeQuotationTab(fragment: Fragment?, position: Int, smoothScroll: Boolean = false) {
        val impl = Router.get(IQuotationModule.NAME) as IQuotationModule?
        impl?.changeSelectedTab(fragment, position, smoothScroll)
    }

    fun getLiveDataUnreadMessageChange(): MutableLiveData<Boolean>? {
        val impl = Router.get(IMessageModule.NAME) as IMessageModule?
        return impl?.getLiveDataUnreadMessageChange()
    }

    fun getTradeTabUnreadMsgInfo(context: Context): JSONObject? {
        val impl = Router.get(IMessageModule.NAME) as IMessageModule?
        return impl?.getTradeTabUnreadMsgInfo(context)
    }

    /**
     * Null means the user module is not registered, not that no account exists.
     */
    fun isExistValidTradeAccount(context: Context): Boolean? {
        val impl = Router.get(IUserModule.NAME) as IUserModule?
        return impl?.isExistValidAccount(context)
    }

    fun getLiveDataTradeAccountChange(context: Context): MutableLiveData<Boolean>? {
        val impl = Router.get(IUserModule.NAME) as IUserModule?
        return impl?.getLiveDataAccountChange(context)
    }

    @JvmStatic
    fun goToPrivacyStatement(ctx: Context) {
        // Appends a hash route to the base URL, so the page is chosen by the web app's fragment
        // routing.
        WebActivity.start(ctx, WebHelper.getWebBaseUrl() + "#/archives/privacy-statement")
    }

    @JvmStatic
    fun goToUserAgreement(ctx: Context) {
        WebActivity.start(ctx, WebHelper.getWebBaseUrl() + "#/archives/user-protocol")
    }
}
