/*
 * Backs a RecyclerView watchlist screen built from three in-memory lists (groups, stocks,
 * information) plus the stockCollapsed, stockEmpty and loading flags. The rows are a group tab
 * row, a scrollable stock table with its column header and footer, an information section with
 * news and announcement tabs, and an empty or loading placeholder. getDataItemCount and
 * getDefItemViewType derive the row count and each row's type from that state instead of from
 * adapter items. convert and the position helpers therefore recover list indexes by subtracting
 * the fixed leading rows from the adapter position. Callers change state through the public
 * methods; addStocks, setGroups, setLoading and setStockEmpty do not notify, so callers must
 * notify after them. Stock rows share horizontal scrolling with the header through
 * HorizontalScrollViewCompat, and the first attach of an adapter header view installs an ad
 * fragment and an index-list fragment.
 */
package com.zenrira.optional.view.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.ext.loadUrl
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.TimeHelper
import com.zenrira.basemodule.view.widget.LoadingView
import com.zenrira.basemodule.view.widget.scrollablepanel.HorizontalScrollViewCompat
import com.zenrira.basemodule.view.widget.scrollablepanel.ScrollItemLayout
import com.zenrira.basemodule.view.widget.scrollablepanel.ScrollerCache
import com.zenrira.log.LogProxy
import com.zenrira.optional.module.OptionalModuleImpl
import com.zenrira.optional.repo.bean.OptionalAssetInfo
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.chart.OptionalChart
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.view.fragment.IndexListFragment
import com.zenrira.quotation.view.widget.VisibilityConstraintLayout
import org.jetbrains.anko.dip

/**
 * fragmentManager is used only when an adapter header view attaches, to place fragments into it.
 * Nothing in this class adds to the base adapter's own list; rows come from stockList, infoList
 * and groupList instead.
 */
class OptionalAdapter(private val fragmentManager: FragmentManager) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()), View.OnClickListener {
    companion object

    /**
     * onClick passes the quot_tag_two value first and the quot_tag_one value second. Every binding
     * here stores the row kind (3, 4, 6 or 7) in quot_tag_two, and the stock index, info index or
     * group flag in quot_tag_one.
     */
    private var clickListener: ((position: Int, flag: Int) -> Unit)? = null

    /**
     * Handed to the VisibilityConstraintLayout parents. The group callback is copied only on the
     * first group-row bind, the stock header callback when the header holder is created, and the
     * info callback on every info-header bind. Set them before those moments, because views
     * already set up keep the old value.
     */
    private var optionalGroupVisibilityCallback: (() -> Unit)? = null
    private var stockHeaderVisibilityCallback: (() -> Unit)? = null
    private var infoVisibilityCallback: (() -> Unit)? = null

    /**
     * Wrapped only if it is non-null at the first group-row bind. The wrapper reads this field on
     * each event, so a later replacement is still used, but a listener set after a null first bind
     * never gets a wrapper.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Attached directly to the info TabLayout, and only when its two tabs are first created.
     */
    private var infoTabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Captured from the first bound group row; getSelectedGroupFlag reads its selected position.
     */
    private var groupTabLayout: TabLayout? = null
    private var infoTabLayout: TabLayout? = null

    /**
     * Returned by the getters below; each stays null until its row has been bound (group, info) or
     * its holder created (stock header).
     */
    private var optionalGroupLayout: ConstraintLayout? = null
    private var stockHeaderLayout: ConstraintLayout? = null
    private var infoLayout: ConstraintLayout? = null

    /**
     * Together with the three lists, these flags drive getDefItemViewType and getDataItemCount, so
     * the RecyclerView only sees a change to them after a notify call.
     */
    private var stockCollapsed: Boolean = false
    private var stockEmpty: Boolean = false
    private var loading: Boolean = false
    /**
     * Holds the adapter position of the information header row, as recomputed by updateInfoOffset.
     */
    private var infoOffset: Int = 0
    /**
     * Belongs to the stock header row; stock rows created afterwards register with it and copy its
     * cached scroll offset.
     */
    private var headerScrollCompat: HorizontalScrollViewCompat? = null
    /**
     * Set by setGroups and consumed by the next group-row bind, which then rebuilds the tabs even
     * when the tab count already matches.
     */
    private var groupsChanged = false
    /**
     * Keeps fragment placement to the first qualifying attach; nothing in this class sets it back
     * to false.
     */
    private var adAttached = false
    private var fragmentsChangedListener: ((adFragment: Fragment?, indexFragment: Fragment?) -> Unit)? = null

    /**
     * The getters return these live lists, so changes made through them alter the rows without any
     * notify call.
     */
    private val stockList: ArrayList<OptionalAssetInfo> by lazy { ArrayList<OptionalAssetInfo>() }
    private val infoList: ArrayList<Information> by lazy { ArrayList<Information>() }
    private val groupList: ArrayList<OptionalGroup<OptionalAssetInfo>> by lazy { ArrayList<OptionalGroup<OptionalAssetInfo>>() }

    /**
     * The starting value is neither 1 nor 2, so the info-empty hint shows the generic no-data text
     * until setEmptyType is called.
     */
    private var emptyType = 10

    /**
     * Maps each row type to its layout: 1 group tabs, 2 stock column header, 3 stock row, 4 stock
     * footer, 5 information tabs header, 6 information row, 7 empty or loading placeholder.
     */
    init {
        addItemType(1, R.layout.quot_layout_header_optional_group)
        addItemType(2, R.layout.quot_layout_header_optional)
        addItemType(3, R.layout.quot_layout_item_optional_list)
        addItemType(4, R.layout.quot_layout_footer_optional_asset)
        addItemType(5, R.layout.quot_layout_header_optional_information)
        addItemType(6, R.layout.quot_item_option_info)
        addItemType(7, R.layout.quot_layout_option_empty)
    }

    // 分组标签 + 资产标题
    private val assetHeaderSize: Int = 2

