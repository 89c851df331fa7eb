/*
 * Supplies credentials to the Alibaba Cloud OSS SDK by fetching a token from the backend through
 * NetImageStorageNet and turning its fields into an OSSFederationToken. The SDK calls
 * getFederationToken when it needs credentials, and this class keeps no state of its own between
 * calls.
 */
package com.zenrira.app.netimagestorage.helper.oss

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.zenrira.app.netimagestorage.repo.NetImageStorageNet
import com.zenrira.app.netimagestorage.repo.bean.OSSToken
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.log.LogProxy

/**
 * OSS Token获取器
 */
class OSSAuthCredentialsProvider : OSSFederationCredentialProvider() {

    override fun getFederationToken(): OSSFederationToken? {
        // The synchronous Retrofit execute() blocks the calling thread until the reply arrives and
        // throws on network failure. body() is null for a non-2xx status, which leaves the
        // response null here.
        val ossTokenRespone = NetImageStorageNet.INSTANCE.service.getOSSToken(RequestBodyHelper.create(JsonUtil.getBody())).execute().body()
        // A token is built only when the reply reports success and has data. Otherwise null is
        // returned and the SDK gets no credentials.
        return if (ossTokenRespone?.isSuccess == true && ossTokenRespone.data != null) {
            val ossToken: OSSToken = ossTokenRespone.data!!
            LogProxy.instant().info("oss token -- ${ossToken.accessKeyId}")
            OSSFederationToken(
                ossToken.accessKeyId,
                ossToken.accessKeySecret,
                ossToken.securityToken,
                ossToken.expiration
            )
        } else {
            LogProxy.instant().error("oss token 获取失败 --- ${ossTokenRespone?.msg} ")
            null
        }
    }
}
