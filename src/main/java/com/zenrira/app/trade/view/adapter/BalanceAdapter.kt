/*
 * Binds a sticky-header balance list in which item type 1 entries are holding rows and the item
 * type 2 entry is the header, which also drives a stack of pending stock transfer rows above the
 * sticky header. onCreateHeaderView must run before the header entry is bound, because convert and
 * setHeaderTopMargin rely on the headerView, transferContainer and fadeView it stores. The sort
 * state held in sortField and orderType reaches the header only when onCreateHeaderView runs
 * again. A partial rebind with payload 1 only recolours the profit and loss cells.
 */
package com.zenrira.app.trade.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeBalanceList
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelStickyAdapter
import org.jetbrains.anko.dip

/**
 * When isTradeHome is true, rows open the quotation detail on a tap in the asset column and
 * transfer rows are shown; onClickListener receives clicks on those transfer rows.
 */
class BalanceAdapter(private val isTradeHome: Boolean, private val onClickListener: View.OnClickListener) : AbstractPanelStickyAdapter<TradeBalanceList>() {

    /**
     * The scrollable header given to onCreateHeaderView; while it is null, header binding leaves
     * its visibility alone and findColumnView returns null.
     */
    private var headerView: View? = null
    private var transferContainer: LinearLayout? = null
    private var fadeView: View? = null
    /**
     * The "DEFAULT" value matches no case in findColumnView or getSortIconRes, so no sort icon is
     * shown until a real field and order are set.
     */
    private var sortField: String = "DEFAULT"
    private var orderType: String = "DEFAULT"
    private var sortView: TextView? = null
    /**
     * The touch start point lives in the adapter, not the row, so all rows share it and it holds
     * only the latest ACTION_DOWN.
     */
    private var touchStartX = 0F
    private var touchStartY = 0F

    /**
     * convert branches on these same type numbers: 2 for the header entry and 1 for a holding row.
     */
    init {
        addItemType(2, getHeaderLayoutRes())
        addItemType(1, getItemLayoutRes())
    }

    override fun getHeaderLayoutRes(): Int {
        return R.layout.trade_header_balance
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.trade_item_balance
    }

    /**
     * 36dp is also the height used below for each transfer row and for the visible header when the
     * sticky height is summed.
     */
    override fun getHeaderFixedHeight(): Int {
        return mContext.dip(36)
    }

