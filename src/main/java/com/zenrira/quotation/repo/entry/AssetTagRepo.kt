/*
 * Requests the tag list for one asset from the quotation service and turns the wrapped reply into
 * a plain list stream. fetchAssetTags builds a JSON body holding the asset id, posts it, retries
 * through RxHelper.RetryImpl, then hands the stream to AssetTagTransformer. That transformer binds
 * the stream to the lifecycle owner, applies the scheduler setting and finally unwraps each
 * AppResponse through a nested flatMap function.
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
import com.zenrira.quotation.repo.bean.AssetTag
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class AssetTagRepo {

    fun fetchAssetTags(assetId: String, owner: LifecycleOwner?): Observable<List<AssetTag>> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "assetId", assetId)
        // Retry sits upstream of the transformer, so it only resubscribes to the raw network call;
        // an AppException raised by the unwrap step below it is not retried.
        return QuotationApi.getService()
            .getAssetTags(RequestBodyHelper.create(body))
            .retryWhen(RxHelper.RetryImpl())
            .compose(AssetTagTransformer(owner))
    }

    /**
     * owner may be null and is passed as is to RxHelper.bindLifecycle; useDefaultScheduler
     * defaults to false and goes straight to RxHelper.defaultScheduler.
     */
    class AssetTagTransformer(
        private val owner: LifecycleOwner?,
        private val useDefaultScheduler: Boolean = false
    ) : ObservableTransformer<AppResponse<List<AssetTag>>, List<AssetTag>> {

        /**
         * The unwrap runs last, downstream of both the lifecycle binding and the scheduler step.
         */
        override fun apply(upstream: Observable<AppResponse<List<AssetTag>>>): ObservableSource<List<AssetTag>> {
            return upstream
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                .compose(AssetTagFlatMapper)
        }

        object AssetTagFlatMapper : ObservableTransformer<AppResponse<List<AssetTag>>, List<AssetTag>> {

            override fun apply(upstream: Observable<AppResponse<List<AssetTag>>>): ObservableSource<List<AssetTag>> {
                return upstream.flatMap(AssetTagResponseMapper)
            }

            // Unwraps a successful response; failures become an AppException.
            object AssetTagResponseMapper : Function<AppResponse<List<AssetTag>>, Observable<List<AssetTag>>> {

                override fun apply(response: AppResponse<List<AssetTag>>): Observable<List<AssetTag>> {
                    return if (response.isSuccess) {
                        // A successful reply with null data emits an empty list instead of null,
                        // so subscribers always receive a list on success.
                        if (response.data == null) {
                            Observable.just(emptyList<AssetTag>())
                        } else {
                            Observable.just(response.data)
                        }
                    } else {
                        Observable.error(AppException(response.code, response.msg, response.errType))
                    }
                }
            }
        }
    }
}
