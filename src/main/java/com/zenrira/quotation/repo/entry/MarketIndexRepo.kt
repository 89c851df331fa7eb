/*
 * Issues two quotation requests, home market indexes and one index's constituent stocks, each
 * built as a JSON body of its string and number parameters. Both calls retry through
 * RxHelper.RetryImpl and then pass through their transformer, which binds the lifecycle, schedules
 * and unwraps the AppResponse.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.QuotationApi
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import io.reactivex.Observable

class MarketIndexRepo {
    /**
     * owner is non-null here but nullable in getIndexConstituents; both only forward it to their
     * transformer.
     */
    fun getMarketIndexes(owner: LifecycleOwner, level: String, position: String): Observable<ArrayList<HomeMarketIndex>> {
        val requestBody = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "level", level)
            JsonUtil.putValue(this, "position", position)
        }
        return QuotationApi.getService().getHomeMarketIndexes(RequestBodyHelper.create(requestBody))
            .retryWhen(RxHelper.RetryImpl())
            .compose(MarketIndexTransformer(owner))
    }

    fun getIndexConstituents(owner: LifecycleOwner?, assetId: String, count: Int, sortField: String, order: String, level: String):
            Observable<ArrayList<IndexConstituentStock>> {
        val requestBody = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "assetId", assetId)
            JsonUtil.putValue(this, "count", count)
            JsonUtil.putValue(this, "sortField", sortField)
            JsonUtil.putValue(this, "order", order)
            JsonUtil.putValue(this, "level", level)
        }
        // Retry sits upstream of the transformer, so an AppException raised while unwrapping a
        // failed response is not retried; only errors from the request itself reach RetryImpl.
        return QuotationApi.getService().getIndexConstituentStocks(RequestBodyHelper.create(requestBody))
            .retryWhen(RxHelper.RetryImpl())
            .compose(IndexConstituentTransformer(owner))
    }
}
