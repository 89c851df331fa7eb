/*
 * Hosts an order-book chart as a child fragment and owns its two display settings, depth-chart
 * visibility and board level (rows per side), which persist in shared preferences. initLayout
 * restores both settings into fields before getOrderBoardFragment first creates the chart, so the
 * chart starts from the saved values. Later changes go through switchDeep and switchBoardLevel,
 * which update the field, store the value and refresh this fragment's labels. The click handler or
 * the switchBoardLevel body then forwards the change to the existing chart. Push-refresh toggling
 * is passed down to every attached child that also listens for it.
 */
package com.zenrira.quotation.view.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.widget.PopupWindowCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper

import org.jetbrains.anko.textColor

class QuotDetailOrderBoardFragment : BaseFragment<FwViewModel>(), RefreshUiByPushListener {
    override var refreshUiByPush: Boolean = true
    /**
     * Applies the toggle to this fragment through the interface's own implementation, then
     * forwards it to each child that implements the listener and is currently added, so the
     * embedded chart follows this fragment's push state.
     */
    override fun enableRefreshUiByPush(enable: Boolean) {
        super<RefreshUiByPushListener>.enableRefreshUiByPush(enable)
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is RefreshUiByPushListener && fragment.isAdded) {
                fragment.enableRefreshUiByPush(enable)
            }
        }
    }


    companion object {
        const val TAG_BOARD = "detail_board"

        /**
         * Both values travel in the arguments bundle and are read back in initLayout; the key
         * strings must match those reads.
         */
        fun newInstance(assetId: String, targetType: String) =
                QuotDetailOrderBoardFragment().apply {
                    val bundle = Bundle()
                    bundle.putString("assetId", assetId)
                    bundle.putString("target_type", targetType)
                    this.arguments = bundle
                }
    }

    private var mAssetId = ""
    private var mTargetType = ""
    /**
     * Mirrors the "show_deep" preference; defaults to showing the depth chart.
     */
    private var mEnableDeep = true
    /**
     * Rows per side of the board; the popup offers only 1, 5 and 10.
     */
    private var mOrderBoardLevel = 10

    override fun getLayoutResource(): Int = R.layout.quot_fragment_detail_order_board

    override fun initLayout(view: View) {
        super.initLayout(view)

        mAssetId = arguments?.getString("assetId") ?: ""
        mTargetType = arguments?.getString("target_type") ?: ""

        // The stored value already equals the field here, so switchDeep writes nothing and only
        // colours the label; the same holds for switchBoardLevel just below.
        mEnableDeep = activity!!.getSharedPreferencesValue("show_deep", Boolean::class.javaObjectType, true, "quotation") as? Boolean ?: true
        switchDeep(mEnableDeep)
        mOrderBoardLevel = QuotDisplayHelper.getOrderBoardLevel(mAssetId)
        switchBoardLevel(mOrderBoardLevel)

        // Must run after both settings are restored, because the chart is created with the current
        // level and depth flag and later reuses those values.
        getOrderBoardFragment()

        this.view!!.findViewById<StateTextView>(R.id.tvBoardDeep).setOnClickListener {
            switchDeep(!mEnableDeep)
            // switchDeep has already flipped mEnableDeep, so the chart receives the new value.
            getOrderBoardFragment()?.switchDeepChart(mEnableDeep)
        }
        this.view!!.findViewById<View>(R.id.vDeepExtra).setOnClickListener {
            switchDeep(!mEnableDeep)
            getOrderBoardFragment()?.switchDeepChart(mEnableDeep)
        }

        this.view!!.findViewById<StateTextView>(R.id.tvBoardLevel).setOnClickListener { showBoardLevelPopup() }

        this.view!!.findViewById<TextView>(R.id.tvOrderBoardLabel).setOnClickListener {

            OrderBoardHelpDialogFragment().show(childFragmentManager, "")
        }
    }

    /**
     * Returns the chart registered under TAG_BOARD, creating and attaching it on first use;
     * commitNow makes it findable by tag immediately, so later calls reuse it instead of adding a
     * second one.
     */
    private fun getOrderBoardFragment(): OrderBoardChartFragment? {
        var frg = childFragmentManager.findFragmentByTag(TAG_BOARD) as OrderBoardChartFragment?
        if (frg == null) {
            frg = OrderBoardChartFragment.newInstance(mAssetId, mOrderBoardLevel, false, mEnableDeep, true, targetType = mTargetType)
            childFragmentManager.beginTransaction()
                    .replace(R.id.flOrderBoard, frg, TAG_BOARD)
                    .commitNow()
        }
        return frg
    }

    /**
     * Persists and pushes the level to the chart only when it differs, e.g. choosing 5 while at 10
     * stores 5 and calls setBoardCount(5), and choosing 10 again just rewrites the label.
     */
    private fun switchBoardLevel(level: Int) {
        if (mOrderBoardLevel != level) {
            mOrderBoardLevel = level
            putSharedPreferencesValue("order_board_level", level, "quotation")
            getOrderBoardFragment()?.setBoardCount(level)
        }
        view!!.findViewById<StateTextView>(R.id.tvBoardLevel).text = level.toString()
    }

    /**
     * Same pattern as switchBoardLevel, except the chart is updated by the caller; the label is
     * grey when depth is off and primary-coloured when on.
     */
    private fun switchDeep(enableDeep: Boolean) {
        if (mEnableDeep != enableDeep) {
            mEnableDeep = enableDeep
            putSharedPreferencesValue("show_deep", enableDeep, "quotation")
        }

        if (enableDeep.not()) {
            view!!.findViewById<StateTextView>(R.id.tvBoardDeep).textColor = getColorExt(R.color.re_text_2)
        } else {
            view!!.findViewById<StateTextView>(R.id.tvBoardDeep).textColor = getColorExt(R.color.re_colorPrimary)
        }
    }

    private fun showBoardLevelPopup() {
        // Declared before the options so their listeners can dismiss it; it is assigned before the
        // popup is shown, so it is set by the time any option is tapped.
        var popupWindow: PopupWindow? = null
        val contentView = LayoutInflater.from(activity!!).inflate(R.layout.quot_popup_board_level, null)

        contentView.findViewById<FrameLayout>(R.id.optionLevel1).setOnClickListener {
            switchBoardLevel(1)
            popupWindow?.dismiss()
        }
        contentView.findViewById<FrameLayout>(R.id.optionLevel5).setOnClickListener {
            switchBoardLevel(5)
            popupWindow?.dismiss()
        }
        contentView.findViewById<FrameLayout>(R.id.optionLevel10).setOnClickListener {
            switchBoardLevel(10)
            popupWindow?.dismiss()
        }

        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // An empty bitmap background gives the window a background, which PopupWindow needs on
        // older platform versions for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        PopupWindowCompat.showAsDropDown(popupWindow, view!!.findViewById<StateTextView>(R.id.tvBoardLevel), 0, 0, Gravity.BOTTOM)
    }
}
