/*
 * Contract for building UploadParams and DeleteParams for private or public storage.
 * ParamsProviderProxy delegates to an implementation of it, which is OSSParamsProvider by default.
 */
package com.zenrira.app.netimagestorage.helper.params

import com.zenrira.app.netimagestorage.repo.bean.DeleteParams
import com.zenrira.app.netimagestorage.repo.bean.UploadParams

interface IParamsProvider {

    /**
     * The null defaults declared here apply to every override, since Kotlin overrides cannot
     * redeclare default values.
     */
    fun createPrivateUploadParams(objectKey: String, contentByte: ByteArray? = null, localFile: String? = null): UploadParams

    fun createPublicUploadParams(objectKey: String, contentByte: ByteArray? = null, localFile: String? = null): UploadParams

    fun createPrivateDeleteParams(objectKey: String): DeleteParams

    fun createPublicDeleteParams(objectKey: String): DeleteParams
}
