/*
 * Fills one row of a scrollable warrant panel from a Warrant. The name and code come first, then
 * the price and change percentage, both coloured by the sign of the change. The turnover, analysis
 * and other columns follow, and each text is shrunk to fit through autoFitSize. The header layout
 * gets an extra fade view pinned to the end of its root container. The item and header layouts
 * come from the two getters the panel base class calls, and indexMode only changes how breakeven
 * and strike prices are formatted.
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
import com.zenrira.quotation.repo.bean.Warrant
import org.jetbrains.anko.dip

class WarrantListAdapter(context: Context, data: List<Warrant>, isIndex: Boolean) : AbstractPanelAdapter<Any>(context, data) {

    /**
     * Copied from isIndex and passed to formatHKPrice for the breakeven and strike price only; the
     * current price column does not use it.
     */
    private var indexMode = isIndex

    override fun convert(holder: BaseViewHolder, o: Any?) {
        // Rows are cast to Warrant?, so any non-Warrant item throws a ClassCastException, while
        // null rows are skipped in bindWarrant.
        bindWarrant(holder, o as Warrant?)
    }

    protected fun bindWarrant(holder: BaseViewHolder?, warrant: Warrant?) {
        // This single guard lets the rest of the method use holder and warrant without safe calls.
        if (holder == null || warrant == null) return
        // 名称
        holder.getView<AppCompatTextView>(R.id.tvAssetName).apply {
            text = warrant.name
            // The name and code use sizes 13 and 10 with autoFitSize, and every other column uses
            // 15.
            autoFitSize(13)
        }
        // 代码
        holder.getView<AppCompatTextView>(R.id.tvAssetId).apply {
            text = warrant.assetId
            autoFitSize(10)
        }

        // The change is compared against "0", with re_text_1 as the fallback colour. One colour is
        // applied to both the price and the change percentage, so the two always match.
        val diffColor = QuotDisplayHelper.resolveColor(warrant.change, "0", mContext.getColorExt(R.color.re_text_1))

        // 价格
        holder.getView<AppCompatTextView>(R.id.tvPrice).apply {
            text = Formatter.formatHKPrice(warrant.price)
            setTextColor(diffColor)
            autoFitSize(15)
        }

        // 涨跌幅
        holder.getView<AppCompatTextView>(R.id.tvChangePct).apply {
            text = Formatter.formatString(warrant.changePct, showSign = true, isPercent = true)
            setTextColor(diffColor)
            autoFitSize(15)
        }

        // 昨日成交額
        holder.getView<AppCompatTextView>(R.id.tvYesterdayTurnover).apply {
            text = QuotDisplayHelper.formatAmount(warrant.yTurnover)
            autoFitSize(15)
        }

        // “成交額及相關”分類
        holder.getView<AppCompatTextView>(R.id.tvTurnover).apply {
            text = QuotDisplayHelper.formatAmount(warrant.turnover)
            autoFitSize(15)
        }

        // “分析”分類
        holder.getView<AppCompatTextView>(R.id.tvBreakeven).apply {
            // Unlike the price column, the breakeven and strike price pass indexMode to the
            // formatter.
            text = Formatter.formatHKPrice(warrant.breakeven, indexMode)
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvStrikePrice).apply {
            text = Formatter.formatHKPrice(warrant.strikePrice, indexMode)
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvOutstandingRatio).apply {
            text = Formatter.formatString(warrant.outstandingRatio, showSign = true)
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvPremium).apply {
            text = Formatter.formatString(warrant.premium, showSign = true)
            autoFitSize(15)
        }

        // “其他”分類
        holder.getView<AppCompatTextView>(R.id.tvGearing).apply {
            // The gearing and conversion ratio are shown as the raw strings from Warrant, with no
            // formatting.
            text = warrant.eGearing
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvDueDate).apply {
            // A negative dueDate counts as missing and is shown as "--". Zero and above are
            // formatted as yyyy-MM-dd, using the text view's own context inside apply.
            if (warrant.dueDate < 0) {
                text = "--"
            } else {
                text = QuotDisplayHelper.formatTimestamp(context, "yyyy-MM-dd", warrant.dueDate)
            }
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvImpliedVolatility).apply {
            text = Formatter.formatString(warrant.impliedVolatility, showSign = true)
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvInOutMoneyRatio).apply {
            text = Formatter.formatString(warrant.inOutMoneyRatio, showSign = true, isPercent = true)
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvConversionRatio).apply {
            text = warrant.conversionRatio
            autoFitSize(15)
        }
        holder.getView<AppCompatTextView>(R.id.tvDelta).apply {
            // Delta is shown as a percentage but, unlike the other figures in this group, without
            // showSign.
            text = Formatter.formatString(warrant.delta, isPercent = true)
            autoFitSize(15)
        }
    }

    override fun getHeaderLayoutRes(): Int {
        return R.layout.quot_layout_header_warrant_list
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.quot_item_warrant_list
    }

    override fun onCreateHeaderView(firstView: View, flRoot: View?) {
        // The base setup runs first, and the fade view is added after the existing children, so in
        // a FrameLayout root it draws on top of them.
        super.onCreateHeaderView(firstView, flRoot)
        // A root that is null or is not a ViewGroup gets no fade view.
        if (flRoot is ViewGroup) {
            val context = flRoot.context
            flRoot.addView(View(context).apply {
                // The view is 26 by 36 dp, converted to pixels with Anko's dip, and anchored by
                // Gravity.END to the end edge of the root.
                layoutParams = FrameLayout.LayoutParams(context.dip(26), context.dip(36)).apply {
                    gravity = Gravity.END
                }
                setBackgroundResource(R.drawable.re_bg_fade_window_content)
            })
        }
    }
}
