/*
 * Builds the pager and tab strip in initLayout, first sized from the stored visibility flag, then
 * observes the view model's market-visibility result before asking it to subscribe. Both paths go
 * through showPages, which sets the adapter's page count to 2 or 3 and rebinds the tab strip with
 * titles in page order.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.view.View
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.MarketVisibilityStatus
import com.zenrira.quotation.view.adapter.HKStocksPagerAdapter
import com.zenrira.quotation.viewmodel.QuotationFragmentViewModel
import kotlinx.android.synthetic.main.quot_fragment_quotation.*

/**
 * 行情首页：自选、港股和沪深三页（HKStocksPagerAdapter）。沪深页只在用户的市场可见性允许时显示，
 * 先按上次存下的可见性建页，拉到最新的可见性后如有变化再重建。
 */
class QuotationFragment : BaseFragment<QuotationFragmentViewModel>() {

    private var pagerAdapter: HKStocksPagerAdapter? = null

    override fun getLayoutResource(): Int = R.layout.quot_fragment_quotation

    override fun initLayout(view: View) {
        super.initLayout(view)
        pagerAdapter = HKStocksPagerAdapter(childFragmentManager)
        vpQuotation.adapter = pagerAdapter
        showPages(QuotModuleImpl.isShowHsMarketQuote())

        model.liveDataMarketVisibility.success.observe(this, Observer<MarketVisibilityStatus> {
            // Only the first entry of userMarketStatus decides: 1 shows the third page, while any
            // other value, an empty list or a null status hides it.
            showPages(it?.userMarketStatus?.getOrNull(0) == 1)
        })
        model.subscribeMarketVisibility()
    }

    private fun showPages(showHs: Boolean) {
        val count = if (showHs) 3 else 2
        // Returns early when the adapter and the tab strip both already have count pages, so an
        // unchanged visibility does not rebuild the tabs.
        if (pagerAdapter?.count == count && tabQuotation.tabCount == count) return
        pagerAdapter?.setCount(count)
        pagerAdapter?.notifyDataSetChanged()
        val titles = arrayListOf(getString(R.string.quot_tab_optional), getString(R.string.quot_tab_hk))
        if (showHs) titles.add(getString(R.string.quot_tab_hs))
        tabQuotation.setViewPager(vpQuotation, titles.toTypedArray())
    }

    /**
     * 切换到 position 页（0 自选，1 港股，2 沪深）
     */
    fun changeSelectedTab(position: Int, smoothScroll: Boolean) {
        vpQuotation?.setCurrentItem(position, smoothScroll)
    }

    override fun isRefreshEnable(): Boolean = false
}
