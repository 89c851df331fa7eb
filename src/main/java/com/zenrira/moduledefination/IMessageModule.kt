/*
 * Contract for the "Message" module, covering unread-message counts and change notices, the remind
 * switch, and marking system messages read. The remind and read calls return Observable<Boolean>
 * and take an optional LifecycleOwner along with the Context.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.content.Context

import com.zenrira.modulerouter.IModule

import io.reactivex.Observable

import org.json.JSONObject

/**
 * 消息模块
 */
interface IMessageModule : IModule {

    companion object {
        val NAME = "Message"
    }

    /**
     * typeList and lifecycleOwner both default to null, so callers can pass only a Context.
     */
    fun updateUnreadMessageNum(context: Context, typeList: List<String>? = null, lifecycleOwner: LifecycleOwner? = null)

    fun getUnreadMsgInfo(context: Context): String

    fun getSymMsgUnreadNum(): Int

    //在未读消息变更时的通知
    fun getLiveDataUnreadMessageChange(): MutableLiveData<Boolean>

    //获取交易待办、消息角标
    fun getTradeTabUnreadMsgInfo(context: Context): JSONObject?

    //获取新增消息类型
    fun getSymMsgUnreadNumType(): Int

    fun openRemind(context: Context, lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>
    fun closeRemind(context: Context, lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>
    fun getRemindStatus(context: Context, lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>
    /**
     * Two overloads: this one takes a list of biz types and an optional msgId, and the next takes
     * a single msgType. In both, isUpdateUnreadMsg defaults to true.
     */
    fun readSysMsg(context: Context, messageBizTypes: List<Int>? = null, msgId: Long? = null, isUpdateUnreadMsg: Boolean = true, typeList: List<String>? = null,
                   lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>
    fun readSysMsg(context: Context, msgType: Int, isUpdateUnreadMsg: Boolean = true, lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>
}
