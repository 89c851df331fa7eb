/*
 * Shows a horizontal list of assets that the model loads, and hides the whole block when that list
 * is empty. initLayout sets up the list, registers all observers and starts push observation;
 * subscribe triggers a load and unSubscribe stops quote updates. Each load reads stored quote
 * levels and passes them to the model, whose result LiveData fills the adapter. Later price pushes
 * arrive as row indexes and redraw only that row with the UPDATE_PRICE payload.
 */
package com.zenrira.other.view.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.quotlevel.QuotLevelStore
import com.zenrira.other.repo.bean.HomeOptionalAsset
import com.zenrira.other.view.adapter.HomeOptionalAdapter
import com.zenrira.other.viewmodel.HomeOptionalVM
import com.zenrira.socket.view.SocketBaseWidget
import com.zenrira.user.R
import kotlinx.android.synthetic.main.user_widget_home_optional_list.view.*

/**
 * 首页自选
 *
 */
class HomeOptionalWidget constructor(context: Context, attributeSet: AttributeSet? = null) :
    SocketBaseWidget<HomeOptionalVM>(context, attributeSet) {

    // Set to true instead of reloading when a session change arrives while the widget is hidden.
    var mIsRefreshData = false

    private val mAdapter: HomeOptionalAdapter by lazy { HomeOptionalAdapter() }

    override fun getLayoutResource() = R.layout.user_widget_home_optional_list

    override fun subscribe() {
        super.subscribe()
        onLoadData()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeQuotes()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initRecyclerView()
        observeData()
        model.observePushData()
    }

    private fun initRecyclerView() {
        // updateFadeVisibility relies on this LinearLayoutManager to find the fully visible first
        // and last positions.
        rvOptionalAsset.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvOptionalAsset.adapter = mAdapter
        rvOptionalAsset.isNestedScrollingEnabled = false
        mAdapter.setOnItemClickListener { _, _, position ->
            (mAdapter.getItem(position) as HomeOptionalAsset?)?.apply {
                OtherModuleImpl.goAssetDetail(context, this.assetId, this.targetType)
            }
        }
        //点击更多自选跳转报价页
        llOptional.setOnClickListener(TabSelectListener)
    }

    private fun observeData() {
        // Bound to lifecycleOwner, so the observer is removed when the owner is destroyed; a
        // hidden widget records the change instead of reloading.
        OtherModuleImpl.getLiveDataSession()?.observe(lifecycleOwner, Observer {
            if(isViewVisible()) {
                this.onLoadData()
            }else{
                mIsRefreshData = true
            }
        })
        ConfigCenter.configLiveData.observe(lifecycleOwner, Observer {
            when (it) {
                "rise_color" -> {
                    // A colour setting change redraws every row with the UPDATE_PRICE payload
                    // rather than a full rebind; other keys are ignored.
                    mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount, HomeOptionalAdapter.UPDATE_PRICE)
                }
            }
        })

        model.liveDataOptionalAsset.success.observe(lifecycleOwner, Observer {
            // A null or empty list hides the root, but the adapter still receives the value so old
            // rows do not linger.
            if (it == null || it.isEmpty()) {
                clRoot.visibility = View.GONE
            } else {
                clRoot.visibility = View.VISIBLE
                updateFadeVisibility()
            }
            mAdapter.setNewData(it)
            setState(IStateView.ViewState.SUCCESS)
        })
        model.liveDataOptionalAsset.error.observe(lifecycleOwner, Observer {
            // Errors set the same SUCCESS state as data and leave the current list in place.
            setState(IStateView.ViewState.SUCCESS)
        })
        model.liveDataBaseQuot.observe(lifecycleOwner, Observer {
            // The value is a row index, so 3 redraws only the fourth row; a negative index updates
            // nothing.
            if (it != null && it >= 0) {
                mAdapter.notifyItemChanged(it, HomeOptionalAdapter.UPDATE_PRICE)
            }
        })
        model.resetLiveData.observe(lifecycleOwner, Observer {
            // Comparing with true handles the nullable Boolean, so both null and false are
            // ignored.
            if (true == it) {
                onLoadData()
            }
        })
    }

    override fun onLoadData() {
        super.onLoadData()
        // Quote levels are read again from the store on every load, so stored changes apply on the
        // next load.
        val loadQuotLevels = QuotLevelStore.loadQuotLevels(context)
        model.loadOptionalAssets(loadQuotLevels)
    }

    private fun updateFadeVisibility() {
        // The 50 ms delay lets the new data lay out first; with 5 items where positions 0 and 4
        // are fully visible the fade hides, and if the last fully visible position is 3 it shows.
        rvOptionalAsset.postDelayed({
            val layoutManager = rvOptionalAsset.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItem: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                if (firstVisibleItem == 0 && lastVisibleItem == mAdapter.itemCount - 1) {
                    viewFadeEnd.visibility = View.GONE
                } else {
                    viewFadeEnd.visibility = View.VISIBLE
                }
            }
        }, 50)
    }

}
