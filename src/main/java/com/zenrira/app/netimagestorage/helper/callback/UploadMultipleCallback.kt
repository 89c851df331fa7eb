/*
 * Interface for a batch upload, reporting an Int progress with current and total sizes, and
 * results split into success and failure lists.
 */
package com.zenrira.app.netimagestorage.helper.callback

import com.zenrira.app.netimagestorage.repo.bean.Response

interface UploadMultipleCallback {
    fun onComplete(success: List<Response>, failure: List<Response>)

    fun onProgress(progress: Int, currentSize: Long, totalSize: Long)
}
