/*
 * Converts one ETP list response into an Observable. A successful response emits its list, and a
 * failed one emits an AppException error built from its code, msg and errType, which ends the
 * stream.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.quotation.repo.bean.ETPs
import io.reactivex.Observable
import io.reactivex.functions.Function

class UnwrapResponseFunction : Function<AppResponse<ArrayList<ETPs>?>, Observable<ArrayList<ETPs>>> {
    override fun apply(t: AppResponse<ArrayList<ETPs>?>): Observable<ArrayList<ETPs>> {
        return unwrap(t)
    }

    fun unwrap(response: AppResponse<ArrayList<ETPs>?>): Observable<ArrayList<ETPs>> {
        return if (response.isSuccess) {
            // A success with null data emits an empty list, so downstream always receives a
            // non-null ArrayList.
            if (response.data == null) {
                Observable.just(ArrayList<ETPs>())
            } else Observable.just(response.data)
        } else {
            Observable.error(AppException(response.code, response.msg, response.errType))
        }
    }

    companion object {

        val instance = UnwrapResponseFunction()
    }
}
