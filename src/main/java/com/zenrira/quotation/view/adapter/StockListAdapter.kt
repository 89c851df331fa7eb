/*
 * Adapts HkStock rows for a sticky scrollable panel, where each row is either the header (type 2)
 * or a quote line (type 1), and the layouts, weights and extra columns depend on whether the
 * market tab type is "market_tab_type_hs". When the quick adapter's header view is attached and
 * fragments are enabled, one FragmentTransaction puts the top text ad, index list, IPO list
 * (non-hs only), industry and concept fragments into containers found in that header. It commits
 * that transaction at once and passes the ad and index fragments to the callback. Binding fills
 * the quote cells and colours price and change percent, and a payload of 1 repaints just those two
 * colours. The header bind draws a sort arrow on the column chosen through sortHelper and caches
 * that view in it.
 */
package com.zenrira.quotation.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelStickyAdapter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.HkStock
import com.zenrira.quotation.view.fragment.HomeIPOListFragment
import com.zenrira.quotation.view.fragment.HomePlateListFragment
import com.zenrira.quotation.view.fragment.IndexListFragment
import org.jetbrains.anko.dip

/**
 * The market tab type is fixed for the adapter's lifetime, so every layout and column choice below
 * is made from the same value.
 */
class StockListAdapter(
    private val mFragmentManager: FragmentManager,
    private val mMarketTabType: String
) : AbstractPanelStickyAdapter<HkStock>() {
    companion object {
        private const val ITEM_TAG_INDEX = "index"
        private const val ITEM_TAG_IPO = "ipo"
        private const val ITEM_TAG_INDUSTRY = "industry"
        private const val ITEM_TAG_CONCEPT = "concept"
    }

    /**
     * Holds the active sort field, order and the header view that already shows the arrow; while
     * it is null, the header falls back to an ascending arrow on tvLatestPrice.
     */
    var sortHelper: SortState? = null
    /**
     * Until setFragmentsEnabled(true) is called, attaching the header adds no fragments.
     */
    private var fragmentsEnabled = false

    /**
     * One-shot guard for the header fragments; nothing in this class sets it back to false, so
     * later attaches of the header do not add them again.
     */
    private var fragmentsAdded: Boolean = false

    /**
     * Receives the top ad fragment first and the index fragment second, either of which may be
     * null.
     */
    private var fragmentsCallback: ((Fragment?, Fragment?) -> Unit)? = null

    init {
        // 2: header item, 1: content item
        addItemType(
            2,
            getHeaderLayoutRes()
        )
        addItemType(
            1,
            getItemLayoutRes()
        )
    }

    /**
     * The hs tab uses its own header layout, matched by isUseHeaderLayoutResLayout below.
     */
    override fun getHeaderLayoutRes(): Int {
        return when (mMarketTabType == "market_tab_type_hs") {
            true -> R.layout.quot_layout_all_hs_stock_header
            false -> R.layout.quot_layout_all_stock_header
        }
    }

    override fun getItemLayoutRes(): Int {
        return when (mMarketTabType == "market_tab_type_hs") {
            true -> R.layout.quot_item_all_hs_stock_conent
            false -> R.layout.quot_item_all_stock_conent
        }
    }

    override fun isUseWeight(): Boolean {
        return mMarketTabType == "market_tab_type_hs"
    }

    override fun isUseHeaderLayoutResLayout(): Boolean {
        return mMarketTabType == "market_tab_type_hs"
    }

    /**
     * The fade view added in onCreateHeaderView is 36dp tall, so it fits inside this 37dp header.
     */
    override fun getHeaderFixedHeight(): Int {
        return mContext.dip(37)
    }

    /**
     * For tabs other than hs, a 26dp-wide fade is pinned to the end of the root frame after the
     * parent builds the header.
     */
    override fun onCreateHeaderView(firstView: View?, scrollHeader: View?, flRoot: View?) {
        super.onCreateHeaderView(firstView, scrollHeader, flRoot)
        if (flRoot is ViewGroup && mMarketTabType != "market_tab_type_hs") {
            val viewFade = View(flRoot.context)
            val width = flRoot.context.dip(26)
            val height = flRoot.context.dip(36)
            viewFade.layoutParams = FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.END
            }
            viewFade.setBackgroundResource(R.drawable.re_bg_fade_window_content)
            flRoot.addView(viewFade)
        }
    }

    /**
     * The fragments are added here, not when the adapter is created, because their container views
     * exist only once the header view has been inflated.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        // 273: header view type of the quick adapter
        if (holder != null && holder.itemViewType == 273 && fragmentsEnabled) {
            // The flag is set before the transaction is built, so a second attach during this work
            // cannot add a second set of fragments.
            if (!fragmentsAdded && !mFragmentManager.isStateSaved) {
                fragmentsAdded = true
                val fragmentTransaction = mFragmentManager.beginTransaction()
                val fragmentTopAd = addTopAdFragment(fragmentTransaction, holder.itemView)
                // This holds the new IndexListFragment, or null when the header has no index
                // container.
                val fragmentIndex = addIndexFragment(fragmentTransaction, holder.itemView)
                if (mMarketTabType != "market_tab_type_hs") {
                    addIpoFragment(fragmentTransaction, holder.itemView)
                }
                addIndustryFragment(fragmentTransaction, holder.itemView)
                addConceptFragment(fragmentTransaction, holder.itemView)
                // While the manager's state is saved, the adding waits for a later attach of the
                // header view, so the callback below only receives committed fragments.
                if (!mFragmentManager.isStateSaved) {
                    // Committing now, not asynchronously, attaches the fragments before the
                    // callback on the next step runs.
                    fragmentTransaction.commitNowAllowingStateLoss()
                }
                // The IPO, industry and concept fragments are not passed to the callback; only the
                // ad and index fragments are.
                fragmentsCallback?.invoke(fragmentTopAd, fragmentIndex)
            }
        }
    }

    /**
     * Hk and hs tabs each get their own ad tag. When the header has no flAdTop, the value returned
     * is whatever findFragmentByTag gave, which this same transaction removes.
     */
    private fun addTopAdFragment(
        fragmentTransaction: FragmentTransaction,
        headerView: View
    ): Fragment? {
        val tag = when (mMarketTabType) {
            "market_tab_type_hk" -> "MARKET_HK"
            "market_tab_type_hs" -> "MARKET_HS"
            else -> ""
        }
        var fragment = mFragmentManager.findFragmentByTag(tag)
        // Removing the fragment already registered under this tag in the same transaction leaves
        // only the new instance under the tag after the commit.
        fragment?.let { fragmentTransaction.remove(it) }
        val viewFlAd = headerView.findViewById<View>(R.id.flAdTop)
        if (viewFlAd != null) {
            val flAdTopId = viewFlAd.id
            fragment = QuotModuleImpl.getTextAdFragment(tag)
            if (fragment != null) {
                // The ad text is tinted with re_text_3 before it is added.
                QuotModuleImpl.setTextAdColor(fragment, mContext.getColorExt(R.color.re_text_3))
                fragmentTransaction.replace(flAdTopId, fragment, tag)
            }
        }

        return fragment
    }

    private fun addIndexFragment(
        fragmentTransaction: FragmentTransaction,
        headerView: View
    ): Fragment? {
        // The index tag has no market suffix, so different tabs share the one "index" tag.
        val fragment = mFragmentManager.findFragmentByTag(ITEM_TAG_INDEX)
        fragment?.let { fragmentTransaction.remove(it) }
        val viewFlIndexList = headerView.findViewById<View>(R.id.flIndexList)
        if (viewFlIndexList != null) {
            val indexFragment = IndexListFragment.newInstance(mMarketTabType)
            fragmentTransaction.replace(
                viewFlIndexList.id,
                indexFragment,
                ITEM_TAG_INDEX
            )
            return indexFragment
        }
        return null
    }

    private fun addIpoFragment(
        fragmentTransaction: FragmentTransaction,
        headerView: View
    ) {
        val fragment = mFragmentManager.findFragmentByTag(ITEM_TAG_IPO)
        fragment?.let { fragmentTransaction.remove(it) }
        val viewFlIpoList = headerView.findViewById<View>(R.id.flIPOList)
        if (viewFlIpoList != null) {
            val flIpoListId = viewFlIpoList.id
            // The callback hides the IPO container and both shadows when the IPO fragment reports
            // false, and shows them again when it reports true.
            HomeIPOListFragment().apply {
                ipoStatusCallback = {
                    val visibility = if (it) View.VISIBLE else View.GONE
                    headerView.findViewById<View>(R.id.viewIPOTopShadow).visibility = visibility
                    headerView.findViewById<View>(R.id.flIPOList).visibility = visibility
                    headerView.findViewById<View>(R.id.viewIPOBottomShadow).visibility = visibility
                }
            }.let {
                fragmentTransaction.replace(flIpoListId, it, ITEM_TAG_IPO)
            }
        }
    }

    private fun addIndustryFragment(
        fragmentTransaction: FragmentTransaction,
        headerView: View
    ) {
        // The tag carries the tab type, e.g. "industry" + "market_tab_type_hk" gives
        // "industrymarket_tab_type_hk", so each tab keeps its own industry fragment.
        val fragment = mFragmentManager.findFragmentByTag(ITEM_TAG_INDUSTRY + mMarketTabType)
        fragment?.let { fragmentTransaction.remove(it) }
        val viewFlIndustry = headerView.findViewById<View>(R.id.flIndustry)
        if (viewFlIndustry != null) {
            fragmentTransaction.replace(
                viewFlIndustry.id,
                HomePlateListFragment.createFragment(
                    1,
                    mMarketTabType
                ),
                ITEM_TAG_INDUSTRY + mMarketTabType
            )
        }
    }

    private fun addConceptFragment(
        fragmentTransaction: FragmentTransaction,
        headerView: View
    ) {
        // As with industry, the concept tag is suffixed with the tab type so tabs do not share it.
        val fragment = mFragmentManager.findFragmentByTag(ITEM_TAG_CONCEPT + mMarketTabType)
        fragment?.let { fragmentTransaction.remove(it) }
        val viewFlConcept = headerView.findViewById<View>(R.id.flConcept)
        if (viewFlConcept != null) {
            fragmentTransaction.replace(
                viewFlConcept.id,
                HomePlateListFragment.createFragment(
                    2,
                    mMarketTabType
                ),
                ITEM_TAG_CONCEPT + mMarketTabType
            )
        }
    }

    /**
     * Must be set before the header's first qualifying attach, because the callback is invoked
     * only during that one-time add.
     */
    fun setFragmentsCallback(callback: ((Fragment?, Fragment?) -> Unit)?) {
        this.fragmentsCallback = callback
    }
    /**
     * Allows the header fragments to be added once the header view is attached.
     */
    fun setFragmentsEnabled(enable: Boolean) {
        // Enabling after the header is already attached adds nothing until the header view is
        // attached again.
        this.fragmentsEnabled = enable
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            /*payloads为空，说明没有执行notifyXxx(payload)，全量更新整个条目View*/
            super.onBindViewHolder(
                holder,
                position,
                payloads
            )//一定不要忘记这个调用，否则将不执行setText、loadImage等操作
            return
        }
        // Only the first payload is looked at; payloads other than 1 leave the row unchanged.
        when (payloads[0]) {
            1 -> {
                //局部更新，payload为1（payload具体是什么需要开发者熟知N个Payload控制）
                val item = mData.getOrNull(position - headerLayoutCount) ?: return
                // Uses the same colour computation as the full bind in convert, so a partial
                // refresh matches a full one.
                val defaultColor = QuotDisplayHelper.resolveColor(
                    item.change,
                    "0",
                    mContext.getColorExt(R.color.re_text_1)
                )
                holder.getView<AppCompatTextView>(R.id.tvPrice)?.setTextColor(defaultColor)
                holder.getView<AppCompatTextView>(R.id.tvChangePct)?.setTextColor(defaultColor)
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, item: HkStock?) {
        // The parent's bind runs first, then the cells below are set by item type.
        super.convert(helper, item)
        if (helper != null && item != null) {
            when (item.adapterItemType) {
                1 -> {
                    helper.getView<StateTextView>(R.id.tvStkMarket)
                        .apply {
                            text = QuotDisplayHelper.getExchange(item.assetId)
                            // The segment weights array is spread into the vararg radius setter.
                            stateHelper?.setRadius(*QuotDisplayHelper.getSegmentWeights())
                            stateHelper?.setAllBackgroundColor(
                                QuotDisplayHelper.getMarketLabelColor(mContext, item.assetId)
                            )
                        }
                    helper.getView<AppCompatTextView>(R.id.tvAssetName)
                        .apply {
                            text = item.name
                            autoFitSize(15)
                        }
                    helper.getView<AppCompatTextView>(R.id.tvAssetId)
                        .apply {
                            text = QuotDisplayHelper.getAssetCode(item.assetId)
                            autoFitSize(10)
                        }
                    helper.getView<AppCompatTextView>(R.id.tvPrice)
                        .apply {
                            text = QuotDisplayHelper.formatPrice(item.price, item.assetId)
                            autoFitSize(15, mContext.dip(65))
                        }
                    helper.getView<AppCompatTextView>(R.id.tvChangePct).apply {
                        text = Formatter.formatString(
                            item.changePct,
                            isPercent = true)
                        autoFitSize(15, mContext.dip(60))
                    }
                    helper.getView<AppCompatTextView>(R.id.tvTurnover).apply {
                        text = QuotDisplayHelper.formatAmount(item.turnover)
                        autoFitSize(15, mContext.dip(65))
                    }
                    // Turnover rate, forward PE and market value are filled only for tabs other
                    // than hs.
                    if (mMarketTabType != "market_tab_type_hs") {
                        helper.getView<AppCompatTextView>(R.id.tvTurnoverRate).apply {
                            text = Formatter.formatString(
                                item.turnoverRate,
                                isPercent = true
                            )
                            autoFitSize(15, mContext.dip(60))
                        }

                        helper.getView<AppCompatTextView>(R.id.tvForwardPe).run {
                            text = item.forwardPe
                            autoFitSize(15, mContext.dip(65))
                        }
                        helper.getView<AppCompatTextView>(R.id.tvMktVal).run {
                            text = QuotDisplayHelper.formatAmount(item.totalMktVal)
                            autoFitSize(15, mContext.dip(65))
                        }
                    }

                    // Price and change percent get one shared colour, computed from item.change
                    // with re_text_1 as the default.
                    val defaultColor = QuotDisplayHelper.resolveColor(
                        item.change,
                        "0",
                        mContext.getColorExt(R.color.re_text_1)
                    )
                    helper.getView<AppCompatTextView>(R.id.tvChangePct)?.setTextColor(defaultColor)
                    helper.getView<AppCompatTextView>(R.id.tvPrice)?.setTextColor(defaultColor)
                }
                // Header rows carry the sort indicator, not quote data.
                2 -> {
                    // The sort indicator is drawn only once, on the column of the current sort field
                    val sortView = sortHelper?.sortView ?: when (sortHelper?.sortField) {
                        "PRICE" -> helper.getView<AppCompatTextView>(R.id.tvLatestPrice)
                        "CHANGE_PCT" -> helper.getView<AppCompatTextView>(R.id.tvChangePct)
                        "TURNOVER" -> helper.getView<AppCompatTextView>(R.id.tvTurnover)
                        "TOTAL_MKT_VALUE" -> helper.getView<AppCompatTextView>(R.id.tvMktVal)
                        "TURNOVER_RATE" -> helper.getView<AppCompatTextView>(R.id.tvTurnoverRate)
                        "FORWARD_PE" -> helper.getView<AppCompatTextView>(R.id.tvForwardPe)
                        else -> helper.getView<AppCompatTextView>(R.id.tvLatestPrice)
                    }

                    // With a cached sortView this bind leaves the arrow alone, so moving the arrow
                    // to another column needs sortView cleared first. With no sortHelper at all,
                    // tvLatestPrice gets the ascending arrow on every header bind, because nothing
                    // can be cached.
                    if (sortHelper?.sortView == null) {
                        sortView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                if (sortHelper?.orderType == "D") {
                                    R.drawable.quot_ic_sort_descending
                                } else {
                                    R.drawable.quot_ic_sort_ascending
                                },
                                0
                            )
                        sortHelper?.sortView = sortView
                    }
                }
            }
        }
    }
}
