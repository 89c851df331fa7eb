/*
 * Builds OSS upload and delete parameters and picks the private or public bucket from
 * NetImageStorageConfig. The object key and content are passed through unchanged, and the private
 * and public variants differ only in the bucket they pass.
 */
package com.zenrira.app.netimagestorage.helper.oss

import com.zenrira.app.netimagestorage.helper.params.IParamsProvider
import com.zenrira.app.netimagestorage.module.NetImageStorageConfig
import com.zenrira.app.netimagestorage.repo.bean.DeleteParams
import com.zenrira.app.netimagestorage.repo.bean.UploadParams

class OSSParamsProvider : IParamsProvider {

    override fun createPrivateUploadParams(
        objectKey: String,
        contentByte: ByteArray?,
        localFile: String?
    ): UploadParams {
        // The bucket is read at call time, so a config change affects only params built
        // afterwards. contentByte and localFile are forwarded as given, without checks.
        return UploadParams(objectKey, contentByte, localFile, NetImageStorageConfig.getBucketPrivate())
    }

    override fun createPublicUploadParams(
        objectKey: String,
        contentByte: ByteArray?,
        localFile: String?
    ): UploadParams {
        return UploadParams(objectKey, contentByte, localFile, NetImageStorageConfig.getBucketPublic())
    }

    /**
     * Delete params carry only the object key and the bucket.
     */
    override fun createPrivateDeleteParams(objectKey: String): DeleteParams {
        return DeleteParams(objectKey, NetImageStorageConfig.getBucketPrivate())
    }

    override fun createPublicDeleteParams(objectKey: String): DeleteParams {
        return DeleteParams(objectKey, NetImageStorageConfig.getBucketPublic())
    }
}
