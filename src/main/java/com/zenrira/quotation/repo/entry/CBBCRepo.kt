/*
 * Builds and sends a CBBC filter query, then unwraps the reply. fetchCbbc does its work inside a
 * flatMap on the params: it rewrites the due-date window in place as millisecond timestamps
 * counted from now, serializes the params to JSON (through a scaled copy when any percentage
 * filter is set) and posts it. The resulting stream is retried via RxHelper.RetryImpl and passed
 * through LifecycleSchedulerTransformer, which binds it to the lifecycle owner, sets schedulers
 * and maps each AppResponse to its CBBCResponse or to an AppException.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.CBBCResponse
import com.zenrira.quotation.repo.bean.ParamsCBBC
import com.zenrira.quotation.repo.bean.ParamsFilterMaxMin
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import org.json.JSONObject
import java.util.Calendar

class CBBCRepo {
    fun fetchCbbc(
        lifecycleOwner: LifecycleOwner,
        params: ParamsCBBC
    ): Observable<CBBCResponse> {
        // Because the body is built inside flatMap on just(params), each subscription, including
        // each retry resubscription, recomputes the dates, so the window is anchored to the moment
        // of that attempt.
        return Observable.just(params)
                .flatMap {
                    // dueDate is mutated in place, so the caller's object sees the new startDate
                    // and endDate; both are cleared first, so a negative shortcut sends no date
                    // bounds.
                    params.dueDate?.let {
                        it.startDate = null
                        it.endDate = null
                        if (it.shortcut >= 0) {
                            // startDate is set only when startAmount differs from endAmount:
                            // startAmount 3 and endAmount 6 give now plus 3 months and now plus 6
                            // months, while 3 and 3 leave startDate null and send only endDate.
                            if (it.startAmount != null && it.endAmount != it.startAmount) {
                                // The Calendar uses the ConfigCenter locale and the default time
                                // zone; the result is sent as epoch milliseconds in decimal text.
                                val startDateTime = Calendar.getInstance(ConfigCenter.getLocale())
                                startDateTime.add(Calendar.MONTH, it.startAmount!!)
                                it.startDate = startDateTime.timeInMillis.toString()
                            }
                            if (it.endAmount != null) {
                                val endDateTime = Calendar.getInstance(ConfigCenter.getLocale())
                                endDateTime.add(Calendar.MONTH, it.endAmount!!)
                                it.endDate = endDateTime.timeInMillis.toString()
                            }
                        }
                    }

                    var paramsJson: String
                    // With no percentage filter set, the original params are serialized directly;
                    // otherwise a copy is serialized, so the caller's filters keep their
                    // percentage values.
                    if (params.outstandingRatio == null &&
                        params.premium == null &&
                        params.toCallPrice == null
                    ) {
                        paramsJson = Gson().toJson(params)
                    } else {
                        val cloneParams = params.copy(
                            toCallPrice = params.toCallPrice?.copy(),
                            premium = params.premium?.copy(),
                            outstandingRatio = params.outstandingRatio?.copy()
                        )
                        // Each filter on the copy is replaced by a newly built scaled object, so
                        // none of the caller's filter objects are changed.
                        cloneParams.outstandingRatio =
                            scaleFilter(params.outstandingRatio)
                        cloneParams.premium = scaleFilter(params.premium)
                        cloneParams.toCallPrice = scaleFilter(params.toCallPrice)

                        paramsJson = Gson().toJson(cloneParams)
                    }
                    val requestBody =
                        RequestBodyHelper.create(JsonUtil.getBody(JSONObject(paramsJson)))
                    QuotationApi.getService().requestCbbc(requestBody)
                }
                .retryWhen(RxHelper.RetryImpl())
                .compose(
                    LifecycleSchedulerTransformer(
                        lifecycleOwner
                    )
                )
    }

    // Converts percentage bounds into ratios with 4 decimal places.
    private fun scaleFilter(paramsFilterMaxMin: ParamsFilterMaxMin?): ParamsFilterMaxMin? {
        // A null filter stays null, and Gson leaves null fields out of the JSON by default.
        if (paramsFilterMaxMin == null) {
            return null
        }

        // Only min and max are carried into the new filter; an empty bound is left at
        // ParamsFilterMaxMin's default value.
        val cloneFilter = ParamsFilterMaxMin()
        val originalMin = paramsFilterMaxMin.min
        if (originalMin.isNotEmpty()) {
            // For example, a min of "12.5" is divided by "100" with a scale argument of 4, giving
            // a ratio of 0.125.
            cloneFilter.min = MathHelper.div(originalMin, "100", 4).toString()
        }

        val originalMax = paramsFilterMaxMin.max
        if (originalMax.isNotEmpty()) {
            cloneFilter.max = MathHelper.div(originalMax, "100", 4).toString()
        }

        return cloneFilter
    }


    /**
     * This is the same chain as the tag transformer, but with the scheduler flag fixed to false
     * and a non-null lifecycle owner.
     */
    class LifecycleSchedulerTransformer(private val lifecycleOwner: LifecycleOwner) :
        ObservableTransformer<AppResponse<CBBCResponse>, CBBCResponse> {
        override fun apply(upstream: Observable<AppResponse<CBBCResponse>>): ObservableSource<CBBCResponse> {
            return upstream
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .compose(RxHelper.defaultScheduler(false))
                .compose(CbbcResponseUnwrapTransformer)
        }

        object CbbcResponseUnwrapTransformer :
            ObservableTransformer<AppResponse<CBBCResponse>, CBBCResponse> {
            override fun apply(upstream: Observable<AppResponse<CBBCResponse>>): ObservableSource<CBBCResponse> {
                return upstream.flatMap(CbbcResponseUnwrapFunction)
            }

            object CbbcResponseUnwrapFunction :
                Function<AppResponse<CBBCResponse>, Observable<CBBCResponse>> {
                override fun apply(response: AppResponse<CBBCResponse>): Observable<CBBCResponse> {
                    // A failed reply becomes an error carrying its code, msg and errType, which
                    // ends the stream through onError.
                    return when (response.isSuccess) {
                        true ->
                            when (response.data == null) {
                                // Success with null data emits an empty CBBCResponse built
                                // reflectively through its no-arg constructor; if that
                                // construction throws, the flatMap turns the exception into
                                // onError.
                                true -> Observable.just(CBBCResponse::class.java.newInstance())
                                else -> Observable.just(response.data)
                            }
                        else -> Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }
}
