/*
 * Builds JSON request bodies for quotation plate endpoints and returns Rx Observables of their
 * results. The home and concept calls bind the response to the caller's lifecycle, retry via
 * RxHelper.RetryImpl, then unwrap through RxHelper.defaultResponse. The two list calls route the
 * raw AppResponse through private transformers that bind the lifecycle, apply
 * RxHelper.defaultScheduler, then flatMap the response into the list or an AppException. Only
 * loadPlateList adds a retry before its transformer; loadPlateRankList has none.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.HomePlateList
import com.zenrira.quotation.repo.bean.IndustryWithConceptWrapper
import com.zenrira.quotation.repo.bean.PlateList
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class PlateRepository {


    /**
     * The body carries only "level". bindLifecycle is composed before retryWhen, so each retry
     * resubscribes to the lifecycle-bound service call.
     */
    fun loadHomePlates(lifecycleOwner: LifecycleOwner, level: String): Observable<IndustryWithConceptWrapper<HomePlateList>> {
        val req = JsonUtil.getBody()
        JsonUtil.putValue(req, "level", level)
        return QuotationApi.service().homePlates(RequestBodyHelper.create(req))
            .compose(RxHelper.bindLifecycle(lifecycleOwner))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.defaultResponse())
    }

    /**
     * retryWhen sits above PlateListTransformer, so it only sees errors from the raw service call.
     * An AppException built by the transformer for a business failure is raised downstream and is
     * never retried.
     */
    fun loadPlateList(lifecycleOwner: LifecycleOwner, level: String, count: Int, sortField: String, order: String): Observable<ArrayList<PlateList>> {
        val req = JsonUtil.getBody()
        JsonUtil.putValue(req, "level", level)
        JsonUtil.putValue(req, "count", count)
        JsonUtil.putValue(req, "sortField", sortField)
        JsonUtil.putValue(req, "order", order)
        return QuotationApi.service().plateList(RequestBodyHelper.create(req))
            .retryWhen(RxHelper.RetryImpl())
            .compose(PlateListTransformer(lifecycleOwner))
    }

    /**
     * Same pipeline as loadHomePlates, but against the conceptPlates endpoint.
     */
    fun loadConceptPlates(lifecycleOwner: LifecycleOwner, level: String): Observable<IndustryWithConceptWrapper<HomePlateList>> {
        val req = JsonUtil.getBody()
        JsonUtil.putValue(req, "level", level)
        return QuotationApi.service().conceptPlates(RequestBodyHelper.create(req))
            .compose(RxHelper.bindLifecycle(lifecycleOwner))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.defaultResponse())
    }

    /**
     * There is no retryWhen here, so a network error or a business-failure AppException reaches
     * the subscriber on the first attempt.
     */
    fun loadPlateRankList(lifecycleOwner: LifecycleOwner, level: String, count: Int, sortField: String, order: String): Observable<ArrayList<PlateList>> {
        val req = JsonUtil.getBody()
        JsonUtil.putValue(req, "level", level)
        JsonUtil.putValue(req, "count", count)
        JsonUtil.putValue(req, "sortField", sortField)
        JsonUtil.putValue(req, "order", order)
        return QuotationApi.service().plateRankList(RequestBodyHelper.create(req))
            .compose(PlateRankTransformer(lifecycleOwner))
    }


    /**
     * The flag is handed unchanged to RxHelper.defaultScheduler and defaults to false; both
     * repository calls use that default.
     */
    private class PlateRankTransformer(private val lifecycleOwner: LifecycleOwner, private val flag: Boolean = false) : ObservableTransformer<AppResponse<ArrayList<PlateList>>, ArrayList<PlateList>> {

        object PlateRankUnwrapper : ObservableTransformer<AppResponse<ArrayList<PlateList>>, ArrayList<PlateList>> {

            /**
             * Maps one response to a one-item Observable or an error Observable, so flatMap emits
             * exactly one list or ends the stream with an error.
             */
            object PlateRankDataMapper : Function<AppResponse<ArrayList<PlateList>>, Observable<ArrayList<PlateList>>> {
                override fun apply(response: AppResponse<ArrayList<PlateList>>): Observable<ArrayList<PlateList>> {
                    return when {
                        response.isSuccess -> {
                            //业务成功，没有数据时返回空列表
                            val emptyPlateList = ArrayList<PlateList>()
                            // The `return` leaves apply directly from inside the when branch. For
                            // example, a success with data null emits a fresh empty list, while a
                            // success with data [a, b] emits that same list object.
                            return response.data?.let { Observable.just(it) } ?: Observable.just(emptyPlateList)
                        }
                        else -> {
                            //业务失败，统一返回AppException，用约定的code、msg和errType填充它的成员
                            Observable.error(AppException(response.code, response.msg, response.errType))
                        }
                    }
                }
            }

            override fun apply(upstream: Observable<AppResponse<ArrayList<PlateList>>>): ObservableSource<ArrayList<PlateList>> {
                // flatMap is needed because the mapper returns an Observable; an error result
                // terminates the whole downstream stream.
                return upstream.flatMap(PlateRankDataMapper)
            }
        }

        /**
         * Order matters. Lifecycle binding and scheduling apply to the raw AppResponse, and only
         * then is it unwrapped into a list or an AppException.
         */
        override fun apply(upstream: Observable<AppResponse<ArrayList<PlateList>>>): ObservableSource<ArrayList<PlateList>> {
            return upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
                .compose(RxHelper.defaultScheduler(flag))
                .compose(PlateRankUnwrapper)
        }

    }

    /**
     * Same structure and behaviour as PlateRankTransformer; it is used only by loadPlateList.
     */
    private class PlateListTransformer(private val lifecycleOwner: LifecycleOwner, private val flag: Boolean = false) : ObservableTransformer<AppResponse<ArrayList<PlateList>>, ArrayList<PlateList>> {

        object ResponseUnwrapper : ObservableTransformer<AppResponse<ArrayList<PlateList>>, ArrayList<PlateList>> {

            object ResponseDataMapper : Function<AppResponse<ArrayList<PlateList>>, Observable<ArrayList<PlateList>>> {
                override fun apply(response: AppResponse<ArrayList<PlateList>>): Observable<ArrayList<PlateList>> {
                    return when {
                        response.isSuccess -> {
                            //业务成功，没有数据时返回空列表
                            val emptyPlateList = ArrayList<PlateList>()
                            // For a success, a null payload becomes an empty list so subscribers
                            // never receive null.
                            return response.data?.let { Observable.just(it) } ?: Observable.just(emptyPlateList)
                        }
                        else -> {
                            //业务失败，统一返回AppException，用约定的code、msg和errType填充它的成员
                            Observable.error(AppException(response.code, response.msg, response.errType))
                        }
                    }
                }
            }

            override fun apply(upstream: Observable<AppResponse<ArrayList<PlateList>>>): ObservableSource<ArrayList<PlateList>> {
                return upstream.flatMap(ResponseDataMapper)
            }
        }

        /**
         * Composes in the same order as PlateRankTransformer.apply: bind lifecycle, schedule with
         * the flag, then unwrap.
         */
        override fun apply(upstream: Observable<AppResponse<ArrayList<PlateList>>>): ObservableSource<ArrayList<PlateList>> {
            return upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
                .compose(RxHelper.defaultScheduler(flag))
                .compose(ResponseUnwrapper)
        }
    }

}
