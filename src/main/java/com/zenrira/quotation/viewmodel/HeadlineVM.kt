/*
 * Drives a headline screen: it loads paged headlines, a global info block and Hong Kong IPO hints
 * through repositories, and posts each result or error to its own LiveDataWrapper. Paging state
 * (offset and lastTimestamp) changes only in the headline success callback. refresh therefore
 * resets the paging and starts over, while loadMore continues from the last page. subscribe and
 * unsubscribe write matching socket messages for headline push events.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.GlobalInfo
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.repo.bean.IpoHintDetails
import com.zenrira.quotation.repo.bean.MainInfoWrapper
import com.zenrira.quotation.repo.entry.GlobalInfoRepo
import com.zenrira.quotation.repo.entry.InfoRepo
import com.zenrira.quotation.repo.entry.IPORepo
import com.zenrira.quotation.repo.enumdef.Exchange
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

import kotlin.collections.listOf

class HeadlineVM : FwViewModel() {
    companion object {
        // Page size of a single headline request
        private const val SINGLE_LOAD_OFFSET = 30
    }

    /**
     * Timestamp from the most recent headline page, which loadMore sends back. refresh does not
     * clear it, but it loads with the default timestamp of 0.
     */
    private var lastTimestamp = 0L
    /**
     * Number of headlines received since the last refresh. It is used as the start index of the
     * next page.
     */
    private var offset = 0

    val liveDataGlobalInfo by lazy { LiveDataWrapper<GlobalInfo>() }
    val liveDataHeadline by lazy { LiveDataWrapper<HeadlineWrapper>() }
    val liveDataIpoHintDetails by lazy { LiveDataWrapper<IpoHintDetails>() }

    private val globalInfoRepo by lazy { GlobalInfoRepo() }
    private val mRepoInfo by lazy { InfoRepo() }
    private val mIPORepo by lazy { IPORepo() }

    /**
     * A timestamp of 0 marks a first-page load. Any other value marks a continuation.
     */
    private fun loadHeadlines(offset: Int = 0, timestamp: Long = 0L) {
        mRepoInfo.getMainInfo(SINGLE_LOAD_OFFSET, offset, timestamp)
            .subscribe(object : AppSubscriber<MainInfoWrapper>(context) {
                override fun onNext(wrapper: MainInfoWrapper) {
                    lastTimestamp = wrapper.lastTimestamp
                    // A null list counts as empty, so offset stays the same and the page is
                    // reported as the last one.
                    val list = wrapper.list ?: arrayListOf()
                    // The qualifier is needed because the offset parameter shadows the field.
                    this@HeadlineVM.offset += list.size
                    // With a page size of 30, a page of 30 items means more may follow, and a page
                    // of 12 means the feed has ended.
                    val isNoMoreData = list.size < SINGLE_LOAD_OFFSET
                    // isLoadMore is true only when a nonzero timestamp was sent, which happens
                    // when loadMore runs after a page has set lastTimestamp.
                    liveDataHeadline.success.value = HeadlineWrapper(list, timestamp != 0L, isNoMoreData)
                }

                // The observer gets the error first, and then the default handling decides the
                // return value.
                override fun handleError(appException: AppException): Boolean {
                    liveDataHeadline.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    fun loadGlobalInfo() {
        globalInfoRepo.fetchGlobalInfo(QuotDisplayHelper.getDefaultQuotLevel()).subscribe(object : AppSubscriber<GlobalInfo>(context) {
            override fun onNext(globalInfo: GlobalInfo) {
                liveDataGlobalInfo.success.value = globalInfo
            }

            override fun handleError(appException: AppException): Boolean {
                liveDataGlobalInfo.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    fun loadIpoHints() {
        mIPORepo.fetchIpoHintDetails(
            lifecycleOwner,
            Exchange.HK.toString(),
            QuotDisplayHelper.getDefaultQuotLevel()
        ).subscribe(object : AppSubscriber<IpoHintDetails>(context) {
            override fun onNext(ipoHintDetails: IpoHintDetails) {
                liveDataIpoHintDetails.success.value = ipoHintDetails
            }

            override fun handleError(appException: AppException): Boolean {
                liveDataIpoHintDetails.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    fun refresh() {
        // Clearing offset before the request makes the first page's size the new offset.
        offset = 0
        loadHeadlines(0)
    }

    fun loadMore() {
        loadHeadlines(offset, lastTimestamp)
    }

    /**
     * hashCode identifies this ViewModel's subscription. unsubscribe must send the same id, topic
     * list and level.
     */
    fun subscribe() {
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(
                listOf(""),
                listOf(PushCommonDefine.Command.HEADLINE_EVENT),
                hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
            )
        )
    }

    /**
     * Arguments must match subscribe, including the hashCode id, so the same headline
     * subscription is removed.
     */
    fun unsubscribe() {
        SocketHelper.write(
            ProbufHelper.buildUnSubscribeMsg(
                listOf(""),
                listOf(PushCommonDefine.Command.HEADLINE_EVENT),
                hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())
            )
        )
    }

    /**
     * One value is emitted per page: its items, whether a nonzero timestamp was sent, and whether
     * the page came back short.
     */
    data class HeadlineWrapper(var list: List<Information>, var isLoadMore: Boolean, var noMoreData: Boolean)
}
