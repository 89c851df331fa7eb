/*
 * Declares the single market status call served through MarketVisibilityClient.
 */
package com.zenrira.quotation.repo.api

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.MarketVisibilityStatus

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface MarketVisibilityService {
    /**
     * The leading slash makes Retrofit resolve this from the host root and ignore any path in
     * userBaseUrl.
     */
    @POST("/user/account/marketStatus/v1")
    fun getMarketVisibility(@Body body: RequestBody): Observable<AppResponse<MarketVisibilityStatus>>
}
