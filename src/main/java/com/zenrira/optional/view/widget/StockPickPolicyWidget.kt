/*
 * Shows a horizontal strip of stock-picking policies taken from HomePolicyVM's success LiveData.
 * Tapping an item opens that policy's details, and tapping the header opens the full list.
 * initLayout wires the RecyclerView and click handlers, then subscribes. Each emission toggles the
 * root's visibility, sets the state to SUCCESS and hands the list to the adapter. Becoming visible
 * calls onLoadData, which only defers to BaseWidget.
 */
package com.zenrira.optional.view.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.widget.BaseWidget
import com.zenrira.optional.module.OptionalModuleImpl
import com.zenrira.optional.repo.bean.StockPickPolicy
import com.zenrira.optional.view.adapter.StockPickPolicyAdapter
import com.zenrira.optional.viewmodel.HomePolicyVM
import com.zenrira.quotation.R
import kotlinx.android.synthetic.main.quot_widget_home_policy_list.view.*

class StockPickPolicyWidget constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : BaseWidget<HomePolicyVM>(context, attributeSet) {

    private val mAdapter by lazy { StockPickPolicyAdapter() }

    override fun getLayoutResource() = R.layout.quot_widget_home_policy_list

    override fun initLayout(view: View) {
        rvPolicy.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPolicy.adapter = mAdapter
        // Keeps the horizontal list from joining nested scrolling with its parent.
        rvPolicy.isNestedScrollingEnabled = false
        // The ?.let skips navigation when getItem yields null for the tapped position.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let { OptionalModuleImpl.jumpToPolicyDetails(context, it.settingId) }
        }
        llPolicy.setOnClickListener {
            OptionalModuleImpl.jumpToPolicyList(context)
        }
        // Observation starts during layout setup and is bound to the widget's lifecycleOwner.
        observePolicies()
    }

    override fun onLoadData() {
        super.onLoadData()
    }

    override fun onVisible() {
        super.onVisible()
        onLoadData()
    }

    private fun observePolicies() {
        model.liveDataPolicy.success.observe(lifecycleOwner, Observer<List<StockPickPolicy>> { data ->
            if (data.isNullOrEmpty()) {
                // A null or empty list hides the whole block, yet the state is still set to
                // SUCCESS and the adapter still receives the data.
                clRoot.visibility = View.GONE
            } else {
                clRoot.visibility = View.VISIBLE
                // Scheduled before setNewData runs; the delayed check reads positions once the new
                // items are laid out.
                updateFadeVisibility()
            }
            setState(IStateView.ViewState.SUCCESS)
            mAdapter.setNewData(data)
        })
    }

    // Hide the end fade when every item already fits on screen
    private fun updateFadeVisibility() {
        // The 50 ms delay lets the RecyclerView lay out the data just passed to setNewData before
        // visible positions are read.
        rvPolicy.postDelayed({
            (rvPolicy.layoutManager as? LinearLayoutManager)?.run {
                val first = findFirstCompletelyVisibleItemPosition()
                val last = findLastCompletelyVisibleItemPosition()
                // Example: with 3 items and positions 0 to 2 all fully visible, the fade hides. If
                // only 0 and 1 fit, last is 1 and the fade stays. If no item is fully visible,
                // both positions are -1 and the fade also stays.
                if (first == 0 && last == mAdapter.itemCount - 1) {
                    viewFadeEnd.visibility = View.GONE
                } else {
                    viewFadeEnd.visibility = View.VISIBLE
                }
            }
        }, 50)
    }
}
