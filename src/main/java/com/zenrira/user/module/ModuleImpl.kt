/*
 * Implements the user module contract as one shared singleton that owns the login session and the
 * cached trade-account list. The session is cached in memory and lazily read from the
 * "user_session_id" key of the "user" preferences; setSession writes it back, resets user data
 * when blank, and always ends by refreshing the account list. Session checks either answer at once
 * or show a single login dialog and report, when it is dismissed, whether a session now exists.
 * Account calls go through AccountRepository and are turned into true/false streams, while the
 * account list itself is published as a JSON string plus a change pulse in LiveData. The
 * @JvmStatic helpers forward to other modules looked up through Router or open web pages under the
 * shared web base url.
 */
package com.zenrira.user.module

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.DialogInterface
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.ErrorProcessor
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IOpenAccountModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.IShareModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.user.R
import com.zenrira.user.account.UserManager
import com.zenrira.user.repo.account.AccountRepository
import com.zenrira.user.repo.account.TextRepository
import com.zenrira.user.repo.bean.OpenAccountRecordResult
import com.zenrira.user.repo.bean.TradeAccount
import com.zenrira.user.repo.bean.UserInfo
import com.zenrira.user.view.fragment.LoginDialogFragment
import com.zenrira.user.view.fragment.UserMainTabFragment

import io.reactivex.Observable

import java.util.ArrayList

import org.json.JSONObject

/**
 * As an object, every field below is process-wide state shared by all callers of the module.
 */
object ModuleImpl : IUserModule {

    /**
     * Written by updateAccount and handleAccountList; isExistValidAccount(Context) only trusts it
     * while liveDataAccounts also holds a non-blank list.
     */
    var isExistValidAccount = false

    /**
     * Time of the last login dialog actually shown, used for the 500 ms guard in
     * showUserLoginDialog.
     */
    private var mUnlockTime: Long = 0

    /**
     * In-memory copy of the session; a blank value makes getSession re-read preferences on every
     * call, and blank means visitor.
     */
    private var session = ""


    /**
     * 点击要求登录弹窗的标签
     */
    private var TAG_LOGIN_FRAGMENT = "tag_login_fragment"

    /**
     * Created on first use by any account call.
     */
    private val repoAccount by lazy { AccountRepository() }


    /**
     * Receives the raw value passed to setSession, which can be null or blank on logout.
     */
    private val liveDataSessionChange by lazy { MutableLiveData<String>() }
    private val liveDataUserIdChange by lazy { MutableLiveData<String>() }
    /**
     * JSON of the current List<TradeAccount>, or "" for a visitor; isExistAccount treats any
     * non-blank value as having accounts.
     */
    val liveDataAccounts by lazy { MutableLiveData<String>() }
    /**
     * Only ever set to true, so observers use it as a "list refreshed" pulse, including after a
     * failed refresh.
     */
    val liveDataAccountChange by lazy { MutableLiveData<Boolean>() }

    var baseUrl = "http://203.0.113.10:18000/"

    /**
     * Returns the same shared instance for every context.
     */
    override fun getLiveDataAccountChange(context: Context): MutableLiveData<Boolean> {
        return liveDataAccountChange
    }

    /**
     * Converts the cached user's userType to its string form.
     */
    override fun getSessionType(context: Context): String {
        return UserManager.getUserInfo().userType.toString()
    }

    /**
     * 游客模式：session为空即为游客
     */
    override fun isVisitor(context: Context): Boolean {
        // May trigger a preferences read through getSession when the cached session is blank.
        return getSession(context).isBlank()
    }

    override fun getLiveDataSessioin(): MutableLiveData<String> {
        return liveDataSessionChange
    }

    override val liveDataUserId: MutableLiveData<String>
        get() = liveDataUserIdChange

    /**
     * 弹出登录弹窗，关闭后返回是否已登录
     */
    override fun refreshSession(context: Context): MutableLiveData<Boolean> {
        // A fresh LiveData per call; it gets a value only if the dialog is actually shown and
        // later dismissed, so when showUserLoginDialog returns early it never emits.
        val liveData = MutableLiveData<Boolean>()
        // Shown even for a logged-in user, in which case showUserLoginDialog first clears the
        // session.
        showUserLoginDialog(context, false, DialogInterface.OnDismissListener {
            // Checks the in-memory field, not preferences, at dismiss time.
            liveData.value = !session.isBlank()
        })
        return liveData
    }

    override fun isSessionValid(context: Context): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        // A logged-in user gets true synchronously and no dialog is shown.
        if (!isVisitor(context)) {
            liveData.value = true
        } else {
            showUserLoginDialog(context,false, DialogInterface.OnDismissListener {
                liveData.value = !session.isBlank()
            })
        }

