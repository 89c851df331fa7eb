/*
 * Converts a stream of wrapped main-info responses into bare MainInfoWrapper values by
 * flat-mapping each through MainInfoUnwrapper, which turns failed responses into stream errors.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.MainInfoWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

object MainInfoFlattener : ObservableTransformer<AppResponse<MainInfoWrapper>, MainInfoWrapper> {
    override fun apply(upstream: Observable<AppResponse<MainInfoWrapper>>): ObservableSource<MainInfoWrapper> {
        return upstream.flatMap(MainInfoUnwrapper)
    }
}
