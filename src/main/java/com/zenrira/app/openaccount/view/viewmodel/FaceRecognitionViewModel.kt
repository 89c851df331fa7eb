/*
 * Lazily creates a face-recognition repository and an observable holding a map of string keys to
 * image bytes, and builds time-stamped storage keys for images.
 */
package com.zenrira.app.openaccount.view.viewmodel

import com.zenrira.app.netimagestorage.helper.config.ConfigProviderProxy
import com.zenrira.app.openaccount.repo.entry.FaceRecognitionRepo
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.LiveDataWrapper

class FaceRecognitionViewModel : FwViewModel() {
    private val faceRecognitionRepo: FaceRecognitionRepo by lazy { FaceRecognitionRepo() }

    companion object {
        private const val UPLOAD_IMAGE_FAILURE = -1
    }

    val liveDataResult : LiveDataWrapper<Map<String, ByteArray>> by lazy {
        LiveDataWrapper<Map<String, ByteArray>>()
    }

    /**
     * The key is the folder prefix, the id, an underscore, the current epoch milliseconds, then
     * .jpg, so calls a millisecond apart give distinct keys.
     */
    private fun getResourceKey(openAccountInfoId: String) : String {
        return "${ConfigProviderProxy.instance().bioassayFileFolder}${openAccountInfoId}_${System.currentTimeMillis()}.jpg"
    }
}