    /**
     * Returns null for every position, so convert works only from the holder's view type and
     * adapter position, not from an item.
     */
    override fun getItem(position: Int): MultiItemEntity? {
        return null
    }

    /**
     * Counts the data rows from getDataItemCount rather than from the base list, then adds adapter
     * headers, footers and the load-more row.
     */
    override fun getItemCount(): Int {
        return super.getHeaderLayoutCount() + super.getFooterLayoutCount() + getLoadMoreViewCount() +
                getDataItemCount()
    }

    /**
     * Example with one header view and ten data rows: position 0 is HEADER_VIEW, positions 1 to 10
     * map to data indexes 0 to 9, and the positions after them are footers, then the loading view.
     */
    override fun getItemViewType(position: Int): Int {
        val headerPosition = position - super.getHeaderLayoutCount()
        val contentPosition = headerPosition - getDataItemCount()

        return when {
            headerPosition < 0 -> BaseQuickAdapter.HEADER_VIEW
            headerPosition < getDataItemCount() -> getDefItemViewType(headerPosition)
            contentPosition < super.getFooterLayoutCount() -> BaseQuickAdapter.FOOTER_VIEW
            else -> BaseQuickAdapter.LOADING_VIEW
        }
    }

    /**
     * Must agree row by row with getDataItemCount. Index 0 is always the group row; the other
     * cases are tested in order, so an empty group list wins over stockEmpty, and stockEmpty wins
     * over the collapsed state.
     */
    override fun getDefItemViewType(position: Int): Int {
        when {
            position == 0 -> {
                return 1
            }
            // Without groups, index 1 is the stock header and every later index is a placeholder.
            getGroupData().isEmpty() -> {
                return if (position == 1) 2
                else 7
            }
            // stockEmpty turns every index after the group row into a placeholder, including index
            // 1.
            stockEmpty -> return 7
            // Expanded example with 5 stocks: indexes 2 to 6 are stock rows, 7 is the footer, 8
            // the info header, and 9 onward are info rows, or a single placeholder when there is
            // no info.
            !stockCollapsed -> {
                val assetPosition = position - assetHeaderSize
                return when {
                    position == 1 -> 2
                    assetPosition < getStockData().size -> 3
                    assetPosition == getStockData().size -> 4
                    assetPosition == getStockData().size + 1 -> 5
                    getInfoData().isNotEmpty() -> 6
                    else -> 7
                }
            }
            else -> {
                // When collapsed, the stock header, stock rows and footer are dropped, so the info
                // header moves up to index 1.
                return when {
                    position == 1 -> 5
                    getInfoData().isNotEmpty() -> 6
                    else -> 7
                }
            }
        }
    }

