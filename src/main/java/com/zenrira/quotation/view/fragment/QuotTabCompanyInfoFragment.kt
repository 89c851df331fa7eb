/*
 * Shows a paged company-information list for one asset, backed by CompanyInfoVM. The first page is
 * requested through onLoadData, which the base class may defer because lazy loading is enabled.
 * Further pages are requested by the adapter's load-more callback. Both kinds of page arrive on
 * the same success LiveData, where isLoadMore decides between appending and replacing and
 * noMoreData decides whether the footer stops paging. Failures arrive on a separate error LiveData
 * and are routed to whichever loading state is active.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.view.adapter.CompanyInfoAdapter
import com.zenrira.quotation.viewmodel.CompanyInfoVM

class QuotTabCompanyInfoFragment : BaseFragment<CompanyInfoVM>() {

    companion object {
        fun newInstance(assetId: String) = QuotTabCompanyInfoFragment().apply {
            val bundle = Bundle()
            bundle.putString("assetId", assetId)
            this.arguments = bundle
        }
    }

    /**
     * Created on first access; it persists across initLayout calls, so its header and data survive
     * while the fragment instance lives.
     */
    private val mAdapter: CompanyInfoAdapter by lazy { CompanyInfoAdapter() }

    private var mAssetId = ""

    override fun getLayoutResource(): Int = R.layout.quot_fragment_tab_company_info

    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId") ?: ""
        initRecyclerView()
        addObserver()
    }

    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(activity!!)
        // Stable ids are enabled, so the adapter's item ids must stay unique per row.
        mAdapter.setHasStableIds(true)
        view!!.findViewById<RecyclerView>(R.id.rvContent).adapter = mAdapter
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            model.loadMoreCompanyInfo(mAssetId)
        }, view!!.findViewById<RecyclerView>(R.id.rvContent))
    }

    private fun addObserver() {
        // Clearing earlier observers first keeps a repeated initLayout from registering duplicate
        // handlers that would append each page twice.
        model.liveDataCompanyInfo.success.removeObservers(this)
        model.liveDataCompanyInfo.error.removeObservers(this)
        model.liveDataCompanyInfo.success.observe(this, object : Observer<CompanyInfoVM.CompanyInfoData> {
            override fun onChanged(result: CompanyInfoVM.CompanyInfoData?) {
                result?.apply {
                    // Load-more results are appended only when non-empty, and the header is
                    // inflated once, while headerLayoutCount is zero. A first page replaces all
                    // rows, e.g. 20 items with noMoreData false calls loadMoreComplete, and a
                    // later empty page with noMoreData true appends nothing and calls loadMoreEnd.
                    if (isLoadMore) {
                        if (result.list?.isNotEmpty() == true) {
                            mAdapter.addData(result.list!!)
                        }
                    } else {
                        if (mAdapter.headerLayoutCount == 0) {
                            val headerView = LayoutInflater.from(activity!!).inflate(R.layout.quot_item_company_info_header, null)
                            mAdapter.addHeaderView(headerView)
                        }
                        mAdapter.setNewData(result.list)
                    }

                    if (noMoreData) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreComplete()
                    }
                }
                // Set even for a null result, so the page leaves its loading state whenever the
                // success stream emits.
                state = IStateView.ViewState.SUCCESS
            }
        })

        model.liveDataCompanyInfo.error.observe(this, object : Observer<AppException> {
            override fun onChanged(error: AppException?) {
                // Checks run in order: an active pull-to-refresh is reset first, then a failed
                // page load lets the footer offer a retry via loadMoreFail, and only otherwise
                // does the whole page switch to the error view.
                when {
                    uiHelper.refreshLayout.isRefreshing -> resetRefreshStatus()
                    mAdapter.isLoading -> mAdapter.loadMoreFail()
                    else -> {
                        state = IStateView.ViewState.ERROR
                    }
                }
            }
        })
    }

    /**
     * Refresh re-requests the first page, whose result replaces the list rather than appending.
     */
    override fun onRefresh() {
        super.onRefresh()
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadCompanyInfo(mAssetId)
    }

    override fun isLazyLoadEnable(): Boolean = true

    override fun isRefreshEnable(): Boolean = false

}
