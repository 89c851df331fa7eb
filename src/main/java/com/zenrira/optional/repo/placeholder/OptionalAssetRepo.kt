/*
 * Builds the Rx request chains for asset and asset-group calls. Each public method fills a JSON
 * body from JsonUtil.getBody(), posts it through OptionalApiClient's service, and shapes the
 * AppResponse stream. Most chains add RxHelper.RetryImpl retries and bind to the optional
 * LifecycleOwner before unwrapping. The nested transformer classes apply lifecycle binding, then
 * RxHelper.defaultScheduler, then a flatMap unwrapper. The private mapper objects only turn a
 * response into data or a Boolean. In every unwrapper and mapper, a response whose isSuccess() is
 * false becomes an AppException error, so callers see failures only through onError.
 */
package com.zenrira.optional.repo.placeholder

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.ext.putValue
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.optional.repo.bean.OptionalAssetInfo
import com.zenrira.optional.repo.bean.OptionalFlag
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.optional.repo.bean.RecommendAsset
import com.zenrira.optional.repo.network.OptionalApiClient
import com.zenrira.quotation.repo.bean.QuotLevelInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state, and each call builds a fresh body and chain, so one instance can serve any
 * number of requests.
 */
class OptionalAssetRepo {

    /**
     * Sends only the common body from JsonUtil.getBody(). The transformer maps a null data list to
     * an empty ArrayList, so subscribers never receive null.
     */
    fun fetchRecommendAssets(owner: LifecycleOwner?): Observable<List<RecommendAsset>> {
        return OptionalApiClient.getService()
            .recommendAssets(RequestBodyHelper.create(JsonUtil.getBody()))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RecommendAssetTransformer(owner, false))
    }


    /**
     * Posts the assetId to the service's ignoreAsset call and returns whatever data comes back,
     * typed as Any. When data is null, a bare Object is emitted instead.
     */
    fun fetchAssetDetail(assetId: String, owner: LifecycleOwner?): Observable<Any> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetId", assetId)
        return OptionalApiClient.getService()
            .ignoreAsset(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(AssetObjectTransformer(owner, false))
    }


    /**
     * Asks the checkOptional call about one assetId. A successful response without data yields an
     * OptionalFlag built by its no-arg constructor.
     */
    fun fetchAssetFlag(assetId: String, owner: LifecycleOwner?): Observable<OptionalFlag> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetId", assetId)
        return OptionalApiClient.getService()
            .checkOptional(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(FlagTransformer(owner, false))
    }


    /**
     * A groupId of -1 leaves the key out, e.g. removeAssets(listOf("A"), 1, -1L, owner) sends only
     * assetIds and type. The request is subscribed on the io scheduler, this chain applies no
     * observeOn, and success maps to true.
     */
    fun removeAssets(assetIds: List<String>, type: Int, groupId: Long, owner: LifecycleOwner?): Observable<Boolean> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetIds", assetIds)
        JsonUtil.putValue(body, "type", type)
        if (groupId != -1L) {
            JsonUtil.putValue(body, "groupId", groupId)
        }
        return OptionalApiClient.getService()
            .removeAssets(RequestBodyHelper.create(body))
            .subscribeOn(Schedulers.io())
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.bindLifecycle(owner))
            .flatMap(RemoveAssetsResultMapper)
    }


    /**
     * groupId and owner have defaults, so addAssets(ids, type) works without a group or lifecycle,
     * and -1 leaves groupId out of the body. No scheduler is set in this chain, and a successful
     * response is reported as true regardless of its data.
     */
    fun addAssets(assetIds: List<String>, addType: String, groupId: Long = -1L, owner: LifecycleOwner? = null): Observable<Boolean> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetIds", assetIds)
        JsonUtil.putValue(body, "addType", addType)
        if (groupId != -1L) {
            JsonUtil.putValue(body, "groupId", groupId)
        }
        return OptionalApiClient.getService()
            .addAssets(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.bindLifecycle(owner))
            .flatMap(AddAssetsResultMapper)
    }


    /**
     * A blank groupId is omitted from the body. quotePermissions is always written, even for an
     * empty list, in which case it is an empty JSON array.
     */
    fun fetchGroupsByQuote(quotLevelInfoList: ArrayList<QuotLevelInfo>, groupId: String, owner: LifecycleOwner?): Observable<ArrayList<OptionalGroup<OptionalAssetInfo>>> {
        val body = JsonUtil.getBody()
        if (groupId.isNotBlank()) {
            JsonUtil.putValue(body, "groupId", groupId)
        }
        // Each QuotLevelInfo becomes one object with level and exchange, so two entries yield a
        // two-element array in list order.
        body.put("quotePermissions", JSONArray().apply {
            quotLevelInfoList.forEach {
                val json = JSONObject()
                JsonUtil.putValue(json, "level", it.level)
                JsonUtil.putValue(json, "exchange", it.exchange)
                put(json)
            }
        })
        // AssetGroupListMapper replaces null data with an empty list, so an empty result arrives
        // as an empty ArrayList rather than an error.
        return OptionalApiClient.getService()
            .getOptionAssets(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.bindLifecycle(owner))
            .flatMap(AssetGroupListMapper)
    }


    /**
     * Unlike fetchGroupsByQuote, the response is unwrapped by RxHelper.defaultResponse() instead
     * of a local mapper, and no quote permissions are sent.
     */
    fun fetchManagedGroupAssets(groupId: String, owner: LifecycleOwner?): Observable<ArrayList<OptionalGroup<OptionalManagerAssetInfo>>> {
        val body = JsonUtil.getBody()
        if (groupId.isNotBlank()) {
            JsonUtil.putValue(body, "groupId", groupId)
        }
        return OptionalApiClient.getService()
            .getOptionAssetsForEdit(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.bindLifecycle(owner))
            .compose(RxHelper.defaultResponse())
    }


    /**
     * This chain has no retryWhen, so a failed addGroup call is not retried. GroupTransformer
     * binds the owner and substitutes an empty group for null data.
     */
    fun createGroup(groupName: String, owner: LifecycleOwner?): Observable<OptionalGroup<Any>> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "groupName", groupName)
        return OptionalApiClient.getService()
            .addGroup(RequestBodyHelper.create(body))
            .compose(GroupTransformer(owner, false))
    }


    /**
     * The whole groupId list is written under one key, together with hide, name and flag. The
     * scheduler comes from RxHelper.defaultScheduler(), and no LifecycleOwner is bound, so this
     * subscription is not tied to a lifecycle.
     */
    fun updateGroup(groupId: List<Long>, hide: Int, name: String, flag: Int): Observable<Boolean> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "groupId", groupId)
        JsonUtil.putValue(body, "hide", hide)
        JsonUtil.putValue(body, "name", name)
        JsonUtil.putValue(body, "flag", flag)
        return OptionalApiClient.getService()
            .updateGroup(RequestBodyHelper.create(body))
            .compose(RxHelper.defaultScheduler())
            .flatMap(UpdateGroupResultMapper)
    }

    /**
     * 资产分组变换
     */
    class GroupTransformer(private val owner: LifecycleOwner?, private val useScheduler : Boolean) :
        ObservableTransformer<AppResponse<OptionalGroup<Any>>, OptionalGroup<Any>> {

        /**
         * Lifecycle binding and defaultScheduler(useScheduler) wrap the raw AppResponse stream,
         * and unwrapping happens after them. Every caller in this class passes false for
         * useScheduler.
         */
        override fun apply(upstream: Observable<AppResponse<OptionalGroup<Any>>>): ObservableSource<OptionalGroup<Any>> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(useScheduler))
                .compose(GroupStreamTransformer())
        }

        /**
         * Applies only the unwrap step, with no lifecycle or scheduler handling.
         */
        class GroupStreamTransformer : ObservableTransformer<AppResponse<OptionalGroup<Any>>, OptionalGroup<Any>> {
            override fun apply(observable: Observable<AppResponse<OptionalGroup<Any>>>): ObservableSource<OptionalGroup<Any>> {
                return observable.flatMap(GroupUnwrapper())
            }

            class GroupUnwrapper : Function<AppResponse<OptionalGroup<Any>>, Observable<OptionalGroup<Any>>> {
                /**
                 * The cast is unchecked because newInstance returns a raw OptionalGroup. Type
                 * arguments are erased at runtime, so the cast itself cannot fail.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun apply(t: AppResponse<OptionalGroup<Any>>): Observable<OptionalGroup<Any>> {
                    return if (t.isSuccess()) {
                        if (t.data == null) {
                            // Needs an accessible no-arg constructor on OptionalGroup. If the
                            // reflective call throws, flatMap routes the exception to onError.
                            Observable.just(OptionalGroup::class.java.newInstance() as OptionalGroup<Any>)
                        } else {
                            Observable.just(t.data)
                        }
                    } else {
                        // Carries code, msg and errType from the response, unlike the private
                        // mappers below, which pass only code and msg.
                        Observable.error(AppException(t.code, t.msg, t.errType))
                    }
                }
            }
        }
    }

    /**
     * 资产对象返回变换
     */
    class AssetObjectTransformer(private val owner: LifecycleOwner?, private val useScheduler : Boolean) :
        ObservableTransformer<AppResponse<Any>, Any> {

        /**
         * Same layering as GroupTransformer, for responses whose data type is Any.
         */
        override fun apply(upstream: Observable<AppResponse<Any>>): ObservableSource<Any> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(useScheduler))
                .compose(AssetObjectStreamTransformer())
        }

        class AssetObjectStreamTransformer : ObservableTransformer<AppResponse<Any>, Any> {
            override fun apply(observable: Observable<AppResponse<Any>>): ObservableSource<Any> {
                return observable.flatMap(AssetObjectUnwrapper())
            }

            class AssetObjectUnwrapper : Function<AppResponse<Any>, Observable<Any>> {
                override fun apply(t: AppResponse<Any>): Observable<Any> {
                    return if (t.isSuccess()) {
                        if (t.data == null) {
                            // Any::class.java is java.lang.Object, so this emits a plain Object.
                            // Passing null to just() would be rejected by RxJava 2.
                            Observable.just(Any::class.java.newInstance())
                        } else {
                            Observable.just(t.data)
                        }
                    } else {
                        Observable.error(AppException(t.code, t.msg, t.errType))
                    }
                }
            }
        }
    }

    /**
     * 资产标记返回变换
     */
    class FlagTransformer(private val owner: LifecycleOwner?, private val useScheduler : Boolean) :
        ObservableTransformer<AppResponse<OptionalFlag>, OptionalFlag> {

        /**
         * Same layering as GroupTransformer, for OptionalFlag responses.
         */
        override fun apply(upstream: Observable<AppResponse<OptionalFlag>>): ObservableSource<OptionalFlag> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(useScheduler))
                .compose(FlagStreamTransformer())
        }

        class FlagStreamTransformer : ObservableTransformer<AppResponse<OptionalFlag>, OptionalFlag> {
            override fun apply(observable: Observable<AppResponse<OptionalFlag>>): ObservableSource<OptionalFlag> {
                return observable.flatMap(FlagUnwrapper())
            }

            class FlagUnwrapper : Function<AppResponse<OptionalFlag>, Observable<OptionalFlag>> {
                override fun apply(t: AppResponse<OptionalFlag>): Observable<OptionalFlag> {
                    return if (t.isSuccess()) {
                        if (t.data == null) {
                            // Same reflective fallback as the group case, so OptionalFlag needs an
                            // accessible no-arg constructor.
                            Observable.just(OptionalFlag::class.java.newInstance())
                        } else {
                            Observable.just(t.data)
                        }
                    } else {
                        Observable.error(AppException(t.code, t.msg, t.errType))
                    }
                }
            }
        }
    }


    /**
     * 推荐资产返回变换
     */
    class RecommendAssetTransformer(private val owner: LifecycleOwner?, private val useScheduler : Boolean) :
        ObservableTransformer<AppResponse<List<RecommendAsset>>, List<RecommendAsset>> {

        /**
         * Same layering as GroupTransformer, for a list of RecommendAsset.
         */
        override fun apply(upstream: Observable<AppResponse<List<RecommendAsset>>>): ObservableSource<List<RecommendAsset>> {
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(useScheduler))
                .compose(RecommendAssetStreamTransformer())
        }

        class RecommendAssetStreamTransformer : ObservableTransformer<AppResponse<List<RecommendAsset>>, List<RecommendAsset>> {
            override fun apply(observable: Observable<AppResponse<List<RecommendAsset>>>): ObservableSource<List<RecommendAsset>> {
                return observable.flatMap(RecommendAssetUnwrapper())
            }

            class RecommendAssetUnwrapper : Function<AppResponse<List<RecommendAsset>>, Observable<List<RecommendAsset>>> {
                override fun apply(t: AppResponse<List<RecommendAsset>>): Observable<List<RecommendAsset>> {
                    return if (t.isSuccess()) {
                        if (t.data == null) {
                            // A null list becomes an empty ArrayList directly, with no reflection
                            // involved.
                            Observable.just(arrayListOf<RecommendAsset>())
                        } else {
                            Observable.just(t.data)
                        }
                    } else {
                        Observable.error(AppException(t.code, t.msg, t.errType))
                    }
                }
            }
        }
    }


    /**
     * Stateless singleton shared by every fetchGroupsByQuote call. It does no lifecycle or
     * scheduler work, which the calling chain supplies.
     */
    private object AssetGroupListMapper : Function<AppResponse<ArrayList<OptionalGroup<OptionalAssetInfo>>>,
            Observable<ArrayList<OptionalGroup<OptionalAssetInfo>>>> {

        override fun apply(it: AppResponse<ArrayList<OptionalGroup<OptionalAssetInfo>>>): Observable<ArrayList<OptionalGroup<OptionalAssetInfo>>> {
            if (it.isSuccess()) {
                return Observable.just(it.data ?: arrayListOf())
            } else {
                return Observable.error(AppException(it.code, it.msg))
            }
        }
    }

    /**
     * Ignores the response data; only isSuccess() decides between true and an AppException without
     * errType.
     */
    private object AddAssetsResultMapper : Function<AppResponse<Any>, Observable<Boolean>> {

        override fun apply(it: AppResponse<Any>): Observable<Boolean> {
            if (it.isSuccess()) {
                return Observable.just(true)
            } else {
                return Observable.error(AppException(it.code, it.msg))
            }
        }
    }

    /**
     * Same logic as AddAssetsResultMapper, kept as a separate object for removeAssets.
     */
    private object RemoveAssetsResultMapper : Function<AppResponse<Any>, Observable<Boolean>> {

        override fun apply(it: AppResponse<Any>): Observable<Boolean> {
            if (it.isSuccess()) {
                return Observable.just(true)
            } else {
                return Observable.error(AppException(it.code, it.msg))
            }
        }
    }

    /**
     * Same success-to-true mapping, used by updateGroup, and the data in the response is
     * discarded.
     */
    private object UpdateGroupResultMapper : Function<AppResponse<Any>, Observable<Boolean>> {

        override fun apply(it: AppResponse<Any>): Observable<Boolean> {
            if (it.isSuccess()) {
                return Observable.just(true)
            } else {
                return Observable.error(AppException(it.code, it.msg))
            }
        }
    }

}
