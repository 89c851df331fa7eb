/*
 * Runs the trade login flows: password login, SMS login, password change and account binding. Each
 * one calls AuthRepository and posts either its result or the AppException into its own
 * LiveDataWrapper. login keeps the credentials and the remember flag in fields so that reLogin can
 * send the same request again later. bindAccount fetches the account first and feeds it into
 * ModuleImpl.bindAccount, then saves the trade session and the selected account when that
 * succeeds.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.account.AuthRepository
import com.zenrira.app.trade.repo.bean.ModifyPwdResult
import com.zenrira.app.trade.repo.bean.SmsLoginResult
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeLoginResult
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import io.reactivex.Observable
import io.reactivex.functions.Function

class TradeLoginViewModel : FwViewModel() {

    // 是否选择记住登录信息
    private var rememberLogin = false

    // 用来存储用户的登录结果
    val liveDataLogin by lazy { LiveDataWrapper<TradeLoginResult>() }

    // 用来存储短信登录请求结果数据
    val liveDataSmsLogin by lazy{ LiveDataWrapper<SmsLoginResult>() }

    // 用来存储修改密码的请求结果数据
    val liveDataModifyPwd by lazy{ LiveDataWrapper<ModifyPwdResult>() }

    // 用来存储绑定账号的结果
    val liveDataBindResult by lazy{ LiveDataWrapper<String>() }

    // 用来获取交易信息的Repository
    private val mTradeLoginRepo by lazy { AuthRepository() }

    // 用来存储用户输入的用户名和密码
    private var loginId:String = ""
    /**
     * Both fields start empty, so calling reLogin before any login sends empty credentials.
     */
    private var loginPwd:String = ""

    /**
     * Returns the password from the most recent login call, or an empty string if login has not
     * been called yet.
     */
    fun getLoginPwd() : String{
        return loginPwd
    }

    /**
     * 登录请求
     * @param loginId String
     * @param loginPwd String
     * @param remember Boolean
     */
    fun login(loginId: String, loginPwd: String, remember: Boolean){

        // The fields are stored before the request is made, so they hold the latest attempt even
        // when that attempt fails.
        this.loginId = loginId
        this.loginPwd = loginPwd
        this.rememberLogin = remember

        mTradeLoginRepo
            .login(
                loginId,
                loginPwd,
                ModuleImpl.getDeviceId(context),
                remember,
                lifecycleOwner)
            .subscribe(object: AppSubscriber<TradeLoginResult>(context){
                override fun onNext(t: TradeLoginResult) {
                    liveDataLogin.success.value = t
                }

                override fun handleError(appException: AppException): Boolean {
                    // The superclass handles the error first, then it is posted to liveDataLogin.
                    // The method returns false whatever the superclass returned.
                    super.handleError(appException)
                    liveDataLogin.error.value = appException
                    return false
                }
            })
    }

    /**
     * Sends the saved loginId, password and remember flag again through login, and the results
     * arrive in the same liveDataLogin.
     */
    fun reLogin(){
        login(loginId, loginPwd, rememberLogin)
    }

    /**
     * 短信登录
     * @param eventId String
     * @param deviceId String
     * @param captchaText String  // 验证码
     * @param remember Boolean
     */
    fun smsLogin(eventId: String, deviceId: String, captchaText: String, remember: Boolean){
        mTradeLoginRepo
            .smsLogin(
                eventId,
                deviceId,
                captchaText,
                remember,
                lifecycleOwner)
            .subscribe(object: AppSubscriber<SmsLoginResult>(context){
                override fun onNext(t: SmsLoginResult) {
                    liveDataSmsLogin.success.value = t
                }

                // Same order as in login: super first, then the error is posted, and false is
                // returned.
                override fun handleError(appException: AppException): Boolean {
                    super.handleError(appException)
                    liveDataSmsLogin.error.value = appException
                    return false
                }
            })
    }

    /**
     * 修改密码
     * @param eventId String
     * @param captchaId String
     * @param captchaText String
     * @param oldPwd String
     * @param newPwd String
     */
    fun modifyPassword(eventId: String, captchaId: String, captchaText: String,
                       oldPwd: String, newPwd: String){
        // The first two arguments are always empty strings here; only the event, the captcha and
        // the two passwords come from the caller.
        mTradeLoginRepo
            .modifyPassword(
                "",
                "",
                eventId,
                captchaId,
                captchaText,
                oldPwd,
                newPwd,
                lifecycleOwner)
            .subscribe(object: AppSubscriber<ModifyPwdResult>(context){
                override fun onNext(t: ModifyPwdResult) {
                    liveDataModifyPwd.success.value = t
                }

                // Same order as in login: super first, then the error is posted, and false is
                // returned.
                override fun handleError(appException: AppException): Boolean {
                    super.handleError(appException)
                    liveDataModifyPwd.error.value = appException
                    return false
                }
            })
    }

    /**
     * 绑定帐户，先获取帐户信息，再进行绑定
     * @param loginId String
     * @param accountId String
     * @param session String
     * @param brkId String
     */
    fun bindAccount(loginId: String, accountId: String, session: String, brkId: String){
        // getAccount uses the caller's accountId and session. Its TradeAccount supplies the
        // account id, name, type and market codes for the bind call, while brkId and loginId come
        // from the caller. If getAccount fails, the bind call never runs.
        mTradeLoginRepo
            .getAccount(accountId, session, lifecycleOwner)
            .flatMap(object: Function<TradeAccount, Observable<Boolean>?> {
                override fun apply(t: TradeAccount): Observable<Boolean>? {
                    return ModuleImpl.bindAccount(
                        context,
                        brkId,
                        t.accountId,
                        loginId,
                        t.accountName,
                        t.accountType,
                        t.mktCodeArray,
                        lifecycleOwner)
                }
            })
            .subscribe(object: AppSubscriber<Boolean>(context){
                // The emitted Boolean is not checked, so any emission saves the session and the
                // selected account and posts accountId as the success value.
                override fun onNext(t: Boolean) {
                    // 绑定账号成功后，需要做一个交易的session的保存
                    TradeSession.saveSession(brkId, accountId, session)
                    // The caller's accountId is stored here, not the accountId of the TradeAccount
                    // returned by getAccount.
                    TradeSession.saveSelectedAccount(AppHelper.getAppInstance(), accountId, brkId)
                    liveDataBindResult.success.value = accountId
                }

                // Failures from either getAccount or the bind call end up here and are posted to
                // liveDataBindResult.error.
                override fun handleError(appException: AppException): Boolean {
                    super.handleError(appException)
                    liveDataBindResult.error.value = appException
                    return false
                }
            })
    }

}
