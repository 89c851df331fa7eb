/*
 * Turns a stream of ETP list responses into a stream of plain lists. It binds the stream to the
 * given lifecycle owner, applies RxHelper.defaultScheduler with the useDefault flag, and finally
 * unwraps each AppResponse through UnwrapResponsesTransformer, so a failed response reaches the
 * subscriber as an AppException error.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.bean.ETPs
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LifecycleBindTransformer(private val lifecycleOwner: LifecycleOwner,
                              private val useDefault: Boolean) : ObservableTransformer<AppResponse<ArrayList<ETPs>?>, ArrayList<ETPs>> {
    override fun apply(upstream: Observable<AppResponse<ArrayList<ETPs>?>>): ObservableSource<ArrayList<ETPs>> {
        return applyBindingAndSchedule(upstream)
    }

    fun applyBindingAndSchedule(upstream: Observable<AppResponse<ArrayList<ETPs>?>>): Observable<ArrayList<ETPs>> {
        return upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
            .compose(RxHelper.defaultScheduler(useDefault))
            .compose(UnwrapResponsesTransformer.instance)
    }

}
