/*
 * A full-screen, title-less dialog fragment that shows a RecyclerView over a dark backdrop and
 * closes on a tap or when an item is swiped away. Its ViewModel is built lazily from the parent
 * fragment or, failing that, the activity, keyed by the subclass's first type argument.
 * onCreateView inflates the layout, onViewCreated wires tap-to-dismiss and then calls the
 * subclass's initLayout, and onStart and onResume size the window and hide the status bar.
 * initSwipe moves neighbouring rows and fades the backdrop during a swipe, while
 * changeAlphaByScroll turns the positions of the first and last visible rows into alpha pairs sent
 * to mAlphaChangeCallback, reading mTopY, mBottomY, mSpace, mItemVisible and mScreenHeight, which
 * this class never assigns.
 */
package com.zenrira.app.trade.view.widget

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.zenrira.app.trade.R
import com.zenrira.app.trade.view.widget.drag.DragSwipeCallback
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.utils.ClassUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.log.LogProxy

/**
 * 以RecyclerView展示内容的全屏DialogFragment
 *
 */
abstract class RecyclerViewDialog<T : FwViewModel> : DialogFragment() {

    // 懒加载
    private val modelLazy = lazy(ModelFactory())
    /**
     * Both stay null until onViewCreated looks them up, so every use goes through safe calls.
     */
    var recyclerView: RecyclerView? = null
    var parent: LinearLayout? = null

    // 回调
    var mAlphaChangeCallback: ((topAlpha: Float, bottomAlpha: Float, view: View, type: Int) -> Unit)? = null
    // 布局封顶的Y值  用来计算顶部View的滑动距离
    var mTopY = 0
    // 布局封底的Y值, 用来计算底部View的滑动距离
    var mBottomY = 0
    // 封顶封底距直径范围
    var mSpace = 0
    // 封顶-封底时，可见多少
    var mItemVisible = 0
    // 屏幕高度
    var mScreenHeight = 0
    /**
     * 对话框消失的时回调
     */
    private var mDismissCallback: DialogInterface.OnDismissListener? = null
    // 默认向上滑动
    var mScrollDirection = SCROLL_TOP

    /**
     * SCROLL_TOP is picked for a positive scroll dy and SCROLL_BOTTOM for a negative one;
     * VIEW_TYPE_TOP and VIEW_TYPE_BOTTOM tell the alpha callback which end row it got.
     */
    companion object {
        const val SCROLL_TOP = 1
        const val SCROLL_BOTTOM = 2
        const val VIEW_TYPE_TOP = 1
        const val VIEW_TYPE_BOTTOM = 2
    }

    // 创建ViewModel
    private inner class ModelFactory : () -> T {
        /**
         * The lookup needs the fragment to be attached, since activity!! throws otherwise; the
         * cast to T is unchecked.
         */
        override fun invoke(): T {
            val model = if (parentFragment != null)
                ViewModelProviders.of(parentFragment!!).get(ClassUtil.getActualTypeClass(this@RecyclerViewDialog.javaClass, 0))
            else
                ViewModelProviders.of(activity!!).get(ClassUtil.getActualTypeClass(this@RecyclerViewDialog.javaClass, 0))
            return model as T
        }
    }

