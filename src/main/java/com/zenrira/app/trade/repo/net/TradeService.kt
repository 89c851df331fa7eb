/*
 * Declares the trade backend's HTTP API as a Retrofit interface. Every method POSTs a caller-built
 * RequestBody to a path under the module base URL. Each returns an RxJava Observable of
 * AppResponse wrapping a typed payload that Gson parses from the JSON reply. TradeServiceHolder
 * builds the single implementation. Requests only go out when a caller subscribes, so they are
 * sent in the order callers subscribe.
 */
package com.zenrira.app.trade.repo.net

import com.zenrira.app.trade.repo.bean.CaptchaResult
import com.zenrira.app.trade.repo.bean.IpoApplyInitInfo
import com.zenrira.app.trade.repo.bean.IpoApplyResult
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.ModifyPwdResult
import com.zenrira.app.trade.repo.bean.NetAssetWrapper
import com.zenrira.app.trade.repo.bean.PlaceOrder
import com.zenrira.app.trade.repo.bean.SmsLoginResult
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeBalanceList
import com.zenrira.app.trade.repo.bean.TradeBalanceWrapper
import com.zenrira.app.trade.repo.bean.TradeCapitalHistory
import com.zenrira.app.trade.repo.bean.TradeCapitalListInfo
import com.zenrira.app.trade.repo.bean.TradeHistoryOrder
import com.zenrira.app.trade.repo.bean.TradeHomeAccountInfo
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.repo.bean.TradeLoginResult
import com.zenrira.app.trade.repo.bean.TradeOrder
import com.zenrira.app.trade.repo.bean.TradeOrderList
import com.zenrira.app.trade.repo.bean.TradePortfolioOverview
import com.zenrira.basemodule.AppResponse
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL's own path, not
 * the host root. Retrofit.Builder rejects a base URL without a trailing slash. No method sets
 * headers, so any common header has to come from the client's interceptors.
 */
interface TradeService {

    /**
     * The Observable is cold: each subscribe sends a new POST. With create(), the call runs on the
     * subscribing thread, so callers choose a thread with subscribeOn.
     */
    @POST("trade/tradeInfo/v1")
    fun getTradeInfo(@Body body: RequestBody): Observable<AppResponse<TradeInfo>>

    /**
     * Resubscribing, for example through retry(), posts the order again. The holder's client does
     * not retry failed connections on its own.
     */
    @POST("trade/placeOrder/v1")
    fun placeOrder(@Body body: RequestBody): Observable<AppResponse<PlaceOrder>>

    /**
     * The payload type is Any, so Gson builds whatever generic structure the JSON holds (maps,
     * lists, doubles, strings) or null. Only the AppResponse wrapper itself has a known shape.
     */
    @POST("trade/cancelOrder/v1")
    fun cancelOrder(@Body body: RequestBody): Observable<AppResponse<Any>>

    /**
     * Uses the same PlaceOrder result type as placeOrder, and resubscribing resends the change.
     */
    @POST("trade/modifyOrder/v1")
    fun modifyOrder(@Body body: RequestBody): Observable<AppResponse<PlaceOrder>>

    /**
     * The body is passed through unchecked: whatever encoding and media type the caller put into
     * the RequestBody is sent as is.
     */
    @POST("trade/maxBuyInfo/v1")
    fun getMaxBuyInfo(@Body body: RequestBody): Observable<AppResponse<MaxBuyInfo>>

    /**
     * As with every method here, a non-2xx HTTP status arrives through onError as an
     * HttpException, not as an AppResponse, because the Observable<T> form only emits successful
     * bodies.
     */
    @POST("trade/maxSellInfo/v1")
    fun getMaxSellInfo(@Body body: RequestBody): Observable<AppResponse<MaxSellInfo>>

    /**
     * 账户总览
     */
    @POST("trade/assetOverview/v1")
    fun getAssetOverview(@Body body: RequestBody): Observable<AppResponse<TradeHomeAccountInfo>>

    /**
     * 资金列表
     */
    @POST("trade/capitalList/v1")
    fun getCapitalList(@Body body: RequestBody): Observable<AppResponse<TradeCapitalListInfo>>


    /**
     * 获取净资产曲线
     */
    @POST("trade/netAssetChart/v1")
    fun getNetAssetChart(@Body body: RequestBody): Observable<AppResponse<NetAssetWrapper>>


    /**
     * 获取历史资金
     */
    @POST("trade/capitalList/history/v1")
    fun getCapitalHistory(@Body body: RequestBody): Observable<AppResponse<ArrayList<TradeCapitalHistory>>>

    /**
     * 持仓列表
     */
    @POST("trade/stockHoldingList/v2")
    fun getStockHoldingList(@Body body: RequestBody): Observable<AppResponse<TradeBalanceWrapper>>

    /**
     * 持仓详情
     */
    @POST("trade/stockHoldingDetail/v1")
    fun getStockHoldingDetail(@Body body: RequestBody): Observable<AppResponse<TradeBalanceList>>

    /**
     * 当日委托
     */
    @POST("trade/orderList/today/v1")
    fun getTodayOrderList(@Body body: RequestBody): Observable<AppResponse<TradeOrderList>>

    /**
     * 历史委托
     */
    @POST("trade/orderList/history/v1")
    fun getOrderHistory(@Body body: RequestBody): Observable<AppResponse<ArrayList<TradeHistoryOrder>>>

    /**
     * 订单详情
     */
    @POST("trade/orderDetail/v1")
    fun getOrderDetail(@Body body: RequestBody): Observable<AppResponse<TradeOrder>>

    /**
     * 投资组合概览
     */
    @POST("trade/portfolioOverview/v1")
    fun getPortfolioOverview(@Body body: RequestBody): Observable<AppResponse<TradePortfolioOverview>>

    /**
     * 登录
     */
    @POST("trade/login/v1")
    fun login(@Body body: RequestBody): Observable<AppResponse<TradeLoginResult>>

    /**
     * 二步验证登录
     */
    @POST("trade/2FALogin/v1")
    fun twoFactorLogin(@Body body: RequestBody): Observable<AppResponse<SmsLoginResult>>

    /**
     * 修改密码
     */
    @POST("trade/modifyPwd/v1")
    fun modifyPassword(@Body body: RequestBody): Observable<AppResponse<ModifyPwdResult>>

    /**
     * 账户信息
     */
    @POST("trade/accountInfo/v1")
    fun getAccountInfo(@Body body: RequestBody): Observable<AppResponse<TradeAccount>>

    /**
     * 获取验证码
     */
    @POST("trade/getCaptcha/v1")
    fun getCaptcha(@Body body: RequestBody): Observable<AppResponse<CaptchaResult>>

    /**
     * IPO申购初始化
     */
    @POST("trade/ipo/applyInit/v1")
    fun getIpoApplyInit(@Body body: RequestBody): Observable<AppResponse<IpoApplyInitInfo>>

    /**
     * IPO提交申请
     */
    @POST("trade/ipo/apply/v1")
    fun applyIpo(@Body body: RequestBody): Observable<AppResponse<IpoApplyResult>>
}
