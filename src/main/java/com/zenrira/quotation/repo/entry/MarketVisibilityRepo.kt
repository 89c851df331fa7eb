/*
 * Fetches the HS visibility status, stores in shared preferences whether the HS tab should be
 * shown, and emits the status to the caller. fetchMarketVisibility posts an empty JSON body, binds
 * the optional owner's lifecycle, applies the default scheduler and maps the response through
 * MarketVisibilityMapper, with no retry step.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.MarketVisibilityClient
import com.zenrira.quotation.repo.bean.MarketVisibilityStatus
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @description: 返回HS可见性状态
 */
class MarketVisibilityRepo {
    /**
     * 获取HS状态
     */
    fun fetchMarketVisibility(owner: LifecycleOwner? = null): Observable<MarketVisibilityStatus> {
        return MarketVisibilityClient.INSTANCE.marketVisibilityService.getMarketVisibility(RequestBodyHelper.create(JsonUtil.getBody()))
                .compose(RxHelper.bindLifecycle(owner))
                .compose(RxHelper.defaultScheduler())
                .flatMap(MarketVisibilityMapper)
    }

    private object MarketVisibilityMapper : Function<AppResponse<MarketVisibilityStatus>, Observable<MarketVisibilityStatus>> {
        override fun apply(o: AppResponse<MarketVisibilityStatus>): Observable<MarketVisibilityStatus> {
            return if (o.isSuccess) {
                //存储值为 1 则是 HS 可见
                o.data?.let {
                    // Only the first element of userMarketStatus decides the stored flag, so the
                    // list must hold at least one element; the write under key quot_show_hs_tab in
                    // the quotation store happens before the value is emitted.
                    AppHelper.getApp().putSharedPreferencesValue("quot_show_hs_tab", it.userMarketStatus[0] == 1, "quotation")
                }
                // A success with null data stores nothing and completes without emitting any
                // value.
                o.data?.let { Observable.just(it) } ?: Observable.empty()
            } else {
                // Unlike the other mappers, only code and msg go into the AppException; errType is
                // not passed.
                Observable.error(AppException(o.code, o.msg))

            }
        }
    }
}
