package com.zenrira.message.repo.api

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.ext.putValue
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.message.repo.bean.RemindStatus
import com.zenrira.message.repo.bean.SysMsg
import com.zenrira.message.repo.bean.UnreadMsgInfo
import io.reactivex.Observable

/**
 * 消息模块数据入口; results arrive on the main thread.
 */
class MessageApi {

    /**
     * A msgId of 0 loads the first (newest) page; otherwise the page after that message.
     */
    fun loadSysMessages(pageSize: Int, bizTypes: List<Int>?, msgId: Long): Observable<MutableList<SysMsg>> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "pageSize", pageSize)
        if (bizTypes != null) JsonUtil.putValue(body, "bizTypes", bizTypes)
        if (msgId != 0L) JsonUtil.putValue(body, "msgId", msgId)
        return MessageNet.INSTANCE.service.listSysMessages(RequestBodyHelper.create(body))
                .compose(RxHelper.defaultScheduler())
                .flatMap { unwrap(it, ArrayList<SysMsg>()) }
    }

    /**
     * Reading a message marks it and the older ones of bizTypes as read; with no id, every
     * message of bizTypes.
     */
    fun getMessageDetail(id: Long?, bizTypes: List<Int>?, lifecycleOwner: LifecycleOwner? = null): Observable<Any> {
        val body = JsonUtil.getBody()
        if (id != null) JsonUtil.putValue(body, "msgId", id)
        if (bizTypes != null) JsonUtil.putValue(body, "bizTypes", bizTypes)
        return MessageNet.INSTANCE.service.getMessageDetail(RequestBodyHelper.create(body))
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                .flatMap { unwrap(it, Any()) }
    }

    fun getUnreadMessages(typeList: List<String>?, lifecycleOwner: LifecycleOwner? = null): Observable<UnreadMsgInfo> {
        val body = JsonUtil.getBody()
        if (typeList != null) JsonUtil.putValue(body, "typeList", typeList)
        return MessageNet.INSTANCE.service.getUnreadMessages(RequestBodyHelper.create(body))
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                .flatMap { unwrap(it, UnreadMsgInfo()) }
    }

    fun setRemind(open: Boolean, lifecycleOwner: LifecycleOwner? = null): Observable<Any> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "open", open)
        return MessageNet.INSTANCE.service.setRemind(RequestBodyHelper.create(body))
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                .flatMap { unwrap(it, Any()) }
    }

    fun getRemind(lifecycleOwner: LifecycleOwner? = null): Observable<Boolean> {
        return MessageNet.INSTANCE.service.getRemind(RequestBodyHelper.create(JsonUtil.getBody()))
                .compose(RxHelper.defaultLifecycleAndScheduler(lifecycleOwner))
                .flatMap { unwrap(it, RemindStatus()) }
                .map { it.open }
    }

    /**
     * Success gives the data, or empty when there is none; a failure ends the stream with an
     * AppException carrying the response's code, message and error type.
     */
    private fun <T : Any> unwrap(response: AppResponse<T>, empty: T): Observable<T> =
            if (response.isSuccess) {
                Observable.just(response.data ?: empty)
            } else {
                Observable.error(AppException(response.code, response.msg, response.errType))
            }
}
