/*
 * Unpacks one market-index response into a one-item Observable: its list on success, an empty list
 * when a successful response has no data, otherwise an AppException built from the response's
 * code, message and error type.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import io.reactivex.Observable
import io.reactivex.functions.Function

object MarketIndexUnwrapper : Function<AppResponse<ArrayList<HomeMarketIndex>>, Observable<ArrayList<HomeMarketIndex>>> {
    override fun apply(source: AppResponse<ArrayList<HomeMarketIndex>>): Observable<ArrayList<HomeMarketIndex>> {
        return if (source.isSuccess) {
            // A successful response without data yields an empty list
            if (source.data == null) {
                // Reflection makes a fresh empty ArrayList; the unchecked cast works because
                // generic types are erased at runtime.
                Observable.just(ArrayList::class.java.newInstance() as ArrayList<HomeMarketIndex>)
            } else {
                Observable.just(source.data)
            }
        } else {
            Observable.error(AppException(source.code, source.msg, source.errType))
        }
    }
}
