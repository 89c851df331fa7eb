package com.zenrira.message.repo.api

import com.zenrira.basemodule.AppResponse
import com.zenrira.message.repo.bean.RemindStatus
import com.zenrira.message.repo.bean.SysMsg
import com.zenrira.message.repo.bean.UnreadMsgInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 消息模块接口
 */
interface IMessageService {

    /**
     * 系统消息列表: pageSize, bizTypes?, msgId? (the page after this id; left out for the first page)
     */
    @POST("message/sysMsg/list/v1")
    fun listSysMessages(@Body body: RequestBody): Observable<AppResponse<MutableList<SysMsg>>>

    /**
     * 消息详情: msgId?, bizTypes?; the server marks that message and the older ones of those types
     * (all of them without msgId) as read.
     */
    @POST("message/sysMsg/detail/v1")
    fun getMessageDetail(@Body body: RequestBody): Observable<AppResponse<Any>>

    /**
     * 未读消息数: typeList? (the parts to count; all without it)
     */
    @POST("message/unread/v1")
    fun getUnreadMessages(@Body body: RequestBody): Observable<AppResponse<UnreadMsgInfo>>

    /**
     * 打开/关闭消息提醒: open
     */
    @POST("message/remind/set/v1")
    fun setRemind(@Body body: RequestBody): Observable<AppResponse<Any>>

    /**
     * 消息提醒状态
     */
    @POST("message/remind/get/v1")
    fun getRemind(@Body body: RequestBody): Observable<AppResponse<RemindStatus>>
}
