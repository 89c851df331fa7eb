/*
 * Shows ETPs as rows of a scrollable panel whose base, AbstractPanelAdapter, builds the header and
 * rows from the two layout resources given here. The header also gets a fade overlay at its end.
 * convert passes each item to bindEtps, which fills the asset, price, change, turnover, tracking
 * index, leverage, manager, founding date and total scale views, calling autoFitSize after most
 * text is set. The latest price and the change percent share one color, resolved from the item's
 * change.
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
import com.zenrira.quotation.repo.bean.ETPs
import org.jetbrains.anko.dip

class EtpsListAdapter(context: Context, data: MutableList<ETPs>, private val isIndex: Boolean) : AbstractPanelAdapter<ETPs>(context, data) {

    override fun convert(helper: BaseViewHolder?, item: ETPs?) {
        bindEtps(helper, item)
    }

    /**
     * super runs first so the base header exists before the overlay is added. The overlay is added
     * only when flRoot is a ViewGroup; otherwise the header is left as the base built it.
     */
    override fun onCreateHeaderView(firstView: View, flRoot: View?) {
        super.onCreateHeaderView(firstView, flRoot)
        if (flRoot is ViewGroup) {
            // Fade overlay pinned to the end of the header row
            val fadeView = View(flRoot.context)
            // dip converts 26 by 36 density-independent pixels to real pixels for the current
            // screen.
            val params = FrameLayout.LayoutParams(flRoot.context.dip(26), flRoot.context.dip(36))
            params.gravity = Gravity.END
            fadeView.layoutParams = params
            fadeView.setBackgroundResource(R.drawable.re_bg_fade_window_content)
            // Added as the last child, the overlay draws above the header content already inside
            // flRoot.
            flRoot.addView(fadeView)
        }
    }

    override fun getHeaderLayoutRes(): Int = R.layout.quot_layout_header_etps_list

    override fun getItemLayoutRes(): Int = R.layout.quot_item_etps

    /**
     * Nothing is bound when either the holder or the item is null, so such a view keeps whatever
     * it showed before.
     */
    protected fun bindEtps(helper: BaseViewHolder?, item: ETPs?) {
        if (helper != null && item != null) {
            // With no asset, the name and id views are cleared so they do not keep their previous
            // text.
            if (item.asset != null) {
                helper.getView<AppCompatTextView>(R.id.tvAssetName).apply {
                    val safeName = item.asset?.name
                    text = safeName
                    autoFitSize(13)
                }
                helper.getView<AppCompatTextView>(R.id.tvAssetId).apply {
                    val safeId = item.asset?.assetId
                    text = safeId
                    autoFitSize(10)
                }
            } else {
                helper.getView<AppCompatTextView>(R.id.tvAssetName).text = ""
                helper.getView<AppCompatTextView>(R.id.tvAssetId).text = ""
            }
            val tvLatestPrice = helper.getView<AppCompatTextView>(R.id.tvLatestPrice)
            val tvChangePct = helper.getView<AppCompatTextView>(R.id.tvChangePct)
            val safeChange = item.change
            // A single color is computed once and applied to both price and change percent, so the
            // two always match; re_text_1 is passed as the default color.
            val textColor = QuotDisplayHelper.resolveColor(safeChange, defaultColor = mContext.getColorExt(R.color.re_text_1))
            tvLatestPrice.setTextColor(textColor)
            tvLatestPrice.text = Formatter.formatHKPrice(item.price)
            tvLatestPrice.autoFitSize(15)
            tvChangePct.setTextColor(textColor)
            // changePct is formatted as a percentage; leverage below uses the same percent
            // formatting.
            tvChangePct.text = Formatter.formatString(item.changePct, isPercent = true)
            tvChangePct.autoFitSize(15)
            helper.getView<AppCompatTextView>(R.id.tvTurnover).apply {
                text = QuotDisplayHelper.formatAmount(item.turnover)
                autoFitSize(15)
            }
            helper.getView<AppCompatTextView>(R.id.tvTrackingIndex).apply {
                text = item.trackingIndex
                autoFitSize(15)
            }
            helper.getView<AppCompatTextView>(R.id.tvLeverage).apply {
                text = Formatter.formatString(item.leverage, isPercent = true)
                autoFitSize(15)
            }
            helper.getView<AppCompatTextView>(R.id.tvManager).apply {
                text = item.manager
                autoFitSize(15)
            }
            val tvFounding = helper.getView<AppCompatTextView>(R.id.tvFounding)
            // A negative founding value shows "--". Zero and above go to formatTimestamp as
            // yyyy-MM-dd, so a founding of 0 is formatted rather than dashed.
            if (item.founding < 0) {
                tvFounding.text = "--"
            } else {
                tvFounding.text = QuotDisplayHelper.formatTimestamp(mContext, "yyyy-MM-dd", item.founding)
            }
            // This sits after both branches, so the dash placeholder is resized too.
            tvFounding.autoFitSize(15)
            helper.getView<AppCompatTextView>(R.id.tvTScale).apply {
                text = QuotDisplayHelper.formatAmount(item.totalScale)
                autoFitSize(15)
            }
        }
    }
}