    /**
     * Only payloads[0] is examined. Its values match what callers send through
     * notifyItemPayloadChanged, and a value not listed below leaves the row untouched. An empty
     * payload list falls back to a full bind through the base class, which ends in convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            when (payload) {
                // Recolours price and change texts without rebinding them; suspended assets get
                // fixed theme colours instead of the changePct-based colour.
                1 -> {
                    val stkPosition = getStockPosition(holder)
                    val stockAsset = getStockData()[stkPosition]
                    if ("SUSPEND" == stockAsset.status) {
                        holder.setTextColor(R.id.tvPrice, mContext.getColorExt(R.color.re_text_3))
                        holder.setTextColor(R.id.tvChangePct, mContext.getColorExt(R.color.re_text_3))
                        holder.setTextColor(R.id.tvChange, mContext.getColorExt(R.color.re_text_1))
                    } else {
                        val colorDefault = mContext.getColorExt(R.color.re_text_2)
                        val color = ColorHelper.getColor(stockAsset.changePct, "0", colorDefault)
                        holder.setTextColor(R.id.tvChangePct, color)
                        holder.setTextColor(R.id.tvPrice, color)
                        holder.setTextColor(R.id.tvChange, color)
                    }

                }

                // Rebinds the row, then plays the rise/fall flash once. isShowAnim is cleared
                // before playing, so a later bind of the same asset does not replay it.
                2 -> {
                    bindStockItem(holder, true)
                    val stkPosition = getStockPosition(holder)
                    val stockAsset = getStockData()[stkPosition]

                    if (stockAsset.isShowAnim) {
                        stockAsset.isShowAnim = false
                        playRiseFallAnimation(holder, stockAsset)
                    }
                }
                3 -> {
                    bindStockItem(holder, false)
                    val stkPosition = getStockPosition(holder)
                    val stockAsset = getStockData()[stkPosition]

                    if (stockAsset.isShowAnim) {
                        stockAsset.isShowAnim = false
                        playRiseFallAnimation(holder, stockAsset)
                    }
                }
                // Payload 4 leaves the row as it is.
                4 -> {
                }

            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        helper ?: return

        when (helper.itemViewType) {
            // 分组标签
            1 -> {

                // Set up only on the first group-row bind, because the layout is kept in a field;
                // later binds reuse the captured tab layout and listeners.
                if (optionalGroupLayout == null) {
                    optionalGroupLayout = helper.getView(R.id.clOptionalGroup)
                    groupTabLayout = optionalGroupLayout?.findViewById(R.id.tabOptional)

                    if (tabSelectedListener != null) {

                        // Mirrors selection into each custom tab label's enabled state before
                        // forwarding to the external listener; reselection is forwarded without a
                        // state change.
                        groupTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabReselected(tab: TabLayout.Tab?) {
                                tabSelectedListener?.onTabReselected(tab)
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab?) {
                                updateTabState(tab, false)
                                tabSelectedListener?.onTabUnselected(tab)
                            }

                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                updateTabState(tab, true)
                                tabSelectedListener?.onTabSelected(tab)
                            }
                        })
                    }

                    // Clicks on these child ids go to the base adapter's child-click listener, not
                    // to onClick.
                    helper.addOnClickListener(R.id.ivEdit)
                    helper.addOnClickListener(R.id.tvSetting)
                    helper.addOnClickListener(R.id.ivCollapse)
                    helper.getView<VisibilityConstraintLayout>(R.id.clOptionalGroupParent)
                        .onVisibilityCallback = optionalGroupVisibilityCallback
                }

                helper.getView<AppCompatImageView>(R.id.ivCollapse)
                    .setImageResource(if (stockCollapsed) R.drawable.quot_ic_arrow_down else R.drawable.quot_ic_arrow_up)

                // A rebuild happens when the counts differ or setGroups ran. For example, three
                // groups replaced by three renamed groups keep tabCount at 3, but groupsChanged
                // still forces new tabs.
                if (groupTabLayout!!.tabCount != this.getGroupData().size || groupsChanged) {
                    groupsChanged = false

                    groupTabLayout!!.removeAllTabs()
                    this.getGroupData().forEach {
                        groupTabLayout!!.addTab(createGroupTab(groupTabLayout!!, it.groupName ?: ""))
                    }

                    // Posted so that widths are read after layout. When the first child, which
                    // holds the tabs, is wider than the TabLayout, the fade view is shown and its
                    // width becomes the right padding; otherwise the fade is hidden and the
                    // padding reset.
                    groupTabLayout?.post {
                        val tabWidth = groupTabLayout?.getChildAt(0)?.width ?: 0
                        val containerWidth = groupTabLayout?.width ?: 0
                        val groupFade: View? = helper.getView(R.id.groupFade)

                        if (tabWidth > containerWidth) {
                            groupFade?.visibility = View.VISIBLE
                            groupTabLayout?.setPadding(0, 0, groupFade?.width ?: 0, 0)
                        } else {
                            groupFade?.visibility = View.GONE
                            groupTabLayout?.setPadding(0, 0, 0, 0)
                        }
                    }
                }
            }
            // 自选股
            3 -> {
                bindStockItem(helper)
            }
            // 列表底部
            4 -> {
                // The label depends on the selected group's systemFlag. For a flag other than 1 or
                // 0, the label, image and click wiring are left as an earlier bind set them.
                val flag = getSelectedGroupFlag()

                val flFooter = helper.getView<View>(R.id.llFooter)
                val tvAddLabel = helper.getView<AppCompatTextView>(R.id.tvLabel)
                val ivAddLabel = helper.getView<ImageView>(R.id.ivLabel)
                val tvQuotHint = helper.getView<TextView>(R.id.tvQuotHint)

                // The hint is shown for every flag.
                tvQuotHint.visibility = View.VISIBLE
                if (1 == flag) {
                    tvAddLabel.text = mContext.getText(R.string.quot_optional_discovering)
                    ivAddLabel.setImageResource(R.drawable.quot_ic_guess_loading_small)
                    flFooter.setOnClickListener(this)
                    flFooter.setTag(R.id.quot_tag_one, flag)
                    flFooter.setTag(R.id.quot_tag_two, 4)
                } else if (flag == 0) {
                    tvAddLabel.text = mContext.getText(R.string.quot_optional_add_stock)
                    ivAddLabel.setImageResource(R.drawable.quot_optional_ic_add_stock)
                    flFooter.setOnClickListener(this)
                    flFooter.setTag(R.id.quot_tag_one, flag)
                    flFooter.setTag(R.id.quot_tag_two, 4)
                }
            }

            // 资讯标题
            5 -> {
                // Re-captured on each bind, so the getter returns the most recently bound info
                // header.
                infoLayout = helper.getView(R.id.clInfo)
                infoTabLayout = helper.getView(R.id.tabInformation)

                // The two tabs and the listener are added only while the TabLayout is still empty,
                // so repeated binds do not duplicate them.
                if (infoTabLayout!!.tabCount == 0) {
                    infoTabLayout!!.newTab().let {
                        it.text = mContext.getString(R.string.quot_optional_home_news)
                        infoTabLayout!!.addTab(it)
                    }
                    infoTabLayout!!.newTab().let {
                        it.text = mContext.getString(R.string.quot_optional_home_announcement)
                        infoTabLayout!!.addTab(it)
                    }

                    if (infoTabSelectedListener != null) {
                        infoTabLayout!!.addOnTabSelectedListener(infoTabSelectedListener!!)
                    }
                }

                helper.getView<VisibilityConstraintLayout>(R.id.clInfoParent)
                    .onVisibilityCallback = infoVisibilityCallback
            }

            // 资讯
            6 -> {
                // Guards the index lookup below when the list has been emptied.
                if (getInfoData().isEmpty())
                    return

                // Derived from the adapter position; see getInfoPosition for the arithmetic.
                val infoPos = getInfoPosition(helper)
                val bulletinInfo = getInfoData()[infoPos]

                helper.setText(R.id.tvTitle, bulletinInfo.title)
                helper.setText(
                    R.id.tvTime,
                    TimeHelper.getTimeFromNowDetail(mContext, bulletinInfo.timestamp)
                )

                // Only the first related asset's logo is shown, with 4dp rounded corners; without
                // assets the image is hidden, which also resets a recycled row.
                bulletinInfo.assetInfos.let {
                    if (it?.isNotEmpty() == true) {
                        val asset = bulletinInfo.assetInfos!![0]
                        //更新其他视图可见性
                        helper.setVisible(R.id.ivImage, true)
                        helper.getView<ImageView>(R.id.ivImage)
                            .loadUrl(asset.companyLogo, R.drawable.quot_ic_placeholder, radius = mContext.dip(4))
                    } else {
                        helper.setVisible(R.id.ivImage, false)
                    }
                }

                // The whole row reports the info index as the flag and 6 as the row kind.
                helper.getView<ConstraintLayout>(R.id.clInfo).let {
                    it.setOnClickListener(this)
                    it.setTag(R.id.quot_tag_one, infoPos)
                    it.setTag(R.id.quot_tag_two, 6)
                }
            }

            // 空视图
            7 -> {
                val tvHint = helper.getView<StateTextView>(R.id.tvHint)
                val ivLabel = helper.getView<AppCompatImageView>(R.id.ivLabel)
                val loadingView = helper.getView<LoadingView>(R.id.loadingView)

                val flEmpty = helper.getView<ConstraintLayout>(R.id.flEmpty)

                // While loading, the placeholder is stretched to reach close to the bottom of the
                // screen instead of using the fixed 300dp.
                if (loading) {
                    tvHint.visibility = View.GONE
                    ivLabel.visibility = View.GONE
                    loadingView.visibility = View.VISIBLE
                    // Reads the window position of the last attached child. If there is no child,
                    // xy stays (0, 0) and the height becomes the screen height minus 44dp.
                    // Example: a 2000px screen, a last child at y 1400 and 44dp = 132px give
                    // 468px.
                    val lastView = recyclerView.getChildAt(recyclerView.childCount - 1)
                    val xy = IntArray(2)
                    lastView?.getLocationInWindow(xy)
                    LogProxy.instant().info("测试测试 --------- ${xy[0]} -------- ${xy[1]} -------- $lastView")

                    val displayMetrics = mContext.resources.displayMetrics
                    val screenHeight = displayMetrics.heightPixels
                    // 空视图高度：屏幕高度减去最后一个子视图的纵坐标，再减去 44dp
                    val notifyHeight = screenHeight - xy[1] - mContext.dip(44)
                    setViewHeight(flEmpty, notifyHeight)

                } else {
                    // Outside loading, the placeholder has a fixed height of 300dp, and
                    // setViewHeight skips relayout when that is already set.
                    setViewHeight(flEmpty, mContext.dip(300))

                    when {
                        // With no groups, the hint is a disabled, unframed message with the
                        // empty-asset image.
                        getGroupData().isEmpty() -> {
                            tvHint.setTextColor(mContext.getColorExt(R.color.re_text_3))
                            tvHint.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX, mContext.resources
                                    .getDimension(R.dimen.re_font_30)
                            )
                            tvHint.text = mContext.getString(R.string.quot_empty_asset)
                            tvHint.isEnabled = false
                            tvHint.stateHelper.setNormalStrokeWidth(0)
                            tvHint.stateHelper.setPressedStrokeWidth(0)
                            tvHint.setPadding(0, 0, 0, 0)
                            ivLabel.setImageResource(R.drawable.quot_optional_asset_empty)
                            ivLabel.isEnabled = false
                            tvHint.visibility = View.VISIBLE
                            ivLabel.visibility = View.VISIBLE
                            loadingView.visibility = View.GONE
                        }
                        stockEmpty -> {
                            val flag = getSelectedGroupFlag()
                            // Flag 1 styles the hint as an outlined button with pressed colours.
                            // Both the hint and the image report row kind 7 with the flag, so
                            // either tap reaches clickListener.
                            if (1 == flag) {
                                tvHint.setTextColor(mContext.getColorExt(R.color.re_text_3))
                                tvHint.text = mContext.getString(R.string.quot_optional_discovering_good_stocks)
                                tvHint.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    mContext.resources.getDimension(R.dimen.re_font_24)
                                )
                                tvHint.isEnabled = true
                                tvHint.setOnClickListener(this)
                                tvHint.setTag(R.id.quot_tag_one, flag)
                                tvHint.setTag(R.id.quot_tag_two, 7)
                                tvHint.stateHelper.setNormalTextColor(mContext.getColorExt(R.color.re_text_3))
                                tvHint.stateHelper.setPressedTextColor(mContext.getColorExt(R.color.re_text_2))
                                tvHint.stateHelper.setNormalStrokeWidth(mContext.dip(1))
                                tvHint.stateHelper.setPressedStrokeWidth(mContext.dip(1))
                                tvHint.stateHelper.setNormalStrokeColor(mContext.getColorExt(R.color.re_text_3))
                                tvHint.stateHelper.setPressedStrokeColor(mContext.getColorExt(R.color.re_text_2))
                                tvHint.setPadding(
                                    mContext.dip(15), mContext.dip(6), mContext.dip(15),
                                    mContext.dip(6)
                                )
                                (tvHint.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                                    it.topMargin = mContext.dip(20)
                                    tvHint.layoutParams = it
                                }
                                ivLabel.setImageResource(R.drawable.quot_optional_guess_empty)
                                ivLabel.setOnClickListener(this)
                                ivLabel.setTag(R.id.quot_tag_one, flag)
                                ivLabel.setTag(R.id.quot_tag_two, 7)
                                ivLabel.isEnabled = true

                            } else if (flag == 0) {
                                tvHint.setTextColor(mContext.getColorExt(R.color.re_text_3))
                                tvHint.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, mContext.resources
                                        .getDimension(R.dimen.re_font_30)
                                )
                                tvHint.text = mContext.getString(R.string.quot_optional_add_stock)
                                tvHint.isEnabled = true
                                tvHint.setOnClickListener(this)
                                tvHint.setTag(R.id.quot_tag_two, 7)
                                tvHint.setTag(R.id.quot_tag_one, flag)

                                tvHint.stateHelper.setNormalStrokeWidth(0)
                                tvHint.stateHelper.setPressedStrokeWidth(0)
                                tvHint.setPadding(0, 0, 0, 0)
                                (tvHint.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                                    it.topMargin = mContext.dip(15)
                                    tvHint.layoutParams = it
                                }
                                ivLabel.setImageResource(R.drawable.quot_ic_add_stock)
                                ivLabel.setOnClickListener(this)
                                ivLabel.setTag(R.id.quot_tag_one, flag)
                                ivLabel.setTag(R.id.quot_tag_two, 7)
                                ivLabel.isEnabled = true
                            }

                            // These visibilities are set after either flag branch, so the hint and
                            // image show even when the flag is neither 1 nor 2.
                            tvHint.visibility = View.VISIBLE
                            ivLabel.visibility = View.VISIBLE
                            loadingView.visibility = View.GONE
                        }

                        // The message follows emptyType; with the default 10 the no-data string is
                        // used.
                        getInfoData().isEmpty() -> {
                            tvHint.setTextColor(mContext.getColorExt(R.color.re_text_3))
                            tvHint.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX, mContext.resources
                                    .getDimension(R.dimen.re_font_30)
                            )

                            val message = when (emptyType) {
                                1 -> mContext.getString(R.string.quot_empty_news)
                                2 -> mContext.getString(R.string.quot_empty_announcement)
                                else -> mContext.getString(R.string.quot_no_data)
                            }
                            tvHint.text = message
                            tvHint.isEnabled = false

                            tvHint.stateHelper.setNormalStrokeWidth(0)
                            tvHint.stateHelper.setPressedStrokeWidth(0)
                            tvHint.setPadding(0, 0, 0, 0)
                            ivLabel.setImageResource(R.drawable.quot_ic_empty_info)
                            ivLabel.isEnabled = false

                            tvHint.visibility = View.VISIBLE
                            ivLabel.visibility = View.VISIBLE
                            loadingView.visibility = View.GONE
                        }

                        else -> {
                            // Any other state shows the spinner and hides the hint and image.
                            tvHint.visibility = View.GONE
                            ivLabel.visibility = View.GONE
                            loadingView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Views bound by this adapter carry two Int tags; see clickListener for the argument order.
     */
    override fun onClick(v: View?) {
        v ?: return

        // A missing tag becomes -1 instead of failing the cast.
        val pos = v.getTag(R.id.quot_tag_two) as Int? ?: -1
        val flag = v.getTag(R.id.quot_tag_one) as Int? ?: -1
        clickListener?.invoke(pos, flag)
    }

