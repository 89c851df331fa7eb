/*
 * Declares the market search endpoint: the caller posts a ready-built request body and receives an
 * Observable of the wrapped SearchResult.
 */
package com.zenrira.search.repo.net

import com.zenrira.basemodule.AppResponse
import com.zenrira.search.repo.bean.SearchResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ISearchService {

    /**
     * 通用查询接口
     */
    @POST("search/marketSearch/v2")
    fun search(@Body body: RequestBody): Observable<AppResponse<SearchResult>>
}
