/*
 * Declares the Retrofit endpoints for ads, quote permissions, version checks and home-page data.
 * Each one posts a caller-built RequestBody and returns an RxJava Observable of AppResponse that
 * wraps the parsed payload. FinancialInfoRepository builds such a body, and OtherServiceProvider
 * supplies the implementation.
 */
package com.zenrira.other.repo.network

import com.zenrira.basemodule.AppResponse
import com.zenrira.other.repo.bean.Ad
import com.zenrira.other.repo.bean.AdBanner
import com.zenrira.other.repo.bean.AppUpdateInfo
import com.zenrira.other.repo.bean.FinancialInfoWrapper
import com.zenrira.other.repo.bean.HomeBg
import com.zenrira.other.repo.bean.HomeIndex
import com.zenrira.other.repo.bean.HomeOptionalAsset
import com.zenrira.other.repo.bean.QuotLevelInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path. fetchBanner
 * returns a map of string keys to Ad lists, while fetchAdList returns a list of AdBanner items.
 */
interface OtherService {

    //广告管理接口fetchBanner/v2
    @POST("edge/fetchBanner/v2")
    fun fetchBanner(@Body body: RequestBody): Observable<AppResponse<Map<String, List<Ad>>>>

    //行情权限
    @POST("edge/fetchQuotePermissions/v2")
    fun fetchQuotePermissions(@Body body: RequestBody): Observable<AppResponse<ArrayList<QuotLevelInfo>>>

    //更新检测
    @POST("edge/appVersionCheck/v1")
    fun checkAppVersion(@Body body: RequestBody): Observable<AppResponse<AppUpdateInfo>>

    //首页-资产列表
    @POST("edge/homepage/collectionList/v1")
    fun fetchCollectionList(@Body body: RequestBody): Observable<AppResponse<FinancialInfoWrapper>>

    //首页-自选资产列表
    @POST("edge/homepage/optionalStockList/v2")
    fun fetchOptionalStockList(@Body body: RequestBody): Observable<AppResponse<ArrayList<HomeOptionalAsset>>>

    //广告管理接口fetchAdListForApp/v1
    @POST("edge/fetchAdListForApp/v1")
    fun fetchAdList(@Body body: RequestBody): Observable<AppResponse<ArrayList<AdBanner>>>

    //首页-资产分类指数
    @POST("edge/homepage/overviewInfo/v1")
    fun fetchOverviewInfo(@Body body: RequestBody): Observable<AppResponse<HomeIndex>>

    //首页-顶部区域背景图
    @POST("edge/homepage/backgroundImage/v1")
    fun fetchBackgroundImage(@Body body: RequestBody):  Observable<AppResponse<HomeBg>>
}
