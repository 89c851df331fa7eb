/*
 * Binds home-screen market index tiles, each sized to one third of the screen width minus 12dp. A
 * full bind goes from convert to bindItem, which fills the name, price and change text through
 * bindContent and then sets the background height and drawable through updateSelection. Partial
 * rebinds carry an Int payload: 1 reapplies only the selection look and 2 only the text, so
 * callers can notify changes without a full rebind.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import org.jetbrains.anko.dip

class HomeIndexAdapter : BaseQuickAdapter<HomeMarketIndex, BaseViewHolder>(R.layout.quot_item_index) {

    /**
     * Computed once when the adapter is built, from the app's display width: for example, 1080px
     * at density 3 gives (1080 - 36) / 3 = 348px per item. Being a val, it keeps that value even
     * if the width changes later.
     */
    private val itemWidth = (AppHelper.appInstance.resources.displayMetrics.widthPixels -
            AppHelper.appInstance.dip(12)) / 3

    protected fun bindItem(helper: BaseViewHolder?, item: HomeMarketIndex?) {
        if (null == helper || null == item) return

        bindContent(helper, item)
        updateSelection(helper, item.isSelected)
    }

    /**
     * Inflating against the parent without attaching gives the root non-null layoutParams, so its
     * width can be overwritten with itemWidth before the holder is built.
     */
    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        root.layoutParams.apply {
            width = itemWidth
        }
        return BaseViewHolder(root)
    }

    override fun convert(helper: BaseViewHolder?, item: HomeMarketIndex?) {
        bindItem(helper, item)
    }

    /**
     * Only the first payload is read, and it must be an Int or the cast throws. Int values other
     * than 1 and 2 do nothing. getOrNull guards a position outside mData: payload 1 then shows the
     * tile unselected, and payload 2 leaves the text unchanged.
     */
    override fun onBindViewHolder(helper: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            when (payloads[0] as Int) {
                1 -> updateSelection(helper, mData.getOrNull(position)?.isSelected ?: false)
                2 -> bindContent(helper, mData.getOrNull(position))
            }
        } else {
            super.onBindViewHolder(helper, position, payloads)
        }
    }

    /**
     * A selected tile is 5dp taller (97 vs 92) and uses the selected drawable. requestLayout is
     * needed because changing layoutParams.height in place does not re-measure the view by itself.
     */
    private fun updateSelection(holder: BaseViewHolder, selected: Boolean) {
        holder.getView<View>(R.id.viewBg).apply {
            if (selected) {
                layoutParams.height = mContext.dip(97)
                setBackgroundResource(R.drawable.quot_bg_home_index_selected)
            } else {
                layoutParams.height = mContext.dip(92)
                setBackgroundResource(R.drawable.quot_bg_home_index)
            }
            requestLayout()
        }
    }

    /**
     * The price and the change texts get the same color, from resolveColor given data.change, "0"
     * and re_text_1 as the fallback color.
     */
    private fun bindContent(holder: BaseViewHolder, data: HomeMarketIndex?) {
        data ?: return
        holder.setText(R.id.tvIndexName, data.name)
        holder.getView<AppCompatTextView>(R.id.tvVolume).run {
            text = Formatter.formatString(data.price)
            setTextColor(QuotDisplayHelper.resolveColor(data.change, "0", mContext.getColorExt(R.color.re_text_1)))
        }

        holder.getView<AppCompatTextView>(R.id.tvWeight).run {
            text = mContext.getString(R.string.quot_hk_stocks_change_with_change_pct,
                    Formatter.formatString(data.change, showSign = true),
                    Formatter.formatString(data.changePct, isPercent = true, showSign = true))
            setTextColor(QuotDisplayHelper.resolveColor(data.change, "0", mContext.getColorExt(R.color.re_text_1)))
        }
    }
}
