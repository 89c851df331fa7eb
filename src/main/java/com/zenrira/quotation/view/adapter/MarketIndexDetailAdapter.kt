/*
 * Binds one detail card per market index, each hosting a TimeSharingChartFragment as a child of
 * the given IndexListFragment. onCreateDefViewHolder gives each holder's chart FrameLayout a
 * freshly generated id and stores it in clParent's tag, and every later step reads that tag to
 * find the container and its fragment. The fragment is created when the row attaches to the
 * window. Binds and Int payloads (1 prices only, 2 prices plus ratio redraw and chart update, 3
 * chart refresh) act on the existing fragment. The FrameLayout's own tag holds the asset id the
 * chart currently shows.
 */
package com.zenrira.quotation.view.adapter

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.ChangeRatioView
import com.zenrira.quotation.repo.bean.HomeMarketIndex
import com.zenrira.quotation.view.fragment.IndexListFragment
import com.zenrira.quotation.view.fragment.TimeSharingChartFragment

class MarketIndexDetailAdapter(private val indexFragment: IndexListFragment) : BaseQuickAdapter<HomeMarketIndex, BaseViewHolder>(R.layout.quot_item_market_index_detail) {

    override fun convert(helper: BaseViewHolder?, item: HomeMarketIndex?) {
        bindItem(helper, item)
    }

    /**
     * Only the first payload is checked against the Int literals 1, 2 and 3, and any other value
     * does nothing. A position outside mData gives null, which bindPrices and updateChart skip.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            when (payload) {
                1 -> bindPrices(holder, mData.getOrNull(position), false)
                2 -> mData.getOrNull(position).let {
                    bindPrices(holder, it, true)
                    updateChart(holder, it, true)
                }
                3 -> mData.getOrNull(position).let { refreshChart(holder) }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Relies on onCreateDefViewHolder having stored the container id in clParent's tag, or the Int
     * cast throws. If the container holds no fragment yet, a chart for the row's assetId is
     * created, subscribed only when this row is the selected one, and committed synchronously so
     * later findFragmentById calls see it. Setting flContent.tag to the same id keeps updateChart
     * from re-pointing it. With no item at adapterPosition, nothing is created.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val parent = holder.getView<ConstraintLayout>(R.id.clParent)
        val fragContentId = parent.tag as Int
        val flContent = holder.getView<FrameLayout>(fragContentId)
        indexFragment.childFragmentManager.findFragmentById(fragContentId) ?: run {
            val indexId = mData.getOrNull(holder.adapterPosition)?.assetId ?: return
            flContent.tag = indexId
            val fragment = TimeSharingChartFragment.create(indexId,
                    targetType = "INDEX")
            fragment.setSubscribeEnable(indexFragment.mSelectedIndexPosition == holder.adapterPosition)
            indexFragment.childFragmentManager.beginTransaction()
                    .replace(fragContentId, fragment, "")
                    .commitNowAllowingStateLoss()
        }
    }

    /**
     * Returns without changes until onViewAttachedToWindow has added a fragment. force is true
     * only for payload 2, and null data never re-points the chart.
     */
    private fun updateChart(holder: BaseViewHolder, data: HomeMarketIndex?, force: Boolean) {
        val parent = holder.getView<ConstraintLayout>(R.id.clParent)
        val fragContentId = parent.tag as Int
        val flContent = holder.getView<FrameLayout>(fragContentId)
        (indexFragment.childFragmentManager.findFragmentById(fragContentId) as? TimeSharingChartFragment
                ?: return).run {
            // The chart is re-pointed only when the asset differs from the one in the tag.
            // Otherwise a forced update on the selected row just shows the loading state.
            if (null != data && flContent.tag != data.assetId) {
                changeAssetId(data.assetId, data.targetType)
                flContent.tag = data.assetId
            } else if (force && indexFragment.mSelectedIndexPosition == holder.adapterPosition) {
                setState(IStateView.ViewState.LOADING)
            }
        }
    }

    /**
     * Refreshes only the selected row's chart. Other rows, and rows with no fragment yet, are left
     * as they are.
     */
    private fun refreshChart(holder: BaseViewHolder) {
        val parent = holder.getView<ConstraintLayout>(R.id.clParent)
        val fragContentId = parent.tag as Int
        (indexFragment.childFragmentManager.findFragmentById(fragContentId)
                as? TimeSharingChartFragment)?.takeIf { indexFragment.mSelectedIndexPosition == holder.adapterPosition }?.onRefresh()
    }

    /**
     * Every holder gets its own generated container id, so findFragmentById maps each holder to
     * its own fragment rather than all sharing the layout's single flTimeSharingContent id.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        val parentView = holder.getView<ConstraintLayout>(R.id.clParent)
        val flContent = holder.getView<FrameLayout>(R.id.flTimeSharingContent)
        val id = ViewUtil.generateViewId()
        flContent.id = id
        parentView.tag = id // tag store the id of flContent as the container id of Timesharing Fragment
        return holder
    }

    /**
     * open, high and low are colored by resolveColor against preClose with re_text_2 as the
     * fallback, and formatPrice is told whether targetType is "INDEX". The up, even and down
     * counts go to the ratio view, with needUpdateChart true only for payload 2.
     */
    private fun bindPrices(holder: BaseViewHolder, data: HomeMarketIndex?, needUpdateChart: Boolean) {
        data ?: return
        holder.run {
            setText(R.id.tvPreClosePrice, Formatter.formatString(data.preClose))
            getView<AppCompatTextView>(R.id.tvOpenPrice).run {
                text = QuotDisplayHelper.formatPrice(data.open, data.assetId, data.targetType == "INDEX")
                setTextColor(QuotDisplayHelper.resolveColor(data.open, data.preClose, mContext.getColorExt(R.color.re_text_2)))
            }

            getView<AppCompatTextView>(R.id.tvMaxPrice).run {
                text = QuotDisplayHelper.formatPrice(data.high, data.assetId, data.targetType == "INDEX")
                setTextColor(QuotDisplayHelper.resolveColor(data.high, data.preClose, mContext.getColorExt(R.color.re_text_2)))
            }

            getView<AppCompatTextView>(R.id.tvMinPrice).run {
                text = QuotDisplayHelper.formatPrice(data.low, data.assetId, data.targetType == "INDEX")
                setTextColor(QuotDisplayHelper.resolveColor(data.low, data.preClose, mContext.getColorExt(R.color.re_text_2)))
            }

            setText(R.id.tvTurnover, QuotDisplayHelper.formatAmount(data.turnover))

            val chart = getView<ChangeRatioView>(R.id.changeRationView)
            chart.updateValues(data.upNum, data.evenNum, data.downNum, needUpdateChart)
        }
    }

    /**
     * A full bind updates the prices without the ratio redraw flag, then updates the chart without
     * force. The chart is re-pointed only if the asset changed, and the loading state is never set
     * here.
     */
    protected fun bindItem(holder: BaseViewHolder?, data: HomeMarketIndex?) {
        data ?: return
        holder ?: return
        bindPrices(holder, data, false)
        updateChart(holder, data, false)
    }
}