    /**
     * Falls back to position 0 when no group row has been bound yet. An unselected TabLayout
     * reports -1, and getOrNull then yields the result -1.
     */
    private fun getSelectedGroupFlag(): Int {
        val selectedPos = groupTabLayout?.selectedTabPosition ?: 0
        return getGroupData().getOrNull(selectedPos)?.systemFlag ?: -1
    }

    /**
     * Subtracts the adapter headers and the two fixed rows. Example: one header view and adapter
     * position 3 give stock index 0.
     */
    private fun getStockPosition(helper: BaseViewHolder): Int {
        return helper.adapterPosition - super.getHeaderLayoutCount() - assetHeaderSize
    }

    /**
     * Collapsed: skips the adapter headers, the group row and the info header. Expanded: also
     * skips the stock header, the stocks and the footer. Example: no header views, 5 stocks,
     * expanded, adapter position 9 gives 9 - 2 - 5 - 1 - 1 = 0.
     */
    private fun getInfoPosition(helper: BaseViewHolder): Int {
        val adapterPosition = helper.adapterPosition

        return if (stockCollapsed) adapterPosition - super.getHeaderLayoutCount() - 1 - 1
        else adapterPosition - super.getHeaderLayoutCount() - assetHeaderSize - getStockData().size - 1 - 1
    }

