/*
 * Shows a horizontal strip of industry or concept plate entries, choosing the kind from the type
 * passed through createFragment's arguments. initLayout reads those arguments, sets up the label
 * and list, attaches observers, and starts market observation on the model. If no type is given,
 * it stops before any of that. Lists reach the adapter through plateLiveData, fed by onLoadData
 * requests and by the push command that subscribe and unSubscribe register for the same type and
 * market tab.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.click.throttleClicks
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.HomePlateList
import com.zenrira.quotation.view.adapter.HomePlateAdapter
import com.zenrira.quotation.view.activity.PlateListActivity
import com.zenrira.quotation.viewmodel.HomePlateListViewModel
import com.zenrira.socket.view.SocketBaseFragment
import kotlinx.android.synthetic.main.quot_fragment_plate_list.*

class HomePlateListFragment : SocketBaseFragment<HomePlateListViewModel>(), RefreshUiByPushListener {
    // Cleared while the strip is dragged or settling, so a success list that arrives meanwhile is
    // dropped rather than redrawn mid-scroll.
    override var refreshUiByPush: Boolean = true

    private val mPlateListAdapter by lazy {
        HomePlateAdapter()
    }
    // -1 means no type was set, and initLayout returns early while it stays negative.
    private var mType = -1
    // Passed to every model call and to PlateListActivity.
    private var mMarketTabType = ""

    companion object {
        private const val KEY_TYPE = "type"
        const val TYPE_INDUSTRY = 0x01
        const val TYPE_CONCEPT = 0x02


        /**
         * Use this to create the fragment, because initLayout reads both arguments back;
         * "market_tab_type" is a literal key that must match the one read there.
         */
        fun createFragment(
            type: Int, marketTabType: String
        ) =
            HomePlateListFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putInt(KEY_TYPE, type)
                    bundle.putString("market_tab_type", marketTabType)
                }
            }
    }

    override fun getLayoutResource() = R.layout.quot_fragment_plate_list

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Bundle.getInt gives 0 for a missing key, so -1 only results when arguments itself is
        // null.
        mType = arguments?.getInt(KEY_TYPE) ?: -1
        mMarketTabType = arguments?.getString("market_tab_type") ?: "market_tab_type_hk"
        // Returning here leaves the views, observers and market observation unset.
        if (mType < 0) {
            LogProxy.instant().info("请传递正确的 type ")
            return
        }
        initView()

        initObserver()

        model.observeMarketChanges(mMarketTabType)
    }

    private fun initView() {
        // Any type other than TYPE_INDUSTRY is shown as concept, and only that variant shows the
        // bottom spacer.
        if (mType == TYPE_INDUSTRY) {
            tvPlateLabel.text = getString(R.string.quot_industry_plate)
            viewBottomSpec.visibility = View.GONE
        } else {
            tvPlateLabel.text = getString(R.string.quot_concept_plate)
            viewBottomSpec.visibility = View.VISIBLE
        }

        tvPlateLabel.throttleClicks(this) {
            PlateListActivity.start(
                activity,
                if (mType == TYPE_INDUSTRY) TYPE_INDUSTRY else TYPE_CONCEPT,
                mMarketTabType
            )

        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvPlateList.adapter = mPlateListAdapter

        rvPlateList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        rvPlateList.isNestedScrollingEnabled = false
        // 加载桩数据
        val list = mutableListOf<HomePlateList>().apply {
            repeat(4) {
                add(HomePlateList())
            }
        }
        mPlateListAdapter.setNewData(list)

        mPlateListAdapter.setOnItemClickListener { _, _, position ->
            val item = mPlateListAdapter.data[position] as HomePlateList
            // Items flagged showLineDrawable open the full plate list like the label does; others
            // open asset detail by assetId and targetType.
            if (item.showLineDrawable) {
                PlateListActivity.start(
                    activity,
                    if (mType == TYPE_INDUSTRY) TYPE_INDUSTRY else TYPE_CONCEPT,
                    mMarketTabType
                )
            } else {
                QuotModuleImpl.goAssetDetail(activity, item.assetId, item.targetType, "")
            }
        }

        rvPlateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A drag sets the flag false and only a return to IDLE sets it true again; a list
                // that arrives in between is skipped, not queued, so the strip waits for the next
                // update.
                refreshUiByPush = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })

    }



    override fun subscribe() {
        super.subscribe()

        // Uses the same type-to-command choice as unSubscribe, so each subscription is undone with
        // a matching command.
        model.subscribe(
            if (mType == TYPE_INDUSTRY) PushCommonDefine.Command.INDUSTRY_INDEX_PAGE else PushCommonDefine.Command.CONCEPT_INDEX_PAGE,
            mMarketTabType
        )
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribe(
            if (mType == TYPE_INDUSTRY) PushCommonDefine.Command.INDUSTRY_INDEX_PAGE else PushCommonDefine.Command.CONCEPT_INDEX_PAGE,
            mMarketTabType
        )
    }

    private fun initObserver() {
        // Only the "rise_color" key is handled; every item is rebound with payload 1 instead of
        // replacing the data.
        ConfigCenter.configLiveData.observe(this, Observer {
            when (it) {
                "rise_color" -> {
                    // 更换红绿色
                    mPlateListAdapter.notifyItemRangeChanged(0, mPlateListAdapter.itemCount, 1)
                }
            }
        })

        model.plateLiveData.success.observe(this, Observer {
            // A null or empty list sets EMPTY even during a scroll, while a non-empty one is
            // applied only when refreshUiByPush is true.
            if (it.isNullOrEmpty()) {
                setState(IStateView.ViewState.EMPTY)
                return@Observer
            } else {
                if (!refreshUiByPush) {
                    return@Observer
                }
                mPlateListAdapter.setNewData(it)
                setState(IStateView.ViewState.SUCCESS)
            }

        })

        model.plateLiveData.error.observe(this, Observer {
            // Errors still set SUCCESS, keeping the current or placeholder items on screen.
            setState(IStateView.ViewState.SUCCESS)
        })

        model.resetSignal.observe(this, Observer {
            // Only true reloads; false and null are ignored.
            if (it == true) {
                onLoadData()
            }
        })


    }

    override fun onLoadData() {
        super.onLoadData()
        // Types other than the two constants load nothing.
        when (mType) {
            TYPE_INDUSTRY -> model.loadIndustryList(mMarketTabType)
            TYPE_CONCEPT -> model.loadConceptList(mMarketTabType)
        }
    }

    override fun getLoadingView(): View? = null

    override fun isAlwaysRefreshWhenVisible() = true

    override fun isEnableStateViewNestedScroll() = false

    override fun isFullScreenFragment() = false

    override fun isLazyLoadEnable() = true
}
