/*
 * Declares the Retrofit endpoints for managing optional assets and groups. Each endpoint is a POST
 * that takes a caller-built RequestBody and returns an RxJava Observable of AppResponse. Callers
 * encode the requests themselves, and the converter installed by OptionalApiClient decodes the
 * results. Paths are relative to the base URL set there.
 */
package com.zenrira.optional.repo.network

import com.zenrira.basemodule.AppResponse
import com.zenrira.optional.repo.bean.OptionalAssetInfo
import com.zenrira.optional.repo.bean.OptionalFlag
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.optional.repo.bean.RecommendAsset
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface OptionalApi {
    @POST("edge/recommendAsset/v1")
    fun recommendAssets(@Body requestBody: RequestBody): Observable<AppResponse<List<RecommendAsset>>>

    @POST("user/optional/ignoreAsset/v1")
    fun ignoreAsset(@Body requestBody: RequestBody): Observable<AppResponse<Any>>

    @POST("user/optional/addAssets/v1")
    fun addAssets(@Body requestBody: RequestBody): Observable<AppResponse<Any>>

    @POST("user/optional/remove/v1")
    fun removeAssets(@Body requestBody: RequestBody): Observable<AppResponse<Any>>

    /**
     * The result's isOptional is true only when the server sends optionFlag 1.
     */
    @POST("user/optional/check/v1")
    fun checkOptional(@Body requestBody: RequestBody): Observable<AppResponse<OptionalFlag>>

    /**
     * Returns the same group shape as getOptionAssetsForEdit, but with OptionalAssetInfo elements
     * instead of OptionalManagerAssetInfo.
     */
    @POST("portal/optional/getOptionAssets/v3")
    fun getOptionAssets(@Body requestBody: RequestBody): Observable<AppResponse<java.util.ArrayList<OptionalGroup<OptionalAssetInfo>>>>

    /**
     * Elements are OptionalManagerAssetInfo, which compare equal by assetId only.
     */
    @POST("portal/optional/getOptionAssetsForEdit/v1")
    fun getOptionAssetsForEdit(@Body requestBody: RequestBody): Observable<AppResponse<java.util.ArrayList<OptionalGroup<OptionalManagerAssetInfo>>>>

    /**
     * Answers with a single group whose element type is left as Any.
     */
    @POST("user/optional/addGroup/v1")
    fun addGroup(@Body requestBody: RequestBody): Observable<AppResponse<OptionalGroup<Any>>>

    @POST("user/optional/updateGroup/v1")
    fun updateGroup(@Body requestBody: RequestBody): Observable<AppResponse<Any>>
}