    /**
     * The custom view is inflated against groupTabLayout for its layout params but not attached;
     * the tab attaches it.
     */
    private fun createGroupTab(tabLayout: TabLayout, name: String): TabLayout.Tab {
        val tab = tabLayout.newTab()
        val tabCustomView = LayoutInflater.from(mContext).inflate(
            R.layout.quot_optional_layout_group_tab
            , groupTabLayout, false
        )
        tabCustomView.findViewById<AppCompatTextView>(R.id.stateLabel).let {
            it.text = name
            tab.customView = tabCustomView
            // Only a tab added to an empty layout starts enabled, matching TabLayout selecting the
            // first tab it receives.
            it.isEnabled = tabLayout.tabCount == 0
        }
        return tab
    }

    /**
     * The label's enabled state serves as its selected style here.
     */
    private fun updateTabState(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.findViewById<AppCompatTextView>(R.id.stateLabel)?.apply {
            isEnabled = selected
        }
    }

    /**
     * Writes the height and requests layout only when it changed, so repeated binds do not trigger
     * extra layout passes.
     */
    private fun setViewHeight(view: View?, newHeight: Int) {

        view?.layoutParams?.let {
            if (it.height != newHeight) {
                view.layoutParams.height = newHeight
                view.requestLayout()
            }
        }
    }

    /**
     * riseFallState 1 uses the red gradient and any other non-zero value the green one. The state
     * is reset to 0 even when the views are missing, so the flash is not retried.
     */
    private fun playRiseFallAnimation(holder: RecyclerView.ViewHolder, stockAsset: OptionalAssetInfo) {
        if (stockAsset.riseFallState == 0) {
            return
        }

        if (holder is BaseViewHolder) {

            val tvChangeInfo = holder.getView<AppCompatTextView>(R.id.tvPrice)
            val ivAnim = holder.getView<AppCompatImageView>(R.id.ivBackground)

            if (ivAnim != null && tvChangeInfo != null) {
                if (stockAsset.riseFallState == 1) {
                    ivAnim.setImageResource(R.drawable.quot_bling_gradient_red)
                } else {
                    ivAnim.setImageResource(R.drawable.quot_bling_gradient_green)
                }

                // The background fades out while stretching to five times its width over 300ms,
                // while the price text pulses to 110% and back over 400ms.
                val animAlphaOut = ObjectAnimator.ofFloat(ivAnim, "alpha", 1f, 0f)
                val animScaleX = ObjectAnimator.ofFloat(ivAnim, "scaleX", 1f, 5f)

                val animatorSetA = AnimatorSet()
                animatorSetA.playTogether(animAlphaOut, animScaleX)
                animatorSetA.setDuration(300).start()

                val animPriceChangeScaleX1 = ObjectAnimator.ofFloat(tvChangeInfo, "scaleX", 1f, 1.1f, 1f)
                val animPriceChangeScaleY1 = ObjectAnimator.ofFloat(tvChangeInfo, "scaleY", 1f, 1.1f, 1f)
                val animatorSet2 = AnimatorSet()
                animatorSet2.playTogether(animPriceChangeScaleX1, animPriceChangeScaleY1)
                animatorSet2.setDuration(400).start()
            }

            stockAsset.riseFallState = 0
        }

    }

