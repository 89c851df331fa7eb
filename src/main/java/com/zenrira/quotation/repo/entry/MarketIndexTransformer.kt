/*
 * Chains the market-index pipeline: lifecycle binding to the optional owner, then RxHelper's
 * scheduler policy for needsScheduler, then unwrapping with MarketIndexFlattener into plain index
 * lists.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MarketIndexTransformer(private val owner: LifecycleOwner?, private val needsScheduler: Boolean = false) :
    ObservableTransformer<AppResponse<ArrayList<HomeMarketIndex>>, ArrayList<HomeMarketIndex>> {
    override fun apply(upstream: Observable<AppResponse<ArrayList<HomeMarketIndex>>>): ObservableSource<ArrayList<HomeMarketIndex>> {
        // The explicit type arguments pin the stream to AppResponse before unwrapping;
        // MarketIndexFlattener must come last because it changes the element type.
        return upstream.compose(RxHelper.bindLifecycle<AppResponse<ArrayList<HomeMarketIndex>>>(owner))
            .compose(RxHelper.defaultScheduler<AppResponse<ArrayList<HomeMarketIndex>>>(needsScheduler))
            .compose(MarketIndexFlattener)
    }
}
