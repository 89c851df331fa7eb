/*
 * Declares the info endpoints that Retrofit turns into calls against InfoClient's base URL. Each
 * one posts the given RequestBody unchanged and returns an Observable of AppResponse.
 */
package com.zenrira.quotation.repo.api

import com.zenrira.basemodule.AppResponse
import com.zenrira.quotation.repo.bean.GlobalInfo
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.repo.bean.MainInfoWrapper

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface InfoService {
    @POST("portal/info/fetchGlobalInfo/v1")
    fun getGlobalInfo(@Body body: RequestBody): Observable<AppResponse<GlobalInfo>>

    @POST("portal/info/article/list/v1")
    fun getInformationList(@Body body: RequestBody): Observable<AppResponse<ArrayList<Information>>>

    /**
     * This path lacks the portal/ prefix used by the two above.
     */
    @POST("info/article/important/list/v2")
    fun getMainInfo(@Body body: RequestBody): Observable<AppResponse<MainInfoWrapper>>

}
