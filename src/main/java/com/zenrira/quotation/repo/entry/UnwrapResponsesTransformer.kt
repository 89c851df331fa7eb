/*
 * Applies UnwrapResponseFunction to every response with flatMap, turning a stream of ETP list
 * responses into a stream of lists that errors at the first unsuccessful response.
 */
package com.zenrira.quotation.repo.entry

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.ETPs
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class UnwrapResponsesTransformer : ObservableTransformer<AppResponse<ArrayList<ETPs>?>, ArrayList<ETPs>> {
    override fun apply(upstream: Observable<AppResponse<ArrayList<ETPs>?>>): ObservableSource<ArrayList<ETPs>> {
        return unwrapResponses(upstream)
    }

    fun unwrapResponses(observable: Observable<AppResponse<ArrayList<ETPs>?>>): Observable<ArrayList<ETPs>> {
        return observable.flatMap(UnwrapResponseFunction.instance)
    }

    companion object {
        /**
         * The class is stateless, so one shared instance serves every chain that composes it.
         */
        val instance = UnwrapResponsesTransformer()
    }
}
