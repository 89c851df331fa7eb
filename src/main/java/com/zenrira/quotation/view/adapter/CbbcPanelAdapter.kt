/*
 * Fills the rows of a scrollable CBBC panel whose base class, AbstractPanelAdapter, inflates the
 * header and row layouts named here. Each row copies one CBBC into fixed text views. Prices go
 * through Formatter.formatHKPrice, amounts through QuotDisplayHelper.formatAmount and percentages
 * through Formatter.formatString, and each view then gets an autoFitSize call. The isIndex flag,
 * set at construction, affects only how call and strike prices are formatted. After the base class
 * builds the header, onCreateHeaderView places a fade view over its end edge.
 */
package com.zenrira.quotation.view.adapter

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelAdapter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.CBBC
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class CbbcPanelAdapter(context: Context, data: List<CBBC>, private val isIndex: Boolean) : AbstractPanelAdapter<CBBC>(context, data) {
    override fun convert(helper: BaseViewHolder?, item: CBBC?) {
        helper.bindCbbc(item)
    }

    protected fun BaseViewHolder?.bindCbbc(item: CBBC?) {
        // A null holder or null item skips binding, so the row keeps whatever it showed before.
        if (this != null && item != null) {
            val tvAssetName = getView<AppCompatTextView>(R.id.tvAssetName)
            tvAssetName.text = item.name
            tvAssetName.autoFitSize(13)
            val tvAssetId = getView<AppCompatTextView>(R.id.tvAssetId)
            tvAssetId.text = item.assetId
            tvAssetId.autoFitSize(10)

            val helper = QuotDisplayHelper
            // Only price and change percent take this color, which resolveColor picks from
            // item.change against "0" with re_text_1 passed as the third argument. The other
            // columns keep their layout colors.
            val color = helper.resolveColor(item.change, "0", mContext.getColorExt(R.color.re_text_1))

            val cbbcPrice = getView<AppCompatTextView>(R.id.tvPrice)
            cbbcPrice.text = Formatter.formatHKPrice(item.price)
            cbbcPrice.textColor = color
            cbbcPrice.autoFitSize(15)

            val tvChangePct = getView<AppCompatTextView>(R.id.tvChangePct)
            tvChangePct.text = Formatter.formatString(item.changePct, isPercent = true)
            tvChangePct.textColor = color
            tvChangePct.autoFitSize(15)

            val tvCallPrice = getView<AppCompatTextView>(R.id.tvCallPrice)
            // isIndex reaches only the call and strike price formatting; the last price above uses
            // formatHKPrice without it.
            tvCallPrice.text = Formatter.formatHKPrice(item.callPrice, isIndex)
            tvCallPrice.autoFitSize(15)

            val tvToCallPrice = getView<AppCompatTextView>(R.id.tvToCallPrice)
            // A null toCallPrice shows "--".
            val toCallPrice = item.toCallPrice
            if (toCallPrice != null) {
                tvToCallPrice.text = toCallPrice.displayVal
            } else {
                tvToCallPrice.text = "--"
            }
            tvToCallPrice.autoFitSize(15)

            val tvYesterdayTurnover = getView<AppCompatTextView>(R.id.tvYesterdayTurnover)
            // Both turnovers share formatAmount. Gearing and conversion ratio below are shown as
            // given, with no formatting.
            tvYesterdayTurnover.text = helper.formatAmount(item.yTurnover)
            tvYesterdayTurnover.autoFitSize(15)

            val tvTurnover = getView<AppCompatTextView>(R.id.tvTurnover)
            tvTurnover.text = helper.formatAmount(item.turnover)
            tvTurnover.autoFitSize(15)

            val tvGearing = getView<AppCompatTextView>(R.id.tvGearing)
            tvGearing.text = item.eGearing
            tvGearing.autoFitSize(15)

            val tvOutstandingRatio = getView<AppCompatTextView>(R.id.tvOutstandingRatio)
            tvOutstandingRatio.text = Formatter.formatString(item.outstandingRatio, isPercent = true)
            tvOutstandingRatio.autoFitSize(15)

            val tvPremium = getView<AppCompatTextView>(R.id.tvPremium)
            tvPremium.text = Formatter.formatString(item.premium, isPercent = true)
            tvPremium.autoFitSize(15)

            val tvDueDate = getView<AppCompatTextView>(R.id.tvDueDate)
            // A negative dueDate shows "--", so -1 gives "--". Zero and above are formatted as
            // yyyy-MM-dd through formatTimestamp.
            if (item.dueDate < 0) {
                tvDueDate.text = "--"
            } else {
                tvDueDate.text = helper.formatTimestamp(mContext, "yyyy-MM-dd", item.dueDate)
            }
            tvDueDate.autoFitSize(15)

            val tvConversionRatio = getView<AppCompatTextView>(R.id.tvConversionRatio)
            tvConversionRatio.text = item.conversionRatio
            tvConversionRatio.autoFitSize(15)

            val tvStrikePrice = getView<AppCompatTextView>(R.id.tvStrikePrice)
            tvStrikePrice.text = Formatter.formatHKPrice(item.strikePrice, isIndex)
            tvStrikePrice.autoFitSize(15)
        }
    }

    override fun getHeaderLayoutRes(): Int {
        return R.layout.quot_layout_header_cbbc_list
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.quot_item_cbbc_list
    }

    override fun onCreateHeaderView(firstView: View, flRoot: View?) {
        super.onCreateHeaderView(firstView, flRoot)
        // Fade overlay at the end edge of the header
        if (flRoot is ViewGroup) {
            // Runs only when flRoot is a ViewGroup, so a null root gets no overlay. Added after
            // the base setup and as the last child, the view is drawn above the existing children
            // in default order.
            val vTemp = View(flRoot.context)
            // dip converts 26 by 36 dp to pixels for this context's density, so the overlay keeps
            // the same physical size on any screen.
            val params = FrameLayout.LayoutParams(flRoot.context.dip(26), flRoot.context.dip(36))
            params.gravity = Gravity.END
            vTemp.layoutParams = params
            vTemp.setBackgroundResource(R.drawable.re_bg_fade_window_content)
            flRoot.addView(vTemp)
        }
    }
}
