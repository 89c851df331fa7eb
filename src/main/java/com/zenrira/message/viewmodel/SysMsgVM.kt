/*
 * Loads system messages page by page through MessageApi and posts each page, or any error, to
 * liveDataSysMsg. The first page is requested with message id 0, and each later page sends the
 * last id of the previous page as a cursor. markMsgsRead works from the first id of the first
 * page, so it does nothing until loadFirstPage has returned a nonempty page. When marking read
 * succeeds, it posts true to liveDataReadMsg and refreshes the unread count.
 */
package com.zenrira.message.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.message.module.MessageModuleImpl
import com.zenrira.message.repo.api.MessageApi
import com.zenrira.message.repo.bean.SysMsg

class SysMsgVM : FwViewModel() {

    companion object

    /**
     * Cursor for loadNextPage. An empty page leaves it unchanged.
     */
    private var lastLoadedMsgId = 0L

    /**
     * Set only by a nonempty first page. While it is 0, markMsgsRead returns early.
     */
    private var firstLoadedMsgId = 0L

    /**
     * noMoreData is true when a page is shorter than the size asked for, for example 12 items when
     * 30 were requested.
     */
    data class SysMsgWrapper(val list: List<SysMsg>, val isLoadMore: Boolean, val noMoreData: Boolean)

    val liveDataSysMsg: LiveDataWrapper<SysMsgWrapper> by lazy { LiveDataWrapper<SysMsgWrapper>() }

    val liveDataReadMsg: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val repoMsg: MessageApi by lazy { MessageApi() }

    private fun loadPage(pageSize: Int = 30, bizTypes: List<Int>? = null, msgId: Long = 0) {

        repoMsg.loadSysMessages(pageSize, bizTypes, msgId).subscribe(
            object : AppSubscriber<MutableList<SysMsg>>(context) {
                override fun onNext(t: MutableList<SysMsg>) {
                    if (t.isNotEmpty()) {
                        lastLoadedMsgId = t.last().msgId

                        if (msgId == 0L) {
                            firstLoadedMsgId = t.first().msgId
                        }
                    }

                    // Any nonzero cursor counts as load-more. A full page of 30 out of 30 gives
                    // noMoreData false, and an empty page gives true.
                    liveDataSysMsg.success.value = SysMsgWrapper(t, msgId != 0L, t.size < pageSize)
                }

                override fun handleError(appException: AppException): Boolean {
                    liveDataSysMsg.error.value = appException
                    return super.handleError(appException)
                }
            }
        )
    }

    fun loadFirstPage(bizType: List<Int>? = null, pageSize: Int = 30) {
        loadPage(pageSize, bizType, 0)
    }

    fun loadNextPage(bizType: List<Int>? = null, pageSize: Int = 30) {
        // If no nonempty page has arrived yet, the cursor is still 0, so this call acts as a
        // first-page load and sets firstLoadedMsgId.
        loadPage(pageSize, bizType, lastLoadedMsgId)
    }

    fun markMsgsRead(messageBizTypes: List<Int>? = null) {

        val id = firstLoadedMsgId

        if (id == 0L) return

        repoMsg.getMessageDetail(id, messageBizTypes)
            .subscribe(object : AppSubscriber<Any>(context) {
                override fun onNext(t: Any) {
                    liveDataReadMsg.value = true
                    MessageModuleImpl.updateUnreadMessageNum(context)
                }

                override fun handleError(appException: AppException): Boolean {
                    // Errors from marking messages read are reported on the same error channel as
                    // page loads.
                    liveDataSysMsg.error.value = appException
                    return super.handleError(appException)
                }

                override fun processErrorInBackground(): Boolean {
                    return true
                }
            })
    }
}
