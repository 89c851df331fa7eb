/*
 * Queries the warrant list from a ParamsWarrant filter and emits the unwrapped WarrantResponse.
 * fetchWarrants puts all its work inside Observable.just(params).flatMap, so nothing runs until
 * subscription. There it rewrites the due-date range as epoch-millisecond strings and divides a
 * copied outstanding-ratio range by 100. It then serialises the params with Gson and posts them
 * through QuotationApi. WarrantTransformer binds the lifecycle, applies default scheduling and
 * maps each AppResponse to its data or to an AppException.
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
import com.zenrira.quotation.repo.bean.ParamsFilterMaxMin
import com.zenrira.quotation.repo.bean.ParamsWarrant
import com.zenrira.quotation.repo.bean.WarrantResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import org.json.JSONObject
import java.util.Calendar

class WarrantRepo {


    /**
     * 窝轮
     */
    fun fetchWarrants(lifecycleOwner: LifecycleOwner, params: ParamsWarrant): Observable<WarrantResponse> {
        // retryWhen wraps the whole flatMap, so each retry reruns this block. The dates are
        // recomputed from the current time and the request body is rebuilt.
        return Observable.just(params).flatMap {

            // This changes the caller's dueDate object in place. startDate and endDate are cleared
            // first, so values left from an earlier call are not sent again. When shortcut is
            // negative, both stay null.
            params.dueDate?.run {
                this.startDate = null
                this.endDate = null
                // shortcut 小于 0 时不按月数计算起止日期
                if (this.shortcut >= 0) {
                    // startDate is skipped when startAmount is null or equals endAmount. For
                    // example, amounts 3 and 6 give a startDate three months from now and an
                    // endDate six months from now, while 3 and 3 give only endDate.
                    if (this.startAmount != null && this.endAmount != this.startAmount) {
                        val c = Calendar.getInstance(ConfigCenter.getLocale())
                        c.add(Calendar.MONTH, this.startAmount!!)
                        this.startDate = c.timeInMillis.toString()
                    }
                    if (this.endAmount != null) {
                        val c = Calendar.getInstance(ConfigCenter.getLocale())
                        c.add(Calendar.MONTH, this.endAmount!!)
                        this.endDate = c.timeInMillis.toString()
                    }
                }
            }

            val paramsStr = params.outstandingRatio?.let {
                // params.copy is shallow, so outstandingRatio is copied as well. Scaling then
                // changes only the copy, and the caller's percentages stay as entered.
                val target = params.copy(outstandingRatio = params.outstandingRatio!!.copy())
                scaleMinMaxToPercent(target.outstandingRatio!!)
                Gson().toJson(target)
            } ?: Gson().toJson(params)

            // The Gson string is parsed back into a JSONObject so that getBody can build the
            // request map from it.
            val map = JsonUtil.getBody(JSONObject(paramsStr))

            QuotationApi.getService()
                    .getWarrants(RequestBodyHelper.create(map))

        }.retryWhen(RxHelper.RetryImpl())
                .compose(WarrantTransformer(lifecycleOwner, false))
    }

    /**
     * Divides the min and max strings by 100 through MathHelper.div, with 4 as its last argument.
     * For example, a max of "25" becomes the string form of 0.25. Empty strings are left empty and
     * skip the division.
     */
    private fun scaleMinMaxToPercent(min: ParamsFilterMaxMin) {
        if (min.min.isNotEmpty()) {
            min.min = MathHelper.div(min.min, "100", 4).toString()
        }
        if (min.max.isNotEmpty()) {
            min.max = MathHelper.div(min.max, "100", 4).toString()
        }
    }


    private class WarrantTransformer(private val owner: LifecycleOwner?, private val flag: Boolean) : ObservableTransformer<AppResponse<WarrantResponse>, WarrantResponse> {

        override fun apply(observable: Observable<AppResponse<WarrantResponse>>): ObservableSource<WarrantResponse> {
            return process(observable)
        }

        private fun process(observable: Observable<AppResponse<WarrantResponse>>): Observable<WarrantResponse> {
            return observable.compose(RxHelper.bindLifecycle<AppResponse<WarrantResponse>>(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<WarrantResponse>>(flag))
                    .compose<WarrantResponse>(WarrantMapper)
        }

        private object WarrantMapper : ObservableTransformer<AppResponse<WarrantResponse>, WarrantResponse> {


            override fun apply(observable: Observable<AppResponse<WarrantResponse>>): ObservableSource<WarrantResponse> {
                return unwrapResponses(observable)
            }

            private fun unwrapResponses(observable: Observable<AppResponse<WarrantResponse>>): Observable<WarrantResponse> {
                return observable.flatMap(WarrantUnwrapper)
            }

            private object WarrantUnwrapper : Function<AppResponse<WarrantResponse>, Observable<WarrantResponse>> {

                @Throws(Exception::class)
                override fun apply(response: AppResponse<WarrantResponse>): Observable<WarrantResponse> {
                    return toObservable(response)
                }

                private fun toObservable(response: AppResponse<WarrantResponse>): Observable<WarrantResponse> {
                    // Success with null data emits an empty WarrantResponse built by reflection.
                    // Failure emits an AppException with the server's code, msg and errType, and
                    // it is not retried because retryWhen sits upstream.
                    return if (response.isSuccess) {
                        if (response.data == null) {
                            Observable.just(WarrantResponse::class.java.newInstance())
                        } else Observable.just<WarrantResponse>(response.data)
                    } else Observable.error<WarrantResponse>(AppException(response.code,
                            response.msg, response.errType))
                }
            }


        }
    }
}
