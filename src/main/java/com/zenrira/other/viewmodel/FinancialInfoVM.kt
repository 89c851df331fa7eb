/*
 * Loads the financial info wrapper for a level, turns it into summary rows of kind code, item
 * count and name, and publishes them on liveDataFinancialInfo. The mapping step also stores the
 * raw wrapper, so the three list getters return null until a load has mapped, and after that they
 * reflect the latest one.
 */
package com.zenrira.other.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.other.repo.bean.FinancialDetails
import com.zenrira.other.repo.bean.FinancialInfo
import com.zenrira.other.repo.bean.FinancialInfoWrapper
import com.zenrira.other.repo.collection.FinancialInfoRepository
import java.util.ArrayList

class FinancialInfoVM : FwViewModel() {

    val liveDataFinancialInfo by lazy { LiveDataWrapper<ArrayList<FinancialInfo>>() }

    private val mFinancialReportRepo by lazy { FinancialInfoRepository() }


    /**
     * Replaced on each mapped result; a failed fetch never reaches map, so the previous wrapper
     * stays.
     */
    private var infoWrapper: FinancialInfoWrapper? = null

    fun getDividendList(): ArrayList<FinancialDetails>? {
        return infoWrapper?.dividendList
    }

    fun getDelistAndResumptionList(): ArrayList<FinancialDetails>? {
        return infoWrapper?.delistAndResumptionList
    }

    fun getFinancialReportPublishList(): ArrayList<FinancialDetails>? {
        return infoWrapper?.financialReportPublishList
    }


    /**
     * Rows always come in the order ipo (4), report publish (3), dividend (1), delist and
     * resumption (2); a section with no data adds no row.
     */
    fun loadFinancialInfo(level: String) {
        mFinancialReportRepo
            .fetchFinancialInfo(lifecycleOwner, level)
            .map { wrapper ->
                val infoList = ArrayList<FinancialInfo>()
                wrapper.ipo?.let {
                    // The ipo row needs a positive count, so a count of 0 is dropped.
                    if (it.count > 0) {
                        val info = FinancialInfo(4, it.count, it.name)
                        infoList.add(info)
                    }
                }
                // A list row takes the first element's name and the list size, for example three
                // dividends give FinancialInfo(1, 3, firstName); an empty list gives null from
                // getOrNull and no row.
                wrapper.financialReportPublishList?.getOrNull(0)?.let {
                    val info = FinancialInfo(3,
                        wrapper.financialReportPublishList?.size ?: 0,
                        it.name)
                    infoList.add(info)
                }
                wrapper.dividendList?.getOrNull(0)?.let {
                    val info = FinancialInfo(1, wrapper.dividendList?.size ?: 0, it.name)
                    infoList.add(info)
                }
                wrapper.delistAndResumptionList?.getOrNull(0)?.let {
                    val info = FinancialInfo(2,
                        wrapper.delistAndResumptionList?.size ?: 0,
                        it.name)
                    infoList.add(info)
                }
                // trailing spacer item when more than one section is shown
                if (infoList.size > 1) infoList.add(FinancialInfo(-1, 0, ""))

                // Ipo plus dividends gives two rows, and the -1 row makes three; a single section
                // gets no extra row.
                infoWrapper = wrapper
                infoList
            }
            .compose(RxHelper.defaultScheduler())
            .subscribe(object : AppSubscriber<ArrayList<FinancialInfo>>(context) {
                override fun handleError(appException: AppException): Boolean {
                    liveDataFinancialInfo.error.value = appException
                    return super.handleError(appException)
                }

                override fun onNext(t: ArrayList<FinancialInfo>) {
                    liveDataFinancialInfo.success.value = t
                }
            })
    }
}
