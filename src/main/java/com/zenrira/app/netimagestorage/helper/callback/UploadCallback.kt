/*
 * Interface for one upload, with onProgress reporting progress and sizes and onComplete delivering
 * the final Response.
 */
package com.zenrira.app.netimagestorage.helper.callback

import com.zenrira.app.netimagestorage.repo.bean.Response

interface UploadCallback {
    fun onComplete(response: Response)

    fun onProgress(progress: Long, addSize: Long, currentSize: Long, totalSize: Long)
}
