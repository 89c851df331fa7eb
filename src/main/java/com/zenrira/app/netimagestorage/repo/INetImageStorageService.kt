/*
 * Retrofit API with one POST that sends a caller-built body unchanged and returns temporary OSS
 * credentials wrapped in AppResponse.
 */
package com.zenrira.app.netimagestorage.repo

import com.zenrira.app.netimagestorage.repo.bean.OSSToken
import com.zenrira.basemodule.AppResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface INetImageStorageService {

    @POST("user/oss/sts/token/v1")
    fun getOSSToken(@Body requestBody: RequestBody): Call<AppResponse<OSSToken>>
}
