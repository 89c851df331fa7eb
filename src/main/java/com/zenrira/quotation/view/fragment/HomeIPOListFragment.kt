/*
 * Shows a horizontal strip of Hong Kong IPO entries and hides the whole block when there are none.
 * initLayout sets up the list and header click, then subscribes to the view model's success and
 * error live data. onLoadData asks the view model for HK IPOs, and the results come back only
 * through those observers. Both observers set the container visibility, pass the result to
 * ipoStatusCallback and put the state view to SUCCESS.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.click.throttleClicks
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.IPOInfoInHome
import com.zenrira.quotation.repo.enumdef.Exchange
import com.zenrira.quotation.view.adapter.IpoHomeAdapter
import com.zenrira.quotation.viewmodel.HomeIPOListViewModel

class HomeIPOListFragment : BaseFragment<HomeIPOListViewModel>() {

    /**
     * Created once and reused across reloads; the error observer reads its current data to decide
     * whether earlier entries are still shown.
     */
    private val mAdapter: IpoHomeAdapter by lazy { IpoHomeAdapter() }

    override fun getLayoutResource(): Int {
        return R.layout.quot_ipo_fragment_hk_home_list
    }

    override fun isFullScreenFragment(): Boolean {
        return false
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initRecyclerView()
        addObserver()
        //Click IPO
        this.view!!.findViewById<LinearLayout>(R.id.llIPOSubscription).throttleClicks(this, {
            QuotModuleImpl.jumpToIpoList(requireActivity())
        })
    }

    private fun initRecyclerView() {

        view!!.findViewById<RecyclerView>(R.id.rvIpo).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.rvIpo).adapter = mAdapter
        // Turned off so the horizontal list does not join a parent's nested scrolling.
        view!!.findViewById<RecyclerView>(R.id.rvIpo).isNestedScrollingEnabled = false
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val ipo = mAdapter.data[position] as IPOInfoInHome
            QuotModuleImpl.goAssetDetail(requireActivity(), ipo.assetId, ipo.targetType, "")
        }
    }

    /**
     * Called with true when the block is shown and false when hidden, after every success or
     * error; when null, nothing is notified.
     */
    var ipoStatusCallback: ((Boolean) -> Unit)? = null


    private fun addObserver() {
        model.liveDataIPO.success.observe(this, Observer {
            // A null or empty list hides the block and both shadows, and the adapter keeps its
            // previous items.
            if (!it.isNullOrEmpty()) {
                view!!.findViewById<ConstraintLayout>(R.id.clRoot).visibility =
                    View.VISIBLE
                view!!.findViewById<View>(R.id.viewIPOTopShadow).visibility =
                    View.VISIBLE
                view!!.findViewById<View>(R.id.viewIPOBottomShadow).visibility =
                    View.VISIBLE

                ipoStatusCallback?.invoke(true)
                mAdapter.setNewData(it)

            } else {
                view!!.findViewById<ConstraintLayout>(R.id.clRoot).visibility =
                    View.GONE
                view!!.findViewById<View>(R.id.viewIPOTopShadow).visibility = View.GONE
                view!!.findViewById<View>(R.id.viewIPOBottomShadow).visibility = View.GONE
                ipoStatusCallback?.invoke(false)

            }


            setState(IStateView.ViewState.SUCCESS)
        })
        model.liveDataIPO.error.observe(this, Observer {

            setState(IStateView.ViewState.SUCCESS)
            // On failure, visibility follows what is already loaded: after an earlier load of 3
            // items, an error keeps the block visible with those 3, and with nothing loaded it
            // stays hidden.
            val isIpoVisible = mAdapter.data.isNotEmpty()
            view!!.findViewById<ConstraintLayout>(R.id.clRoot).visibility =
                if (isIpoVisible) View.VISIBLE else View.GONE
            ipoStatusCallback?.invoke(isIpoVisible)
        })
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadIpos(Exchange.HK.toString())
    }

    override fun getLoadingView(): View? = null

    override fun getEmptyIconRes(): Int = 0

    override fun isEnableStateViewNestedScroll(): Boolean = false

    override fun isAlwaysRefreshWhenVisible(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }
}
