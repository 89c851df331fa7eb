/*
 * Composes the main-info pipeline in a fixed order: bind to the owner's lifecycle, apply
 * RxHelper's scheduler policy chosen by needsScheduler, then unwrap each response with
 * MainInfoFlattener.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.bean.MainInfoWrapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MainInfoTransformer(private val owner: LifecycleOwner?, private val needsScheduler: Boolean = false) :
    ObservableTransformer<AppResponse<MainInfoWrapper>, MainInfoWrapper> {
    override fun apply(upstream: Observable<AppResponse<MainInfoWrapper>>)
            : ObservableSource<MainInfoWrapper> {
        // Unwrapping runs last, so lifecycle and scheduling apply to the raw AppResponse stream.
        return upstream.compose(RxHelper.bindLifecycle<AppResponse<MainInfoWrapper>>(owner))
            .compose(RxHelper.defaultScheduler<AppResponse<MainInfoWrapper>>(needsScheduler))
            .compose(MainInfoFlattener)
    }
}
