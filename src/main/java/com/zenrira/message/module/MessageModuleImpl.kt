package com.zenrira.message.module

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.ErrorProcessor
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.message.repo.api.MessageApi
import com.zenrira.message.repo.bean.UnreadMsgInfo
import com.zenrira.moduledefination.IMessageModule
import io.reactivex.Observable
import org.json.JSONObject

object MessageModuleImpl : IMessageModule {

    /**
     * MessageModuleApp.onCreate replaces this when it is given a non-blank base URL.
     */
    var baseUrl = "http://203.0.113.10:18000/"

    private val mApi by lazy { MessageApi() }

    /**
     * Last unread counts from the server; null until the first load.
     */
    private var mUnreadInfo: UnreadMsgInfo? = null

    private val mLiveDataUnreadChange by lazy { MutableLiveData<Boolean>() }

    override fun dynamicJump(context: Context, url: String) {
        DynamicJumpUtil.tryToJump(context, url, IMessageModule.NAME, "com.zenrira.message")
    }

    /**
     * Reloads the unread counts (only the parts in typeList when given) and tells the observers
     * of getLiveDataUnreadMessageChange.
     */
    override fun updateUnreadMessageNum(context: Context, typeList: List<String>?, lifecycleOwner: LifecycleOwner?) {
        mApi.getUnreadMessages(typeList, lifecycleOwner)
                .subscribe(object : AppSubscriber<UnreadMsgInfo>(context) {
                    override fun onNext(t: UnreadMsgInfo) {
                        // Parts the server left out keep their last counts.
                        val info = mUnreadInfo ?: UnreadMsgInfo()
                        t.sysMsg?.let { info.sysMsg = it }
                        t.tradeMsg?.let { info.tradeMsg = it }
                        mUnreadInfo = info
                        mLiveDataUnreadChange.value = true
                    }

                    override fun processErrorInBackground(): Boolean {
                        return true
                    }
                })
    }

    /**
     * The unread counts as JSON ({"sysMsg":{"msgType","msgNum"},"tradeMsg":{...}}); "" before the
     * first load.
     */
    override fun getUnreadMsgInfo(context: Context): String {
        return mUnreadInfo?.let { AppHelper.gsonInstance.toJson(it) } ?: ""
    }

    override fun getSymMsgUnreadNum(): Int {
        return mUnreadInfo?.sysMsg?.msgNum ?: 0
    }

    override fun getLiveDataUnreadMessageChange(): MutableLiveData<Boolean> {
        return mLiveDataUnreadChange
    }

    /**
     * {msgType, msgNum} of the trade tab's messages; null before they are loaded.
     */
    override fun getTradeTabUnreadMsgInfo(context: Context): JSONObject? {
        val trade = mUnreadInfo?.tradeMsg ?: return null
        return JSONObject().put("msgType", trade.msgType).put("msgNum", trade.msgNum)
    }

    override fun getSymMsgUnreadNumType(): Int {
        return mUnreadInfo?.sysMsg?.msgType ?: 2
    }

    override fun openRemind(context: Context, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        return setRemind(context, true, lifecycleOwner)
    }

    override fun closeRemind(context: Context, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        return setRemind(context, false, lifecycleOwner)
    }

    /**
     * Emits true once the server has stored the setting; a failure is reported and emits false.
     */
    private fun setRemind(context: Context, open: Boolean, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        return mApi.setRemind(open, lifecycleOwner)
                .map { true }
                .onErrorReturn {
                    if (it is AppException)
                        ErrorProcessor.processError(context, it)
                    false
                }
    }

    override fun getRemindStatus(context: Context, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        return mApi.getRemind(lifecycleOwner)
    }

    /**
     * Marks messages read (see MessageApi.getMessageDetail) and then reloads the unread counts
     * unless isUpdateUnreadMsg is false. A failure is reported and emits false.
     */
    override fun readSysMsg(context: Context, messageBizTypes: List<Int>?, msgId: Long?, isUpdateUnreadMsg: Boolean,
                            typeList: List<String>?, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        return mApi.getMessageDetail(msgId, messageBizTypes, lifecycleOwner)
                .map {
                    if (isUpdateUnreadMsg) {
                        updateUnreadMessageNum(context, typeList, lifecycleOwner)
                    }
                    true
                }
                .onErrorReturn {
                    if (it is AppException)
                        ErrorProcessor.processError(context, it)
                    false
                }
    }

    override fun readSysMsg(context: Context, msgType: Int, isUpdateUnreadMsg: Boolean, lifecycleOwner: LifecycleOwner?): Observable<Boolean> {
        return readSysMsg(context, listOf(msgType), null, isUpdateUnreadMsg, null, lifecycleOwner)
    }
}
