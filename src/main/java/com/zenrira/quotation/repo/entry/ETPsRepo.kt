/*
 * Starts an ETP list request from the filter params, retries it through RxHelper.RetryImpl, then
 * binds the resulting stream to the given lifecycle owner before handing it to the caller.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.bean.ETPs
import com.zenrira.quotation.repo.bean.ParamsETPsFilter
import io.reactivex.Observable

class ETPsRepo {

    fun fetchEtps(lifecycleOwner: LifecycleOwner, params: ParamsETPsFilter): Observable<ArrayList<ETPs>> {
        return Observable.just(params).flatMap(EtpRequestFunction(params))
            .retryWhen(RxHelper.RetryImpl())
            .compose(LifecycleBindTransformer(lifecycleOwner, false))
    }

}
