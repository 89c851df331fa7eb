/*
 * Exposes the quotation module's features to other modules through one singleton object. It
 * subscribes to base-quote pushes, builds chart, order-board, headline and tab fragments, and
 * opens asset detail, search, trade and IPO pages. For features that belong to other modules, it
 * looks the module up in Router by its NAME and casts it. It returns null or a fixed default when
 * that module is not registered. Fragment-control methods take a plain Fragment? and act only when
 * it is the expected concrete fragment type.
 */
package com.zenrira.quotation.module

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.annotation.ColorInt
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.TextView

import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.widget.BaseWidget
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IOptionalModule
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.ISearchModule
import com.zenrira.moduledefination.IShareModule
import com.zenrira.moduledefination.IShellModule
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import com.zenrira.protobuf.quote.client.QuoteCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.view.activity.QuotationDetailActivity
import com.zenrira.quotation.view.fragment.HKStocksFragment
import com.zenrira.quotation.view.fragment.HeadlineListFragment
import com.zenrira.quotation.view.fragment.OrderBoardCardFragment
import com.zenrira.quotation.view.fragment.OrderBoardChartFragment
import com.zenrira.quotation.view.fragment.QuotationFragment
import com.zenrira.quotation.view.fragment.TimeSharingChartFragment

object QuotModuleImpl : IQuotationModule {


