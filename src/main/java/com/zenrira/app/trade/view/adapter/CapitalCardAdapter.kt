/*
 * Binds capital list beans to swipe-capable cards, choosing an overview layout or a per-currency
 * layout by the bean's item type. onCreateDefViewHolder inflates the layout for that type and
 * gives every row the height mItemHeight, then convert passes each row to bindCard to fill its
 * text. For currency cards, bindActionButtons wires up to four ActionButton children, each with an
 * ActionButtonClickListener. A click builds a ButtonActionInfo from the adapter's accountId, brkId
 * and channelId and hands it to TradeSession.handleButtonAction. For actions other than CHANGE and
 * WITHDRAW, the click then dismisses the owning fragment 500 ms later.
 */
package com.zenrira.app.trade.view.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.ButtonActionInfo
import com.zenrira.app.trade.repo.bean.TradeActionButton
import com.zenrira.app.trade.repo.bean.TradeCapitalListBean
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.CapitalCardFragment
import com.zenrira.app.trade.view.widget.ActionButton
import com.zenrira.basemodule.helper.Formatter
import org.jetbrains.anko.dip

/**
 * 资产总览的资产页面卡片的adapter
 */
class CapitalCardAdapter(
        data: MutableList<TradeCapitalListBean>,
        private val accountId: String,
        private val brkId: String,
        private val channelId: String,
        private val mItemHeight: Int,
        private val fragment: CapitalCardFragment) : BaseItemDraggableAdapter<TradeCapitalListBean, BaseViewHolder>(data), View.OnClickListener {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: TradeCapitalListBean?) {
        bindCard(helper, item)
    }

    /**
     * A null helper skips everything. A null bean, or a null info object inside it, skips only the
     * text binding and leaves those views as they were.
     */
    private fun bindCard(helper: BaseViewHolder?, bean: TradeCapitalListBean?) {
        if (helper == null) return
        when (helper.itemViewType) {
        //overview
            TradeCapitalListBean.ITEM_TYPE_OVERVIEW -> if (bean != null) {
                val overviewInfo = bean.overviewInfo
                if (overviewInfo != null) {
                    helper.setText(R.id.tvMarginRecovery, Formatter.formatString(overviewInfo.marginCallAmount, "#,##0.###", false, false, true))
                    helper.setText(R.id.tvMarginRequire, Formatter.formatString(overviewInfo.marginRequireAmount, "#,##0.###", false, false, true))
                    helper.setText(R.id.tvRiskValue, Formatter.formatString(overviewInfo.riskValue, "#,##0.###", true, false, true))
                }
            }
            else -> if (bean != null) {
                val currencyInfo = bean.capitalCurrencyInfo
                if (currencyInfo != null) {
                    // currencyName gives an empty string for any code other than USD, HKD or CNY,
                    // and the same label goes into all three currency views.
                    val currencyTxt = currencyName(currencyInfo.curreny)
                    helper.setText(R.id.tvCurrency, currencyTxt)
                    helper.setText(R.id.tvTopCurrency, currencyTxt)
                    helper.setText(R.id.tvBottomCurrency, currencyTxt)

                    helper.setText(R.id.tvCashAmount, Formatter.formatString(currencyInfo.ledgerBalance, "#,##0.###", false, false, true))
                    helper.setText(R.id.tvCashWithdraw, Formatter.formatString(currencyInfo.cashWithdraw, "#,##0.###", false, false, true))
                    helper.setText(R.id.tvCashAvalable, Formatter.formatString(currencyInfo.cashAvalable, "#,##0.###", false, false, true))
                    helper.setText(R.id.tvFrozen, Formatter.formatString(currencyInfo.frozenBalance, "#,##0.###", false, false, true))
                    val actionBtn = currencyInfo.actionBtn
                    if (actionBtn != null) {
                        bindActionButtons(helper,actionBtn)
                    }
                }
            }
        }
        // Setting even a no-op listener makes the card clickable, so a tap on its background is
        // consumed by the card and does nothing.
        helper.getView<View>(R.id.cardParent).setOnClickListener(EmptyClickListener)
    }

    /**
     * 绑定按钮信息
     */
    private fun bindActionButtons(helper: BaseViewHolder, actionBtn: MutableList<TradeActionButton>) {
        val btnCount = actionBtn.size
        val layout = helper.getView<LinearLayout>(R.id.llButtons)
        var index = 0
        // Always walks exactly four children of llButtons, each cast to ActionButton, so the
        // layout must hold at least four. With 2 buttons, children 0 and 1 are bound and shown and
        // children 2 and 3 are hidden. Buttons past the fourth are never bound.
        for (i in 0..3) {
            val child = layout.getChildAt(i) as ActionButton
            if (i < btnCount) {
                val actionBtnItem = actionBtn[index]
                child.bind(actionBtnItem, ActionButtonClickListener(actionBtnItem, this, child))
                // Converts 44 dp to pixels for the current screen density.
                child.setButtonSize(mContext.dip(44))
                child.visibility = View.VISIBLE
                index++
            } else {
                child.visibility = View.GONE
            }
        }
    }

    /**
     * A single shared instance serves every card.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

    /**
     * 绑定卡片的按钮响应器
     */
    private class ActionButtonClickListener(private val actionButton: TradeActionButton, private val adapter: CapitalCardAdapter, val button: ActionButton) : View.OnClickListener {

        /**
         * The parameters are read from the adapter at click time, not when the button was bound.
         */
        override fun onClick(v: View?) {
            val param = ButtonActionInfo(
                    accountId = adapter.accountId,
                    brkId = adapter.brkId,
                    channelId = adapter.channelId
            )
            val action = actionButton.action
            TradeSession.handleButtonAction(action, adapter.mContext, param)
            // CHANGE and WITHDRAW keep the card dialog open. Every other action posts a dismiss on
            // the button 500 ms later, and dismissAllowingStateLoss lets it run even after the
            // fragment's state has been saved.
            if("CHANGE" == action || "WITHDRAW"==action){
                //存取币跳转则不dismiss
            } else {
                //关闭弹窗
                button.postDelayed({
                    adapter.fragment.dismissAllowingStateLoss()
                }, 500)
            }
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Every view type other than ITEM_TYPE_OVERVIEW gets the currency card layout. The
     * fixed-height layout params replace whatever height the inflated layout declares.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = createBaseViewHolder(parent,
                if (viewType == TradeCapitalListBean.ITEM_TYPE_OVERVIEW) R.layout.trade_item_home_card_capital_overview else R.layout.trade_item_home_card_capital)
        holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight)
        return holder
    }

    /**
     * This value is what bindCard later reads back through helper.itemViewType.
     */
    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    private fun currencyName(currency: String): String = when (currency) {
        "USD" -> mContext.getString(R.string.trade_curreny_us)
        "HKD" -> mContext.getString(R.string.trade_curreny_hk)
        "CNY" -> mContext.getString(R.string.trade_curreny_cn)
        else -> ""
    }

    /**
     * Forwards a swipe only when a swipe listener is set and swiping is enabled, and it passes the
     * adapter's position for that holder.
     */
    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwiped(viewHolder, this.getViewHolderPosition(viewHolder))
        }
    }
}
