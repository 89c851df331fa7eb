/*
 * Interface through which a batch delete reports its Responses, split into success and failure
 * lists.
 */
package com.zenrira.app.netimagestorage.helper.callback

import com.zenrira.app.netimagestorage.repo.bean.Response

interface DeleteMultipleCallback {
    fun onComplete(success: List<Response>, failure: List<Response>)
}
