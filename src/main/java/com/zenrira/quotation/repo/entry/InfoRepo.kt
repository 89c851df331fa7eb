/*
 * Builds JSON request bodies for two information endpoints and returns their results as
 * Observables. Each method fills a body with paging fields, sends it through InfoClient's service,
 * retries via RxHelper.RetryImpl, and unwraps the response; the list call uses
 * RxHelper.defaultResponse while the main-info call uses MainInfoTransformer.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.ext.putValue
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.InfoClient
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.repo.bean.MainInfoWrapper
import io.reactivex.Observable

class InfoRepo {

    fun getInfoList(assetIds: List<String>?, articleTypes: List<Int>?, pageSize: Int, timestamp: Long = 0,
                    owner: LifecycleOwner? = null): Observable<List<Information>> {

        // No asset ids means nothing to ask for, so an empty list is emitted without a network
        // call.
        if (assetIds.isNullOrEmpty()) return Observable.just(arrayListOf())

        val requestBody = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "assetIds", assetIds)
            JsonUtil.putValue(this, "pageSize", pageSize)
            if (!articleTypes.isNullOrEmpty()) {
                JsonUtil.putValue(this, "articleTypes", articleTypes)
            }
            // A timestamp of 0, the default, leaves the field out of the body entirely.
            if (timestamp != 0L) {
                JsonUtil.putValue(this, "timestamp", timestamp)
            }
        }

        // Lifecycle binding comes before the retry here, while getMainInfo binds the lifecycle
        // inside MainInfoTransformer after retrying.
        return InfoClient.INSTANCE.infoService.getInformationList(RequestBodyHelper.create(requestBody))
            .compose(RxHelper.bindLifecycle(owner))
            .retryWhen(RxHelper.RetryImpl())
            .compose(RxHelper.defaultResponse())
    }

    fun getMainInfo(pageSize: Int, lastIndex: Int, timestamp: Long = 0, owner: LifecycleOwner? = null)
        : Observable<MainInfoWrapper> {
        val requestBody = JsonUtil.getBody().apply {
            JsonUtil.putValue(this, "pageSize", pageSize)
            JsonUtil.putValue(this, "lastIndex", lastIndex)
            if (timestamp != 0L) {
                JsonUtil.putValue(this, "timestamp", timestamp)
            }
        }
        return InfoClient.INSTANCE.infoService.getMainInfo(RequestBodyHelper.create(requestBody))
            .retryWhen(RxHelper.RetryImpl())
            .compose(MainInfoTransformer(owner))
    }
}
