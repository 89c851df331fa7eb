/*
 * Turns a stream of wrapped market-index responses into bare ArrayList<HomeMarketIndex> values by
 * flat-mapping each through MarketIndexUnwrapper, so unsuccessful responses surface as stream
 * errors rather than items.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

object MarketIndexFlattener : ObservableTransformer<AppResponse<ArrayList<HomeMarketIndex>>, ArrayList<HomeMarketIndex>> {
    override fun apply(upstream: Observable<AppResponse<ArrayList<HomeMarketIndex>>>): ObservableSource<ArrayList<HomeMarketIndex>> {
        return upstream.flatMap(MarketIndexUnwrapper)
    }

}
