/*
 * Declares the contract for an image storage backend: set it up with a Context, upload one item
 * synchronously or one or many asynchronously, delete one or many asynchronously, and cancel tasks
 * by key, by a list of keys, or all at once.
 */
package com.zenrira.app.netimagestorage.helper

import android.content.Context

import com.zenrira.app.netimagestorage.helper.callback.DeleteCallback
import com.zenrira.app.netimagestorage.helper.callback.DeleteMultipleCallback
import com.zenrira.app.netimagestorage.helper.callback.UploadCallback
import com.zenrira.app.netimagestorage.helper.callback.UploadMultipleCallback
import com.zenrira.app.netimagestorage.repo.bean.DeleteParams
import com.zenrira.app.netimagestorage.repo.bean.Response
import com.zenrira.app.netimagestorage.repo.bean.UploadParams

interface INetImageStorage {
    fun init(context: Context)

    /**
     * Returns the Response directly instead of through a callback.
     */
    fun syncUpload(params: UploadParams): Response


    /**
     * 必须保证key唯一性
     */
    fun asyncUpload(params: UploadParams, callback: UploadCallback)

    /**
     * 必须保证key唯一性
     */
    fun asyncUploadMultiple(params: List<UploadParams>, callback: UploadMultipleCallback)


    fun asyncDelete(params: DeleteParams, callback: DeleteCallback)

    fun asyncDeleteMultiple(params: List<DeleteParams>, callback: DeleteMultipleCallback)

    /**
     * Cancellation addresses tasks by key string.
     */
    fun cancelTask(key: String)

    fun cancelTask(key: List<String>)

    fun cancelAllTask()
}
