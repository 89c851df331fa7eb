/*
 * Base adapter for a scrollable panel. Each row is a fixed first cell plus a horizontally
 * scrolling strip of further cells that line up with a shared header. The header layout is
 * inflated lazily and, unless weight mode is on, split into its first child and the remaining
 * ViewGroup. Content cells are then sized to the widths of the matching header cells. Each created
 * row registers its strip with the panel's header scroller and is moved to the panel's cached
 * scroll position before its next draw. In weight mode, rows are inflated straight from the item
 * layout with no splitting.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import android.content.Context
import android.support.annotation.CallSuper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.basemodule.R

/**
 * Adapter for ScrollablePanel
 *
 */
abstract class AbstractPanelAdapter<T>(private val context: Context, data: List<T>) : BaseQuickAdapter<T, BaseViewHolder>(data) {

    /**
     * Set by the owning panel. While it is null, rows get no scroller registration, no background
     * and no scroll restore.
     */
    internal var scrollablePanel: ScrollablePanel? = null

    /**
     * 获取Header的Layout
     *
     * @return Layout资源ID
     */
    protected abstract fun getHeaderLayoutRes(): Int

    /**
     * 获取Content中item的Layout
     * 该Layout必须包含一个以上ViewGroup，以满足各类不同的测量方式
     * ViewGroup中不应再嵌套除TextView、ImageView外其它的ViewGroup
     */
    protected abstract fun getItemLayoutRes(): Int


    /**
     * 是否开启权重控制
     *
     * 当需要对每列进行比例设计的时候，需要该属性
     * 需要创建一个以按比例划分的LinearLayout，并设置子View大小，例如子View的layout_width为0，layout_weight为1
     */
    open fun isUseWeight(): Boolean = false


    /**
     * Header view creation hook, forwards to the single-argument overload
     *
     * @param firstView the first view of the header
     * @param flRoot    the root layout
     */
    @CallSuper
    open fun onCreateHeaderView(firstView: View, flRoot: View?) {
        // This overload is @CallSuper, so subclasses overriding it still reach the single-argument
        // hook.
        onCreateHeaderView(firstView)
    }

    open fun onCreateHeaderView(firstView: View) {

    }

    fun interface OnTitleClickListener {
        /**
         * 标题的点击事件
         *
         * @param newView 当前选中的view
         * @param oldView 原来被选中的view
         * @param pos     position
         * @param id      id
         */
        fun onTitleClick(newView: View, oldView: View?, pos: Int, id: Long)
    }

    @JvmField var onTitleClickListener: OnTitleClickListener? = null
    fun setOnTitleClickListener(listener: OnTitleClickListener?) { onTitleClickListener = listener }
    internal var lastClickView: View? = null

    private var headerFirstView: View? = null
    private var headerOtherViews: ViewGroup? = null

    /**
     * The header is inflated on first read. Widths taken from these views stay 0 until the header
     * has been laid out.
     */
    internal val headerFirstItemView: View?
        get() {
            if (headerFirstView == null) {
                initHeaderViews()
            }
            return headerFirstView
        }

    internal val headerOtherItemsView: ViewGroup?
        get() {
            // In weight mode the other-items group is never set, so it stays null and reading it
            // does not trigger inflation.
            if (headerOtherViews == null && !isUseWeight()) {
                initHeaderViews()
            }
            return headerOtherViews
        }

    private fun initHeaderViews() {
        // Inflating against a throwaway FrameLayout with attach set to false keeps the root's
        // layout params without adding the view anywhere.
        val view = LayoutInflater.from(context).inflate(getHeaderLayoutRes(), FrameLayout(context), false)
        if (isUseWeight()) {
            headerFirstView = view
        } else {
            (view as? ViewGroup)?.run {
                // A header that is not a ViewGroup, or has no children, leaves both fields null,
                // so every read inflates it again.
                if (childCount > 0) {
                    val firstChild = getChildAt(0)
                    removeView(firstChild)
                    headerFirstView = firstChild
                    headerOtherViews = this
                }
            }
        }
    }

    /**
     * create a item view
     */
    private fun generateContentItemView(): ViewGroup? {
        val view = LayoutInflater.from(context).inflate(getItemLayoutRes(), FrameLayout(context), false)
        var contentItem: ViewGroup? = null
        if (view is ViewGroup) {
            contentItem = view
            val childCount = contentItem.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    if (i == 0) {
                        contentItem.getChildAt(i).run {
                            // Item child i copies the width of header cell i: the first from the
                            // separate first view, the others from index i-1 of the group. For
                            // example, item child 3 matches group child 2. A missing header cell
                            // gives width 0.
                            layoutParams.width = headerFirstItemView?.width?:0
                        }
                    } else {
                        contentItem.getChildAt(i).run {
                            layoutParams.width = headerOtherItemsView?.getChildAt(i - 1)?.width ?: 0
                        }
                    }
                }
            }
        }
        return contentItem
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View
        if (isUseWeight()) {
            view = LayoutInflater.from(context).inflate(getItemLayoutRes(), parent, false)
        } else {
            view = inflateView(parent)
        }
        return BaseViewHolder(view)
    }

    private fun inflateView(parent: ViewGroup): View {
        // The row template has a fixed container for the first cell and a HorizontalScrollView for
        // the rest. The generated item is split the same way as the header.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bm_item_recyclerview_content, parent, false)
        val scrollItemLayout = view.findViewById<ScrollItemLayout>(R.id.scrollItemLayout)
        scrollItemLayout.setScrollView(scrollablePanel?.mScvHeader)
        //设置背景
        val backgroundRes = scrollablePanel?.itemBackgroundResource?:-1
        backgroundRes.run {
            if (this > 0) {
                scrollItemLayout.setBackgroundResource(this)
            }
        }
        val flFirstItem = view.findViewById<FrameLayout>(R.id.fl_first_item)
        val hsvContentItems = view.findViewById<HorizontalScrollView>(R.id.hscv_other_items)
        val copyContent = generateContentItemView()
        val firstItem = copyContent?.getChildAt(0)
        copyContent?.run { removeViewAt(0) }
        flFirstItem.addView(firstItem)
        hsvContentItems.addView(copyContent)
        scrollablePanel?.run {
            mScvHeader?.addObserver(hsvContentItems)
        }
        resetHorizontalScrollView(hsvContentItems)
        return view
    }

    fun resetHorizontalScrollView(scrollView: HorizontalScrollView?) {
        scrollablePanel?.run {
            val cache = scrollerCache
            // Passes only when a cached position exists and the view is non-null with an offset
            // different from the cache. A view already at the cached offset is left alone.
            if (cache != null && (scrollView == null || scrollView.scrollX != cache.scrollX || scrollView.scrollY != cache.scrollY) && scrollView != null) {
                val vto = scrollView.viewTreeObserver
                vto?.run {
                    addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                        override fun onPreDraw(): Boolean {
                            // The listener removes itself, so the restore runs on one draw only.
                            // It waits for pre-draw because before layout the strip's content
                            // width is unknown, and scrollTo would clamp the offset.
                            scrollView.viewTreeObserver.removeOnPreDrawListener(this)
                            scrollView.scrollTo(cache.scrollX, cache.scrollY)
                            return true
                        }
                    })
                }
            }
        }
    }

}