    /**
     * Fills every column of the stock row from the asset at getStockPosition; animatedOnly does
     * not change what is bound.
     */
    private fun bindStockItem(helper: BaseViewHolder, animatedOnly: Boolean = true) {
        val stkPosition = getStockPosition(helper)
        val stockAsset = getStockData()[stkPosition]

        helper.getView<StateTextView>(R.id.tvStkMarket).let {
            it.text = QuotDisplayHelper.getExchange(stockAsset.assetId)
            it.stateHelper?.setRadius(*QuotDisplayHelper.getSegmentWeights())
            it.stateHelper?.setAllBackgroundColor(QuotDisplayHelper.getMarketLabelColor(mContext, stockAsset.assetId))
        }

        helper.getView<AppCompatTextView>(R.id.tvAssetName)?.also {
            it.text = stockAsset.name
        }?.autoFitSize(sizeInDp = 15)

        helper.getView<AppCompatTextView>(R.id.tvAssetId).also {
            it.text = QuotDisplayHelper.getAssetCode(stockAsset.assetId)
        }.autoFitSize(sizeInDp = 10)

        // INDEX assets are passed to the price formatter with the index flag set.
        helper.getView<AppCompatTextView>(R.id.tvPrice).also {
            it.text = Formatter.formatHKPrice(stockAsset.price, "INDEX" == stockAsset.targetType)
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(55))

        helper.getView<AppCompatTextView>(R.id.tvMktVal).also {
            it.text = QuotDisplayHelper.formatAmount(stockAsset.totalMktVal)
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(55))

        helper.getView<AppCompatTextView>(R.id.tvFlowableMktValTurnover).also {
            it.text = QuotDisplayHelper.formatAmount(stockAsset.flowableMktVal)
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(60))

        helper.getView<AppCompatTextView>(R.id.tvChangePct).also {
            it.text = Formatter.formatString(stockAsset.changePct, isPercent = true, showSign = true)
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(55))

        // Index changes are shown with two decimals and other assets with three.
        val changePattern = if ("INDEX" == stockAsset.targetType) "0.00" else "0.000"
        helper.getView<AppCompatTextView>(R.id.tvChange).also {
            it.text = Formatter.formatString(
                stockAsset.change, changePattern, showSign = true
            )
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(55))

        val defaultGray = mContext.getColorExt(R.color.re_text_2)
        // When change is "--", the percentage keeps its own colour and the price and change fall
        // back to gray; otherwise all three take the colour derived from change.
        if ("--" == stockAsset.change) {
            helper.setTextColor(R.id.tvChangePct, ColorHelper.getColor(stockAsset.changePct, "0", defaultGray))
            helper.setTextColor(R.id.tvChange, defaultGray)
            helper.setTextColor(R.id.tvPrice, defaultGray)
        } else {
            val color = ColorHelper.getColor(stockAsset.change, "0", defaultGray)
            helper.setTextColor(R.id.tvChangePct, color)
            helper.setTextColor(R.id.tvChange, color)
            helper.setTextColor(R.id.tvPrice, color)
        }

        helper.getView<AppCompatTextView>(R.id.tvTurnover).also {
            it.text = QuotDisplayHelper.formatAmount(stockAsset.turnover)
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(55))

        helper.getView<AppCompatTextView>(R.id.tvTurnoverRate).also {
            it.text = Formatter.formatString(
                stockAsset.turnoverRate, isPercent = true
            )
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(55))

        helper.getView<AppCompatTextView>(R.id.tvForwardPe).also {
            it.text = stockAsset.forwardPe
        }.autoFitSize(sizeInDp = 15, fixWidth = mContext.dip(65))

        val statusLabel = helper.getView<AppCompatTextView>(R.id.tvStatus)
        val chart = helper.getView<OptionalChart>(R.id.tsChart)
        val flChart = helper.getView<FrameLayout>(R.id.flChart)

        // The chart container is hidden on every bind.
        flChart.visibility = View.GONE

        // A tap on the row reports the stock index as the flag and 3 as the row kind.
        helper.getView<ScrollItemLayout>(R.id.scrollItemLayout).let {
            it.setOnClickListener(this)
            it.setTag(R.id.quot_tag_one, stkPosition)
            it.setTag(R.id.quot_tag_two, 3)
        }
    }


