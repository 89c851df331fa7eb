/*
 * Builds JSON request bodies, sends them through the service from OtherServiceProvider, and turns
 * each AppResponse envelope into a plain payload stream. Every endpoint except fetchOptionalAssets
 * composes a private Transformer that binds to the lifecycle owner and applies RxHelper's default
 * scheduler. It then hands off to an Unwrapper whose Mapper emits the data, or an empty default,
 * on success and an AppException on failure. Quote levels are cached in QuotLevelStore:
 * loadQuoteLevels refreshes the store and publishes changes to OtherModuleImpl.liveDataLevel,
 * while getLevel2 and getPermissionType2 read it and start a refresh when an entry is missing. The
 * loading field is the only state, shared by all loadQuoteLevels calls on one instance.
 */
package com.zenrira.other.repo.collection

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import com.zenrira.appframework.base.IFwView
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.ext.putValue
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.quotlevel.AppUpdater
import com.zenrira.other.quotlevel.QuotLevelStore
import com.zenrira.other.repo.bean.Ad
import com.zenrira.other.repo.bean.AdBanner
import com.zenrira.other.repo.bean.AppUpdateInfo
import com.zenrira.other.repo.bean.HomeBg
import com.zenrira.other.repo.bean.HomeIndex
import com.zenrira.other.repo.bean.HomeOptionalAsset
import com.zenrira.other.repo.bean.QuotLevelInfo
import com.zenrira.other.repo.network.OtherServiceProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import org.json.JSONArray
import org.json.JSONObject

class MarketRepository {

    /**
     * Guard for loadQuoteLevels: true from the moment a quote-level request starts until it
     * finishes, fails or is disposed. No other method reads or writes it.
     */
    private var loading = false