    override fun convert(holder: BaseViewHolder?, entity: TradeBalanceList?) {
        super.convert(holder, entity)
        // The base convert has already run for null arguments; nothing else is bound then.
        if (holder == null || entity == null) {
            return
        }
        if (entity.itemType == 1) {
            holder.getView<AppCompatTextView>(R.id.tvAssetName).apply {
                text = entity.name
                autoFitSize(15)
            }
            holder.getView<AppCompatTextView>(R.id.tvAssetId).apply {
                text = entity.assetId
                if (entity.bigNews) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.trade_ic_big_news, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            holder.getView<AppCompatTextView>(R.id.tvBalanceNum).apply {
                text = entity.quantity
                autoFitSize(12)
            }
            holder.getView<AppCompatTextView>(R.id.tvMktVal).apply {
                // An IPO holding shows the to-be-listed text and the tvNew badge instead of a
                // formatted market value, and the badge is hidden again for reused non-IPO rows.
                if (entity.ipo) {
                    text = mContext.getString(R.string.trade_home_to_be_listed)
                    holder.setVisible(R.id.tvNew, true)
                } else {
                    text = Formatter.formatString(entity.mktVal, "#,##0.###", false, false, true)
                    holder.setVisible(R.id.tvNew, false)
                }
                autoFitSize(15)
            }
            holder.getView<AppCompatTextView>(R.id.tvPrice).apply {
                // The price is shown only at the realtime quotation level; otherwise the cell
                // shows a placeholder.
                if (ModuleImpl.isRealtimeQuotationLevel(mContext)) {
                    text = Formatter.formatHKPrice(entity.price)
                } else {
                    text = "--"
                }
                autoFitSize(15)
            }

            holder.getView<AppCompatTextView>(R.id.tvCost).apply {
                text = Formatter.formatHKPrice(entity.cost)
                autoFitSize(12)
            }
            holder.getView<AppCompatTextView>(R.id.tvFloatPl).apply {
                text = Formatter.formatString(entity.floatPl, null, false, true, false)
                autoFitSize(15)
                // The colour is picked by comparing floatPl with "0", with re_text_1 passed as the
                // fallback colour.
                setTextColor(ColorHelper.getColor(entity.floatPl, "0", mContext.getColorExt(R.color.re_text_1)))
            }
            holder.getView<AppCompatTextView>(R.id.tvFloatPlRatio).apply {
                text = Formatter.formatString(entity.floatPlRatio, null, true, true, false)
                autoFitSize(15)
                setTextColor(ColorHelper.getColor(entity.floatPlRatio, "0", mContext.getColorExt(R.color.re_text_3)))
            }
            holder.getView<AppCompatTextView>(R.id.tvTodayPl).apply {
                text = Formatter.formatString(entity.todayPl, null, false, true, false)
                setTextColor(ColorHelper.getColor(entity.todayPl, "0", mContext.getColorExt(R.color.re_text_1)))
                autoFitSize(15)
            }
            holder.getView<AppCompatTextView>(R.id.tvPositionPct).apply {
                text = Formatter.formatString(entity.holdingPct, null, true, false, false)
                autoFitSize(15)
            }
            // The touch listener is installed only on the trade home screen; elsewhere the rows
            // keep their default touch handling.
            if (isTradeHome) {
                val clAsset = holder.getView<View>(R.id.clAsset)
                // A tap (not a horizontal scroll) inside the asset column opens the quotation detail
                holder.itemView.setOnTouchListener { v, event ->
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchStartX = event.x
                            touchStartY = event.y

                            // A press that starts inside the asset column makes the row
                            // non-clickable for now, and returning false lets the event carry on
                            // to the view's own handling.
                            v?.isClickable = touchStartX > clAsset.width
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            v?.isClickable = true
                            val mX = Math.abs(event.x - touchStartX)
                            val mY = Math.abs(event.y - touchStartY)
                            // For example, with an asset column 120px wide, a press at x=40
                            // released at x=55 with 10px of vertical drift gives mX=15, which is
                            // at most 30 and at least mY, so the detail opens and the event is
                            // consumed; a release at x=80 gives mX=40 and does not count as a tap.
                            if (event.x <= clAsset.width && mX <= 30 && mX >= mY) {
                                ModuleImpl.startQuotationDetail(mContext, entity.assetId, entity.targetType)
                                true
                            } else {
                                false
                            }
                        }
                        else -> {
                            // Any other action, each move included, sets the row back to
                            // clickable.
                            v?.isClickable = true
                            false
                        }
                    }
                }
            }
        } else if (entity.itemType == 2) {
            // The header is shown only when data holds more than this one entry.
            headerView?.visibility = if (data.size > 1) View.VISIBLE else View.GONE
            var transferHeight = 0
            if (isTradeHome) {
                val transferSize = entity.transferStockInfo?.size ?: 0
                val childCount = transferContainer?.childCount ?: 0
                // Rows are added or removed so that the container's child count equals the number
                // of transfer infos.
                val diffCount = Math.abs(transferSize - childCount)
                // Keep one row per pending stock transfer above the header
                if (diffCount != 0) {
                    // For example, 3 infos and 1 existing child inflate 2 rows at index 0; 1 info
                    // and 3 children remove the first child twice.
                    if (transferSize > childCount) {
                        for (i in 0 until diffCount) {
                            val inflate = LayoutInflater.from(mContext).inflate(R.layout.trade_item_balance_transfer_in, transferContainer, false)
                            transferContainer?.addView(inflate, 0)
                        }
                    } else {
                        for (i in 0 until diffCount) {
                            transferContainer?.removeViewAt(0)
                        }
                    }
                }
                // Rows are filled only when the counts match; if transferContainer is null its
                // child count is null, so this is skipped.
                if (transferSize != 0 && transferContainer?.childCount == transferSize) {
                    for (i in 0 until transferSize) {
                        val child = transferContainer?.getChildAt(i)
                        val info = entity.transferStockInfo?.get(i)
                        if (info != null) {
                            child?.findViewById<AppCompatTextView>(R.id.tvLabel)?.text = info.transferDesc
                            child?.findViewById<AppCompatTextView>(R.id.tvStatus)?.text = info.processDesc
                            // The tag is the row's index into transferStockInfo, which the shared
                            // onClickListener can read to find the tapped transfer.
                            child?.tag = i
                            child?.setOnClickListener(onClickListener)
                        }
                    }
                }

                // For example, 2 transfers with a visible header give 2*36+36 = 108dp of sticky
                // height, and the header and fade view are pushed down by 72dp so they sit below
                // the transfer rows.
                transferHeight = transferSize * mContext.dip(36) + if (headerView?.visibility == View.VISIBLE) mContext.dip(36) else 0
                setHeaderTopMargin(transferSize * mContext.dip(36))
            } else {
                transferHeight = if (headerView?.visibility == View.VISIBLE) mContext.dip(36) else 0
            }
            // A local copy of stickHolder allows the smart cast; when it is null, the null-safe
            // assignment below does nothing.
            val stickHolder = stickHolder
            if (stickHolder == null || stickHolder.minimumHeight != transferHeight) {
                stickHolder?.minimumHeight = transferHeight
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload whose first element is not 1 leaves the row as it is, without a full
        // rebind.
        if (payloads.isNotEmpty()) {
            // Payload 1 only refreshes the profit/loss colours
            if (payloads[0] == 1) {
                val item = data.getOrNull(position)
                if (item != null) {
                    holder.getView<AppCompatTextView>(R.id.tvFloatPl)?.apply {
                        // These are the same arguments convert uses, with TradeSession.getColor
                        // choosing the colour.
                        setTextColor(TradeSession.getColor(item.floatPl, "0", mContext.getColorExt(R.color.re_text_1)))
                    }
                    holder.getView<AppCompatTextView>(R.id.tvFloatPlRatio)?.apply {
                        setTextColor(TradeSession.getColor(item.floatPlRatio, "0", mContext.getColorExt(R.color.re_text_3)))
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Each call stores the header, attaches the shared transfer container and fade view to flRoot,
     * and reapplies the saved sort icon.
     */
    override fun onCreateHeaderView(firstView: View?, scrollHeader: View?, flRoot: View?) {
        super.onCreateHeaderView(firstView, scrollHeader, flRoot)
        headerView = scrollHeader
        if (flRoot != null && flRoot is ViewGroup) {
            // The container is created once and reused on later calls, so transfer rows inflated
            // earlier survive when the header is created again; it is as wide as the screen.
            if (transferContainer == null) {
                transferContainer = LinearLayout(mContext).apply {
                    orientation = LinearLayout.VERTICAL
                    val dm = mContext.getResources().getDisplayMetrics()
                    val screenWidth = dm.widthPixels
                    layoutParams = LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            with(transferContainer) {
                // A view already in flRoot is not added again; one attached to another parent is
                // detached first, because addView would otherwise reject a view that already has a
                // parent.
                if (this?.parent != flRoot) {
                    if (this?.parent != null && this.parent != flRoot) {
                        ViewUtil.removeSelfFromParent(this)
                    }
                    flRoot.addView(this)
                }
            }
            if (fadeView == null) {
                fadeView = View(flRoot.context).apply {
                    // The fade overlay is 26dp by 36dp at the end edge, matching the 36dp header
                    // height.
                    layoutParams = FrameLayout.LayoutParams(flRoot.context.dip(26), flRoot.context.dip(36))
                            .apply {
                                gravity = Gravity.END
                            }
                    setBackgroundResource(R.drawable.re_bg_fade_window_content)
                }
            }

            with(fadeView) {
                if (this?.parent != flRoot) {
                    if (this?.parent != null && this.parent != flRoot) {
                        ViewUtil.removeSelfFromParent(this)
                    }
                    flRoot.addView(this)
                }
            }

            flRoot.setBackgroundColor(mContext.getColorExt(R.color.re_bg_content))
        }

        // With the default sort field, findColumnView returns null, so no icon is set.
        sortView = findColumnView(sortField)
        sortView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSortIconRes(orderType), 0)

    }

    /**
     * The margin is changed only on views that are not GONE, and requestLayout is called only when
     * the value actually changes, so repeated header binds with the same transfer count do no
     * layout work.
     */
    private fun setHeaderTopMargin(topMargin: Int) {
        if (headerView != null && headerView?.visibility != View.GONE) {
            val lp = headerView?.layoutParams
            if (lp != null && lp is ViewGroup.MarginLayoutParams && lp.topMargin != topMargin) {
                lp.topMargin = topMargin
                headerView?.requestLayout()
            }
        }
        if (fadeView != null && fadeView?.visibility != View.GONE) {
            val lp = fadeView?.layoutParams
            if (lp != null && lp is ViewGroup.MarginLayoutParams && lp.topMargin != topMargin) {
                lp.topMargin = topMargin
                fadeView?.requestLayout()
            }
        }
    }

    /**
     * Only the stored value changes; the header icon follows the next time onCreateHeaderView
     * runs.
     */
    fun setSortField(sortField: String) {
        this.sortField = sortField
    }

    fun setOrderType(orderType: String) {
        this.orderType = orderType
    }

    fun getSortView(): TextView? {
        return sortView
    }

    fun setSortView(sortView: TextView?) {
        this.sortView = sortView
    }

    /**
     * Maps a sort field key to its header column view; an unknown key returns null, as does any
     * key before the header exists.
     */
    fun findColumnView(sortField: String): AppCompatTextView? {
        return when (sortField) {
            "TOTAL_MKT_VALUE" -> headerView?.findViewById(R.id.tvMktVal)
            "PRICE" -> headerView?.findViewById(R.id.tvPrice)
            "FLOAT_PL" -> headerView?.findViewById(R.id.tvFloatPl)
            "TODAY_PL" -> headerView?.findViewById(R.id.tvTodayPl)
            "HOLDING_PCT" -> headerView?.findViewById(R.id.tvPositionPct)
            else -> null
        }
    }

    /**
     * A return value of 0 clears the end drawable when passed to
     * setCompoundDrawablesWithIntrinsicBounds, so any order other than "D" or "A" shows no icon.
     */
    fun getSortIconRes(orderType: String): Int {
        return when (orderType) {
            "D" -> R.drawable.trade_ic_sort_descending
            "A" -> R.drawable.trade_ic_sort_ascending
            else -> 0
        }
    }

    companion object
}