    /**
     * Wires the horizontal scrolling shared between stock rows and the stock header. A stock row
     * depends on the header holder having been created first; otherwise headerScrollCompat is null
     * and the row is not linked.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)

        if (viewType == 3) {
            // 执行到这了一定有值
            val hsvItems = baseViewHolder.getView<HorizontalScrollView>(R.id.hsv_items)
            val cache = headerScrollCompat?.scrollerCache

            // A new stock row whose scroll differs from the header's cached offset is moved to it
            // just before its first draw, so its columns line up with the header.
            cache?.let { mOptionalScrollerCache ->
                if (hsvItems.scrollX != mOptionalScrollerCache.scrollX
                    || hsvItems.scrollY != mOptionalScrollerCache.scrollY
                ) {
                    // The listener removes itself first, so the scroll is applied only once and
                    // later draws are not affected.
                    hsvItems.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            hsvItems.viewTreeObserver.removeOnPreDrawListener(this)
                            hsvItems.scrollTo(mOptionalScrollerCache.scrollX, mOptionalScrollerCache.scrollY)
                            return true
                        }
                    })
                }
            }

            // Linking the row to the header and registering its scroll view as an observer lets
            // header scrolling move every registered row.
            baseViewHolder.getView<ScrollItemLayout>(R.id.scrollItemLayout).setScrollView(headerScrollCompat)
            headerScrollCompat?.addObserver(hsvItems)
        } else if (viewType == 2) {
            // Each new header holder replaces the captured header and starts a fresh
            // ScrollerCache; stock rows created afterwards read that cache.
            stockHeaderLayout = baseViewHolder.getView(R.id.clStockHeader)
            headerScrollCompat = stockHeaderLayout?.findViewById(R.id.hsv_header_items)

            headerScrollCompat?.apply {
                scrollerCache = ScrollerCache()
            }
            baseViewHolder.getView<VisibilityConstraintLayout>(R.id.clStockHeaderParent)
                .onVisibilityCallback = stockHeaderVisibilityCallback

            // These column titles report clicks through the base adapter's child-click listener.
            baseViewHolder.addOnClickListener(R.id.tvPrice)
            baseViewHolder.addOnClickListener(R.id.tvChangePct)
            baseViewHolder.addOnClickListener(R.id.tvChange)
            baseViewHolder.addOnClickListener(R.id.tvTurnover)
            baseViewHolder.addOnClickListener(R.id.tvTurnoverRate)
            baseViewHolder.addOnClickListener(R.id.tvForwardPe)
            baseViewHolder.addOnClickListener(R.id.tvMktVal)
            baseViewHolder.addOnClickListener(R.id.tvFlowableMktValTurnover)

            // Applied only if setScrollStateListener ran before this holder was created.
            scrollStateListener?.let {
                headerScrollCompat?.stateListener = it
            }
        }
        return baseViewHolder
    }

    /**
     * Reacts only to adapter header views, not to the group row, and places the fragments on the
     * first such attach while state is not yet saved.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)

        if (holder == null || holder.itemViewType != BaseQuickAdapter.HEADER_VIEW)
            return

        if (!adAttached && !fragmentManager.isStateSaved) {
            adAttached = true

            // Fragments found under the two tags are removed before new ones are put into this
            // header's containers. When a container is missing, the fragment found earlier is
            // still passed to the listener.
            fragmentManager.beginTransaction().let { transaction ->
                var adFragment = fragmentManager.findFragmentByTag("OPTION")
                if (adFragment != null) {
                    transaction.remove(adFragment)
                }

                val containerId = holder.itemView.findViewById<View>(R.id.flAdTop)?.id
                adFragment = if (containerId != null) {
                    // The ad fragment may be null, in which case nothing is placed and null is
                    // passed on.
                    OptionalModuleImpl.getTextAdFragment("OPTION")?.apply {
                        OptionalModuleImpl.setTextAdColor(this, mContext.getColorExt(R.color.re_text_3))
                        transaction.replace(containerId, this, "OPTION")
                    }
                } else adFragment

                var rankFragment = fragmentManager.findFragmentByTag("optional_index")
                if (rankFragment != null) {
                    transaction.remove(rankFragment)
                }

                rankFragment = holder.itemView.findViewById<View>(R.id.flOptionalIndexList)?.id?.let { indexContainerId ->
                    IndexListFragment.newInstance("optional").apply {
                        transaction.replace(indexContainerId, this, "optional_index")
                    }
                } ?: rankFragment

                // The commit is synchronous, so the fragments exist when the listener runs.
                if (!fragmentManager.isStateSaved) {
                    // State is checked again right before the synchronous commit.
                    transaction.commitNowAllowingStateLoss()
                }

                fragmentsChangedListener?.invoke(adFragment, rankFragment)
            }
        }
    }

    /**
     * Leaves stockCollapsed and stockEmpty unchanged; with no groups the count falls to 3 rows.
     */
    fun clearAll() {
        getStockData().clear()
        getInfoData().clear()
        getGroupData().clear()
        refreshAll()
    }

    /**
     * Adapter position of the info header; it is updated only by updateInfoOffset and the methods
     * that call it.
     */
    fun getInfoOffset(): Int {
        return infoOffset
    }

    /**
     * Both this and getStockStartOffset return 2, the data index of the first stock row.
     */
    fun getAssetHeaderSize(): Int {
        return assetHeaderSize
    }

    fun getStockStartOffset(): Int {
        return assetHeaderSize
    }

    fun setOnItemClickListener(listener: ((position: Int, flag: Int) -> Unit)?) {
        this.clickListener = listener
    }

    fun setOnGroupVisibilityCallback(callback: (() -> Unit)?) {
        this.optionalGroupVisibilityCallback = callback
    }

    fun setOnStockHeaderVisibilityCallback(callback: (() -> Unit)?) {
        this.stockHeaderVisibilityCallback = callback
    }

    fun setOnInfoVisibilityCallback(callback: (() -> Unit)?) {
        this.infoVisibilityCallback = callback
    }

    fun getTabSelectedListener(): TabLayout.OnTabSelectedListener? {
        return this.tabSelectedListener
    }

    fun setTabSelectedListener(listener: TabLayout.OnTabSelectedListener?) {
        this.tabSelectedListener = listener
    }

    fun setInfoTabSelectedListener(listener: TabLayout.OnTabSelectedListener?) {
        this.infoTabSelectedListener = listener
    }

    fun getOptionalGroupLayout(): ConstraintLayout? {
        return optionalGroupLayout
    }

    fun getStockHeaderLayout(): ConstraintLayout? {
        return stockHeaderLayout
    }

    fun getInfoLayout(): ConstraintLayout? {
        return infoLayout
    }

    fun isStockCollapsed(): Boolean {
        return stockCollapsed
    }

    /**
     * @param type 1:news 2:announcement, others: no data
     */
    fun setEmptyType(type: Int) {
        this.emptyType = type
    }

