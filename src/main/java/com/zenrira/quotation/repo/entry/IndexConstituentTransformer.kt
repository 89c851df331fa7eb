/*
 * Packages the standard pipeline for constituent-stock calls: bind to the owner's lifecycle, apply
 * RxHelper's scheduler policy, then unwrap each response through ConstituentFlattener into a plain
 * list.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class IndexConstituentTransformer(private val owner: LifecycleOwner?, private val needsScheduler: Boolean = false)
    : ObservableTransformer<AppResponse<ArrayList<IndexConstituentStock>>, ArrayList<IndexConstituentStock>> {
    override fun apply(upstream: Observable<AppResponse<ArrayList<IndexConstituentStock>>>)
            : ObservableSource<ArrayList<IndexConstituentStock>> {
        // Order matters: lifecycle binding and scheduling act on the raw AppResponse stream, and
        // unwrapping must come last because it changes the element type; needsScheduler defaults
        // to false.
        return upstream.compose(RxHelper.bindLifecycle<AppResponse<ArrayList<IndexConstituentStock>>>(owner))
            .compose(RxHelper.defaultScheduler<AppResponse<ArrayList<IndexConstituentStock>>>(needsScheduler))
            .compose(ConstituentFlattener)
    }
}