    /**
     * 广告接口
     */
    fun fetchAds(positions: List<String>, assetId: String,
                 quotePermissionsMap: HashMap<String, QuotLevelInfo>,
                 owner: LifecycleOwner?): Observable<Map<String, List<Ad>>> {
        // The map keys are never sent; only each QuotLevelInfo value contributes its exchange and
        // permissionType. An empty map still sends an empty quotePermissions array.
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "position", positions)
        JsonUtil.putValue(body, "assetId", assetId)
        val arr = JSONArray()
        quotePermissionsMap.entries.forEach { entry ->
            arr.put(JSONObject().apply {
                JsonUtil.putValue(this, "exchange", entry.value.exchange)
                JsonUtil.putValue(this, "permissionType", entry.value.permissionType)
            })
        }
        body.put("quotePermissions", arr)
        // The result is a map from position code to its ads, and an unsuccessful response surfaces
        // as an AppException error through AdsMapper.
        return OtherServiceProvider.getService().fetchBanner(
                RequestBodyHelper.create(body)).compose(AdsTransformer(owner, false))
    }

    fun loadQuoteLevels(context: Context, owner: LifecycleOwner? = null) {
        if(loading) {
            return
        }
        // Set before the request and cleared when the request ends, fails or is disposed, so calls
        // made while a fetch is in flight return at once instead of stacking requests.
        loading = true
        val body = JsonUtil.getBody()
        // The body carries nothing beyond what JsonUtil.getBody() supplies.
        OtherServiceProvider.getService()
                .fetchQuotePermissions(RequestBodyHelper.create(body))
                .compose(QuoteLevelTransformer(owner, false))
                .doFinally { loading = false }
                .subscribe(object : AppSubscriber<ArrayList<QuotLevelInfo>>(context) {
                    // The old levels must be read before saveQuotLevels overwrites the store;
                    // otherwise the comparison would always run against the new list and never
                    // report a change.
                    override fun onNext(list: ArrayList<QuotLevelInfo>) {
                        // 保存，如有变化则通知
                        val oldQuotLevels = QuotLevelStore.loadQuotLevels(context)
                        val changed = QuotLevelStore.isLevelChanged(oldQuotLevels, list)
                        QuotLevelStore.saveQuotLevels(context, list)
                        // 回调
                        if(changed) {
                            val map = HashMap<String, String>()
                            // Builds an exchange-to-level map for observers, e.g. [HK/LV2, US/LV1]
                            // gives {HK=LV2, US=LV1}; if two entries share an exchange, the later
                            // one wins.
                            list.forEach { map[it.exchange] = it.level }
                            val liveDataLevel = OtherModuleImpl.liveDataLevel
                            liveDataLevel.value = map
                        }
                        // Clears the guard as soon as the result is stored, ahead of the doFinally
                        // that also clears it.
                        loading = false
                    }

                    // Always true for this background refresh; what that means for error display
                    // is decided by AppSubscriber.
                    override fun processErrorInBackground(): Boolean {
                        return true
                    }

                    override fun handleError(appException: AppException): Boolean {
                        // Releases the guard before the base class handles the error, and passes
                        // its return value through unchanged.
                        loading = false
                        return super.handleError(appException)
                    }

                })

    }

    /**
     * Returns the cached level for one exchange, or "LV0" when the store has no entry or a blank
     * level. In that case it also starts a refresh with no lifecycle owner, so only a later call
     * can see the fetched value. Example: an entry for HK with level "" returns "LV0" and triggers
     * loadQuoteLevels.
     */
    fun getLevel2(context: Context, exchange: String): String {
        val levels = QuotLevelStore.loadQuotLevels(context)
        val level = levels[exchange]?.level
        if(level.isNullOrBlank()) {
            loadQuoteLevels(context)
            return "LV0"
        }
        return level
    }

    /**
     * Returns the cached permission type for one exchange; a missing entry is treated as -1. In
     * that case, or when -1 is stored, it starts a refresh and returns 2 for now. Example: an
     * exchange absent from the store yields null, then -1, then the result 2.
     */
    fun getPermissionType2(context: Context, exchange: String): Int {
        val levels = QuotLevelStore.loadQuotLevels(context)
        val permissionType = levels[exchange]?.permissionType ?: -1
        if(permissionType == -1) {
            loadQuoteLevels(context)
            return 2
        }
        return permissionType
    }

    /**
     * 应用更新检测
     */
    fun checkAppUpdate(context: Context, forceUpdate: Boolean, afterErrVew: IFwView?, owner: LifecycleOwner?) {
        // The same context and view are passed twice: once for the subscriber's own fields and
        // once for the AppSubscriber base constructor.
        OtherServiceProvider.getService().checkAppVersion(RequestBodyHelper.create(JsonUtil.getBody()))
                .compose(AppUpdateTransformer(owner, false))
                .subscribe(AppUpdateSubscriber(context, forceUpdate, afterErrVew, context, afterErrVew))
    }

    /**
     * 常用资产接口
     */
    fun fetchOptionalAssets(quotePermissionsMap: HashMap<String, QuotLevelInfo>,
                            owner: LifecycleOwner?): Observable<ArrayList<HomeOptionalAsset>> {
        // Unlike fetchAds, each quotePermissions entry here carries the level string rather than
        // the permission type.
        val body = JsonUtil.getBody()
        val arr = JSONArray()
        quotePermissionsMap.entries.forEach { entry ->
            arr.put(JSONObject().apply {
                JsonUtil.putValue(this, "exchange", entry.value.exchange)
                JsonUtil.putValue(this, "level", entry.value.level)
            })
        }
        body.put("quotePermissions", arr)
        // Retries wrap the lifecycle-bound request before RxHelper.defaultResponse unwraps it.
        // This chain composes no defaultScheduler, so the threads come from
        // RxHelper.defaultResponse or the caller.
        return OtherServiceProvider.getService().fetchOptionalStockList(RequestBodyHelper.create(body))
                .compose(RxHelper.bindLifecycle(owner))
                .retryWhen(RxHelper.RetryImpl())
                .compose(RxHelper.defaultResponse())
    }

    /**
     * banner接口
     */
    fun fetchBanners(positionCode: Int, owner: LifecycleOwner?): Observable<ArrayList<AdBanner>> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "positionCode", positionCode)
        // retryWhen sits before BannerTransformer, so a retry resubscribes the raw request;
        // lifecycle binding, the scheduler and unwrapping apply once, over all attempts.
        return OtherServiceProvider.getService().fetchAdList(RequestBodyHelper.create(body))
                .retryWhen(RxHelper.RetryImpl())
                .compose(BannerTransformer(owner, false))
    }

    /**
     * 首页指数
     */
    fun fetchHomeIndex(context: Context, owner: LifecycleOwner?): Observable<HomeIndex> {
        val body = JsonUtil.getBody()
        // The level sent is always the one OtherModuleImpl reports for "HK", whatever exchange the
        // index covers.
        val level = OtherModuleImpl.getQuotLevel(context, "HK")
        body.put("level", level)
        return OtherServiceProvider.getService().fetchOverviewInfo(RequestBodyHelper.create(body))
                .compose(HomeIndexTransformer(owner, false))
    }

    /**
     * 首页背景框
     */
    fun fetchHomeBg(context: Context, owner: LifecycleOwner?): Observable<HomeBg> {
        val body = JsonUtil.getBody()
        // Uses the same "HK" level lookup as fetchHomeIndex, so both home requests are keyed by
        // one level.
        val level = OtherModuleImpl.getQuotLevel(context, "HK")
        body.put("level", level)
        return OtherServiceProvider.getService().fetchBackgroundImage(RequestBodyHelper.create(body))
                .compose(HomeBgTransformer(owner, false))
    }

    /**
     * Order matters: lifecycle binding first, then the scheduler chosen by flag, then unwrapping.
     * Every caller in this class passes false for flag.
     */
    private class QuoteLevelTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<ArrayList<QuotLevelInfo>>, ArrayList<QuotLevelInfo>> {
        override fun apply(upstream: Observable<AppResponse<ArrayList<QuotLevelInfo>>>): ObservableSource<ArrayList<QuotLevelInfo>> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(QuoteLevelUnwrapper)
        }
    }

    private object QuoteLevelUnwrapper : ObservableTransformer<AppResponse<ArrayList<QuotLevelInfo>>, ArrayList<QuotLevelInfo>> {
        override fun apply(observable: Observable<AppResponse<ArrayList<QuotLevelInfo>>>): ObservableSource<ArrayList<QuotLevelInfo>> {
            // flatMap lets one response become either a value or an error, which a plain map could
            // not do.
            return observable.flatMap(QuoteLevelMapper)
        }
    }

    private object QuoteLevelMapper : Function<AppResponse<ArrayList<QuotLevelInfo>>, Observable<ArrayList<QuotLevelInfo>>> {
        override fun apply(response: AppResponse<ArrayList<QuotLevelInfo>>): Observable<ArrayList<QuotLevelInfo>> {
            // A successful response with null data becomes an empty list, so onNext never receives
            // null. A failed one becomes an AppException carrying the response's code, msg and
            // errType, which reaches the subscriber's error path.
            return if(response.isSuccess) {
                Observable.just(response.data ?: arrayListOf())
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }

    /**
     * Same three-step chain as the other transformers, specialised to the update-check payload.
     */
    private class AppUpdateTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<AppUpdateInfo>, AppUpdateInfo> {
        override fun apply(upstream: Observable<AppResponse<AppUpdateInfo>>): ObservableSource<AppUpdateInfo> {
            return upstream
                    .compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(AppUpdateUnwrapper)
        }
    }
    private object AppUpdateUnwrapper: ObservableTransformer<AppResponse<AppUpdateInfo>, AppUpdateInfo> {
        override fun apply(observable: Observable<AppResponse<AppUpdateInfo>>): ObservableSource<AppUpdateInfo> {
            return observable.flatMap(AppUpdateMapper)
        }
    }
    private object AppUpdateMapper: Function<AppResponse<AppUpdateInfo>, Observable<AppUpdateInfo>> {
        override fun apply(response: AppResponse<AppUpdateInfo>): Observable<AppUpdateInfo> {
            // Success without data yields a default AppUpdateInfo(), which is handed to
            // AppUpdater.showUpdateIfNeeded like any other result.
            return if(response.isSuccess) {
                Observable.just(response.data ?: AppUpdateInfo())
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }
    /**
     * appContext and appView are kept for this subclass, while context and view go to the
     * AppSubscriber base.
     */
    private class AppUpdateSubscriber(private val appContext: Context,
                                      private val forceUpdate: Boolean,
                                      private val appView: IFwView?,
                                      context: Context, view: IFwView?) : AppSubscriber<AppUpdateInfo>(context, view) {
        override fun onNext(t: AppUpdateInfo) {
            // 回调
            AppUpdater.showUpdateIfNeeded(appContext, t, forceUpdate)
        }
        override fun processErrorInBackground(): Boolean {
            // Returns forceUpdate, so the background error processing requested from AppSubscriber
            // applies only to forced update checks.
            return forceUpdate
        }

        override fun handleError(appException: AppException): Boolean {
            return super.handleError(appException)
        }
    }

    /**
     * Wraps the ads endpoint with the same lifecycle, scheduler and unwrapping steps as the other
     * transformers.
     */
    private class AdsTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<Map<String, List<Ad>>>, Map<String, List<Ad>>> {
        override fun apply(upstream: Observable<AppResponse<Map<String, List<Ad>>>>): ObservableSource<Map<String, List<Ad>>> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(AdsUnwrapper)
        }
    }

    private object AdsUnwrapper: ObservableTransformer<AppResponse<Map<String, List<Ad>>>,
            Map<String, List<Ad>>> {
        override fun apply(observable: Observable<AppResponse<Map<String, List<Ad>>>>): ObservableSource<Map<String, List<Ad>>> {
            return observable.flatMap(AdsMapper)
        }
    }

    private object AdsMapper:
            Function<AppResponse<Map<String, List<Ad>>> , Observable<Map<String, List<Ad>>>> {
        override fun apply(response: AppResponse<Map<String, List<Ad>>>): Observable<Map<String, List<Ad>>> {
            return if(response.isSuccess) {
                // Null data on success becomes an empty map, so callers get no ads for any
                // position rather than a null.
                Observable.just(response.data ?: mapOf())
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }

    /**
     * Applied after retryWhen in fetchBanners, so it sees only the outcome of the final attempt.
     */
    private class BannerTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<ArrayList<AdBanner>>, ArrayList<AdBanner>> {
        override fun apply(upstream: Observable<AppResponse<ArrayList<AdBanner>>>): ObservableSource<ArrayList<AdBanner>> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(BannerUnwrapper)
        }
    }

    private object BannerUnwrapper: ObservableTransformer<AppResponse<ArrayList<AdBanner>>,
            ArrayList<AdBanner>> {
        override fun apply(observable: Observable<AppResponse<ArrayList<AdBanner>>>): ObservableSource<ArrayList<AdBanner>> {
            return observable.flatMap(BannerMapper)
        }
    }

    private object BannerMapper:
            Function<AppResponse<ArrayList<AdBanner>> , Observable<ArrayList<AdBanner>>> {
        override fun apply(response: AppResponse<ArrayList<AdBanner>>): Observable<ArrayList<AdBanner>> {
            return if(response.isSuccess) {
                // Null data on success becomes an empty banner list; failure becomes an
                // AppException as in the other mappers.
                Observable.just(response.data ?: arrayListOf())
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }

    /**
     * Wraps the home index endpoint; flag is passed to RxHelper.defaultScheduler and is false at
     * the only call site.
     */
    private class HomeIndexTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<HomeIndex>, HomeIndex> {
        override fun apply(upstream: Observable<AppResponse<HomeIndex>>): ObservableSource<HomeIndex> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(HomeIndexUnwrapper)
        }
    }

    private object HomeIndexUnwrapper: ObservableTransformer<AppResponse<HomeIndex>, HomeIndex> {
        override fun apply(observable: Observable<AppResponse<HomeIndex>>): ObservableSource<HomeIndex> {
            return observable.flatMap(HomeIndexMapper)
        }
    }

    private object HomeIndexMapper: Function<AppResponse<HomeIndex>, Observable<HomeIndex>> {
        override fun apply(response: AppResponse<HomeIndex>): Observable<HomeIndex> {
            return if(response.isSuccess) {
                // Success without data yields a default HomeIndex() rather than an error.
                Observable.just(response.data ?: HomeIndex())
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }

    /**
     * Wraps the background-image endpoint with the same three-step chain.
     */
    private class HomeBgTransformer(private val owner: LifecycleOwner?, private val flag: Boolean)
        : ObservableTransformer<AppResponse<HomeBg>, HomeBg> {
        override fun apply(upstream: Observable<AppResponse<HomeBg>>): ObservableSource<HomeBg> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(flag))
                    .compose(HomeBgUnwrapper)
        }
    }

    private object HomeBgUnwrapper: ObservableTransformer<AppResponse<HomeBg>, HomeBg> {
        override fun apply(observable: Observable<AppResponse<HomeBg>>): ObservableSource<HomeBg> {
            return observable.flatMap(HomeBgMapper)
        }
    }

    private object HomeBgMapper: Function<AppResponse<HomeBg>, Observable<HomeBg>> {
        override fun apply(response: AppResponse<HomeBg>): Observable<HomeBg> {
            return if(response.isSuccess) {
                // Success without data yields a default HomeBg(); a failed response becomes an
                // AppException with the response's code, msg and errType.
                Observable.just(response.data ?: HomeBg())
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
        }
    }

}
