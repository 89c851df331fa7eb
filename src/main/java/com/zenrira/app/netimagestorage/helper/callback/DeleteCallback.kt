/*
 * Interface through which a single delete reports its resulting Response.
 */
package com.zenrira.app.netimagestorage.helper.callback

import com.zenrira.app.netimagestorage.repo.bean.Response

interface DeleteCallback {
    fun onComplete(response: Response)
}
