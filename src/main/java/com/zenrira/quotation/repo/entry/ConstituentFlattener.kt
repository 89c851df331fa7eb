/*
 * Turns a stream of wrapped constituent-stock responses into a stream of bare lists by
 * flat-mapping each response through ConstituentUnwrapper, so a failed response becomes an error
 * signal.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

object ConstituentFlattener : ObservableTransformer<AppResponse<ArrayList<IndexConstituentStock>>, ArrayList<IndexConstituentStock>> {
    override fun apply(upstream: Observable<AppResponse<ArrayList<IndexConstituentStock>>>): ObservableSource<ArrayList<IndexConstituentStock>> {
        return upstream.flatMap(ConstituentUnwrapper)
    }
}
