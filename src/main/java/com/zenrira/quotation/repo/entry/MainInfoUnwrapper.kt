/*
 * Maps one main-info response to a one-item Observable: success gives its wrapper, or a
 * reflectively created default wrapper when data is null, and failure gives an AppException error.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.quotation.repo.bean.MainInfoWrapper
import io.reactivex.Observable
import io.reactivex.functions.Function

object MainInfoUnwrapper : Function<AppResponse<MainInfoWrapper>, Observable<MainInfoWrapper>> {
    override fun apply(source: AppResponse<MainInfoWrapper>): Observable<MainInfoWrapper> {
        return if (source.isSuccess) {
            // A successful response without data yields an empty wrapper
            if (source.data == null) {
                // newInstance needs MainInfoWrapper to have an accessible no-argument constructor,
                // otherwise it throws.
                Observable.just(MainInfoWrapper::class.java.newInstance())
            } else {
                Observable.just(source.data)
            }
        } else {
            Observable.error(AppException(source.code, source.msg, source.errType))
        }
    }
}
