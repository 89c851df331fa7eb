/*
 * Unpacks one constituent-stock response into a one-item Observable: success yields its list,
 * success without data yields a new empty list, and failure yields an error that ends the stream.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import io.reactivex.Observable
import io.reactivex.functions.Function

object ConstituentUnwrapper : Function<AppResponse<ArrayList<IndexConstituentStock>>, Observable<ArrayList<IndexConstituentStock>>> {
    override fun apply(source: AppResponse<ArrayList<IndexConstituentStock>>): Observable<ArrayList<IndexConstituentStock>> {
        return if (source.isSuccess) {
            // A successful response without data yields an empty list
            if (source.data == null) {
                Observable.just(ArrayList::class.java.newInstance() as ArrayList<IndexConstituentStock>)
            } else {
                Observable.just(source.data)
            }
        } else {
            // The error carries the response's code, message and error type, so subscribers can
            // tell failures apart.
            Observable.error(AppException(source.code, source.msg, source.errType))
        }
    }
}
