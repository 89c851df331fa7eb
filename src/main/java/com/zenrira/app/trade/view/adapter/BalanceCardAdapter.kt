/*
 * Shows trading balance entries as fixed-height cards in a draggable, swipeable list, each with a
 * chart fragment embedded in the card. The first data entry is skipped: positions and the item
 * count are shifted by one, so adapter position 0 shows data entry 1. When a holder is created,
 * its chart container gets a generated view id, which is also stored as the card's tag. When a
 * holder is attached, that id is used to find or add the chart fragment in the card fragment's
 * child fragment manager. Binding fills the text fields and up to four action buttons, whose
 * clicks are passed to TradeSession.
 */
package com.zenrira.app.trade.view.adapter

import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.ButtonActionInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeActionButton
import com.zenrira.app.trade.repo.bean.TradeBalanceList
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.BalanceCardFragment
import com.zenrira.app.trade.view.widget.ActionButton
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.log.LogProxy
import org.jetbrains.anko.dip

class BalanceCardAdapter(data: List<TradeBalanceList>,
                         private val cardFragment: BalanceCardFragment,
                         private var account: TradeAccount?,
                         private val itemHeight: Int) : BaseItemDraggableAdapter<TradeBalanceList, BaseViewHolder>(R.layout.trade_item_balance_card_stock, data) {
    override fun convert(helper: BaseViewHolder?, item: TradeBalanceList?) {
        bindItem(helper, item)
    }

    /**
     * Adds the chart fragment lazily on first attach. Later attaches find the existing fragment by
     * container id, so no second fragment is added.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val cardView = holder.getView<CardView>(R.id.cardParent)
        // The tag is the Int container id set in onCreateDefViewHolder.
        val tag = cardView.getTag() as Int
        var fragment = cardFragment.childFragmentManager.findFragmentById(tag)
        if (fragment == null) {
            val balanceItem = getBalanceItem(holder.adapterPosition)

            fragment = balanceItem?.run {
                ModuleImpl.getChartFragment(assetId, targetType, false)
            }

            if (fragment != null) {
                LogProxy.instant().info("isEnable -- assetId --- ${balanceItem?.assetId}   ${cardFragment.getSelectedPosition() == holder.adapterPosition}")
                // Only the card at the fragment's selected position gets its chart subscription
                // enabled when the fragment is created.
                ModuleImpl.setTsChartSubscribeEnable(cardFragment.getSelectedPosition() == holder.adapterPosition, fragment)
                val transaction = cardFragment.childFragmentManager.beginTransaction()
                // A synchronous commit attaches the fragment at once, so a lookup right after this
                // call can already find it by the container id.
                transaction.add(tag, fragment, "")
                        .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Looks up the chart fragment of any holder. Returns null for holders that are not
     * BaseViewHolder or whose container has no fragment.
     */
    fun getChartFragment(holder: RecyclerView.ViewHolder?): Fragment? {
        if (holder !is BaseViewHolder) {
            return null
        }
        val cardView = holder.getView<CardView>(R.id.cardParent)
        val tag = cardView.getTag() as Int
        return cardFragment.childFragmentManager.findFragmentById(tag)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        val card = baseViewHolder.getView<CardView>(R.id.cardParent)
        val frameLayout = baseViewHolder.getView<FrameLayout>(R.id.viewTimeSharing)
        // The card's tag holds the id of its chart container
        val viewId = ViewUtil.generateViewId()
        frameLayout.id = viewId
        card.tag = viewId
        // Every card gets the height passed to the constructor, whatever the layout file declares.
        baseViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, this.itemHeight)
        return baseViewHolder
    }

    protected fun bindItem(holder: BaseViewHolder?, item: TradeBalanceList?) {
        if (holder != null && item != null) {
            holder.setText(R.id.tvTopLabel, item.name)

            holder.setText(R.id.tvBottomLabel, item.name)
            val textView = holder.getView<AppCompatTextView>(R.id.tvAssetName)
            textView.text = item.name

            if (item.bigNews) {
                val bigNews = holder.getView<AppCompatTextView>(R.id.tvBigNews)
                bigNews.text = item.bigNewsDesc
                bigNews.visibility = View.VISIBLE
            } else {
                holder.setVisible(R.id.tvBigNews, false)
            }
            holder.setText(R.id.tvNumber, item.quantity)
            // Market value is formatted with grouping and up to three decimals, for example
            // 12345.6789 as 12,345.679.
            holder.setText(R.id.tvMktVal, Formatter.formatString(item.mktVal, "#,##0.###"))
            val context = mContext
            // The price and change line is filled only at the realtime quotation level; otherwise
            // it is set to an empty string.
            if (ModuleImpl.isRealtimeQuotationLevel(context)) {
                val priceText = context.getString(R.string.trade_balance_card_price_with_change, Formatter.formatHKPrice(item.price), Formatter.formatString(item.change, "0.000", showSign = true), Formatter.formatString(item.changePct, isPercent = true, showSign = true))
                holder.setText(R.id.tvPriceWithChange, priceText)
            } else {
                holder.setText(R.id.tvPriceWithChange, "")
            }
            val floatPl = holder.getView<AppCompatTextView>(R.id.tvFloatPl)
            floatPl.text = Formatter.formatString(item.floatPl, showSign = true)
            // The text colour follows how the value compares with "0". The re_text_3 colour is
            // passed to ColorHelper as the fallback.
            floatPl.setTextColor(ColorHelper.getColor(item.floatPl, "0", context.getColorExt(R.color.re_text_3)))
            holder.setText(R.id.tvPositionCost, Formatter.formatHKPrice(item.cost))
            val tvPlRatio = holder.getView<AppCompatTextView>(R.id.tvPlRatio)
            tvPlRatio.text = Formatter.formatString(item.floatPlRatio, isPercent = true, showSign = true)
            // Unlike the other profit fields, the ratio's colour comes from TradeSession.getColor.
            tvPlRatio.setTextColor(TradeSession.getColor(item.floatPlRatio, "0", context.getColorExt(R.color.re_text_3)))
            val todayPl = holder.getView<AppCompatTextView>(R.id.tvTodayPl)
            todayPl.text = Formatter.formatString(item.todayPl, showSign = true)
            todayPl.setTextColor(ColorHelper.getColor(item.todayPl, "0", context.getColorExt(R.color.re_text_3)))
            val holdingPct = holder.getView<AppCompatTextView>(R.id.tvHoldingPct)
            holdingPct.text = Formatter.formatString(item.holdingPct, isPercent = true)
            val createTime = holder.getView<AppCompatTextView>(R.id.tvCreateTime)
            createTime.text = TradeSession.formatTimestamp(context, "yyyy-MM-dd", item.time)
            val createPositionTime = holder.getView<AppCompatTextView>(R.id.tvCreatePositionTime)
            createPositionTime.text = item.days
            this.setupActionButtons(holder, item)
            // The empty listener makes the card clickable without any action.
            holder.getView<View>(R.id.cardParent).setOnClickListener { }
        }
    }

    /**
     * The llButtons layout must hold at least four ActionButton children at indexes 0 to 3. The
     * first min(actions, 4) are bound and shown, and the rest are hidden. For example, two actions
     * show buttons 0 and 1 and hide 2 and 3. Actions past the fourth are not shown.
     */
    private fun setupActionButtons(helper: BaseViewHolder, item: TradeBalanceList) {
        val actions = item.actionBtn
        val actionCount = actions.size
        val con = helper.getView<LinearLayout>(R.id.llButtons)

        for (i in 0 until 4) {
            val btn = con.getChildAt(i) as ActionButton
            if (i < actionCount) {
                val tradeButton = actions[i]
                btn.bind(tradeButton, ActionButtonClickListener(tradeButton, this, btn, item))
                btn.setButtonSize(mContext.dip(44))
                btn.visibility = View.VISIBLE
            } else {
                btn.visibility = View.GONE
            }
        }
    }

    /**
     * Each listener holds the button's action and the card item it was bound with. It reads the
     * account from the adapter when clicked, so it uses whatever account the adapter holds at that
     * moment.
     */
    private class ActionButtonClickListener(private val tradeButton: TradeActionButton,
                                            private val adapter: BalanceCardAdapter,
                                            private val actionButton: ActionButton,
                                            private val item: TradeBalanceList) : View.OnClickListener {

        override fun onClick(v: View?) {
            // When no account is set, the account, broker and channel ids are passed as empty
            // strings.
            val info = ButtonActionInfo(
                    item.assetId,
                    item.targetType,
                    adapter.account?.accountId ?: "",
                    adapter.account?.brokerId ?: "",
                    item.action,
                    channelId = adapter.account?.channelId ?: "",
                    isIpo = item.ipo)
            TradeSession.handleButtonAction(tradeButton.action, adapter.mContext, info)
            // For every action except CHANGE and WITHDRAW, the card fragment is dismissed 500 ms
            // after the action is handed off.
            if ("CHANGE" != tradeButton.action && "WITHDRAW" != tradeButton.action) {
                actionButton.postDelayed({ adapter.cardFragment.dismissAllowingStateLoss() }, 500L)
            }
        }
    }

    /**
     * Reports the swipe to the listener with the holder's position. Nothing is reported unless a
     * listener is set and swiping is enabled. The base implementation is not called.
     */
    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwiped(viewHolder, getViewHolderPosition(viewHolder))
        }
    }

    /**
     * Overriding getItem makes the base adapter bind the shifted entry in convert.
     */
    override fun getItem(position: Int): TradeBalanceList? {
        return getBalanceItem(position)
    }

    // The first data entry is not shown as a card
    fun getBalanceItem(adapterPosition: Int): TradeBalanceList? {
        // Adapter position 2, for example, reads data entry 3.
        return super.getItem(adapterPosition + 1)
    }

    override fun getItemCount(): Int {
        // One less than the base count, matching the skipped first entry. Four data entries give
        // three cards.
        return super.getItemCount() - 1
    }
}
