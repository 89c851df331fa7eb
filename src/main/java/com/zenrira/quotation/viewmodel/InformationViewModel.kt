/*
 * Loads pages of Information items from InfoRepo and posts each page or error to liveDataInfo.
 * refresh asks for the first page with timestamp 0, and loadMore asks for items older than
 * lastTimestamp, the timestamp of the last item in the most recent non-empty page. Both requests
 * go through loadInformation. Each result is wrapped with whether it came from a load-more call
 * and whether the page was short, so observers can append and stop paging.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.repo.entry.InfoRepo

class InformationViewModel : FwViewModel() {

    val liveDataInfo by lazy { LiveDataWrapper<HeadlineWrapper>() }

    private var lastTimestamp = 0L

    private val mRepoInfo by lazy { InfoRepo() }

    data class HeadlineWrapper(val list: List<Information>, val isLoadMore: Boolean, val noMoreData: Boolean)

    fun refresh(codes: ArrayList<String>?, types: ArrayList<Int>?) {
        loadInformation(codes, types, PAGE_SIZE, 0L)
    }

    fun loadMore(codes: ArrayList<String>?, types: ArrayList<Int>?) {
        // If no non-empty page has arrived yet, lastTimestamp is still 0, so this loads the first
        // page and reports isLoadMore as false.
        loadInformation(codes, types, PAGE_SIZE, lastTimestamp)
    }

    // timestamp 0 loads the first page, otherwise items older than timestamp are loaded
    private fun loadInformation(codes: List<String>?, types: List<Int>?, count: Int, timestamp: Long) {
        mRepoInfo.getInfoList(codes, types, count, timestamp)
                .compose(RxHelper.defaultScheduler())
                .subscribe(object : AppSubscriber<List<Information>>(context) {
                    override fun onNext(t: List<Information>) {
                        if (t.isNotEmpty()) {
                            // An empty page leaves the cursor unchanged, so a later loadMore
                            // repeats the same request.
                            lastTimestamp = t.last().timestamp
                        }

                        // For example, with count 30 and 12 items returned, noMoreData is true.
                        // With exactly 30 items it is false, even if nothing older remains.
                        liveDataInfo.success.value = HeadlineWrapper(t, timestamp != 0L, t.size < count)
                    }

                    override fun handleError(appException: AppException): Boolean {
                        // The error is published before the default handling runs. That handler's
                        // result is returned unchanged.
                        liveDataInfo.error.value = appException
                        return super.handleError(appException)
                    }
                })

    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}
