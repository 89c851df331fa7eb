/*
 * Shows the buy and sell sides of one asset's order board in two lists, fed by the view model's
 * live data from both the initial load and pushes. initLayout reads the asset id, applies the
 * starting depth level, wires each RecyclerView to its adapter, registers the observers and then
 * enters the loading state. subscribe, unSubscribe and onLoadData pass the same asset id to the
 * model. A popup lets the user pick 5, 10 or 40 levels, which caps both adapters and is saved.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v4.widget.PopupWindowCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView.ViewState
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.view.adapter.BoardBrkAdapter
import com.zenrira.quotation.viewmodel.OrderBoardBrokerViewModel
import com.zenrira.socket.view.SocketBaseFragment

class OrderBoardBrokerFragment : SocketBaseFragment<OrderBoardBrokerViewModel>(),
    RefreshUiByPushListener {

    companion object {}

    /**
     * When false, pushed updates are dropped by the success observer, but the view still switches
     * to the success state.
     */
    override var refreshUiByPush: Boolean = true //承接RefreshUiByPushListener实现
    private var assetId: String = "" //资产id
    private val buyAdapter: BoardBrkAdapter = BoardBrkAdapter(true) //买盘适配器
    private val sellAdapter: BoardBrkAdapter = BoardBrkAdapter(false) //卖盘适配器
    /**
     * Starts at 10 and is replaced in initLayout; switchBoardLevel compares against it, so a
     * preference is written only when the level actually changes.
     */
    private var mLevelCount: Int = 10 //委托深度档位

    override fun enableRefreshUiByPush(enable: Boolean) {
        // The qualified super call is what runs the RefreshUiByPushListener version of this
        // method.
        super<RefreshUiByPushListener>.enableRefreshUiByPush(enable)
    }

    override fun getLayoutResource(): Int {
        return R.layout.quot_fragment_order_board_brk
    }

    override fun initLayout(parent: View) {
        super.initLayout(parent)
        // A missing argument becomes an empty string, so the one check below covers both the
        // absent and the empty case.
        assetId = arguments?.getString("assetId") ?: ""
        if (assetId.isEmpty()) {
            setState(ViewState.ERROR)
            LogProxy.instant().error("AssetId 不可为空")
            // Returning here leaves the lists, adapters and observers unset and the view in the
            // error state.
            return
        }
        // Because mLevelCount already equals the argument, the call below saves nothing; it only
        // sets the label and the caps on both adapters.
        mLevelCount = QuotDisplayHelper.getOrderBrkLevel(assetId)
        switchBoardLevel(mLevelCount)

        //买方队列定义
        view!!.findViewById<RecyclerView>(R.id.rvBoardBuyBrk).layoutManager =
            LinearLayoutManager(activity!!)

        //卖方队列定义
        view!!.findViewById<RecyclerView>(R.id.rvBoardSellBrk).layoutManager =
            LinearLayoutManager(activity!!)

        // 禁用RecyclerView的嵌套滚动
        view!!.findViewById<RecyclerView>(R.id.rvBoardBuyBrk).isNestedScrollingEnabled =
            false
        view!!.findViewById<RecyclerView>(R.id.rvBoardSellBrk).isNestedScrollingEnabled =
            false

        //买方队列-适配器初始化
        view!!.findViewById<RecyclerView>(R.id.rvBoardBuyBrk).adapter = buyAdapter
        //卖方队列-适配器初始化
        view!!.findViewById<RecyclerView>(R.id.rvBoardSellBrk).adapter = sellAdapter

        //档位点击
        view!!.findViewById<StateTextView>(R.id.tvBoardBrkLevel)
            .setOnClickListener { showBoardLevelPopup() }

        //请求委托盘口的对象初始化
        observeData()
        // The observers are registered before push observation starts and before the loading state
        // is set.
        model.observePushData()

        //架构状态-加载中
        setState(ViewState.LOADING)
    }

    //订阅
    override fun subscribe() {
        super.subscribe()
        model.subscribe(assetId)
    }

    //取消订阅
    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribe(assetId)
    }

    //加载委托盘口数据
    override fun onLoadData() {
        super.onLoadData()
        // The result comes back through model.liveData, which observeData handles.
        model.onAssetId(assetId)
    }

    /******************************委托盘口数据显示操作*********************************/
    //显示（买卖）委托盘口数据
    private fun observeData() {
        //买卖盘口数据
        model.liveData.success.observe(this, Observer {
            // A null payload leads to the empty state; any non-null payload sets the success state
            // before the push check.
            it?.run {
                setState(ViewState.SUCCESS)
                // For example, with push true and refreshUiByPush false, the state becomes success
                // but both lists keep their old rows.
                if (this.push && !refreshUiByPush) return@Observer
                buyAdapter.setNewData(buy)
                sellAdapter.setNewData(sell)
            } ?: setState(ViewState.EMPTY)

        })

        //错误处理
        model.liveData.error.observe(this, Observer {
            setState(ViewState.ERROR)
        })
    }

    //点击档位，显示档位弹窗
    private fun showBoardLevelPopup() {
        val popupView = LayoutInflater.from(activity!!).inflate(R.layout.quot_popup_board_level, null)
        // The row ids do not match their values: the ids ending in 1, 5 and 10 hold the 5, 10 and
        // 40 level options.
        popupView.findViewById<StateTextView>(R.id.tvBoardLevel1)
            .setText(getString(R.string.quot_order_board_level_5))
        popupView.findViewById<StateTextView>(R.id.tvBoardLevel5)
            .setText(getString(R.string.quot_order_board_level_10))
        popupView.findViewById<StateTextView>(R.id.tvBoardLevel10)
            .setText(getString(R.string.quot_order_board_level_40))

        // Declared before the click listeners so their lambdas capture it; it is assigned below,
        // before the popup is shown.
        var popup: PopupWindow? = null
        //档位5
        popupView.findViewById<FrameLayout>(R.id.optionLevel1).setOnClickListener {
            switchBoardLevel(5)
            // Both adapters are told to redraw after switchBoardLevel changes their item caps.
            buyAdapter.notifyDataSetChanged()
            sellAdapter.notifyDataSetChanged()
            popup?.dismiss()
        }
        //档位10
        popupView.findViewById<FrameLayout>(R.id.optionLevel5).setOnClickListener {
            switchBoardLevel(10)
            buyAdapter.notifyDataSetChanged()
            sellAdapter.notifyDataSetChanged()
            popup?.dismiss()
        }
        //档位40
        popupView.findViewById<FrameLayout>(R.id.optionLevel10).setOnClickListener {
            switchBoardLevel(40)
            buyAdapter.notifyDataSetChanged()
            sellAdapter.notifyDataSetChanged()
            popup?.dismiss()
        }

        //初始化PopupWindow
        popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isTouchable = true
        popup.isOutsideTouchable = true
        // An empty drawable background is set along with outside touch, so a tap outside the popup
        // can close it.
        popup.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        // Anchored below the level label with no offset.
        PopupWindowCompat.showAsDropDown(popup, view!!.findViewById<StateTextView>(R.id.tvBoardBrkLevel), 0, 0, Gravity.BOTTOM)
    }

    //根据档位显示做出档位确认操作
    private fun switchBoardLevel(levelCount: Int) {
        // For example, if the level is already 10 and the user picks 10, no preference is written,
        // but the label and the caps are still reapplied.
        if (mLevelCount != levelCount) {
            mLevelCount = levelCount
            //保存用户配置的档位
            putSharedPreferencesValue("order_brk_level", mLevelCount, "quotation")
        }
        view!!.findViewById<StateTextView>(R.id.tvBoardBrkLevel).setText(levelCount.toString())
        buyAdapter.setMaxItems(levelCount)
        sellAdapter.setMaxItems(levelCount)
    }
}