    /**
     * The first read builds and caches the ViewModel, so later reads return the same instance.
     */
    val model: T
        get() = modelLazy.value     // 获取 ViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Runs here because the window feature must be requested before the dialog's content is
        // set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A transparent window leaves the layout's own ivBg as the only visible backdrop.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return inflater.inflate(R.layout.trade_dialog_recyclerview, null)
    }

    abstract fun initLayout(view: View)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rvCapitalList)
        parent = view.findViewById(R.id.parent)
        /**
         * 解析最小滑动距离 类
         */
        var downX = 0f
        var downY = 0f
        // scaledTouchSlop is the largest finger travel still treated as a tap on this device.
        val viewConfiguration = ViewConfiguration.get(activity!!)
        val touchSlop = viewConfiguration.scaledTouchSlop

        // The listener always returns false, so scrolling and item swipes still work; it only adds
        // a dismiss when a press ends near where it began, e.g. down at (100,200), up at (103,205)
        // with slop 8 closes the dialog.
        recyclerView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, ev: MotionEvent): Boolean {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        downY = ev.y

                    }
                    MotionEvent.ACTION_UP -> {
                        val distanceX = Math.abs(ev.x - downX)
                        val distanceY = Math.abs(ev.y - downY)
                        if (distanceX < touchSlop && distanceY < touchSlop)
                            dismiss()
                    }
                }
                return false
            }
        })

        // 设置布局的高度和隐藏布局等 这些不能在父类执行 很多参数是不能获取的
        initLayout(view)
        // 背景
        val ivBg = this.view!!.findViewById<AppCompatImageView>(R.id.ivBg)
        // The backdrop is tinted after initLayout, using black with its alpha replaced by
        // ColorHelper.changeAlpha.
        ivBg.setBackgroundColor(ColorHelper.changeAlpha(activity!!.getColorExt(android.R.color.black), 229))
    }

    /**
     * Example: bgHeight 2000 and a 100 px navigation bar give 1900; with ivHeight 1800 the top
     * padding becomes 1800 - 1900 = -100, and nothing changes when ivHeight is 1900 or more.
     */
    private fun setIvBgPadding(ivHeight: Int, bgHeight: Int) {
        // 背景高度减去导航栏高度
        var navigationBarHeight = bgHeight - AppHelper.getNavigationBarHeight(activity!!)
        if (ivHeight == navigationBarHeight) return
        if (navigationBarHeight > ivHeight)
            view!!.findViewById<AppCompatImageView>(R.id.ivBg).setPadding(0, ivHeight - navigationBarHeight, 0, 0)
    }

    /**
     * Forwards the dismiss to the stored listener after the base class has handled it.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mDismissCallback?.onDismiss(dialog)
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        mDismissCallback = listener
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                // Width is the full screen width in pixels and height fills the parent, so the
                // list covers the whole screen.
                setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        val params = dialog?.window?.attributes
        // Turning dimming off leaves ivBg's tint as the only darkening behind the content.
        params?.dimAmount = 0f
        dialog?.window?.attributes = params
    }

    override fun onResume() {
        super.onResume()
        // 隐藏状态栏
        hideStatusBar()

    }

    /**
     * 隐藏状态栏
     */
    private fun hideStatusBar() {
        // The immersive-sticky flag is added only on KitKat and above; below Jelly Bean the status
        // bar is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val window = dialog.window ?: return
            var fullScreen = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fullScreen = fullScreen or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            window.decorView.systemUiVisibility = fullScreen
        }
    }

    /**
     * Default is row 0; the swipe logic compares against this to tell a swipe of the selected row
     * from any other.
     */
    open fun getSelectedPosition(): Int {
        return 0
    }

    /**
     * A null adapter makes this a no-op; the helper must be attached after onViewCreated so
     * recyclerView is set.
     */
    fun initSwipe(adapter: BaseItemDraggableAdapter<*, *>?) {

        if (adapter == null) return

        val swipeCallback = DragSwipeCallback(adapter)
        swipeCallback.setSwipeMoveFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        swipeCallback.setAnimationDuration(100)
        swipeCallback.setSwipeVelocityThreshold(java.lang.Float.MAX_VALUE)

        // 设置手势拖动删除接口
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // These locals are shared by the listener callbacks below and keep their values from one
        // swipe to the next.
        var topView: View? = null
        var centerView: View? = null
        var bottomView: View? = null
        var isSelectedSwipe = false

        val screenWidth = activity!!.resources.displayMetrics.widthPixels
        adapter.enableSwipeItem()
        adapter.setOnItemSwipeListener(object : OnItemSwipeListener {
            override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {

            }

            // Indexes 0 to 2 are the first three laid-out child views, not adapter positions.
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                topView = getRecyclerViewChild(0)
                centerView = getRecyclerViewChild(1)
                bottomView = getRecyclerViewChild(2)

                isSelectedSwipe = pos == getSelectedPosition()
            }

            // Any completed swipe, in either direction, closes the whole dialog.
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                dismiss()
            }

            override fun onItemSwipeMoving(canvas: Canvas?, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, isCurrentlyActive: Boolean) {

                // For the selected row, a selected position of 0 overwrites bottomView with
                // centerView so the second child moves; otherwise the top child moves up and the
                // bottom child down by |dX|, e.g. dX -60 gives -60 and +60.
                if (isSelectedSwipe) {
                    if (getSelectedPosition() == 0) {
                        bottomView = centerView
                    } else {
                        topView?.translationY = if (dX > 0) -dX else dX
                    }
                    bottomView?.translationY = if (dX > 0) dX else -dX
                } else {
                    // A non-selected swipe drags the middle child and whichever of top or bottom
                    // is not the swiped view sideways with it.
                    centerView?.translationX = dX
                    if (viewHolder?.itemView == topView)
                        bottomView?.translationX = dX
                    else
                        topView?.translationX = dX


                }

                if (dX != 0f) {
                    // Example: on a 1080 px wide screen a dX of 270 gives alpha 0.25, so the
                    // backdrop drops to 0.75; a dX of 0 restores it to 1.
                    val alpha = Math.abs(dX) / screenWidth
                    val ivBg = view!!.findViewById<AppCompatImageView>(R.id.ivBg)
                    ivBg.alpha = 1 - alpha
                } else {
                    val ivBg = view!!.findViewById<AppCompatImageView>(R.id.ivBg)
                    ivBg.alpha = 1.0f
                }
            }
        })
    }

    /**
     * 获取recyclerView层级
     */
    fun getRecyclerViewChild(index: Int): View? {
        // Returns null when the index is past the last laid-out child or the list is missing.
        val childCount = recyclerView?.childCount ?: 0
        if (childCount > index) {
            return recyclerView?.getChildAt(index)
        }
        return null
    }

    /**
     * 根据滚动改变首尾item的透明度
     */
    fun changeAlphaByScroll(dy: Int) {
        // A zero dy keeps the previous direction and sends no callback.
        if (dy == 0) return
        mScrollDirection = if (dy > 0) SCROLL_TOP else SCROLL_BOTTOM
        val child = recyclerView?.childCount ?: return
        val topView = getRecyclerViewChild(0)
        val bottomView = getRecyclerViewChild(child - 1)

        if (topView != null) {
            // top is the first child's bottom edge less mSpace, the distance used for the top
            // row's fade.
            val top = topView.bottom - mSpace
            if (mScrollDirection == SCROLL_TOP) {
                // This branch is taken when top is below 1 or above mTopY; only a negative top
                // sends (0, 1).
                if (VIEW_TYPE_TOP > top || mTopY < top) {
                    if (top < 0) {
                        mAlphaChangeCallback?.invoke(0f, 1f, topView, VIEW_TYPE_TOP)
                        LogProxy.instant().info("向上滑动 topView 超过屏幕了 ")
                    }
                } else {
                    // Example: mTopY 300, top 200, mItemVisible 200 gives 0.5, so the callback
                    // gets (0.5, 0.5); values above 1 are capped.
                    val currentAlpha = (mTopY - top).toFloat() / mItemVisible
                    val alpha = Math.min(currentAlpha, 1f)
                    mAlphaChangeCallback?.invoke(alpha, 1 - alpha, topView, VIEW_TYPE_TOP)
                    LogProxy.instant().info("向上滑动 topView 从中间到顶部-- $alpha ")
                }
            } else if (mScrollDirection == SCROLL_BOTTOM) {
                if (topView.bottom > mSpace) {
                    // Example: mItemVisible 200 and top 100 give alpha 0.5 and second value max(1
                    // - 1.2, 0) = 0.
                    if (top <= mItemVisible + 5) {
                        // 一开始的时候 顶部距离有几px的差值  这个差值需要修正
                        // 就是修正的5在控制第一个alpha的控制
                        var alpha = top.toFloat() / mItemVisible.toFloat()
                        if (alpha < 0) {
                            alpha = 0f
                        }
                        val bottomAlpha = Math.max(1 - (alpha + 0.7f), 0f)
                        mAlphaChangeCallback?.invoke(alpha, bottomAlpha, topView, VIEW_TYPE_TOP)
                        LogProxy.instant().info("向下滑动 topView 从不可见变可见 -- $alpha ")
                    } else if (top <= mTopY) {
                        LogProxy.instant().info("顶部到中间 --- $top --- $mTopY -- $mItemVisible")
                        // Example: top 250 and mTopY 300 give alpha 1 - 0.833 = 0.167, so the
                        // callback gets (0, 0.833).
                        var alpha: Float = top.toFloat() / mTopY
                        alpha = 1 - alpha
                        val bottomAlpha = Math.max(alpha - 0.7f, 0f)
                        mAlphaChangeCallback?.invoke(bottomAlpha, 1 - alpha, topView, VIEW_TYPE_TOP)
                        LogProxy.instant().info("向下滑动 topView 从顶部慢慢滑到中间 -- $alpha ")
                    } else {
                        mAlphaChangeCallback?.invoke(0f, 1f, topView, VIEW_TYPE_TOP)
                        LogProxy.instant().info("向下滑动 topView 距离中间越来越近")
                    }
                }
            }
        }
        if (bottomView != null) {
            // bottom is the last child's top edge plus mSpace, mirroring the top row's measure.
            val bottom = bottomView.top + mSpace
            if (mScrollDirection == SCROLL_TOP) {
                // With mScreenHeight 2000 and mItemVisible 200, bottom between 1795 and 2000 skips
                // to the else branch; bottom 1900 there gives alpha 1 - 100/200 = 0.5.
                if (mScreenHeight - mItemVisible - 5 > bottom || mScreenHeight < bottom) {
                    if (bottom >= mBottomY) {
                        // Example: bottom 1700 and mBottomY 1600 with mItemVisible 200 give 0.5,
                        // so the callback gets (0, 0.5).
                        val alpha = (bottom - mBottomY).toFloat() / mItemVisible
                        mAlphaChangeCallback?.invoke(Math.max(alpha - 0.7f, 0f), 1 - alpha, bottomView, VIEW_TYPE_BOTTOM)
                        LogProxy.instant().info("向上滑动 bottomView 从底部慢慢滑到中间 -- $alpha")
                    } else {
                        mAlphaChangeCallback?.invoke(0f, 1f, bottomView, VIEW_TYPE_BOTTOM)
                        LogProxy.instant().info("向上滑动 topView 距离中间越来越近")
                    }
                } else {
                    var alpha: Float = 1 - (bottom - (mScreenHeight - mItemVisible)).toFloat() / mItemVisible
                    if (alpha < 0) {
                        alpha = 0f
                    }
                    val bottomAlpha = Math.max(1f - (alpha + 0.7f), 0f)
                    mAlphaChangeCallback?.invoke(alpha, bottomAlpha, bottomView, VIEW_TYPE_BOTTOM)
                    LogProxy.instant().info("向上滑动 bottomView 从不可见变可见 alpha -- $alpha")
                }
            } else if (mScrollDirection == SCROLL_BOTTOM) {
                // Outside the range from mBottomY to the screen height the bottom row gets (0, 1);
                // inside, bottom 1700 over mBottomY 1600 gives (0.5, 0).
                if (mBottomY > bottom || mScreenHeight < bottom) {
                    mAlphaChangeCallback?.invoke(0f, 1f, bottomView, VIEW_TYPE_BOTTOM)
                    LogProxy.instant().info("向下滑动 bottomView 超出屏幕了")
                } else {
                    val alpha = (bottom - mBottomY).toFloat() / mItemVisible
                    mAlphaChangeCallback?.invoke(alpha, Math.max(1 - (alpha + 0.7f), 0f), bottomView, VIEW_TYPE_BOTTOM)
                    LogProxy.instant().info("向下滑动 bottomView 从中间到底部 -- $alpha")
                }
            }
        }
    }
}
