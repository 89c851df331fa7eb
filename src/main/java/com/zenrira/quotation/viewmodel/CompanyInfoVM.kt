/*
 * Turns company profile responses from the repository into a flat list of display rows and
 * publishes each result or error through liveDataCompanyInfo's success and error channels.
 * loadCompanyInfo builds the full first page: security info rows, a profile title, company info
 * rows and, when there are events, an event title, a header row and the event rows.
 * loadMoreCompanyInfo builds only event rows for the next page. Both store the response's
 * nextPageNumber in pageNumber, and loadMoreCompanyInfo sends that value on its next call.
 * isLoadMore tells observers which of the two calls produced a result.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.CompanyBigEvent
import com.zenrira.quotation.repo.bean.CompanyInfoWrapper
import com.zenrira.quotation.repo.entry.CompanyInfoRepository

/**公司档案ViewModel*/
class CompanyInfoVM : FwViewModel() {

    val liveDataCompanyInfo by lazy {
        LiveDataWrapper<CompanyInfoData>()
    }

    private val mCompanyInfoRepo by lazy {
        CompanyInfoRepository()
    }

    /**
     * Page cursor sent by loadMoreCompanyInfo; it starts at 1 and is replaced by each response's
     * nextPageNumber, where -1 means no further pages.
     */
    private var pageNumber = 1

    /**实际数据请求 公司档案*/
    fun loadCompanyInfo(assetId: String) {
        mCompanyInfoRepo.fetchCompanyInfo(assetId, lifecycleOwner).map { companyInfoResponse ->
            val list = ArrayList<CompanyInfoWrapper>()
            // Each entry of type 1 becomes a text row, or an expandable one when isFoldoutEnabled
            // is true; type 2 becomes a list row; other types are skipped. A null or empty
            // securityInfo adds nothing.
            companyInfoResponse.securityInfo?.takeIf {
                it.isNotEmpty()
            }?.forEach {
                if (it.type == 1) {
                    if (it.isFoldoutEnabled()) {
                        list.add(CompanyInfoWrapper.createTextExpandBean(it))
                    } else {
                        list.add(CompanyInfoWrapper.createTextBean(it))
                    }
                } else if (it.type == 2) {
                    list.add(CompanyInfoWrapper.createListBean(it))
                }
            }
            // The profile title is added unconditionally, even when companyInfo is null or empty,
            // so the first-page list is never empty.
            list.add(CompanyInfoWrapper.createTitleBean(context.getString(R.string.quot_company_profile)))
            companyInfoResponse.companyInfo?.forEach {
                if (it.type == 1) {
                    if (it.isFoldoutEnabled()) {
                        list.add(CompanyInfoWrapper.createTextExpandBean(it))
                    } else {
                        list.add(CompanyInfoWrapper.createTextBean(it))
                    }
                } else if (it.type == 2) {
                    list.add(CompanyInfoWrapper.createListBean(it))
                }
            }
            // The event section appears only for a non-empty event list; its first row is a column
            // header built from localized labels and flagged isHeader, not from event data.
            companyInfoResponse.greatEventList?.takeIf {
                it.isNotEmpty()
            }?.let { greatEventList ->
                //添加公司大事件标题和列表头
                list.add(
                        CompanyInfoWrapper.createTitleBean(
                                context.getString(R.string.quot_company_big_event)
                        )
                )
                list.add(CompanyInfoWrapper.createBigEventBean(CompanyBigEvent(
                        isHeader = true,
                        exDividendDate = context.getString(R.string.quot_dividend_date),//分红送转日期
                        eventTypeDesc = context.getString(R.string.quot_type),//类型
                        desc = context.getString(R.string.quot_introduction)//简介
                )))
                greatEventList.forEach {
                    list.add(CompanyInfoWrapper.createBigEventBean(it))
                }
            }
            // For example, nextPageNumber 2 gives noMoreData false and a later load request for
            // page 2, while -1 gives noMoreData true.
            pageNumber = companyInfoResponse.nextPageNumber
            CompanyInfoData(
                    noMoreData = -1 == pageNumber,
                    isLoadMore = false,
                    list = list
            )
        }.compose(
                RxHelper.defaultScheduler()
        ).subscribe(object : AppSubscriber<CompanyInfoData>(context) {
            override fun onNext(t: CompanyInfoData) {
                liveDataCompanyInfo.success.value = t
            }

            // The error goes to observers first; the base subscriber's result is still returned.
            override fun handleError(appException: AppException): Boolean {
                liveDataCompanyInfo.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    /**加载下一页公司大事件*/
    fun loadMoreCompanyInfo(assetId: String, pageSize: Int = 20) {
        mCompanyInfoRepo.fetchCompanyInfoPage(
                assetId,
                pageNumber,
                pageSize,
                lifecycleOwner
        ).map {
            pageNumber = it.nextPageNumber
            val data = CompanyInfoData(
                    noMoreData = -1 == pageNumber,
                    isLoadMore = true
            )
            // A null greatEventList leaves data.list null, while an empty one yields an empty
            // list.
            it.greatEventList?.let { list ->
                val greatEventList: ArrayList<CompanyInfoWrapper> = arrayListOf()
                list.forEach {
                    greatEventList.add(CompanyInfoWrapper.createBigEventBean(it))
                }
                data.list = greatEventList
            }
            data
        }.compose(
                RxHelper.defaultScheduler()
        ).subscribe(object : AppSubscriber<CompanyInfoData>(context) {
            override fun onNext(t: CompanyInfoData) {
                liveDataCompanyInfo.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                liveDataCompanyInfo.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    companion object {}

    /**
     * list is a var so loadMoreCompanyInfo can fill it after construction; it stays null when a
     * page has no event list.
     */
    data class CompanyInfoData(
            val noMoreData: Boolean = false, val isLoadMore: Boolean, var list: ArrayList<CompanyInfoWrapper>? = null
    )

}
