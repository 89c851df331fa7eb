/*
 * Binds trade orders into fixed-height, draggable and swipeable cards, choosing a layout by each
 * order's itemType: 1 for an IPO application, 2 for an order card with an embedded chart fragment,
 * 3 for a plain order card. Binding fills the shared text fields and styles the status label, then
 * fills the type-specific fields and sets up to four action buttons. Each chart card gets a
 * generated container id, kept in the card's tag. When the card attaches, that id is used to find
 * or add a child fragment of the hosting OrderCardFragment. Button clicks go through TradeSession
 * and report back via OnActionListener.
 */
package com.zenrira.app.trade.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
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
import com.zenrira.app.trade.repo.bean.TradeOrder
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.OrderCardFragment
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.helper.Formatter
import java.util.ArrayList
import org.jetbrains.anko.dip

/**
 * mItemHeight becomes the fixed height of every item view. mAccount may be null, in which case the
 * account fields sent with button actions become empty strings. mCardFragment supplies the child
 * fragment manager, the activity, the selected position and the dismissal.
 */
class OrderCardAdapter(
  data: ArrayList<TradeOrder>,
  private val mCardFragment: OrderCardFragment,
  private val mAccount: TradeAccount?,
  private val mItemHeight: Int
) : BaseItemDraggableAdapter<TradeOrder, BaseViewHolder>(data) {

  /**
   * Receives whatever TradeSession.handleButtonAction passes to its callback; while null, those
   * results are dropped.
   */
  var listener: OnActionListener? = null

  override fun convert(helper: BaseViewHolder?, item: TradeOrder?) {
    bindOrder(helper, item)
  }

  /**
   * Returns without binding if either argument is null. The top and bottom labels get the same
   * formatted text. The status style is applied before the type-specific fields.
   */
  protected fun bindOrder(helper: BaseViewHolder?, item: TradeOrder?) {
    if (helper == null || item == null) return
    helper.setText(R.id.tvActionLabel, item.actionLabel)
    helper.setText(R.id.tvName, item.name)
    helper.setText(
      R.id.tvTopLabel,
      mContext.getString(R.string.trade_order_list_space_with_content, item.actionLabel, item.name)
    )
    helper.setText(
      R.id.tvBottomLabel,
      mContext.getString(R.string.trade_order_list_space_with_content, item.actionLabel, item.name)
    )
    // IPO cards skip the price and change fields entirely.
    if (1 != item.itemType) {
      // Without a realtime quotation level, price and change show the empty-data placeholder
      // instead of quote values.
      if (ModuleImpl.isRealtimeQuotationLevel(mContext)) {
        helper.setText(R.id.tvPrice, Formatter.formatHKPrice(item.price))
        helper.setText(
          R.id.tvChange, mContext.getString(
            R.string.trade_order_card_change,
            Formatter.formatString(item.change, "0.000", showSign = true),
            Formatter.formatString(item.changePct, isPercent = true, showSign = true)
          )
        )
      } else {
        helper.setText(R.id.tvPrice, R.string.trade_empty_data)
        helper.setText(
          R.id.tvChange, mContext.getString(
            R.string.trade_order_card_change,
            mContext.getString(R.string.trade_empty_data),
            mContext.getString(R.string.trade_empty_data)
          )
        )
      }
    }
    val tvOrderStatus = helper.getView<AppCompatTextView>(R.id.tvOrderStatus)
    tvOrderStatus.isEnabled
    tvOrderStatus.text = item.orderDetailStatusDesc
    setStatusStyle(item.orderDetailStatus, tvOrderStatus)
    helper.setText(R.id.tvAssetId, item.assetId)
    // Any itemType other than 1 to 3 gets no type-specific fields but still gets its action
    // buttons.
    when (item.itemType) {
      1 -> bindIpoFields(helper, item)
      2 -> bindOrderDetails(helper, item, true)
      3 -> bindOrderDetails(helper, item, false)
    }
    bindActionButtons(helper, item)

    // Setting a listener makes the card clickable, so taps on it are consumed here and do nothing.
    helper.getView<View>(R.id.cardParent).setOnClickListener(NoopClickListener)
  }

  /**
   * Groups status codes into four styles: filled or balloted (green, confirm icon), pending
   * (assist color, waiting icon), rejected (red), and unfilled, unballoted or cancelled (third
   * text color). Any other status leaves the text color and icon unchanged.
   */
  private fun setStatusStyle(status: String, tvOrderStatus: AppCompatTextView) {
    when (status) {
      "PARTFILLEDCANCEL",
      "PARTFILLEDCLOSED",
      "BALLOT",
      "FILLED" -> {
        tvOrderStatus.setTextColor(mContext.getColorExt(R.color.re_green))

        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_ic_order_status_confirm, 0, 0, 0)
      }

      "CANCELING",
      "UNANNOUNCED",
      "MODIFING",
      "PARTFLLED",
      "INMARKET",
      "WAITING" -> {
        tvOrderStatus.setTextColor(mContext.getColorExt(R.color.re_colorAssist))


        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_ic_order_status_wait_confirm, 0, 0, 0)
      }

      "REJECTED" -> {
        tvOrderStatus.setTextColor(mContext.getColorExt(R.color.re_red))

        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_ic_order_status_rejected, 0, 0, 0)
      }

      "UNBALLOT",
      "UNFILLED",
      "CANCEL" -> {
        tvOrderStatus.setTextColor(mContext.getColorExt(R.color.re_text_3))

        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trade_ic_order_status_unballot, 0, 0, 0)
      }
    }
  }

  private fun bindOrderDetails(helper: BaseViewHolder, item: TradeOrder, hasChart: Boolean) {
    // Orders of type "A" show orderPrice as received; all other types go through formatHKPrice.
    if ("A" == item.orderType) {
      helper.setText(R.id.tvOrderPrice, item.orderPrice)
    } else {
      helper.setText(R.id.tvOrderPrice, Formatter.formatHKPrice(item.orderPrice))
    }
    helper.setText(R.id.tvOrderNum, item.orderQty)
    helper.setText(R.id.tvOrderTime, TradeSession.formatTimestamp(mContext, "HH:mm:ss", item.orderTime))
    helper.setText(R.id.tvAvgPrice, Formatter.formatHKPrice(item.avgPrice))
    helper.setText(R.id.tvConfirmNum, item.filledQty)
    helper.setText(R.id.tvConfirmAmount, Formatter.formatString(item.filledAmount, "#,##0.###"))
    val reason = item.orderStatusReason
    val tvReason = helper.getView<AppCompatTextView>(R.id.tvReason)
    // An empty reason hides the view, so no blank row is left.
    if (reason.isNotEmpty()) {
      tvReason.visibility = View.VISIBLE
      tvReason.text = reason
    } else {
      tvReason.visibility = View.GONE
    }
    if (hasChart) {
      val cardParent = helper.getView<CardView>(R.id.cardParent)
      // Relies on the Int tag set in createChartViewHolder, so this path runs only for chart
      // cards. If the fragment is not yet added, nothing happens here; onViewAttachedToWindow
      // passes the same order info when it adds the fragment.
      val containerId = cardParent.tag as Int
      val childFragment = mCardFragment.childFragmentManager.findFragmentById(containerId)
      if (childFragment != null) {
        ModuleImpl.setOrderInfoToOrderBoardInCard(
          item.orderPrice, item.orderQty,
          item.action == "BUY",
          childFragment
        )
      }
    }
  }

  /**
   * Dates are shown as month-day, and amounts use grouping with at most three decimals.
   */
  private fun bindIpoFields(helper: BaseViewHolder, item: TradeOrder) {
    helper.setText(R.id.tvApplyQuantity, item.applyQuantity)
    helper.setText(R.id.tvApplyAmount, Formatter.formatString(item.applyAmount, "#,##0.###"))
    helper.setText(R.id.tvApplyDate, TradeSession.formatTimestamp(mContext, "MM-dd", item.applyDate))
    helper.setText(R.id.tvAllotQty, item.allotQty)
    helper.setText(R.id.tvFilledAmount, Formatter.formatString(item.ipoFilledAmount, "#,##0.###"))
    helper.setText(R.id.tvListedDate, TradeSession.formatTimestamp(mContext, "MM-dd", item.listedDate))
  }

  /**
   * The view type is the item's itemType, so it must be one of the values handled in
   * onCreateDefViewHolder.
   */
  override fun getDefItemViewType(position: Int): Int {
    return mData[position].itemType
  }

  /**
   * Unknown types fall back to the base adapter. Every holder is then forced to full width and
   * mItemHeight pixels high.
   */
  override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
    val holder: BaseViewHolder = when (viewType) {
      1 -> BaseViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.trade_item_order_card_ipo, parent, false)
      )
      2 -> createChartViewHolder(parent)
      3 -> BaseViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.trade_item_order_card, parent, false)
      )
      else -> super.onCreateDefViewHolder(parent, viewType)
    }
    holder.itemView.apply {
      layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight)
    }
    return holder
  }

  private fun createChartViewHolder(parent: ViewGroup?): BaseViewHolder {
    val activity: FragmentActivity = mCardFragment.activity
    val holder = BaseViewHolder(
      LayoutInflater.from(activity).inflate(R.layout.trade_item_order_card_has_chart, parent, false)
    )
    // The chart container gets a unique id, kept in the card's tag to find its child fragment later
    holder.getView<CardView>(R.id.cardParent).apply {
      val nestedContainer = holder.getView<FrameLayout>(R.id.flChart)
      val viewId = ViewUtil.generateViewId()
      nestedContainer.id = viewId
      // bindOrderDetails, onViewAttachedToWindow and findChartFragment all read this tag back to
      // reach the chart container.
      tag = viewId
    }
    return holder
  }

  /**
   * For chart cards with no fragment in their container yet, this asks ModuleImpl for a fragment
   * for the asset. Its subscription is enabled only if the card is at the selected position. The
   * order info is set and the fragment is added. If a fragment is already there, only the order
   * info is refreshed. Any exception is printed and otherwise ignored.
   */
  override fun onViewAttachedToWindow(holder: BaseViewHolder) {
    super.onViewAttachedToWindow(holder)
    if (holder.itemViewType == 2) {
      try {
        val containerId = holder.getView<CardView>(R.id.cardParent).tag as Int
        val fragmentByTag = mCardFragment.childFragmentManager.findFragmentById(containerId)
        val item = mData[holder.adapterPosition]
        if (fragmentByTag == null) {

          ModuleImpl.getOrderBoardCardFragment(item.assetId)?.let { f ->
            ModuleImpl.setOrderBoardCardSubscribeEnable(mCardFragment.getSelectedPosition() == holder.adapterPosition, f)
            ModuleImpl.setOrderInfoToOrderBoardInCard(
              item.orderPrice, item.orderQty, item.action == "BUY",
              f)

            // commitNowAllowingStateLoss adds the fragment at once and does not throw if the host
            // state is already saved.
            mCardFragment.childFragmentManager.beginTransaction()
              .add(containerId, f, "")
              .commitNowAllowingStateLoss()
          }
        } else {
          ModuleImpl.setOrderInfoToOrderBoardInCard(
            item.orderPrice, item.orderQty,
            item.action == "BUY",
            fragmentByTag)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Returns null for holders that are not BaseViewHolder or whose card tag is not an Int, which
   * covers the non-chart cards.
   */
  fun findChartFragment(holder: RecyclerView.ViewHolder?): Fragment? {
    if (holder is BaseViewHolder) {
      val containerId = holder.getView<CardView>(R.id.cardParent).tag as? Int
      if (containerId != null)
        return mCardFragment.childFragmentManager.findFragmentById(containerId)
    }
    return null
  }

  /**
   * Expects llButtons to hold at least four ActionButton children. With two actions, children 0
   * and 1 are bound and shown and children 2 and 3 are hidden. Actions past the fourth are
   * ignored, and a null list leaves the buttons as they were.
   */
  private fun bindActionButtons(helper: BaseViewHolder, item: TradeOrder) {
    val actionBtnList = item.actionBtn
    if (actionBtnList != null) {
      val size = actionBtnList.size
      val buttonsContainer = helper.getView<LinearLayout>(R.id.llButtons)
      for (buttonIndex in 0 until 4) {
        val actionButton = buttonsContainer.getChildAt(buttonIndex) as com.zenrira.app.trade.view.widget.ActionButton
        if (buttonIndex < size) {
          actionButton.bind(
            actionBtnList[buttonIndex],
            ActionClickListener(actionBtnList[buttonIndex], this, actionBtnList, buttonIndex, actionButton, item)
          )
          // 44 dp is converted to pixels for the current display.
          actionButton.setButtonSize(mContext.dip(44))
          actionButton.visibility = View.VISIBLE
        } else {
          actionButton.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Reports the swipe with the holder's adapter position, only when a swipe listener is set and
   * swiping is enabled. The data list is not changed here.
   */
  override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?) {
    if (null != mOnItemSwipeListener && itemSwipeEnabled) {
      mOnItemSwipeListener.onItemSwiped(viewHolder, getViewHolderPosition(viewHolder))
    }
  }

  private object NoopClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
      // no action
    }
  }

  /**
   * Each bound button gets its own instance, capturing the order and action it was bound with.
   */
  private class ActionClickListener(
    private val button: TradeActionButton, private val adapter: OrderCardAdapter,
    private val list: ArrayList<TradeActionButton>, private val position: Int,
    private val actionView: com.zenrira.app.trade.view.widget.ActionButton, private val order: TradeOrder
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      // The quantity sent is the order quantity minus the confirmed count. Each is parsed as a
      // decimal and truncated to a long, and non-numeric text counts as 0. For example, "1000" and
      // "400" give 600, while "1000.7" and "abc" give 1000.
      val qty = (if (order.orderQty.toBigDecimalOrNull() == null) 0L
      else order.orderQty.toBigDecimal().toLong()) -
        (if (order.confirmCount.toBigDecimalOrNull() == null) 0L
        else order.confirmCount.toBigDecimal().toLong())
      // Account fields default to empty strings without an account. The last argument is true only
      // for IPO orders.
      TradeSession.handleButtonAction(button.action, adapter.mContext,
        ButtonActionInfo(
          order.assetId, order.targetType,
          adapter.mAccount?.accountId ?: "", adapter.mAccount?.brokerId ?: "",
          order.action, order.orderPrice, qty.toString(), order.orderType,
          order.orderId, adapter.mAccount?.channelId ?: "", 1 == order.itemType
        )
      ) {
        adapter.listener?.onAction(it)
      }
      // The dismissal is posted on the button view to run 500 ms after handleButtonAction has been
      // called.
      if (button.action != "CHANGE" &&
        button.action != "WITHDRAW"
      ) {
        // Dismiss the card unless the action is a change or a withdrawal
        actionView.postDelayed({ adapter.mCardFragment.dismissAllowingStateLoss() }, 500L)
      }
    }
  }

  companion object {

  }

  /**
   * Implemented by the card's owner to receive the result of a button action.
   */
  interface OnActionListener {
    fun onAction(orderId: String)
  }
}