    /**
     * Subscribes the given asset ids to the PUSH_BASE_QUOTE command only, wrapped in a one-element
     * list. Undo it with unsubscribeBaseQuoteMsg, using the same ids, so the repository receives
     * the matching command.
     */
    override fun subscribeBaseQuoteMsg(assetIds: ArrayList<String>) {
        QuoteRepository.instance.subscribeQuotes(
            assetIds,
            arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_BASE_QUOTE)
        )
    }

    override fun unsubscribeBaseQuoteMsg(assetIds: ArrayList<String>) {
        QuoteRepository.instance.unsubscribeQuotes(
            assetIds,
            arrayListOf(QuoteCommonDefine.SubscribeCommand.PUSH_BASE_QUOTE)
        )
    }

    /**
     * Created on first access and kept for the life of the singleton. getBaseQuoteJsonLiveDataPush
     * returns this same instance, so observers added through the property or the getter share one
     * stream.
     */
    val liveDataPushBaseQuoteJson: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    override fun getBaseQuoteJsonLiveDataPush(): MutableLiveData<String> {
        return liveDataPushBaseQuoteJson
    }

    override fun isHsMarketBaseOnAssetId(assetId: String): Boolean {
        return QuotDisplayHelper.isAShare(assetId)
    }

    /**
     * Reads the "quot_show_hs_tab" flag from the "quotation" preferences, with false as the
     * default. The safe cast and elvis also turn a null or non-Boolean result into false.
     */
    override fun isShowHsMarketQuote(): Boolean {
        val value = AppHelper.app.getSharedPreferencesValue(
            "quot_show_hs_tab", Boolean::class.javaObjectType, false, "quotation"
        ) as? Boolean
        return value ?: false
    }

    /**
     * These are mutable properties on a singleton, so a reassignment is visible to every later
     * reader in the process.
     */
    var baseUrl: String = "http://203.0.113.1:13000/"
    var infoBaseUrl: String ="http://203.0.113.2:18000/"
    var userBaseUrl: String = "http://203.0.113.2:18000/"

    /**
     * Forwards to the user module. It returns null when that module is not registered, so a null
     * result means no refresh was requested.
     */
    fun refreshSession(context:Context): MutableLiveData<Boolean>? {
        return (Router.get(IUserModule.NAME) as IUserModule?)?.refreshSession(context)

    }

    fun getLiveDataSession(): MutableLiveData<String>? {
        return (Router.get(IUserModule.NAME) as IUserModule?)?.getLiveDataSessioin()
    }

    /**
     * Returns "LV0" in two cases: when the user module is absent, and when that module returns
     * null for the exchange.
     */
    @JvmStatic
    fun getQuotationLevel(context: Context = AppHelper.app,exchange: String) : String {
        return (Router.get(IUserModule.NAME) as IUserModule?)?.getQuotLevel(context,exchange)?: "LV0"
    }

    /**
     * Converts the asset id to its exchange with QuotDisplayHelper first, because the user module
     * answers per exchange. It returns false when the module is absent or gives null.
     */
    @JvmStatic
    fun isRealTimeLevel(context: Context = AppHelper.app,assetId: String): Boolean {
        val exchange = QuotDisplayHelper.getExchange(assetId)
        return (Router.get(IUserModule.NAME) as IUserModule?)?.isQuotRealtimeLevel(context,exchange)?: false
    }

    @JvmStatic
    fun share(context: Context, imagePath:String): Unit? {
        return (Router.get(IShareModule.NAME) as IShareModule?)?.shareImage(context,imagePath)
    }

    /**
     * Returns null when the other module is not registered. Pass the returned fragment to
     * getTextAdLoadCompleteLiveData and setTextAdColor to work with that same ad.
     */
    @JvmStatic
    fun getTextAdFragment(position: String, assetId: String = "", showLeftIcon: Boolean = true,showClose: Boolean = false):Fragment? {
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getTextAdFragment(position,assetId,showLeftIcon,showClose)
    }

    @JvmStatic
    fun getTextAdLoadCompleteLiveData(fragment:Fragment?) : LiveData<Boolean>? {
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getTextAdLoadCompleteLiveData(fragment)
    }

    @JvmStatic
    fun  setTextAdColor(fragment:Fragment?, @ColorInt color: Int) {
        (Router.get(IOtherModule.NAME) as IOtherModule?)?.setAdTextColor(fragment,color)
    }

    /**
     * Builds the search route with the callback flag; for example, needCallBack=true ends the URL
     * with "?b_need_callback=true". The search module's jumpWithOptions is used only when options
     * are given and the context is an Activity. Otherwise a plain dynamic jump runs and the
     * options are dropped.
     */
    @JvmStatic
    fun startSearch(context: Context, needCallBack: Boolean= false,options: ActivityOptionsCompat? = null){

        val url = "router://${ISearchModule.NAME}/view.activity.SearchActivity?b_need_callback=$needCallBack"
        if (options!=null && context is Activity) {
            (Router.get(ISearchModule.NAME) as ISearchModule?)?.jumpWithOptions(context,url,options)
        } else {
            Router.dynamicJump(context,url)
        }
    }
    @JvmStatic
    fun startSysMsgActivity(context: Context){
        Router.dynamicJump(
            context,
            "router://${IMessageModule.NAME}/view.activity.SysMsgActivity"
        )
    }

    /**
     * Puts assetId and action into the route as the s_assetId and s_action query values, exactly
     * as given.
     */
    @JvmStatic
    fun startTradeActivity(context: Context,assetId:String,action:String, lifecycleOwner: LifecycleOwner) {
        Router.dynamicJump(
            context,
            "router://${ITradeModule.NAME}/view.activity.TradeActivity?s_assetId=$assetId&s_action=$action"
        )
    }

    @JvmStatic
    fun getOptionalMainFragment(): Fragment? {
        return (Router.get(IOptionalModule.NAME) as IOptionalModule?)?.getOptionalMainFragment()
    }

    @JvmStatic
    fun getLiveDataQuotLevel() : LiveData<HashMap<String,String>>? {
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getLiveDataQuotLevel()
    }
    /**
     * Passes the url to DynamicJumpUtil together with this module's NAME and its package name.
     */
    override fun dynamicJump(context: Context, url: String) {
        DynamicJumpUtil.tryToJump(context, url, IQuotationModule.NAME, "com.zenrira.quotation")
    }

    /**
     * Acts only when the fragment is a TimeSharingChartFragment. A null or different fragment is
     * ignored, and the caller gets no signal that nothing happened.
     */
    override fun changeTsChartAssetId(assetId: String, fragment: Fragment?) {
        if (fragment is TimeSharingChartFragment) {
            fragment.changeAssetId(assetId)
        }
    }

    override fun getTsChartFragment(
        assetId: String,
        targetType: String,
        showSubView: Boolean,
        showLevelTip: Boolean,
        showTwinklePoint: Boolean,
        clickToDetail: Boolean
    ): Fragment {
        // The second argument is fixed to false, and showLevelTip is passed on as inTradePage.
        return TimeSharingChartFragment.create(assetId, false, showSubView = showSubView
            , inTradePage = showLevelTip, showTwinklePoint = showTwinklePoint, targetType = targetType, clickToDetail = clickToDetail)
    }

    /**
     * Does nothing unless the fragment is a TimeSharingChartFragment.
     */
    override fun setTsChartSubscribeEnable(enable: Boolean, fragment: Fragment?) {
        if (fragment is TimeSharingChartFragment) {
            fragment.setSubscribeEnable(enable)
        }
    }

    override fun getHeadlineFragment(): Fragment {
        return HeadlineListFragment.newInstance()
    }

    /**
     * Always built with clickToExpand = false, whatever the caller wants.
     */
    override fun getOrderBoardFragment(assetId: String, boardCount: Int): Fragment {
        return OrderBoardChartFragment.newInstance(assetId,boardCount, clickToExpand = false)
    }

    /**
     * Acts only on an OrderBoardChartFragment. A card fragment needs changeOrderBoardCardAssetId
     * instead.
     */
    override fun changeOrderBoardAssetId(assetId: String, fragment: Fragment?) {
        if (fragment is OrderBoardChartFragment) {
            fragment.changeAssetId(assetId)
        }
    }

    override fun getOrderBoardCardFragment(assetId: String): Fragment {
        return OrderBoardCardFragment.newInstance(assetId)
    }

    override fun changeOrderBoardCardAssetId(assetId: String, fragment: Fragment?) {
        if (fragment is OrderBoardCardFragment) {
            fragment.changeAssetId(assetId)
        }
    }

    /**
     * Acts only on an OrderBoardCardFragment; the chart variant is setOrderInfoToOrderBoard.
     */
    override fun setOrderInfoToOrderBoardInCard(
        price: String,
        num: String,
        isBuyAction: Boolean,
        fragment: Fragment?
    ) {
        if (fragment is OrderBoardCardFragment) {
            fragment.setOrderInfo(price,num,isBuyAction)
        }
    }

    override fun setOrderBoardCardSubscribeEnable(enable: Boolean, fragment: Fragment?) {
        if (fragment is OrderBoardCardFragment) {
            fragment.setSubscribeEnable(enable)
        }
    }

    /**
     * Never returns null. For a null or non-chart fragment, it returns a new MutableLiveData that
     * nothing else holds, so observers of it receive no values.
     */
    override fun getOrderBoardPriceLiveData(fragment: Fragment?): MutableLiveData<TextView> {
        return (fragment as? OrderBoardChartFragment)?.liveDataPrice ?: MutableLiveData()
    }

    override fun setOrderInfoToOrderBoard(
        price: String,
        num: String,
        isBuyAction: Boolean,
        fragment: Fragment?
    ) {
        if (fragment is OrderBoardChartFragment) {
            fragment.setOrderInfo(price,num,isBuyAction)
        }
    }

    /**
     * Creates a new HK stocks fragment on each call, passing true and the "market_tab_type_hk" tab
     * type.
     */
    override fun getQuotHkMainFragment(): Fragment = HKStocksFragment.newInstance(true, "market_tab_type_hk")

    override fun getQuotMainFragment(): Fragment = QuotationFragment()

    /**
     * A targetType of exactly "IPO" opens the web IPO detail page. Every other value, including
     * unknown ones, opens QuotationDetailActivity.
     */
    override fun goAssetDetail(context: Context, assetId: String, targetType: String, assetStatus: String) {
        when(targetType) {
            "IPO" -> {
                jumpToIpoDetails(context, assetId)
            }
            else -> {
                QuotationDetailActivity.start(context, assetId, targetType)
            }
        }
    }

    /**
     * Opens the same web IPO list as jumpToIpoList.
     */
    override fun goIpoList(context: Context) {
        jumpToIpoList(context)
    }

    override fun getHomeIpoListFragment(context: Context): Fragment? {
        return null
    }

    fun getHomeIndexWidget(context: Context): BaseWidget<*>? {
        // The cast to BaseWidget<*>? lets a null from the other module pass through. A non-null
        // object of another type would throw ClassCastException.
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getMainIndexWidget(context) as BaseWidget<*>?
    }

    fun getLiveDataMainIndexWidget(
        context: Context,
        widget: FrameLayout
    ): MutableLiveData<SparseArray<String>>? {
        // Returns null when the other module is not registered. Otherwise it returns that module's
        // LiveData for the given widget container.
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getLiveDataMainIndexWidget(context, widget)
    }

    fun getMainAdBannerWidget(context: Context): BaseWidget<*>? {
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getMainAdBannerWidget(context) as BaseWidget<*>?
    }

    fun getMainOptionalListWidget(context: Context): BaseWidget<*>? {
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getMainOptionalListWidget(context) as BaseWidget<*>?
    }

    fun getFinancialInfoWidget(context: Context): BaseWidget<*>? {
        return (Router.get(IOtherModule.NAME) as IOtherModule?)?.getFinancialInfoWidget(context) as BaseWidget<*>?
    }

    fun getAnimationEndNotification(): MutableLiveData<String>? {
        // Looks the module up as Any and casts inside run. The result is null when the shell
        // module is missing, but a registered object of the wrong type throws.
        return Router.get<Any>(IShellModule.NAME)?.run {(this as IShellModule).animationEnd()}
    }

    fun isVisitor(context: Context): Boolean {
        return false
    }

    /**
     * Forwards the tab position and smoothScroll flag only when the fragment is a
     * QuotationFragment.
     */
    override fun changeSelectedTab(fragment: Fragment?, position: Int, smoothScroll: Boolean) {
        if (fragment is QuotationFragment) {
            fragment.changeSelectedTab(position,smoothScroll)
        }
    }

    /**
     * Only a HeadlineListFragment receives the visibility and time values; any other fragment is
     * ignored.
     */
    override fun switchGlobalMapVisible(fragment: Fragment?, visible: Boolean, time: Long) {
        if (fragment is HeadlineListFragment) {
            fragment.switchGlobalMapVisible(visible,time)
        }
    }

    fun getLiveDataUnreadMessageChange(): MutableLiveData<Boolean>?{
        return Router.get<Any>(IMessageModule.NAME)?.run {(this as IMessageModule).getLiveDataUnreadMessageChange()}
    }

    /**
     * Like getSymMsgUnreadNum, this returns null when the message module is not registered.
     * Callers must treat null as "unknown" rather than as zero.
     */
    fun getSymMsgUnreadNumType(): Int?{
        return Router.get<Any>(IMessageModule.NAME)?.run {(this as IMessageModule).getSymMsgUnreadNumType()}
    }

    fun getSymMsgUnreadNum(): Int?{
        return Router.get<Any>(IMessageModule.NAME)?.run {(this as IMessageModule).getSymMsgUnreadNum()}
    }

    /**
     * IPO and help pages are web pages. Each is opened as WebHelper.webBaseUrl followed by a "#/"
     * route.
     */
    fun jumpToIpoList(context: Context){
        WebActivity.start(context, WebHelper.webBaseUrl + "#/ipo/list")
    }

    /**
     * For example, assetId "A1" opens webBaseUrl + "#/ipo/detail?assetId=A1". The id is appended
     * as given.
     */
    fun jumpToIpoDetails(context: Context,assetId: String){
        WebActivity.start(context, WebHelper.webBaseUrl + "#/ipo/detail?assetId="+ assetId)
    }

    fun jumpToEtpsHelp(context: Context){
        WebActivity.start(context, WebHelper.webBaseUrl + "#/help/hk/derive-etps")
    }

    fun jumpToCBBCHelp(context: Context){
        WebActivity.start(context, WebHelper.webBaseUrl + "#/help/hk/derive-cbbc")
    }

    fun jumpToWarrentHelp(context: Context){
        WebActivity.start(context, WebHelper.webBaseUrl + "#/help/hk/derive-warrent")
    }
}

/**
 * Text ad of the Other module at position for assetId (see QuotModuleImpl.getTextAdFragment).
 */
fun getTextAdFragment(position: String, assetId: String): Fragment? = QuotModuleImpl.getTextAdFragment(position, assetId)

/**
 * The receiver is a nullable Fragment, so this can be called on null; the null is passed on to
 * QuotModuleImpl.setTextAdColor.
 */
fun Fragment?.setTextAdColor(@ColorInt color: Int) = QuotModuleImpl.setTextAdColor(this, color)

/** True once the text ad has loaded content, false when it has none. */
val Fragment?.textAdLoadCompleteLiveData: LiveData<Boolean>?
    get() = QuotModuleImpl.getTextAdLoadCompleteLiveData(this)
