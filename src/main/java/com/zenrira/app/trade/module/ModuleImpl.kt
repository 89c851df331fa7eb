/*
 * Connects the trade module to the rest of the app. Companion helpers look up sibling modules
 * through Router by name on every call and forward to them, or build hash routes on
 * WebHelper.webBaseUrl and open them in WebActivity. When a module is not registered, a helper
 * returns null, false or true, or does nothing. The instance side implements ITradeModule:
 * dynamicJump puts trade screens behind login and account checks before handing the URL to
 * DynamicJumpUtil, and the session calls delegate to TradeSession. The companion field liveData is
 * shared: getAccounts fills it once, and refreshSession later searches its current value.
 */
package com.zenrira.app.trade.module

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import android.content.Context
import android.content.DialogInterface
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.message.UnreadMessageWrapper
import com.zenrira.app.trade.repo.bean.openaccount.OpenAccountProcess
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.activity.IpoApplyActivity
import com.zenrira.app.trade.view.activity.TradeActivity
import com.zenrira.app.trade.view.fragment.TradeMainTabFragment
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IOpenAccountModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.ISearchModule
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import io.reactivex.Observable

class ModuleImpl : ITradeModule {
    companion object {
        /*******************************行情模块***********************************/
        /**
         * 获得图表fragment
         */
        fun getChartFragment(assetId: String,
                             targetType: String,
                             showSubView: Boolean = true): Fragment? {
            // Gives null when no quotation module is registered. The trailing true is a fixed
            // fourth argument that callers of this helper cannot change.
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            return quotationModule?.getTsChartFragment(assetId, targetType, showSubView, true)
        }

        /**
         * 交易页委托盘
         */
        fun getOrderBoardFragment(assetId: String, boardCount: Int = 10): Fragment? {
            // boardCount defaults to 10 and is forwarded unchanged, with no range check here.
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            return quotationModule?.getOrderBoardFragment(assetId, boardCount)
        }

        /**
         * 快捷交易盘口页（半屏交易部分）
         */
        fun getOrderBoardCardFragment(assetId: String): Fragment? {
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            return quotationModule?.getOrderBoardCardFragment(assetId)
        }

        /**
         * 修改orderBoardCard的assetId
         */
        fun changeOrderBoardCardAssetId(assetId: String,
                                        fragment: Fragment,
                                        isShowLoading: Boolean = true) {
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            quotationModule?.changeOrderBoardCardAssetId(assetId, fragment)
        }

        /**
         * 开关OrderBoardCard的行情订阅功能
         */
        fun setOrderBoardCardSubscribeEnable(enable: Boolean, fragment: Fragment?) {
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            quotationModule?.setOrderBoardCardSubscribeEnable(enable, fragment)
        }

        /**
         * 获取委托盘价格的LiveData
         */
        fun getOrderBoardPriceLiveData(fragment: Fragment?): MutableLiveData<TextView>? {
            // Like the other quotation helpers, this yields null instead of failing when the
            // module is missing, so callers must null-check the LiveData.
            var quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            return quotationModule?.getOrderBoardPriceLiveData(fragment)
        }

        /**
         * 修改时分图的assetId
         */
        fun changeTsChartAssetId(assetId: String,
                                 fragment: Fragment,
                                 isShowLoading: Boolean = true) {
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            quotationModule?.changeTsChartAssetId(assetId, fragment)
        }

        /**
         * 开关TsChart的行情订阅功能
         */
        fun setTsChartSubscribeEnable(enable: Boolean, fragment: Fragment?) {
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            quotationModule?.setTsChartSubscribeEnable(enable, fragment)
        }

        /**
         * 修改orderBoard的assetId
         */
        fun changeOrderBoardAssetId(assetId: String, fragment: Fragment) {
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            quotationModule?.changeOrderBoardAssetId(assetId, fragment)
        }

        /**
         * 设置快捷交易盘口页的价格和数量
         */
        fun setOrderInfoToOrderBoard(price: String, num: String, isBuyAction: Boolean, fragment: Fragment?) {
            // Both values must be non-blank before anything is forwarded. For example, price
            // "12.5" with num "" or "  " sends nothing, because whitespace-only strings count as
            // blank.
            if (price.isNotBlank() && num.isNotBlank()) {
                val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
                quotationModule?.setOrderInfoToOrderBoard(price, num, isBuyAction, fragment)
            }
        }

        /**
         * 设置半屏幕报价盘的价格和数量
         */
        fun setOrderInfoToOrderBoardInCard(price: String,
                                           num: String,
                                           isBuyAction: Boolean,
                                           fragment: Fragment?) {
            // Uses the same blank guard as setOrderInfoToOrderBoard but targets the half-screen
            // card board. With a blank value the card keeps whatever it showed before.
            if (price.isNotBlank() && num.isNotBlank()) {
                val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
                quotationModule?.setOrderInfoToOrderBoardInCard(price, num, isBuyAction, fragment)
            }
        }

        //账户列表
        var liveData: LiveData<List<TradeAccount>>? = null

        /**
         * 获取账户列表
         *
         * @param context activity instance
         * @return MutableLiveData<List<TradeAccount>>
         */
        fun getAccounts(context: Context): MutableLiveData<List<TradeAccount>> {
            // The mapped LiveData is built at most once per process. Later calls return the cached
            // object, which stays bound to the source obtained on the first successful build.
            if (liveData == null) {
                // The first getAccounts call here only checks that the module yields a source. The
                // source that is actually mapped comes from the second lookup and call below.
                val userModule = Router.get(IUserModule.NAME) as IUserModule?
                if (userModule?.getAccounts(context) != null) {
                    val userModule = Router.get(IUserModule.NAME) as IUserModule?
                    val accounts = userModule?.getAccounts(context)
                    // Transformations.map produces a MediatorLiveData, which is a MutableLiveData,
                    // so the cast on return succeeds. The mapping runs lazily, only while the
                    // result has an active observer.
                    liveData = Transformations.map(accounts!!) { jsonAccounts ->
                        if (jsonAccounts != null && jsonAccounts.isNotBlank()) {
                            // Parses the JSON array into TradeAccount objects. The anonymous
                            // TypeToken keeps the generic element type, which a plain class
                            // literal would erase.
                            return@map AppHelper.gsonInstance.fromJson<ArrayList<TradeAccount>>(
                                    jsonAccounts, object : TypeToken<ArrayList<TradeAccount>>() {

                            }.type)
                        }
                        // A null or blank JSON string emits a null list, so observers of
                        // getAccounts must handle null as well as an empty list.
                        null
                    }
                }
            }
            // Precondition: the user module must be registered and must return a source by the
            // time this is reached. If liveData is still null here, the non-null assertion throws.
            return (liveData as MutableLiveData<List<TradeAccount>>?)!!
        }

        /*******************************行情模块***********************************/
        /**
         * 获取行情级别
         */
        @JvmStatic
        fun getQuotationLevel(context: Context = AppHelper.app): String {
            return "LV2"
        }

        /**
         * 判断是否是实时行情
         */
        @JvmStatic
        fun isRealtimeQuotationLevel(context: Context): Boolean {
            // Asks about the market named by exChangeString. It defaults to false when the user
            // module is absent, so a missing module reads as not realtime.
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.isQuotRealtimeLevel(context, exChangeString) ?: false
        }

        var baseUrl = "http://203.0.113.10:18000/"
        /**
         * Market code handed to the user module's realtime-quotation check in
         * isRealtimeQuotationLevel.
         */
        val exChangeString = "HK"

        /**
         * 去行情明细页面
         * @param context Context        上下文
         * @param assetId String         资产Id
         * @param targetType String      资产targetType
         */
        @JvmStatic
        fun startQuotationDetail(context: Context,
                                 assetId: String,
                                 targetType: String) {
            // Every call from this helper passes an empty string as the fourth argument to
            // goAssetDetail.
            val quotationModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
            quotationModule?.goAssetDetail(context, assetId, targetType, "")
        }

        /*******************************搜索模块***********************************/
        /**
         * 去搜索页面
         * @param context Context        上下文
         * @param needCallBack Boolean   是否需要回调
         */
        @JvmStatic
        fun startSearch(context: Context, needCallBack: Boolean = false) {
            // needCallBack is written into the query as true or false. For example,
            // startSearch(ctx) produces a route ending in ?b_need_callback=false.
            Router.dynamicJump(context, "router://${ISearchModule.NAME}/view.activity.SearchActivity?b_need_callback=$needCallBack")
        }

        /**
         * 获取搜索结果
         */
        @JvmStatic
        fun getSearchResultLiveData(): MutableLiveData<String>? {
            // The search module's LiveData is returned directly, so observers see results it
            // posts. The result is null without the module.
            val searchModule = Router.get(ISearchModule.NAME) as ISearchModule?
            return searchModule?.getSearchResultLiveData()
        }

        /*******************************开户模块***********************************/
        /**
         * channelId 标识一个渠道
         * requestId 用于确定唯一一次请求
         */
        @JvmStatic
        fun startOpenAccount(context: Context,
                             requestId: String,
                             channelId: String,
                             openAccountInfo: String = "") {
            // All three values are inserted as given. With the default openAccountInfo the URL
            // ends in s_open_account_info= with an empty value.
            Router.dynamicJump(context, "router://${IOpenAccountModule.NAME}/view.activity.OpenAccountActivity" +
                    "?s_requestId=$requestId" +
                    "&s_channelId=$channelId" +
                    "&s_open_account_info=$openAccountInfo")
        }

        /*******************************消息模块***********************************/
        /**
         * 去消息列表页面
         */
        @JvmStatic
        fun startSysMsgActivity(context: Context) {
            Router.dynamicJump(context, "router://${IMessageModule.NAME}/view.activity.SysMsgActivity")
        }

        /*******************************客户端WEBH5入金模块***********************************/
        /**
         * 去入金页面
         */
        @JvmStatic
        fun startDeposit(ctx: Context,
                         accountId: String,
                         brkId: String,
                         channelId: String) {
            LogProxy.instant().info("跳转入金参数 --- $brkId ---- $accountId --- $channelId")
            // Example: brkId B1, accountId A2 and channelId C3 produce webBaseUrl +
            // #/deposit?brkId=B1&accountId=A2&channelId=C3. brkId leads the query even though it
            // is the second parameter.
            WebActivity.start(ctx, WebHelper.webBaseUrl + "#/deposit" +
                    "?brkId=$brkId&accountId=$accountId&channelId=$channelId")
        }

        /**
         * 去出金页面
         */
        @JvmStatic
        fun startWithdraw(ctx: Context,
                          accountId: String,
                          brkId: String,
                          channelId: String) {
            LogProxy.instant().info("跳转出金参数 --- $brkId ---- $accountId -- $channelId")
            // Uses the same query shape and parameter order as startDeposit, on the withdraw
            // route.
            WebActivity.start(ctx, WebHelper.webBaseUrl + "#/withdraw" +
                    "?brkId=$brkId&accountId=$accountId&channelId=$channelId")
        }

        /**
         * 去交易协议页面
         */
        @JvmStatic
        fun goToTradeAgreement(ctx: Context) =
                WebActivity.start(ctx, WebHelper.webBaseUrl + "#/archives/disclaimer")

        /**
         * 去打新
         */
        @JvmStatic
        fun goToIpoAgreement(ctx: Context) {
            //应用内新web h5页面协议
            WebActivity.start(ctx, WebHelper.webBaseUrl + "#/archives/ipo-subscribe-statement")
        }

        /**
         * 去流水
         */
        @JvmStatic
        fun startDealBill(ctx: Context,
                          accountId: String,
                          brkId: String,
                          channelId: String) {
            LogProxy.instant().info("跳转入金记录参数 --- $brkId ---- $accountId -- $channelId")
            // Uses the same three-parameter query shape again, here on the deal-bill route.
            WebActivity.start(ctx, WebHelper.webBaseUrl + "#/deal-bill" +
                    "?brkId=$brkId&accountId=$accountId&channelId=$channelId")
        }

        /*******************************用户模块***********************************/
        /**
         * 判断用户状态为游客态
         */
        @JvmStatic
        fun isVisitor(context: Context): Boolean {
            // Defaults to true when the user module is absent, so dynamicJump then treats the
            // caller as a visitor.
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.isVisitor(context) ?: true
        }

        /**
         * 刷新用户token
         */
        @JvmStatic
        fun refreshSession(context: Context): MutableLiveData<Boolean>? {
            // Hands back the user module's LiveData unchanged. It is null when the module is
            // missing, so callers cannot observe a refresh result in that case.
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.refreshSession(context)
        }

        /**
         * 校验用户会话状态
         */
        fun isSessionValid(context: Context): MutableLiveData<Boolean>? {
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.isSessionValid(context)
        }

        /**
         * 获取用户Session通知
         */
        fun getLiveDataUserSession(): MutableLiveData<String>? {
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.getLiveDataSessioin()
        }

        /**
         * 跳转打新页
         */
        fun jumpToIpoDetails(context: Context, assetId: String) {
            // assetId is placed unchanged into the hash route query, e.g. assetId X gives
            // #/ipo/detail?assetId=X.
            WebActivity.start(context, WebHelper.webBaseUrl + "#/ipo/detail?assetId=$assetId")
        }

        /**
         * 跳转打新列表页
         */
        fun jumpToIpoList(context: Context) {
            WebActivity.start(context, WebHelper.webBaseUrl + "#/ipo/list")
        }

        /*******************************消息模块***********************************/
        /**
         * 获取未读消息
         */
        fun getUnreadMsgInfo(context: Context): Observable<UnreadMessageWrapper> {
            // Starting from a dummy item defers the router lookup and JSON parsing to subscription
            // time. They then run under whatever schedulers RxHelper.defaultScheduler applies, not
            // at call time.
            return Observable.just("")
                    .flatMap {
                        val userModule = Router.get(IMessageModule.NAME) as IMessageModule?
                        val unreadMsgInfo: String = userModule?.getUnreadMsgInfo(context) ?: ""
                        // A missing message module or a blank result completes the stream without
                        // emitting anything. Malformed JSON surfaces as onError, thrown by
                        // fromJson inside flatMap.
                        if (unreadMsgInfo.isNotBlank()) {
                            Observable.just(AppHelper.gsonInstance.
                                    fromJson<UnreadMessageWrapper>(unreadMsgInfo,
                                            object : TypeToken<UnreadMessageWrapper>() {

                                            }.type))
                        } else Observable.empty()

                    }.compose(RxHelper.defaultScheduler())
        }

        /**
         * 读取系统消息
         *
         * @param messageBizTypes 消息业务类型
         * @param msgId 消息id
         */
        fun readSysMsg(context: Context,
                       messageBizTypes: List<Int>?,
                       msgId: Long?,
                       lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>? {
            // Returns null when the message module is absent. lifecycleOwner is passed by name,
            // while the other arguments keep their positions.
            val userModule = Router.get(IMessageModule.NAME) as IMessageModule?
            return userModule?.readSysMsg(context, messageBizTypes, msgId, lifecycleOwner = lifecycleOwner)
        }

        /**
         * Exposes the message module's unread-change flag as its own LiveData, or null without the
         * module.
         */
        fun getLiveDataUnreadMessageChange(): MutableLiveData<Boolean>? {
            val userModule = Router.get(IMessageModule.NAME) as IMessageModule?
            return userModule?.getLiveDataUnreadMessageChange()
        }

        /*******************************交易-帐户***********************************/
        /**
         * 获取客户端id
         */
        @JvmStatic
        fun getDeviceId(context: Context): String {
            return AppHelper.app.deviceId
        }

        /**
         * 绑定账户
         * @param brokerId 经纪商id
         * @param accountId 账号id
         * @param loginId 登录id
         * @param accountName 账户名
         * @param accountType 账户类型
         * @param mktCodeArray 市场数组
         */
        @JvmStatic
        fun bindAccount(context: Context, brokerId: String, accountId: String, loginId: String,
                        accountName: String, accountType: String, mktCodeArray: List<String>? = null,
                        lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>? {
            // Arguments are forwarded in the same order as this signature. The result is null when
            // the user module is absent, so callers must null-check before subscribing.
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.bindAccount(context, brokerId, accountId, loginId,
                    accountName, accountType, mktCodeArray, lifecycleOwner)
        }

        /**
         * 解绑账户
         * @param accountId 账号id
         * @param outRequestId 解绑唯一key
         * @param brokerId 经纪商id
         */
        @JvmStatic
        fun unbindAccount(context: Context, accountId: String, outRequestId: String = "",
                          brokerId: String, lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>? {
            // The forwarding order differs from this method's signature: brokerId moves ahead of
            // accountId when calling the user module.
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.unbindAccount(context, brokerId, accountId, outRequestId, lifecycleOwner)
        }

        /**
         * 更改别名
         * @param brokerId 经纪商id
         * @param accountId 账号id
         * @param alias 别名
         */
        @JvmStatic
        fun updateAlias(context: Context, brokerId: String, accountId: String, alias: String = "",
                        lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>? {
            // The default empty alias is forwarded as-is, so no alias check happens in this
            // helper.
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            return userModule?.updateAlias(context, brokerId, accountId, alias, lifecycleOwner)
        }

        /******************************开户模块**********************************/
        /**
         * 更新账户
         */
        @JvmStatic
        fun updateAccount(context: Context) {
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            userModule?.updateAccount(context)
        }

        /**
         * 开户
         * @param brokerId 经纪商id
         */
        @JvmStatic
        fun openAccount(context: Context, brokerId: String, lifecycleOwner: LifecycleOwner) {
            val userModule = Router.get(IUserModule.NAME) as IUserModule?
            userModule?.openAccount(context, brokerId, lifecycleOwner)
        }

        /*****************************************绑卡**************************************/
        /**
         * 跳转开户绑卡
         */
        fun jumpToOpenBankCard(context: Context) {
            WebActivity.start(context, WebHelper.webBaseUrl + "#/open-card/select")
        }

        /*****************************************转入证券**************************************/
        /**
         * 转入证券
         */
        fun jumpToTransferInStock(context: Context, brkId: String, accountId: String) {
            // Example: brkId B1 and accountId A2 give webBaseUrl +
            // #/transfer-in-stock?brkId=B1&accountId=A2.
            WebActivity.start(context, WebHelper.webBaseUrl + "#/transfer-in-stock?brkId=$brkId&accountId=$accountId")
        }

        /**
         * 转入证券记录
         */
        fun jumpToTransferStockRecord(context: Context, brkId: String, accountId: String) {
            WebActivity.start(context, WebHelper.webBaseUrl + "#/transfer-stock-bill?brkId=$brkId&accountId=$accountId")
        }

        /**
         * 转入证券详情
         */
        fun jumpToTransferStockDetails(context: Context, brkId: String, accountId: String, applyId: Int) {
            // Uses the same route as jumpToTransferInStock with applyId appended. For example,
            // applyId 7 adds &applyId=7 to the query.
            WebActivity.start(context, WebHelper.webBaseUrl + "#/transfer-in-stock?brkId=$brkId&accountId=$accountId&applyId=$applyId")
        }
    }

    /**
     * Stored on the instance so the observer lambda can refer to itself when removing. Each
     * visitor jump replaces it with a new observer.
     */
    var observer: Observer<Boolean>? = null

    /**
     * For a router URL, decides whether the target is a trade screen that needs login and account
     * checks, or any other screen that is jumped to directly.
     */
    override fun dynamicJump(context: Context, url: String) {
        //交易模块的界面
        var interceptPathArray = arrayOf(TradeActivity::class.java.simpleName, IpoApplyActivity::class.java.simpleName)
        // Plain substring match on the simple class names. A URL containing
        // view.activity.TradeActivity sets isInner, and so does any URL whose text contains
        // IpoApplyActivity anywhere, including in its query.
        var isInner = false
        interceptPathArray.forEach { interceptPathItem ->
            if (url.contains(interceptPathItem)) {
                isInner = true
            }
        }
        if (isInner) {
            //检测登录游客登录卡片逻辑
            if (ModuleImpl.isVisitor(context)) {
                // For visitors the jump is postponed. The user module's session check is requested
                // with the flag true, and the decision waits for its result.
                val userModule = Router.get(IUserModule.NAME) as IUserModule?
                val dataCopy = userModule?.isSessionValidWithAccountList(context, true)
                // On the first emission, whatever its value, this observer detaches itself and the
                // jump is retried from the top. If the user is still a visitor, the retry
                // registers a fresh observer and waits again.
                observer = Observer<Boolean> {
                    if (null != observer) {
                        dataCopy?.removeObserver(observer!!)
                    }
                    dynamicJump(context, url)
                }
                observer?.run {
                    // observeForever ignores lifecycles, so the removal inside the lambda is the
                    // only thing that detaches this observer. If dataCopy is null, nothing is
                    // registered and no jump happens.
                    dataCopy?.observeForever(this)
                }
            } else {
                //检测是否存在有效的账户
                val validAccountModule = Router.get(IUserModule.NAME) as IUserModule?
                if (validAccountModule?.isExistValidAccount(context) == true) {
                    // Only a user with a valid account reaches the trade screen. The URL is passed
                    // on together with this module's name and package prefix.
                    DynamicJumpUtil.tryToJump(context, url, ITradeModule.NAME, "com.zenrira.app.trade")
                } else {
                    // Without a valid account, users with an existing account record go to
                    // OpenAccountActivity. Everyone else goes to GuidedOpenAccountActivity.
                    val accountModule = Router.get(IUserModule.NAME) as IUserModule?
                    if (accountModule?.isExistAccount(context) == true) {//查看用户是否有开户记录
                        //开户页面
                        Router.dynamicJump(context, "router://${IOpenAccountModule.NAME}/view.activity.OpenAccountActivity")
                    } else {
                        Router.dynamicJump(context, "router://${ITradeModule.NAME}/view.activity.GuidedOpenAccountActivity")
                    }
                }
            }
        } else {
            //跳转到其他路由模块不需要走如上的路由判断逻辑等操作
            //路由到其他界面直接去这里跳转
            DynamicJumpUtil.tryToJump(context, url, ITradeModule.NAME, "com.zenrira.app.trade")
        }
    }

    /****************************TradeMainTabFragment*************************/
    /**
     * 获取TradeMainTabFragment实例
     */
    override fun getTradeMainFragment(): Fragment {
        // Returns a new fragment on each call; no instance is cached here.
        return TradeMainTabFragment()
    }

    /**
     * 获取交易Session通知
     */
    override fun getLiveDataTradeSessioin(): MutableLiveData<Boolean> {
        return TradeSession.sessionChangeLiveData
    }

    /**
     * 获取查询类session
     *
     * @param brkId     经纪行ID
     * @param accountId 账户ID
     */
    override fun getQuerySession(brkId: String, accountId: String): String {
        // Query sessions come from getValidSession while trade sessions use getSession. The two
        // lookups are kept separate and should not be swapped.
        return TradeSession.getValidSession(brkId, accountId)
    }

    /**
     * 获取交易类session
     *
     * @param brkId     经纪行ID
     * @param accountId 账户ID
     */
    override fun getTradeSession(brkId: String, accountId: String): String {
        return TradeSession.getSession(brkId, accountId)
    }

    /**
     * 刷新session
     *
     * @param fm              fragmentManager
     * @param brkId           经纪行ID
     * @param accountId       账户ID
     * @param dismissCallBack lockdialog dismiss回调监听
     */
    override fun refreshSession(fm: FragmentManager, brkId: String,
                                accountId: String, dismissCallBack: DialogInterface.OnDismissListener?) {
        // Searches the shared account list built by getAccounts. If that list was never built or
        // has no value yet, the loop does nothing and no dialog appears.
        liveData?.value?.forEach {
            if (it.brokerId == brkId
                    && it.accountId == accountId) {
                // The stored session for the matched account is overwritten with an empty string
                // before the unlock dialog is shown.
                TradeSession.saveSession(it.brokerId, it.accountId, "")
                // Every matching entry gets its own dialog, so duplicate broker and account pairs
                // in the list would show more than one.
                TradeSession.showUnlockDialog(fm, it, dismissCallBack)
            }
        }
    }

    /**
     * 更新开户状态
     *
     * @param openAccountInfoId 开户申请Id
     * @param residence         开户地点
     * @param flowPhase         开户阶段
     * @param isComplete        是否开户完成
     */
    override fun updateOpenAccountProcess(openAccountInfoId: Int, residence: Int,
                                          flowPhase: Int, isComplete: Boolean) {
        // LiveData.setValue must be called on the main thread. The constructor receives id,
        // flowPhase, residence, isComplete, which differs from this method's
        // residence-then-flowPhase parameter order.
        TradeSession.liveDataOpenAccountProcess.value = OpenAccountProcess(
                openAccountInfoId, flowPhase, residence, isComplete)
    }
}
