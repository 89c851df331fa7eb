/*
 * Requests a quote detail for an asset, level and field list, then unwraps the AppResponse on a
 * stream bound to an optional lifecycle owner. The private transformer composes
 * RxHelper.bindLifecycle, then RxHelper.defaultScheduler with its flag, then the unwrapper. The
 * unwrapper's mapper emits the data, an empty QuotDetailInfo when data is null, or an AppException
 * on business failure.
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
import com.zenrira.quotation.repo.bean.QuotDetailInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class QuotDetailInfoRepo {

    fun loadQuoteDetail(assetId: String, level: String, fileds: String, owner: LifecycleOwner?): Observable<QuotDetailInfo> {
        val req = JsonUtil.getBody()
        JsonUtil.putValue(req, "assetId", assetId)
        JsonUtil.putValue(req, "level", level)
        // The parameter fileds is sent under the key fields.
        JsonUtil.putValue(req, "fields", fileds)
        // Retry wraps only the raw call; the unwrap runs after it in the composed chain, so a
        // business failure is not retried.
        return QuotationApi.service().quoteDetail(RequestBodyHelper.create(req))
            .retryWhen(RxHelper.RetryImpl())
            .compose(QuoteDetailTransformer(owner))
    }


    private class QuoteDetailTransformer(private val owner: LifecycleOwner?, private val flag: Boolean = false) : ObservableTransformer<AppResponse<QuotDetailInfo>, QuotDetailInfo> {

        object QuoteDetailUnwrapper : ObservableTransformer<AppResponse<QuotDetailInfo>, QuotDetailInfo> {

            object QuoteDetailDataMapper : Function<AppResponse<QuotDetailInfo>, Observable<QuotDetailInfo>> {
                override fun apply(response: AppResponse<QuotDetailInfo>): Observable<QuotDetailInfo> {
                    return when {
                        response.isSuccess -> {
                            //业务成功，没有数据时返回一个新建的空QuotDetailInfo
                            response.data?.let { Observable.just(it) } ?: Observable.just(QuotDetailInfo::class.java.newInstance())
                        }
                        else -> {
                            //业务失败，统一返回AppException，用约定的code、msg和errType填充它的成员
                            Observable.error(AppException(response.code, response.msg, response.errType))
                        }
                    }
                }
            }

            override fun apply(upstream: Observable<AppResponse<QuotDetailInfo>>): ObservableSource<QuotDetailInfo> {
                return upstream.flatMap(QuoteDetailDataMapper)
            }
        }

        override fun apply(upstream: Observable<AppResponse<QuotDetailInfo>>): ObservableSource<QuotDetailInfo> {
            // Lifecycle binding and scheduling come before the unwrap, so they act on the
            // AppResponse stream; the unwrapper then turns each response into one item or one
            // error.
            return upstream.compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(flag))
                .compose(QuoteDetailUnwrapper)
        }

    }


}
