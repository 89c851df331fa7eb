/*
 * Declares the quotation endpoints that Retrofit turns into HTTP calls: time sharing, K-line,
 * order board, realtime quote, index, plate, warrant, CBBC, ETP, IPO, capital flow and company
 * data. Every method posts a caller-built RequestBody unchanged and returns an RxJava2 Observable
 * of AppResponse wrapping the decoded bean. Nothing is sent until subscription, and each
 * subscription issues its own request. Paths resolve relative to the base URL of the Retrofit
 * instance that creates this interface, except the one with a leading slash.
 */
package com.zenrira.quotation.repo.api

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.AssetTag
import com.zenrira.quotation.repo.bean.BrokerPositionWrapper
import com.zenrira.quotation.repo.bean.CBBCResponse
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import com.zenrira.quotation.repo.bean.CapitalFlow
import com.zenrira.quotation.repo.bean.CapitalNetFlow
import com.zenrira.quotation.repo.bean.CompanyInfoResponse
import com.zenrira.quotation.repo.bean.ETPs
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import com.zenrira.quotation.repo.bean.FinancialIndex
import com.zenrira.quotation.repo.bean.FiveDayTimeSharingWrapper
import com.zenrira.quotation.repo.bean.HkStock
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import com.zenrira.quotation.repo.bean.HomePlateList
import com.zenrira.quotation.repo.bean.IPOInfoInHome
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import com.zenrira.quotation.repo.bean.IndustryWithConceptWrapper
import com.zenrira.quotation.repo.bean.IpoHintDetails
import com.zenrira.quotation.repo.bean.KLineWrapper
import com.zenrira.quotation.repo.bean.OrderBoardWrapper
import com.zenrira.quotation.repo.bean.PlateList
import com.zenrira.quotation.repo.bean.QuotDetailInfo
import com.zenrira.quotation.repo.bean.TimeSharingWrapper
import com.zenrira.quotation.repo.bean.TradeCategories
import com.zenrira.quotation.repo.bean.TradeTickerWrapper
import com.zenrira.quotation.repo.bean.ValuationData
import com.zenrira.quotation.repo.bean.WarrantResponse

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * [1]行情-分时-BEGIN
 * [1]quotation/getTimeSharing/v1 分时
 * [2]quotation/getFiveDayTimeSharing/v1 五日分时
 * [2]行情-分时-END
 *
 * [1]行情-K线-BEGIN
 * [1]quotation/getKLine/v2 K线接口
 * [2]行情-K线-END
 *
 * [1]行情-摆盘-BEGIN
 * [2]quotation/getOrderBoard/v1 摆盘
 * [2]行情-摆盘-END
 *
 * [1]行情-行情-BEGIN
 * [2]quotation/getRealtimeInfo/v1 [行情]实时行情
 * [2]行情-行情-END
 *
 * [1]行情-底部列表-BEGIN
 * [2]quotation/getMarketIndex/v1 拉取最新的大盘指数
 * [2]行情-底部列表-END
 */
interface QuoteService {

    /**
     * Company valuation from the f10 group, which also serves requestCompanyInfo,
     * requestCompanyInfoPage and getFinancialIndex.
     */
    @POST("quotation/f10/fetchCompanyValuation/v1")
    fun getValuation(@Body body: RequestBody): Observable<AppResponse<ValuationData>>

    @POST("quotation/ipo/fetchListInMk/v1")
    fun getIpoInfoInHome(@Body body: RequestBody): Observable<AppResponse<ArrayList<IPOInfoInHome>>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL, unlike every other method here.
     */
    @POST("/quotation/ipo/fetchPurchasableIpoList/v1")
    fun getIpoHintDetails(@Body body: RequestBody): Observable<AppResponse<IpoHintDetails>>

    @POST("quotation/getTimeSharing/v1")
    fun timeSharing(@Body body: RequestBody): Observable<AppResponse<TimeSharingWrapper>>

    /**
     * Uses the same request style as timeSharing but decodes into a separate wrapper type.
     */
    @POST("quotation/getFiveDayTimeSharing/v1")
    fun fiveDaySharing(@Body body: RequestBody): Observable<AppResponse<FiveDayTimeSharingWrapper>>

    /**
     * Declared as a plain List rather than ArrayList; Gson still fills it from a JSON array.
     */
    @POST("quotation/getAssetRelativeInfo/v1")
    fun getAssetTags(@Body body: RequestBody): Observable<AppResponse<List<AssetTag>>>

    @POST("quotation/getTradeCategories/v1")
    fun tradeCategories(@Body body: RequestBody): Observable<AppResponse<TradeCategories>>