        return liveData
    }

    override fun isSessionValidWithAccountList(
        context: Context,
        withAccountList: Boolean
    ): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        if (!isVisitor(context)) {
            liveData.value = true
        } else {
            // withAccountList only affects a newly created dialog; an existing one found by tag
            // keeps its own setting.
            showUserLoginDialog(context, withAccountList,DialogInterface.OnDismissListener {
                liveData.value = !session.isBlank()
            })
        }
        return liveData
    }

    private fun showUserLoginDialog(context: Context, withAccountList: Boolean = false,
                                    onDismissListener: DialogInterface.OnDismissListener? = null) {

        // Returns silently when there is no current activity, and the next line may still yield
        // null if the reference was cleared.
        val wrCurActivity = FwApp.instance().currentActivity ?: return
        val curActivity = wrCurActivity.get()
        if (curActivity != null) {

            // 500ms内不重复弹出
            if (System.currentTimeMillis() - mUnlockTime < 500)
                // Example: dialog shown at t=1000 ms, call at t=1300 ms gives 300 < 500, so
                // nothing happens and no listener is attached.
                return
            if (!isVisitor(context)) {
                // Runs before the activity-type check, so a logged-in user is logged out (user
                // cleared, accounts refreshed) even if no dialog can be shown afterwards.
                setSession(context, "")
            }
            if (curActivity is FragmentActivity) {
                //规避重复弹出-登录
                // 是登录 或者更新账户
                val loginDialogFragment = curActivity.supportFragmentManager.findFragmentByTag(
                    TAG_LOGIN_FRAGMENT
                ) ?: LoginDialogFragment.newInstance(withAccountList)

                // A fragment of another type under the same tag is ignored, so nothing is shown.
                if (loginDialogFragment is LoginDialogFragment) {
                    // An already visible dialog keeps its earlier dismiss callback; the new
                    // caller's LiveData then never receives a value.
                    if (!loginDialogFragment.isAdded) {
                        loginDialogFragment.setOnDismissCallback(onDismissListener)
                        loginDialogFragment.show(
                            curActivity.supportFragmentManager,
                            TAG_LOGIN_FRAGMENT
                        )
                        // Updated only after a real show, so skipped attempts do not extend the
                        // 500 ms window.
                        mUnlockTime = System.currentTimeMillis()
                    }
                }

            }
        }
    }

    /**
     * 用于业务module之间的跳转，例如A业务前往B业务
     */
    override fun dynamicJump(context: Context, url: String) {
        // Passes this module's name and package so DynamicJumpUtil can resolve the target.
        DynamicJumpUtil.tryToJump(context, url, IUserModule.NAME, "com.zenrira.user")
    }


    /**
     * 前往开户
     */
    override fun openAccount(context: Context, brkId: String, lifecycleOwner: LifecycleOwner) {
        // Nothing happens unless the record has a non-blank openAccountRequestId.
        repoAccount.queryOpenAccountRecord(brkId, lifecycleOwner).subscribe(object : AppSubscriber<OpenAccountRecordResult>(context) {
            override fun onNext(t: OpenAccountRecordResult) {
                if (t.openAccountRequestId.isNotBlank()) {
                    // Builds the s_open_account_info JSON from the broker id, record id and the
                    // current user's id and mobile number.
                    val accountInfoJson = JSONObject()
                    JsonUtil.putValue(accountInfoJson, "brokerId", brkId)
                    JsonUtil.putValue(accountInfoJson, "openAccountInfoId", t.openAccountInfoId)
                    JsonUtil.putValue(accountInfoJson, "userId", getUserId(context))
                    JsonUtil.putValue(accountInfoJson, "mobileNo", getUserMobileNo(context))
                    LogProxy.instant().info("数据 --- s_open_account_info=$accountInfoJson")
                    // The JSON object is appended to the router url through its string form.
                    Router.dynamicJump(context, "router://${IOpenAccountModule.NAME}/view.activity.OpenAccountActivity?s_requestId=${t.openAccountRequestId}" +
                            "&s_channelId=${t.channelId}" +
                            "&s_open_account_info=$accountInfoJson" +
                            "&b_is_new_open_account=true")

                    // Refreshes the account list after starting the open-account screen.
                    updateAccount(context)
                }
            }
        })

    }

    /**
     * 绑定券商账户
     */
    override fun bindAccount(context: Context, brokerId: String, accountId: String, loginId: String, accountName: String,
                             accountType: String, mktCodeArray: List<String>?, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        // Note the repository takes mktCodeArray before accountType, unlike this method's
        // parameter order.
        val observable = repoAccount.createAccount(brokerId, accountId, loginId, accountName, mktCodeArray, accountType, lifecycleOwner)
                .flatMap {
                    // Any success value is replaced by true.
                    Observable.just(true)
                }
                .onErrorReturn {
                    // Only AppException is passed to ErrorProcessor; every error, of any type,
                    // becomes false, so the returned stream never fails.
                    if (it is AppException)
                        ErrorProcessor.processError(context, it)
                    false
                }
        return observable
    }

    /**
     * 获取账户列表
     */
    override fun getAccounts(context: Context): MutableLiveData<String> {

        // Returns the cached LiveData without refreshing it; call updateAccount to reload.
        return liveDataAccounts
    }

    /**
     * 解绑券商账户
     */
    override fun unbindAccount(context: Context, brokerId: String, accountId: String,
                               outRequestId: String, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        // Same success/error mapping as bindAccount: success gives true, any error gives false.
        val observable = repoAccount.cancelOpenAccount(brokerId, accountId, outRequestId, lifecycleOwner)
                .flatMap {
                    Observable.just(true)
                }
                .onErrorReturn {
                    if (it is AppException)
                        ErrorProcessor.processError(context, it)
                    false
                }
        return observable
    }

    /**
     *  更新账户信息
     */
    override fun updateAccount(context: Context) {
        // 每次更新账户的时候，清除上次的开户的信息
        clearLatestOpenAccountInfo(context)
        // 判断有无session， 无获取列表，直接刷新页面
        if (isVisitor(context)) {
            // A visitor gets an empty list string, so isExistAccount and isExistValidAccount both
            // become false.
            liveDataAccounts.value = ""
            liveDataAccountChange.value = true
        } else {
            // Before the list is published, scans it to set the valid-account flag and the latest
            // pending open-account info.
            repoAccount.queryTradeAccounts().map { accounts ->
                var isExistValidAccount = false
                var channelId = ""
                var openAccountReqId = ""
                // Example: [valid A, invalid B(c1, r1), invalid C(c2, r2)] gives flag true and
                // saves c2/r2, because the last invalid account overwrites earlier ones.
                accounts.forEach {
                    if (it.isValid()) {
                        isExistValidAccount = true
                    } else {
                        channelId = it.channelId
                        openAccountReqId = it.openAccountRequestId
                    }
                }
                // Qualified with ModuleImpl because the local variable of the same name shadows
                // the property.
                ModuleImpl.isExistValidAccount = isExistValidAccount
                // Called even when no invalid account exists, in which case empty channel and
                // request ids are saved.
                saveLatestOpenAccountInfo(context, channelId, openAccountReqId)
                accounts
            }.subscribe(object : AppSubscriber<List<TradeAccount>>(context) {
                override fun onNext(t: List<TradeAccount>) {
                    // The list is serialized into the JSON string that updateOpenAccountProcess
                    // later parses back.
                    liveDataAccounts.value = Gson().toJson(t)
                    liveDataAccountChange.value = true
                }

                override fun handleError(appException: AppException): Boolean {
                    // Reassigns the current value so observers are notified again while the
                    // previous list is kept.
                    liveDataAccounts.value = liveDataAccounts.value
                    liveDataAccountChange.value = true
                    return super.handleError(appException)
                }
            })
        }
    }

    /**
     * 处理账户列表
     */
    fun handleAccountList(accounts: List<TradeAccount>?) {
        // Unlike updateAccount, this only sets the flag and publishes the list; no open-account
        // info is saved.
        var isExistValidAccount = false
        accounts?.forEach {
            if (it.isValid()) {
                isExistValidAccount = true
            }
        }
        this@ModuleImpl.isExistValidAccount = isExistValidAccount
        liveDataAccounts.value = Gson().toJson(accounts)
        liveDataAccountChange.value = true
    }

    /**
     * 修改账户别名
     */
    override fun updateAlias(context: Context, brokerId: String, accountId: String,
                             alias: String, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        // Same success/error mapping as bindAccount.
        val observable = repoAccount.setAccountAlias(brokerId, accountId, alias, lifecycleOwner)
                .flatMap {
                    Observable.just(true)
                }
                .onErrorReturn {
                    if (it is AppException)
                        ErrorProcessor.processError(context, it)
                    false
                }
        return observable
    }

    /**
     * 获取设备id
     */
    override fun getDeviceId(context: Context): String {
        // Read from the app helper; the context is not used.
        return AppHelper.getApp().deviceId
    }

    /**
     * 获取行情权限
     */
    override fun getQuotLevel(context: Context, exchange: String): String {
        // Delegated to OtherModuleImpl.
        return OtherModuleImpl.getQuotLevel(context, exchange)
    }

    /**
     * 获取实时行情权限
     */
    override fun isQuotRealtimeLevel(context: Context, exchange: String): Boolean {
        // Delegated to OtherModuleImpl.
        return OtherModuleImpl.isRealtimeLevel(context, exchange)
    }

    /**
     * 获取session
     */
    override fun getSession(context: Context): String {
        // Lazy load: the cache is filled from preferences only while blank.
        if (session.isBlank()) {
            // A missing or non-string stored value falls back to "".
            session = FwApp.instance().getSharedPreferencesValue("user_session_id", String::class.java, "", "user") as? String ?: ""
        }
        return session
    }

    /**
     * 获取头像
     */
    override fun getUserAvatar(context: Context): String {
        return UserManager.getUserInfo().avatar
    }

    /**
     * 获取用户id
     */
    override fun getUserId(context: Context): String {
        return UserManager.getUserInfo().userId
    }

    /**
     * 获取用户名称
     */
    override fun getUserName(context: Context): String {
        return UserManager.getUserInfo().username
    }

    override fun getUserInfo(context: Context): String {
        // Returns the raw stored user_info string from preferences, unlike the other getters,
        // which read UserManager.
        return context.getSharedPreferencesValue("user_info", String::class.java, "", "user") as? String ?: ""
    }

    /**
     * 获取手机号
     */
    override fun getUserMobileNo(context: Context): String {
        // Read from the user cached by UserManager.
        return UserManager.getUserInfo().mobileNo
    }

    /**
     * 设置session
     */
    override fun setSession(context: Context, session: String?) {
        // User data is cleared before the new session is cached, so a blank session always leaves
        // no user behind.
        if (null == session || session.isBlank()) {
            UserManager.clearUser(context)
        }
        // A null session is cached as "", which makes isVisitor true.
        this.session = session ?: ""
        // Written through the application context under the "user" preferences file.
        context.applicationContext.putSharedPreferencesValue("user_session_id", session, "user")
        // Observers receive the raw argument, which can be null.
        liveDataSessionChange.value = session
        if(session == null || session.isBlank()) {
            // Publishes an empty UserInfo so user views reset on logout.
            UserManager.liveDataUserInfoChange.value = UserInfo()
        }
        // Re-fetches text data on every session change, login or logout.
        TextRepository().fetchText()

        // Runs after the session is cached, so updateAccount's visitor check sees the new value.
        updateAccount(context)
    }

    override fun getUserMainFragment(): Fragment {
        return UserMainTabFragment()
    }

    override fun getQuotLevelType(context: Context, exchange: String): Int {
        // Delegated to OtherModuleImpl.
        return OtherModuleImpl.getQuotLevelType(context, exchange)
    }

    /**
     * 判断是否有账户
     */
    override fun isExistAccount(context: Context): Boolean {
        // True for any non-blank string, which updateAccount sets only from a fetched list.
        return !liveDataAccounts.value.isNullOrBlank()
    }

    /**
     * 判断是否有有效账户
     */
    override fun isExistValidAccount(context: Context): Boolean {
        // Both a published list and the flag are required, so a stale flag alone cannot report a
        // valid account.
        return !liveDataAccounts.value.isNullOrBlank() && isExistValidAccount
    }

    /**
     * 用于开户画面更新本地账户列表中的开户进度
     */
    override fun updateOpenAccountProcess(openAccountInfoId: Int, residence: Int, flowPhase: Int, isComplete: Boolean) {
        // Does nothing when no account list has been published.
        val accountData = liveDataAccounts.value
        if (accountData != null && !accountData.isBlank()) {
            Observable.just(accountData)
                    .map {
                        // Parses the cached JSON back into TradeAccount objects, edits them and
                        // re-serializes the list.
                        val accountList = AppHelper.getGsonInstance().fromJson<ArrayList<TradeAccount>>(accountData, object : TypeToken<ArrayList<TradeAccount>>() {}.type)
                        accountList.forEach {
                            // Only the first account with a matching openAccountInfoId is changed,
                            // and the loop returns right after it.
                            if (it.openAccountInfoId == openAccountInfoId) {
                                it.residence = residence
                                if (isComplete) {
                                    // Completion sets status "2" with the user_under_review text
                                    // and leaves the flow phase alone.
                                    it.openStatus = "2"
                                    it.openStatusDesc = BaseApp.instance().getString(R.string.user_under_review)
                                } else if (flowPhase >= 0) {
                                    it.openAccountFlowPhase = flowPhase
                                }
                                return@map AppHelper.getGsonInstance().toJson(accountList)
                            }
                        }
                        // No match yields "", which the subscriber ignores, so observers are not
                        // notified.
                        return@map ""
                    }
                    .compose(RxHelper.defaultScheduler())
                    .subscribe {
                        // Only a changed list is published, together with the change pulse.
                        if (!it.isBlank()) {
                            liveDataAccounts.value = it
                            liveDataAccountChange.value = true
                        }
                    }
        }
    }

    /**
     * 分享图片
     */
    @JvmStatic
    fun share(context: Context, imagePath: String): Unit? {
        // Returns null when no share module is registered, otherwise the result of shareImage.
        val shareModule = Router.get(IShareModule.NAME) as IShareModule?
        return shareModule?.shareImage(context, imagePath)
    }

    /**
     * 启动系统消息页
     */
    @JvmStatic
    fun startSysMsgActivity(context: Context) {
        // Opens the system message screen through the message module's router path.
        Router.dynamicJump(context, "router://${IMessageModule.NAME}/view.activity.SysMsgActivity")
    }

    /**
     * 跳转到关于我们界面
     */
    @JvmStatic
    fun goToAboutPage(ctx: Context) {
        // Each web page below is a hash route appended to WebHelper's base url.
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/about")
    }

    /**
     * 跳转到用户协议界面
     */
    @JvmStatic
    fun goToUserAgreement(ctx: Context) {
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/archives/user-protocol")
    }

    /**
     * 跳转到隐私声明界面
     */
    @JvmStatic
    fun goToPrivacyStatement(ctx: Context) {
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/archives/privacy-statement")
    }

    /**
     * 跳转到注销界面
     */
    @JvmStatic
    fun goToCancellation(ctx: Context) {
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/user/cancellation")
    }

    /**
     * 跳转H5的个人主页
     */
    @JvmStatic
    fun goToUserHomePage(ctx: Context, userId: String, tab: String = "") {
        // The tab parameter is added only when non-blank; userId is inserted as given.
        if (!tab.isBlank()) {
            WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/user/person?userId=${userId}&tab=${tab}")
        } else {
            WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/user/person?userId=${userId}")
        }
    }

    /**
     * 跳转到我的收藏界面
     */
    @JvmStatic
    fun goToCollectPage(ctx: Context) {
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/user/collect")
    }

    /**
     * 跳转到帮助与反馈界面
     */
    @JvmStatic
    fun goToHelpPage(ctx: Context) {
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/help")
    }

    /**
     * 推荐好友
     */
    @JvmStatic
    fun goInviteFriend(ctx: Context) {
        WebActivity.start(ctx, "${WebHelper.getWebBaseUrl()}#/user/invite-friend")
    }

    /**
     * 清除上次的开户的信息
     */
    fun clearLatestOpenAccountInfo(context: Context) {
        // No-op when no open-account module is registered.
        val openAccountModule = Router.get(IOpenAccountModule.NAME) as IOpenAccountModule?
        openAccountModule?.clearLatestOpenAccountInfo(context)
    }

    /**
     * 保存上次的开户的信息
     */
    fun saveLatestOpenAccountInfo(context: Context, channelId: String, requestId: String) {
        // No-op when no open-account module is registered.
        val openAccountModule = Router.get(IOpenAccountModule.NAME) as IOpenAccountModule?
        openAccountModule?.saveLatestOpenAccountInfo(context, channelId, requestId)
    }

    /**
     * 订阅基础行情
     */
    @JvmStatic
    fun subscribeBaseQuoteMsg(assetIds: ArrayList<String>) {
        // No-op when no quotation module is registered.
        val quoModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
        quoModule?.subscribeBaseQuoteMsg(assetIds)
    }

    /**
     * 取消订阅基础行情
     */
    @JvmStatic
    fun unsubscribeBaseQuoteMsg(assetIds: ArrayList<String>) {
        // No-op when no quotation module is registered.
        val quoModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
        quoModule?.unsubscribeBaseQuoteMsg(assetIds)
    }

    /**
     * 监听基础行情
     */
    @JvmStatic
    fun getBaseQuoteJsonLiveDataPush(): MutableLiveData<String>? {
        // Returns null when no quotation module is registered.
        val quoModule = Router.get(IQuotationModule.NAME) as IQuotationModule?
        return quoModule?.getBaseQuoteJsonLiveDataPush()
    }
}
