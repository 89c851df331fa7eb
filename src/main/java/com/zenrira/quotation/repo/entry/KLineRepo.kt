/*
 * Requests historical K-line data for one asset and turns the server's AppResponse envelope into a
 * plain KLineWrapper stream. fetchKLines builds a JSON body, sends it through QuotationApi,
 * attaches RxHelper.RetryImpl to the raw call and then applies KLineLifecycleTransformer. That
 * transformer binds the owner's lifecycle, applies RxHelper.defaultScheduler and finally unwraps
 * each response through KLineUnwrapTransformer and KLineResponseMapper.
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
import com.zenrira.quotation.repo.bean.KLineWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class KLineRepo {

    /**
     * 获取历史K线
     * @param level 周期
     * @param type 复权类型
     * @param ts 时间, 为0时不传
     * @param count 数量
     * @param adjust 为空时不传
     */
    fun fetchKLines(
        assetId: String,
        level: String,
        type: String,
        count: Int,
        adjust: String,
        ts: Long
        ,owner: LifecycleOwner?
    ): Observable<KLineWrapper> {
        // retryWhen sits before compose, so it resubscribes only to the network call; an
        // AppException built later by KLineResponseMapper for a non-success response reaches the
        // subscriber without passing through this retry.
        return QuotationApi.getService().getKLine(RequestBodyHelper.create(JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "assetId", assetId)
            JsonUtil.putValue(this, "level", level)
            JsonUtil.putValue(this, "type", type)
            JsonUtil.putValue(this, "count", count)
            // An empty adjust and a ts of exactly 0 are left out of the body rather than sent; for
            // example, adjust = "" and ts = 0L send only assetId, level, type and count.
            if (adjust.isNotEmpty()) {
                JsonUtil.putValue(this, "adjust", adjust)
            }
            if (ts != 0L)
                JsonUtil.putValue(this, "ts", ts)
        })).retryWhen(RxHelper.RetryImpl()).compose(KLineLifecycleTransformer(owner, false))
    }

    class KLineLifecycleTransformer(private val owner: LifecycleOwner?, private val withScheduler: Boolean) :
            ObservableTransformer<AppResponse<KLineWrapper>, KLineWrapper> {
        override fun apply(upstream: Observable<AppResponse<KLineWrapper>>): ObservableSource<KLineWrapper> {
            // Lifecycle binding comes first, then the scheduler step, then unwrapping; fetchKLines
            // always passes withScheduler as false.
            return upstream.compose(RxHelper.bindLifecycle<AppResponse<KLineWrapper>>(owner))
                    .compose(RxHelper.defaultScheduler<AppResponse<KLineWrapper>>(withScheduler))
                    .compose(KLineUnwrapTransformer)
        }
    }

    private object KLineUnwrapTransformer : ObservableTransformer<AppResponse<KLineWrapper>, KLineWrapper> {
        override fun apply(upstream: Observable<AppResponse<KLineWrapper>>): ObservableSource<KLineWrapper> {
            return upstream.flatMap(KLineResponseMapper)
        }
    }

    private object KLineResponseMapper : Function<AppResponse<KLineWrapper>, Observable<KLineWrapper>> {
        override fun apply(o: AppResponse<KLineWrapper>): Observable<KLineWrapper> {
            return if (o.isSuccess) {
                if (o.data == null) {
                    // A success with null data still emits one value, a fresh KLineWrapper made by
                    // reflection, which needs a no-argument constructor; if construction throws,
                    // flatMap delivers that as an error.
                    Observable.just(KLineWrapper::class.java.newInstance())
                } else {
                    Observable.just(o.data)
                }
            } else {
                // A failure keeps the server's code, msg and errType in the AppException.
                Observable.error(AppException(o.code, o.msg, o.errType))
            }
        }
    }
}
