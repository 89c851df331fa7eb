/*
 * Declares the user module's HTTP endpoints for Retrofit. Every call is a POST carrying a prebuilt
 * RequestBody and returns an RxJava Observable of AppResponse wrapping the typed payload. The
 * endpoints cover phone registration and login, SMS captcha, national codes, avatars, profile
 * setup, collected articles, user info and page data, logout, trade accounts, app version
 * reporting, and account binding. Paths are relative and resolve against the base URL set in
 * UserApiClient. Endpoints typed AppResponse<Any> give callers no structured payload, only the
 * wrapper.
 */
package com.zenrira.user.repo.net

import com.zenrira.basemodule.AppResponse
import com.zenrira.user.repo.bean.CaptchaResult
import com.zenrira.user.repo.bean.Information
import com.zenrira.user.repo.bean.LoginResult
import com.zenrira.user.repo.bean.LoginResultWithAccountList
import com.zenrira.user.repo.bean.MyPageInfo
import com.zenrira.user.repo.bean.NationalCodeBean
import com.zenrira.user.repo.bean.OpenAccountRecordResult
import com.zenrira.user.repo.bean.TradeAccount
import com.zenrira.user.repo.bean.UserInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户模块需要的接口定义
 */
interface UserService {
    /**
     * 注册或者登录
     */
    @POST("user/registerWithPhoneNo/v1")
    fun registerWithPhoneNo(@Body reqBody: RequestBody): Observable<AppResponse<LoginResult>>

    /**
     * 注册或者登录--获取交易账号列表
     */
    @POST("user/registerWithPhoneNoAndReturnAccountList/v1")
    fun registerWithPhoneNoAndReturnAccountList(@Body reqBody: RequestBody): Observable<AppResponse<LoginResultWithAccountList>>

    /**
     * 发送验证码接口
     */
    @POST("user/sendSmsCaptchaCode/v1")
    fun sendSmsCaptchaCode(@Body reqBody: RequestBody): Observable<AppResponse<CaptchaResult>>

    /**
     * Called by NationalCodeRepository.loadNationalCodes, which caches the returned list in shared
     * preferences.
     */
    @POST("user/listNationalCode/v1")
    fun listNationalCodes(@Body reqBody: RequestBody): Observable<AppResponse<ArrayList<NationalCodeBean>>>

    //*************************头像列表接口*****************************//
    @POST("user/listDefaultAvatar/v1")
    fun listDefaultAvatars(@Body reqBody: RequestBody): Observable<AppResponse<String>>

    //*************************完善个人资料接口*****************************//
    @POST("user/setupUserInfo/v1")
    fun setupUserInfo(@Body reqBody: RequestBody): Observable<AppResponse<Any>>

    //*************************用户文章收藏列表接口*****************************//
    /**
     * 获取收藏列表
     */
    @POST("user/article/collection/list/v1")
    fun listCollectedArticles(@Body reqBody: RequestBody): Observable<AppResponse<ArrayList<Information>>>

    /**
     * Counterpart to listCollectedArticles; the response carries no typed payload, so callers can
     * only check the wrapper.
     */
    @POST("user/article/uncollect/v1")
    fun uncollectArticle(@Body reqBody: RequestBody): Observable<AppResponse<Any>>

    //*************************获取用户信息接口*****************************//
    @POST("user/getUserInfo/v1")
    fun getUserInfo(@Body reqBody: RequestBody): Observable<AppResponse<UserInfo>>

    /**
     * 我的页面数据接口
     * 接口描述：获取我的页面需要的基本数据
     */
    @POST("user/myPageInfo/v1")
    fun getMyPageInfo(@Body reqBody: RequestBody): Observable<AppResponse<MyPageInfo>>

    //*************************登出（退出登录）接口*****************************//
    @POST("user/logout/v1")
    fun logout(@Body reqBody: RequestBody): Observable<AppResponse<Any>>

    /**
     * 用户交易账号列表
     */
    @POST("user/account/list/v1")
    fun listTradeAccounts(@Body reqBody: RequestBody): Observable<AppResponse<List<TradeAccount>>>

    /**
     * Takes the new alias in the request body and returns no typed payload.
     */
    @POST("user/account/updateAlias/v1")
    fun updateAccountAlias(@Body reqBody: RequestBody): Observable<AppResponse<Any>>

    /**
     * 开户记录查询
     */
    @POST("user/account/openAccountRecord/v1")
    fun openAccountRecord(@Body reqBody: RequestBody): Observable<AppResponse<OpenAccountRecordResult>>

    //*************************APP 版本更新上报*****************************//
    @POST("user/userDevice/updateAppVersion/v1")
    fun updateAppVersion(@Body reqBody: RequestBody): Observable<AppResponse<Any>>

    /**
     * Binding and the unbinding call below share the same untyped AppResponse<Any> result.
     */
    @POST("user/account/binding/v1")
    fun bindAccount(@Body reqBody: RequestBody): Observable<AppResponse<Any>>

    /**
     * Mirror of bindAccount under the account unbinding path.
     */
    @POST("user/account/unbinding/v1")
    fun unbindAccount(@Body reqBody: RequestBody): Observable<AppResponse<Any>>
}