    /**
     * Does not notify; call refreshAll or another notifying method afterwards.
     */
    fun setStockEmpty(empty: Boolean) {
        this.stockEmpty = empty
    }

    /**
     * Unlike showLoading, this only sets the flag and does not notify.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Example: no header views, 5 stocks, 3 existing infos, adding 2. startPosition is 1 + 7 = 8,
     * the info header, and the insert starts at 8 + 1 + 5 - 2 = 12, right after the old rows.
     */
    fun addInfos(list: ArrayList<Information>) {
        getInfoData().addAll(list)
        var startPosition = super.getHeaderLayoutCount() + 1

        if (getStockData().isNotEmpty()) {
            startPosition += getStockData().size + 2
        }

        // Without groups, or with no stocks, there is no info header row, and the load-more row
        // comes with the first rows, so one row more is counted. Otherwise the new rows go after
        // the header and the rows already there.
        if (getGroupData().isEmpty() || stockEmpty) {
            notifyItemRangeInserted(startPosition, list.size + 1)
        } else {
            notifyItemRangeInserted(startPosition + 1 + getInfoData().size - list.size, list.size)
        }
    }

    /**
     * Appends and recomputes stockEmpty and infoOffset without notifying; a null list changes
     * nothing.
     */
    fun addStocks(list: ArrayList<OptionalAssetInfo>?) {
        list ?: return
        getStockData().addAll(list)
        stockEmpty = getStockData().isEmpty()
        updateInfoOffset()
    }

    fun refreshAll() {
        updateInfoOffset()
        notifyDataSetChanged()
    }

    /**
     * Gives the info header's adapter position. Example: no header views and 5 expanded stocks
     * give 5 + 0 + 2 + 1 = 8; collapsed gives 1.
     */
    fun updateInfoOffset() {
        infoOffset = if (stockCollapsed) super.getHeaderLayoutCount() + 1
        else getStockData().size + super.getHeaderLayoutCount() + assetHeaderSize + 1
    }

    /**
     * Marks stocks empty, so with groups present only the group row and a placeholder remain;
     * infoOffset is not recomputed.
     */
    fun clearData() {
        getStockData().clear()
        getInfoData().clear()
        stockEmpty = true
        notifyDataSetChanged()
    }

    /**
     * position is a stock index. Example: one header view and index 0 notify adapter position 3;
     * the payload selects the branch in onBindViewHolder.
     */
    fun notifyItemPayloadChanged(position: Int, payload: Any) {
        notifyItemChanged(super.getHeaderLayoutCount() + assetHeaderSize + position, payload)
    }

    /**
     * Neither notifies nor rebuilds tabs; the next group-row bind does the rebuild.
     */
    fun setGroups(groups: ArrayList<OptionalGroup<OptionalAssetInfo>>) {
        getGroupData().clear()
        groupsChanged = true
        getGroupData().addAll(groups)
    }

    /**
     * Collapsing discards the stock list, so expandStocks must be given the assets again.
     */
    fun collapseStocks() {
        if (stockCollapsed)
            return

        getStockData().clear()
        stockCollapsed = true
        updateInfoOffset()
        notifyDataSetChanged()
    }

    /**
     * Notifies only when loading goes from false to true.
     */
    fun showLoading() {
        if (loading)
            return

        loading = true
        notifyDataSetChanged()
    }

    /**
     * Does nothing when already expanded; otherwise appends the given assets and recomputes
     * stockEmpty before refreshing.
     */
    fun expandStocks(assetList: ArrayList<OptionalAssetInfo>) {
        if (!stockCollapsed)
            return

        stockCollapsed = false
        getStockData().addAll(assetList)
        updateInfoOffset()
        stockEmpty = getStockData().isEmpty()
        notifyDataSetChanged()
    }

    /**
     * 数据项数量，需与 getDefItemViewType 的判断保持一致
     */
    fun getDataItemCount(): Int {
        // Example with groups, 5 expanded stocks and no info: 3 + 1 + 1 + 5 = 10 rows. With 3
        // infos: 3 + 1 + 5 + 3 = 12. Collapsed with no info: 1 + 1 + 1 = 3.
        var itemCount = 3

        if (getGroupData().isNotEmpty()) {
            if (stockEmpty) {
                itemCount = 2
            } else {
                if (stockCollapsed) {
                    itemCount = 1
                }
                itemCount++
                if (getInfoData().isEmpty()) {
                    itemCount++
                }
            }
        }

        return itemCount + getStockData().size + getInfoData().size
    }

    private fun getGroupData(): ArrayList<OptionalGroup<OptionalAssetInfo>> {
        return groupList
    }

    /**
     * Forces one load-more row as soon as info rows exist, even when the base class reports none.
     */
    override fun getLoadMoreViewCount(): Int {
        val currentCount = super.getLoadMoreViewCount()
        return if (currentCount == 0 && getInfoData().isNotEmpty()) 1 else currentCount
    }


    override fun getLoadMoreViewPosition(): Int {
        // Right after the data rows and footer views, as in getItemViewType, expanded or collapsed.
        return super.getHeaderLayoutCount() + getDataItemCount() + super.getFooterLayoutCount()
    }

    fun getStockData(): ArrayList<OptionalAssetInfo> {
        return stockList
    }

    fun getInfoData(): ArrayList<Information> {
        return infoList
    }

    /**
     * Receives the ad and index-list fragments after the first header attach; the ad fragment can
     * be null.
     */
    fun setOnFragmentsChangedListener(listener: ((adFragment: Fragment?, indexFragment: Fragment?) -> Unit)?) {
        this.fragmentsChangedListener = listener
    }

    private var scrollStateListener: HorizontalScrollViewCompat.ScrollStateListener? = null

    /**
     * Read only when the stock header holder is created, so set it before that.
     */
    fun setScrollStateListener(listener: HorizontalScrollViewCompat.ScrollStateListener?) {
        this.scrollStateListener = listener
    }
}