    /**
     * Only this method and getBrokerPositions post to v2 paths; every other path here ends in v1.
     */
    @POST("quotation/getKLine/v2")
    fun getKLine(@Body body: RequestBody): Observable<AppResponse<KLineWrapper>>

    @POST("quotation/getOrderBoard/v1")
    fun getOrderBoard(@Body body: RequestBody): Observable<AppResponse<OrderBoardWrapper>>

    @POST("quotation/getRealtimeInfo/v1")
    fun quoteDetail(@Body body: RequestBody): Observable<AppResponse<QuotDetailInfo>>

    @POST("quotation/getMarketIndex/v1")
    fun getHomeMarketIndexes(@Body body: RequestBody): Observable<AppResponse<ArrayList<HomeMarketIndex>>>

    /**
     * homePlates and conceptPlates decode into the same generic wrapper and differ only in path
     * (industry versus concept).
     */
    @POST("quotation/industryList/main/v1")
    fun homePlates(@Body body: RequestBody): Observable<AppResponse<IndustryWithConceptWrapper<HomePlateList>>>

    @POST("quotation/conceptList/main/v1")
    fun conceptPlates(@Body body: RequestBody): Observable<AppResponse<IndustryWithConceptWrapper<HomePlateList>>>

    @POST("quotation/allStocks/v1")
    fun hkStocks(@Body body: RequestBody): Observable<AppResponse<ArrayList<HkStock>>>

    @POST("quotation/getTradeTicker/v1")
    fun getTradeTickers(@Body body: RequestBody): Observable<AppResponse<TradeTickerWrapper>>

    @POST("quotation/getWarrantList/v1")
    fun getWarrants(@Body body: RequestBody): Observable<AppResponse<WarrantResponse>>

    /**
     * Warrants and CBBC use separate response types, yet one call, getCbbcFilter, supplies query
     * conditions for both.
     */
    @POST("quotation/getCBBCList/v1")
    fun requestCbbc(@Body body: RequestBody): Observable<AppResponse<CBBCResponse>>

    @POST("quotation/getOrderBoardBroker/v2")
    fun getBrokerPositions(@Body body: RequestBody): Observable<AppResponse<BrokerPositionWrapper>>

    /**
     * plateRankList posts to the industry detail path and plateList to the concept detail path,
     * and both decode to a list of PlateList.
     */
    @POST("quotation/industryList/detail/v1")
    fun plateRankList(@Body body: RequestBody): Observable<AppResponse<ArrayList<PlateList>>>

    @POST("quotation/conceptList/detail/v1")
    fun plateList(@Body body: RequestBody): Observable<AppResponse<ArrayList<PlateList>>>

    /**
     * The list type argument is nullable, so Kotlin code reading the result must handle a null
     * list.
     */
    @POST("quotation/getETPsList/v1")
    fun getEtps(@Body body: RequestBody): Observable<AppResponse<ArrayList<ETPs>?>>

    @POST("quotation/getCBBCWarrantQueryConditions/v1")
    fun getCbbcFilter(@Body body: RequestBody): Observable<AppResponse<CBBCWithWarrantFilter>>

    /**
     * ETP query conditions come from this call, separate from the CBBC and warrant conditions
     * above.
     */
    @POST("quotation/getETPsQueryConditions/v1")
    fun getEtpConditions(@Body body: RequestBody): Observable<AppResponse<FilterETPsConditions>>

    @POST("quotation/getIndexConstituentStocks/v1")
    fun getIndexConstituentStocks(@Body body: RequestBody): Observable<AppResponse<ArrayList<IndexConstituentStock>>>

    @POST("quotation/f10/fetchCompanyDetailsInfo/v1")
    fun requestCompanyInfo(@Body body: RequestBody): Observable<AppResponse<CompanyInfoResponse>>

    /**
     * Decodes into the same CompanyInfoResponse as requestCompanyInfo, so both results share one
     * bean.
     */
    @POST("quotation/f10/moreGreatEvent/v1")
    fun requestCompanyInfoPage(@Body body: RequestBody): Observable<AppResponse<CompanyInfoResponse>>

    @POST("quotation/getCapitalFlow/v1")
    fun requestCapitalFlow(@Body body: RequestBody): Observable<AppResponse<CapitalFlow>>

    /**
     * Posts to a separate path from requestCapitalFlow and decodes into its own CapitalNetFlow
     * type.
     */
    @POST("quotation/getCapitalNetFlowTs/v1")
    fun requestCapitalNetFlow(@Body body: RequestBody): Observable<AppResponse<CapitalNetFlow>>

    @POST("quotation/f10/fetchMainIndicator/v1")
    fun getFinancialIndex(@Body body: RequestBody): Observable<AppResponse<FinancialIndex>>
}
