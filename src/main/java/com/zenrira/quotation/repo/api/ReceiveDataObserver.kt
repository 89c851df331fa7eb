/*
 * Filters socket messages down to the quote module and routes them by package type: responses go
 * to NetData.handleResponse along with their sub-module, pushes go to NetData.handlePush, and any
 * other type is dropped.
 */
package com.zenrira.quotation.repo.api

import android.arch.lifecycle.Observer

import com.zenrira.socket.BusinessData
import com.zenrira.socket.ZenriRaSocketHelper

/**
 * socket接收数据监听
 */
object ReceiveDataObserver : Observer<BusinessData> {
    override fun onChanged(data: BusinessData?) {
        handleData(data)
    }

    private fun handleData(data: BusinessData?) {
        // Null data and messages from any other module are ignored.
        if (data == null || data.module != ZenriRaSocketHelper.Module.QUOTE.value)
            return

        when(data.pkgType) {
            ZenriRaSocketHelper.QuotePkgType.RESPONSE.value -> {
                NetData.handleResponse(data.subModule, data.content)
            }

            ZenriRaSocketHelper.QuotePkgType.PUSH.value -> {
                NetData.handlePush(data.content)
            }
        }
    }

}
