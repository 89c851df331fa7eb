/*
 * Feeds a RecyclerView order board with two row kinds: order rows of item type 0
 * (OrderBoardTransferData, one per price level with buy and sell price, volume, depth and broker
 * count) and broker rows of type 1 (BuySellBroker). updateOrders and updateBrokers store their
 * inputs and call BoardMerger.merge. merge attaches broker group i to order row i as expandable
 * children and, when the board is expanded, flattens them into the list right after their row.
 * Full binds go through convert and bindEntity, while payload binds merge Bundles and patch only
 * the changed views. getItemCount can cut the list after visibleCount order rows, and collapseAll
 * and expandAll flip isExpanded, announce the change by local broadcast and rebind everything.
 */
package com.zenrira.quotation.view.adapter

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.asFloat
import com.zenrira.basemodule.ext.safeGet
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.BuySellBroker
import com.zenrira.quotation.viewmodel.OrderBoardViewModel
import kotlin.math.max

/**
 * @Description: 盘口适配器
 */
class OrderBoardAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    //当前渲染的类型是否为展开状态
    var isExpanded: Boolean = false
        /**
         * Only collapseAll and expandAll change this. merge reads it to decide whether broker rows
         * are inserted, and getItemCount uses it to count the last visible row's children.
         */
        private set
    //基准价格
    var basePrice: String = "0"
    /**
     * The last list given to updateOrders. merge edits it in place, so after a merge it is the
     * same list as mData and may hold broker rows, which the next merge strips first.
     */
    private var orders: List<OrderBoardViewModel.OrderBoardTransferData> = mutableListOf()
    /**
     * Broker groups by position: group i becomes the children of order row i.
     */
    private var brokerGroups: MutableList<List<BuySellBroker>> = mutableListOf()
    //当前最大价格
    private var maxPrice: String = "100.120"
    /**
     * Number of order rows to show. getItemCount treats 10 as showing everything, and any other
     * value truncates the list.
     */
    var visibleCount = 10
    /**
     * Passed to QuotDisplayHelper.formatPrice and isAShare. When isAShare is true, the
     * broker-count and side volume views are hidden.
     */
    var priceUnit: String = ""
    /**
     * Only used through QuotDisplayHelper.isEtfType as the last formatPrice argument.
     */
    var priceScale: String = ""

    init {
        // Type 0 is an order row and type 1 a broker row. bindEntity and applyChangedFields
        // dispatch on these same numbers.
        addItemType(0, R.layout.quot_item_order_board)
        addItemType(1, R.layout.quot_item_board_brk)
    }

    /**
     * Routes every bind, including ones without payloads, through bindWithPayloads.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        bindWithPayloads(holder, position, payloads)
    }

    /**
     * Example with no headers, visibleCount 5 and every order row holding two brokers. Collapsed,
     * the fifth order row is item 5, so 5 is returned. Expanded, the list runs O,b,b,O,b,b and so
     * on, so the fifth order row is item 13 and its two children make 15.
     */
    override fun getItemCount(): Int {
        if (visibleCount == 10) {
            return super.getItemCount()
        }
        // index counts every item visited, order or broker, so broker rows above the cut are
        // included in the count.
        var index = 0
        var dealedCount = 0
        // Starts from the header count so the result lines up with adapter positions that follow
        // the headers.
        var findCount = getHeaderLayoutCount()

        mData.forEach {
            index++
            if (it is OrderBoardViewModel.OrderBoardTransferData) {
                dealedCount++
                if (dealedCount >= visibleCount) {
                    findCount += index
                    if (isExpanded)
                        // When expanded, the last visible order row keeps its broker children on
                        // screen.
                        findCount += it.subItems?.size ?: 0
                    return findCount
                }
            }
        }

        // Reached when there are fewer than visibleCount order rows: all mData items plus the
        // headers.
        return findCount + index
    }

    fun bindWithPayloads(holder: BaseViewHolder, i: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, i, payloads)
        } else {
            val b = Bundle()
            // Every payload must be a Bundle. Later payloads overwrite earlier keys of the same
            // name, so the last value of each field wins.
            payloads.forEach { b.putAll(it as Bundle) }
            // A true "all_diff" flag asks for a full rebind instead of field patches.
            if (b.get("all_diff") as? Boolean == true) {
                super.onBindViewHolder(holder, i, payloads)
            } else {
                applyChangedFields(holder, i, b)
            }
        }
    }

    /**
     * Each key updates just its own view, and only when the holder's view type matches. Price,
     * depth, volume and broker-count keys go to order rows; broker code and name keys go to broker
     * rows. Unknown keys are ignored.
     */
    private fun applyChangedFields(holder: BaseViewHolder?, i: Int, bundle: Bundle) {
        bundle.keySet().forEach { key ->
            when (key) {
                "price_buy" -> {
                    if (holder?.itemViewType == 0) {
                        // A non-positive price keeps the neutral re_text_2 color. Otherwise
                        // ColorHelper picks a color against basePrice, with re_text_2 as the
                        // fallback.
                        if (MathHelper.isPositive(bundle.get(key).toString())) {
                            holder.setTextColor(
                                R.id.tvBuyPrice,
                                ColorHelper.getColor(bundle.get(key).toString(), basePrice, mContext.getColorExt(R.color.re_text_2))
                            )
                        } else {
                            holder.setTextColor(R.id.tvBuyPrice, mContext.getColorExt(R.color.re_text_2))
                        }
                        holder.setText(
                            R.id.tvBuyPrice,
                            QuotDisplayHelper.formatPrice(bundle.get(key).toString(), priceUnit, false, QuotDisplayHelper.isEtfType(priceScale))
                        )
                    }
                }
                "deep_buy" -> {
                    if (holder?.itemViewType == 0) {
                        holder.setText(R.id.tvBuyDeep, QuotDisplayHelper.formatAmount(bundle.get(key).toString(), true))
                    }
                }
                "volume_buy" -> {
                    if (holder?.itemViewType == 0) {
                        holder.setText(R.id.tvBuyVolume, QuotDisplayHelper.formatAmount(bundle.get(key).toString(), true))
                    }
                }
                "price_sell" -> {
                    if (holder?.itemViewType == 0) {
                        if (MathHelper.isPositive(bundle.get(key).toString())) {
                            holder.setTextColor(
                                R.id.tvSellPrice,
                                ColorHelper.getColor(bundle.get(key).toString(), basePrice, mContext.getColorExt(R.color.re_text_2))
                            )
                        } else {
                            holder.setTextColor(R.id.tvSellPrice, mContext.getColorExt(R.color.re_text_2))
                        }
                        QuotDisplayHelper.formatPrice(bundle.get(key).toString(), priceUnit, false, QuotDisplayHelper.isEtfType(priceScale)).let {
                            holder.setText(
                                R.id.tvSellPrice,
                                it
                            )
                        }
                    }
                }
                "buy_broker_code" -> {
                    if (holder?.itemViewType == 1) {
                        holder.setText(R.id.tvBrkCode, bundle.get(key).toString())
                    }
                }
                "buy_broker_name" -> {
                    if (holder?.itemViewType == 1) {
                        holder.setText(R.id.tvBrkName, bundle.get(key).toString())
                    }
                }
                "sell_broker_code" -> {
                    if (holder?.itemViewType == 1) {
                        holder.setText(R.id.tvSellBrkCode, bundle.get(key).toString())
                    }
                }
                "sell_broker_name" -> {
                    if (holder?.itemViewType == 1) {
                        holder.setText(R.id.tvSellBrkName, bundle.get(key).toString())
                    }
                }
                "volume_sell" -> {
                    if (holder?.itemViewType == 0) {
                        holder.setText(R.id.tvSellVolume, QuotDisplayHelper.formatAmount(bundle.get(key).toString(), true))
                    }
                }
                "deep_sell" -> {
                    if (holder?.itemViewType == 0) {
                        holder.setText(R.id.tvSellDeep, QuotDisplayHelper.formatAmount(bundle.get(key).toString(), true))
                    }
                }
                "broker_sell" -> {
                    if (holder?.itemViewType == 0) {
                        // The value must be stored as an Int in the Bundle.
                        val value = bundle.get(key) as Int
                        // Left-pads the count so columns align: 0 to 9 get four spaces ("    7"),
                        // 10 to 99 get two ("  42"), and negatives or 100 and above get none
                        // ("120").
                        val text = if (value < 0 || 9 < value) {
                            if (10 <= value && 99 >= value) {
                                "  $value"
                            } else {
                                "$value"
                            }
                        } else {
                            "    $value"
                        }
                        holder.setText(R.id.tvSellVendors, text)
                    }
                }
                "broker_buy" -> {
                    if (holder?.itemViewType == 0) {
                        val value = bundle.get(key) as Int
                        val text = if (value < 0 || 9 < value) {
                            if (10 <= value && 99 >= value) {
                                "  $value"
                            } else {
                                "$value"
                            }
                        } else {
                            "    $value"
                        }
                        holder.setText(R.id.tvBuyVendors, text)
                    }
                }
            }
        }
    }

    /**
     * The library's full-bind hook; it defers to bindEntity.
     */
    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
        bindEntity(holder, item)
    }

    protected fun bindEntity(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        // Binds only when the holder's view type and the entity's item type agree, then casts the
        // entity to the matching class.
        when (holder?.itemViewType) {
            0 -> {
                if (entity?.getItemType() == 0) {
                    bindOrder(holder, entity as OrderBoardViewModel.OrderBoardTransferData)
                }
            }
            1 -> {
                if (entity?.getItemType() == 1) {
                    bindBroker(holder, entity as BuySellBroker)
                }
            }
        }
    }

    private fun bindBroker(holder: BaseViewHolder?, broker: BuySellBroker?) {
        broker?.let {
            // Both max-price texts show the formatted maxPrice from updateOrders, or its initial
            // value before any update.
            holder?.setText(R.id.tvBuyPriceMax, maxPrice)
            holder?.setText(R.id.tvSellPriceMax, maxPrice)

            holder?.setText(R.id.tvBrkCode, it.buyBrkId)
            holder?.setText(R.id.tvBrkName, it.buyBrkName)

            holder?.setText(R.id.tvSellBrkCode, it.sellBrkId)
            holder?.setText(R.id.tvSellBrkName, it.sellBrkName)

            // setGone shows each "no more" label only when that side has no broker.
            holder?.setGone(R.id.tvBuyNoMore, it.isBuyEmpty)
            holder?.setGone(R.id.tvSellNoMore, it.isSellEmpty)

            // Tints the side backgrounds with the configured buy and sell colors passed through
            // ColorHelper.changeAlpha with 10.
            holder?.setBackgroundColor(R.id.viewBuyPl, ColorHelper.changeAlpha(ConfigCenter.getBuyColor(mContext), 10))
            holder?.setBackgroundColor(R.id.viewSellPl, ColorHelper.changeAlpha(ConfigCenter.getSellColor(mContext), 10))
        }
    }

    private fun bindOrder(holder: BaseViewHolder?, d: OrderBoardViewModel.OrderBoardTransferData?) {
        d?.let {
            holder?.setText(R.id.tvIndex, it.index.toString())
            holder?.setText(R.id.tvBuyPriceMax, maxPrice)
            holder?.setText(R.id.tvSellPriceMax, maxPrice)

            //买价d行
            if (MathHelper.isPositive(it.buyPrice)) {
                // The rise color is used above basePrice, the fall color below it, and the neutral
                // color when equal. For example, basePrice "10.00" and buyPrice "10.05" give the
                // rise color.
                holder?.setTextColor(R.id.tvBuyPrice, if (MathHelper.greaterThan(d.buyPrice, basePrice)) {
                    ConfigCenter.getRiseColor(mContext)
                } else if (MathHelper.greaterThan(basePrice, d.buyPrice)) {
                    ConfigCenter.getFallColor(mContext)
                } else {
                    mContext.getColorExt(R.color.re_text_2)
                })
            } else {
                holder?.setTextColor(R.id.tvBuyPrice, mContext.getColorExt(R.color.re_text_2))
            }
            holder?.setText(
                R.id.tvBuyPrice,
                QuotDisplayHelper.formatPrice(it.buyPrice, priceUnit, false, QuotDisplayHelper.isEtfType(priceScale))
            )

            // 买委d行
            if (QuotDisplayHelper.isAShare(priceUnit)) {
                // A-share boards hide the broker count and the side volume views.
                holder?.setGone(R.id.tvBuyVendors, false)
                holder?.setGone(R.id.tvBuyVolumeRight, false)
                holder?.setGone(R.id.tvBuyVolumeLeft, false)
            } else {
                // Broker count uses the same padding as applyChangedFields, and a count of zero
                // shows "  --".
                if (it.buyBrokerNum != 0) {
                    holder?.setText(
                        R.id.tvBuyVendors, if (it.buyBrokerNum < 0 || 9 < it.buyBrokerNum) {
                            if (10 <= it.buyBrokerNum && 99 >= it.buyBrokerNum) {
                                "  ${it.buyBrokerNum}"
                            } else {
                                it.buyBrokerNum.toString()
                            }
                        } else {
                            "    ${it.buyBrokerNum}"
                        }
                    )
                } else {
                    holder?.setText(R.id.tvBuyVendors, "  --")
                }
            }

            //买量d行
            holder?.setText(R.id.tvBuyVolume, QuotDisplayHelper.formatAmount(it.buyVolume.toString(), true))

            //买盘深d行
            holder?.setText(R.id.tvBuyDeep, QuotDisplayHelper.formatAmount(it.buyDeep.toString(), true))

            //卖价d行
            holder?.setText(
                R.id.tvSellPrice,
                QuotDisplayHelper.formatPrice(it.sellPrice, priceUnit, false, QuotDisplayHelper.isEtfType(priceScale))
            )
            // Same color rule as the buy price, compared against basePrice.
            if (MathHelper.isPositive(d.sellPrice)) {
                holder?.setTextColor(R.id.tvSellPrice, if (MathHelper.greaterThan(d.sellPrice, basePrice)) {
                    ConfigCenter.getRiseColor(mContext)
                } else if (MathHelper.greaterThan(basePrice, d.sellPrice)) {
                    ConfigCenter.getFallColor(mContext)
                } else {
                    mContext.getColorExt(R.color.re_text_2)
                })
            } else {
                holder?.setTextColor(R.id.tvSellPrice, mContext.getColorExt(R.color.re_text_2))
            }

            if (QuotDisplayHelper.isAShare(priceUnit)) {
                holder?.setGone(R.id.tvSellVendors, false)
                holder?.setGone(R.id.tvSellVolumeRight, false)
                holder?.setGone(R.id.tvSellVolumeLeft, false)
            } else {
                if (it.sellBrokerNum != 0) {
                    holder?.setText(
                        R.id.tvSellVendors, if (it.sellBrokerNum < 0 || 9 < it.sellBrokerNum) {
                            if (10 <= it.sellBrokerNum && 99 >= it.sellBrokerNum) {
                                "  ${it.sellBrokerNum}"
                            } else {
                                it.sellBrokerNum.toString()
                            }
                        } else {
                            "    ${it.sellBrokerNum}"
                        }
                    )
                } else {
                    holder?.setText(R.id.tvSellVendors, "  --")
                }
            }
            //卖量d行
            holder?.setText(R.id.tvSellVolume, QuotDisplayHelper.formatAmount(it.sellVolume.toString(), true))

            //卖盘深d行
            holder?.setText(R.id.tvSellDeep, QuotDisplayHelper.formatAmount(it.sellDeep.toString(), true))

            // Registers child clicks for the buy and sell areas, which reach the adapter's child
            // click listener.
            holder?.addOnClickListener(R.id.viewBuy)

            holder?.addOnClickListener(R.id.viewSell)
        }
    }

    /**
     * 折叠
     */
    fun collapseAll() {
        // The broadcast goes out before the flag changes and before any row is collapsed.
        broadcastAction("collapse")
        isExpanded = false
        // Last data position in adapter terms, offset by the headers.
        var endPos = mData.size - 1
        endPos += headerLayoutCount
        var pos = endPos
        // Walks from the end back to the first data position, so removing a row's children never
        // shifts the positions still to be visited. Per-row animation and notify are off, and one
        // notifyDataSetChanged follows.
        while (pos >= headerLayoutCount) {
            collapse(pos, false, false)
            pos--
        }
        notifyDataSetChanged()
    }

    override fun expandAll() {
        // Same order as collapseAll: broadcast, then flag, then the library expand, then a full
        // refresh.
        broadcastAction("expand")
        isExpanded = true
        super.expandAll()
        notifyDataSetChanged()
    }

    private fun broadcastAction(action: String) {
        // Carries only the action string "collapse" or "expand" to receivers registered with the
        // same LocalBroadcastManager.
        val intent = Intent()
        intent.action = action
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    fun updateOrders(data: List<OrderBoardViewModel.OrderBoardTransferData>) {
        // data must be non-empty, since first() and last() throw on an empty list.
        val firstOrder = data.first()
        val lastOrder = data.last()
        if (null != firstOrder) {
            maxPrice = firstOrder.buyPrice
            if (null != lastOrder) {
                // maxPrice is the larger of the first row's buy price and the last row's sell
                // price, compared as floats. For example, "10.5" and "10.8" give "10.8", which is
                // then formatted.
                maxPrice = max(maxPrice.asFloat(), lastOrder.sellPrice.asFloat()).toString()
            }
        }
        maxPrice = QuotDisplayHelper.formatPrice(maxPrice, priceUnit, false, QuotDisplayHelper.isEtfType(priceScale))
        orders = data
        // The cast needs data to be a mutable list at runtime, because merge edits it in place.
        setEntities(BoardMerger.merge(data as MutableList<MultiItemEntity>, brokerGroups, isExpanded))
    }

    /**
     * Swaps the backing list directly and notifies nothing, so callers must refresh the adapter
     * themselves.
     */
    fun setEntities(mutableList: List<MultiItemEntity>) {
        mData = mutableList
    }

    fun updateBrokers(data: MutableList<List<BuySellBroker>>) {
        brokerGroups = data
        // Reuses the last order list. Before any updateOrders call, orders is empty and so is the
        // result.
        setEntities(BoardMerger.merge(orders as MutableList<MultiItemEntity>, brokerGroups, isExpanded))
    }

    /**
     * merge edits and returns the same list it is given.
     */
    companion object BoardMerger {
        fun merge(newBoard: MutableList<MultiItemEntity>,
                  newBrk: MutableList<List<BuySellBroker>>,
                  isExpanded: Boolean): List<MultiItemEntity> {
            // Removes broker rows left over from an earlier expanded merge. It walks backwards so
            // removals do not skip items.
            var i = newBoard.size - 1
            while (i >= 0) {
                val d = newBoard[i]
                if (d is BuySellBroker) {
                    newBoard.remove(d)
                }
                i--
            }
            // With only order rows left, index i is the order row's position, so each row gets
            // broker group i through safeGet.
            i = newBoard.size - 1
            while (i >= 0) {
                val d = newBoard[i]
                if (d is AbstractExpandableItem<*>) {
                    (d as AbstractExpandableItem<MultiItemEntity>).subItems = newBrk.safeGet(i)
                }
                i--
            }
            // Example: rows [A,B] with groups [[b1],[b2,b3]] give [A,b1,B,b2,b3]. Walking
            // backwards keeps the indexes of earlier rows valid while children are inserted after
            // later ones.
            if (isExpanded) {
                i = newBoard.size - 1
                while (i >= 0) {
                    val d = newBoard[i]
                    if (d is IExpandable<*>) {
                        d.isExpanded = true
                    }
                    // Each remaining item is cast to AbstractExpandableItem, so the list must hold
                    // only such rows at this point.
                    val childSet = (d as AbstractExpandableItem<MultiItemEntity>).getSubItems()
                    if (null != childSet && childSet!!.isNotEmpty()) {
                        newBoard.addAll(i + 1, childSet!!)
                    }
                    i--
                }
            }
            return newBoard
        }
    }
}
