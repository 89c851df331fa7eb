/*
 * Builds a RecyclerView adapter whose header row and item rows share one column layout: the first
 * column stays fixed and the other columns sit in horizontal scroll views. The header layout is
 * inflated once and split into its first child and the remaining group, and each item row copies
 * its column widths from those header views so the columns line up. Each item's horizontal scroll
 * view is passed to the header scroll view's addObserver, and a shared ScrollerCache supplies the
 * offset that new scroll views are moved to before they draw. Items flagged sticky record their
 * position and view for the floating header. When isUseWeight is true, the layouts are inflated
 * whole, with no splitting or horizontal scrolling.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.support.annotation.CallSuper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.utils.ViewUtil
import com.zenrira.basemodule.R
import com.zenrira.basemodule.view.widget.StickyViewHolder
import com.zenrira.log.LogProxy

abstract class AbstractPanelStickyAdapter<T : MultiItemStickEntity> :
        BaseMultiItemQuickAdapter<T, BaseViewHolder>(null) {

    /**
     * Set only by inflateHeader; item rows created before the header get a null scroll view here
     * and are not linked to it.
     */
    var mScvHeader: HorizontalScrollViewCompat? = null

    @JvmField var onTitleClickListener: OnTitleClickListener? = null
    fun setOnTitleClickListener(listener: OnTitleClickListener?) { onTitleClickListener = listener }
    /**
     * The previously clicked title view, passed as oldView on the next click and then replaced.
     */
    internal var lastClickView: View? = null

    /**
     * 保存有StickTop标签的HeaderView，以及悬浮栏的View集合
     */
    val sparseArrayPreSticky: SparseArray<View> by lazy {
        SparseArray<View>()
    }

    /**
     * 记录标签的位置
     */
    var stickyPosition = -1

    /**
     * 选择的背景
     */
    var itemBackgroundResource: Int = -1

    /**
     * One cache is shared by the header scroll view and every item scroll view, so all of them
     * restore to the same offset.
     */
    private val scrollerCache: ScrollerCache by lazy { ScrollerCache() }

    /**
     * 悬浮Header的容器
     */
    var stickHolder: StickyViewHolder? = null

    /**
     * Cached after the first inflation and reused by every header and item that is created later.
     */
    private var headerFirstView: View? = null
    private var headerOtherViews: ViewGroup? = null


    private fun getHeaderFirstItemView(): View? {
        if (headerFirstView == null) {
            initHeaderViews()
        }
        return headerFirstView
    }

    private fun getHeaderOtherItemsView(): ViewGroup? {
        // In weight mode headerOtherViews stays null, so the check skips a re-inflation that would
        // only replace headerFirstView.
        if (headerOtherViews == null && !isUseWeight()) {
            initHeaderViews()
        }
        return headerOtherViews
    }

    /**
     * 拆分表头布局：第一个子View作为固定列，其余部分作为可滑动列
     */
    private fun initHeaderViews() {
        // A throwaway FrameLayout parent with attach false gives the root real layout params
        // without attaching it anywhere.
        val view = LayoutInflater.from(mContext)
                .inflate(getHeaderLayoutRes(), FrameLayout(mContext), false)
        if (isUseWeight()) {
            headerFirstView = view
        } else {
            if (view is ViewGroup) {
                // If the header root has no children, both fields stay null and every later getter
                // call inflates the layout again.
                if (view.childCount > 0) {
                    val firstChild = view.getChildAt(0)
                    view.removeView(firstChild)
                    headerFirstView = firstChild
                    headerOtherViews = view
                }
            }
        }
    }

    /**
     * Child 0 takes the fixed header column's width, and child i takes the width of header child
     * i-1 in the scrolling group. For example, with header widths 120, 80 and 90, item children
     * get 120, 80 and 90. Header views that are not laid out yet report width 0, and item children
     * with no matching header child also get 0.
     */
    private fun generateContentItemView(): ViewGroup? {
        val view = LayoutInflater.from(mContext)
                .inflate(getItemLayoutRes(), FrameLayout(mContext), false)
        if (view is ViewGroup) {
            val totalCount = view.childCount
            if (totalCount > 0) {
                for (i in 0 until totalCount) {
                    if (i == 0) {
                        val firstView = view.getChildAt(i)
                        val lp = firstView.layoutParams
                        lp.width = getHeaderFirstItemView()?.width ?: 0

                    } else {
                        val otherView = view.getChildAt(i)
                        val lp = otherView.layoutParams
                        lp.width = getHeaderOtherItemsView()?.getChildAt(i - 1)?.width ?: 0
                    }
                }
            }
            return view
        } else {
            return null
        }
    }

    @CallSuper
    override fun convert(helper: BaseViewHolder?, item: T?) {
        // Records a sticky item only when its StickyViewHolder root holds exactly one child.
        // stickyPosition is overwritten each time, so it holds the last sticky item converted,
        // found with indexOf.
        if (item?.isSticky ?: false) {
            val rootView = helper?.itemView
            if (rootView is StickyViewHolder) {
                if (rootView.childCount == 1) {
                    stickyPosition = data.indexOf(item)
                    sparseArrayPreSticky.put(stickyPosition, rootView.getChildAt(0))
                }
            }
        }
    }

    protected abstract fun getHeaderLayoutRes(): Int

    protected abstract fun getItemLayoutRes(): Int

    /**
     * Item and header layouts get custom views, and any other layout falls through to the base
     * adapter.
     */
    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        if (layoutResId == getItemLayoutRes()) {
            val view = if (isUseWeight()) {
                LayoutInflater.from(mContext).inflate(getItemLayoutRes(), parent, false)
            } else {
                inflateView(parent)
            }
            return BaseViewHolder(view)
        } else if (layoutResId == getHeaderLayoutRes()) {
            val headerView: View = if (isUseHeaderLayoutResLayout()) {
                LayoutInflater.from(mContext).inflate(getHeaderLayoutRes(), parent, false)
            } else {
                inflateHeader(parent)
            }
            // When the header layout is used as is, each direct child gets a title click listener
            // with its 0-based index.
            if (isUseHeaderLayoutResLayout() && headerView is ViewGroup) {
                val headerItemView: ViewGroup = headerView
                for (i in 0 until headerItemView.childCount) {
                    LogProxy.instant().info("count ---- " + headerItemView.getChildAt(i) + " --- ")
                    val headerItemChildView = headerItemView.getChildAt(i)
                    setupTitleItemClickListener(headerItemChildView, i, this)
                }
            }

            return BaseViewHolder(headerView)
        }
        return super.createBaseViewHolder(parent, layoutResId)
    }

    /**
     * 是否使用headerLayoutRes提供的布局使用自行控制
     */
    open fun isUseHeaderLayoutResLayout(): Boolean = false

    /**
     * 悬浮Header容器的最小高度
     */
    open fun getHeaderFixedHeight(): Int = 0

    /**
     * Wraps the cached header views in the scrollable header frame and stores its horizontal
     * scroll view in mScvHeader.
     */
    private fun inflateHeader(parent: ViewGroup): View {
        val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.bm_widget_scrollable_header, parent, false)
        val llFirstItem = headerView.findViewById<ScrollItemLayout>(R.id.ll_first_item)
        mScvHeader = headerView.findViewById<HorizontalScrollViewCompat>(R.id.hsv_header_other_items)

        if (isUseWeight()) {
            mScvHeader?.visibility = View.GONE
            val layoutParams = llFirstItem?.layoutParams
            // A width of -1 is MATCH_PARENT, so the fixed column is stretched across the row
            // unless it is already.
            if (llFirstItem != null && layoutParams != null && layoutParams.width == -1) {
            } else {
                llFirstItem?.layoutParams?.width = -1
                llFirstItem?.requestLayout()
            }
        } else {
            // Links the fixed column to the header scroll view.
            llFirstItem?.setScrollView(mScvHeader)
            mScvHeader?.visibility = View.VISIBLE
        }
        stickHolder = headerView.findViewById<StickyViewHolder>(R.id.stickHolder)
        stickHolder?.minimumHeight = getHeaderFixedHeight()
        val llScrollHeader = headerView.findViewById<LinearLayout>(R.id.llScrollHeader)
        val flContent = headerView.findViewById<FrameLayout>(R.id.flContent)
        setupHeaderView(llFirstItem, llScrollHeader, flContent)
        // Moves the new header scroll view to the cached offset before its first draw.
        resetHorizontalScrollView(mScvHeader)
        return headerView
    }


    /**
     * 是否采用浮动权重进行加载
     */
    open fun isUseWeight(): Boolean = false

    /**
     * Splits a freshly generated item row: child 0 moves into the fixed first-column frame, and
     * the rest of the row goes into this row's horizontal scroll view.
     */
    private fun inflateView(parent: ViewGroup): View {
        val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.bm_item_recyclerview_content, parent, false)
        val scrollItemLayout = headerView.findViewById<ScrollItemLayout>(R.id.scrollItemLayout)
        scrollItemLayout.setScrollView(mScvHeader)

        val fristItem = headerView.findViewById<FrameLayout>(R.id.fl_first_item)
        val contentView = generateContentItemView()
        val contentFirstItemView = contentView?.getChildAt(0)
        contentView?.removeViewAt(0)
        fristItem.addView(contentFirstItemView)

        val hsvOtherItems = headerView.findViewById<HorizontalScrollView>(R.id.hscv_other_items)
        hsvOtherItems.addView(contentView)
        // The row's scroll view is handed to the header scroll view, whose scrollerCache is the
        // same cache used below.
        mScvHeader?.addObserver(hsvOtherItems)
        resetHorizontalScrollView(hsvOtherItems)
        return headerView
    }

    /**
     * Does nothing when the offset already matches the cache. Otherwise a pre-draw listener
     * removes itself on its first call and scrolls to the cached offset, so the scroll happens
     * once after layout, when the content has a size.
     */
    private fun resetHorizontalScrollView(scrollView: HorizontalScrollView?) {
        val tmpCache = scrollerCache
        if (scrollView?.scrollX != scrollerCache.scrollX || scrollView?.scrollY != scrollerCache.scrollY) {
            scrollView?.let {
                val vto: ViewTreeObserver? = scrollView.viewTreeObserver
                vto?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        scrollView.viewTreeObserver.removeOnPreDrawListener(this)
                        scrollView.scrollTo(tmpCache.scrollX, tmpCache.scrollY)
                        return true
                    }
                })
            }

        }
    }

    /**
     * The header views are cached, so each new header detaches them from their old parent before
     * adding them, because a view can have only one parent.
     */
    private fun setupHeaderView(llFirstItem: LinearLayout?, llScrollHeader: View?, flContent: View?) {
        if (getHeaderFirstItemView() != null) {
            ViewUtil.removeSelfFromParent(getHeaderFirstItemView())
            llFirstItem?.addView(getHeaderFirstItemView())
            //不使用权重进行的拼接转移
            if (!isUseWeight() && getHeaderOtherItemsView() != null) {
                ViewUtil.removeSelfFromParent(getHeaderOtherItemsView())
                mScvHeader?.addView(getHeaderOtherItemsView())
                // Gives the header scroll view the adapter's shared cache.
                mScvHeader?.scrollerCache = scrollerCache
            }

            onCreateHeaderView(llFirstItem, llScrollHeader, flContent)
        }
        // Without weights, title positions start at 1 so they count the scrolling columns after
        // the fixed column, which gets no listener here.
        if (!isUseWeight()) {
            mScvHeader?.let { scv ->
                for (i in 0 until scv.childCount) {
                    val childView = scv.getChildAt(i)
                    if (childView != null && childView is ViewGroup) {
                        for (j in 0 until childView.childCount) {
                            val headerItemChildView = childView.getChildAt(j)
                            setupTitleItemClickListener(headerItemChildView, j + 1, this)
                        }
                    }
                }
            }
        } else {
            // With weights, the whole header is the first view, so its children get 0-based
            // positions.
            if (getHeaderFirstItemView() != null) {

                LogProxy.instant().info("count ---- " + getHeaderFirstItemView())
                if (getHeaderFirstItemView() is ViewGroup) {
                    val headerItemView: ViewGroup = getHeaderFirstItemView() as ViewGroup
                    for (i in 0 until headerItemView.childCount) {
                        LogProxy.instant().info("count ---- " + headerItemView.getChildAt(i) + " --- ")
                        val headerItemChildView = headerItemView.getChildAt(i)
                        setupTitleItemClickListener(headerItemChildView, i, this)
                    }
                }
            }
        }
    }

    /**
     * Each click reports the clicked view, the previously clicked view, the position and the view
     * id widened to Long, then records the clicked view as the previous one.
     */
    private fun setupTitleItemClickListener(view: View?, position: Int, panelAdapter: AbstractPanelStickyAdapter<*>) {
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                panelAdapter.onTitleClickListener?.onTitleClick(view!!, panelAdapter.lastClickView, position, view.id.toLong())
                panelAdapter.lastClickView = view
            }

        })
    }

    /**
     * Simple hook that gets only the fixed-column container.
     */
    open fun onCreateHeaderView(parent: View?) {
    }

    /**
     * Overrides that still call super keep the single-argument hook working.
     */
    @CallSuper
    open fun onCreateHeaderView(firstView: View?, scrollHeader: View?, otherContainer: View?) {
        onCreateHeaderView(firstView)
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnTitleClickListener {

        /**
         * fired when a title item is clicked.
         *
         * @param newView The view that currently has selected
         */
        fun onTitleClick(newView: View, oldView: View?, pos: Int, id: Long)
    }
}
