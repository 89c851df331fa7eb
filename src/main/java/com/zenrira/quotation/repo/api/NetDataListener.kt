/*
 * Callback for delivering network data, optionally tagged with a request id.
 */
package com.zenrira.quotation.repo.api

interface NetDataListener {
    fun onNetData(data: Any, reqId: String = "")
}
