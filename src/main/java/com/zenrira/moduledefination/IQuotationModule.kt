package com.zenrira.moduledefination

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.Fragment
import android.widget.TextView
import com.zenrira.modulerouter.IModule
import java.util.ArrayList

/**
 * Most methods take a nullable fragment to act on, so implementations must accept null. Defaults
 * declared here bind every implementation, because overrides cannot redeclare them. Java callers
 * must pass all arguments.
 */
interface IQuotationModule : IModule {

    companion object {
        /**
         * This is the module key as written. Casing differs across modules ("Quotation" versus
         * "settings"), so match it exactly.
         */
        val NAME = "Quotation"
    }

    /**
     * get instant fragment
     * @return quot fragment
     */
    fun getQuotMainFragment(): Fragment

    fun getQuotHkMainFragment(): Fragment

    /**
     * Unlike the other fragment getters, this may return null, so callers must check before adding
     * it.
     */
    fun getHomeIpoListFragment(context: Context): Fragment?

    /**
     * change selected time-share chart assetId
     * @param assetId asset id
     * @param fragment operation fragment
     */
    fun changeTsChartAssetId(assetId: String,fragment: Fragment?)

    /**
     * let time-share chart subscribe mkt push msg
     * @param enable true means auto subscribe data
     * @param fragment operation fragment
     */
    fun setTsChartSubscribeEnable(enable: Boolean, fragment: Fragment?)

    /**
     * get orderboard tip msg
     * @param fragment operation fragment
     * @return live data of price from orderboard fragment
     */
    fun getOrderBoardPriceLiveData(fragment:Fragment?):MutableLiveData<TextView>

    /**
     * change selected orderboard asset id data
     * @param assetId asset id
     * @param fragment operation fragment
     */
    fun changeOrderBoardAssetId(assetId:String,fragment:Fragment?)

    /**
     * Card counterpart of changeOrderBoardAssetId, taking the same arguments.
     */
    fun changeOrderBoardCardAssetId(assetId:String,fragment:Fragment?)

    /**
     * set order info of price to orderboard fragment
     * @param price order price
     * @param num order num
     * @param isBuyAction true if buy action
     * @param fragment operation fragment
     */
    fun setOrderInfoToOrderBoard(price:String,num:String,isBuyAction:Boolean,fragment:Fragment?)

    /**
     * Card counterpart of setOrderInfoToOrderBoard, taking the same four arguments.
     */
    fun setOrderInfoToOrderBoardInCard(price:String,num:String,isBuyAction:Boolean,fragment:Fragment?)

    /**
     * let orderboard card subscribe mkt push msg
     * @param enable true means auto subscribe data
     * @param fragment operation fragment
     */
    fun setOrderBoardCardSubscribeEnable(enable:Boolean, fragment:Fragment?)

    /**
     * get mkt push live data
     * @return live data of json info from mkt info
     */
    fun getBaseQuoteJsonLiveDataPush(): MutableLiveData<String>

    /**
     * subscribe mkt push msg
     * @param assetIds asset id list
     */
    fun subscribeBaseQuoteMsg(assetIds: ArrayList<String>)

    /**
     * cancel subscribing mkt push msg
     * @param assetIds asset id list
     */
    fun unsubscribeBaseQuoteMsg(assetIds: ArrayList<String>)

    /**
     * inner method
     */
    fun isShowHsMarketQuote():Boolean

    /**
     * inner method
     */
    fun isHsMarketBaseOnAssetId(assetId:String):Boolean

    /**
     * change selected page to specified position
     * @param fragment fragment from page
     * @param position page position wanna to select
     * @param smoothScroll true means using smooth-scroll
     */
    fun changeSelectedTab(fragment:Fragment?,position: Int, smoothScroll: Boolean = false)

    /**
     * time defaults to 0 when omitted, and fragment may be null as elsewhere.
     */
    fun switchGlobalMapVisible(fragment:Fragment?,visible:Boolean,time: Long = 0)

    fun getHeadlineFragment():Fragment

    /**
     * build orderboard fragment by assetid
     * @param assetId selected assetid
     * @param boardCount board count
     */
    fun getOrderBoardFragment(assetId:String,boardCount: Int=10):Fragment

    /**
     * building orderboard card fragment by assetid
     * @param assetId selected assetid
     */
    fun getOrderBoardCardFragment(assetId:String):Fragment

    /**
     * Only assetId and targetType are required. Pass the four flags by name, because positional
     * Booleans are easy to swap.
     */
    fun getTsChartFragment(assetId: String, targetType: String, showSubView: Boolean = true, showLevelTip: Boolean = false, showTwinklePoint: Boolean = false,clickToDetail:Boolean = false): Fragment

    /**
     * inner method
     */
    fun goIpoList(context: Context)

    /** 跳转行情详情
     * @param assetId
     * @param targetType
     * @param assetStatus
     */
    fun goAssetDetail(context: Context,assetId: String, targetType: String="", assetStatus: String="")
}
