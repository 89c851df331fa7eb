/*
 * Fetches the home-page asset collection for one level and returns it as an Observable tied to the
 * caller's lifecycle. It posts a JSON body through the shared OtherService, then unwraps the
 * response to a FinancialInfoWrapper.
 */
package com.zenrira.other.repo.collection

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.other.repo.bean.FinancialInfoWrapper
import com.zenrira.other.repo.network.OtherServiceProvider
import io.reactivex.Observable

class FinancialInfoRepository {

    fun fetchFinancialInfo(lifecycleOwner: LifecycleOwner, level: String): Observable<FinancialInfoWrapper> {
        // The level is written into the body from JsonUtil.getBody before it becomes a
        // RequestBody.
        val map = JsonUtil.getBody()
        JsonUtil.putValue(map, "level", level)
        // RetryImpl decides when retryWhen resubscribes; defaultResponse turns
        // AppResponse<FinancialInfoWrapper> into the bare wrapper.
        return OtherServiceProvider.getService().fetchCollectionList(RequestBodyHelper.create(map))
            .compose(RxHelper.bindLifecycle(lifecycleOwner))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.defaultResponse())
    }
}
