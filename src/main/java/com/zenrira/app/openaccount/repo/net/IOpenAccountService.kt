/*
 * Declares the Retrofit endpoint that posts a raw request body and returns the server's wrapped
 * reply as an Observable.
 */
package com.zenrira.app.openaccount.repo.net

import com.zenrira.basemodule.AppResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface IOpenAccountService {

    @POST("trade/openAccount/verifyIdentity/v1")
    fun verifyIdentity(@Body body: RequestBody): Observable<AppResponse<Any>>
}
