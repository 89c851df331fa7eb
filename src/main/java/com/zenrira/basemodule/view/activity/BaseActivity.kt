/*
 * Base activity for FwActivity screens that sets up the action bar, the state views, a waiting
 * dialog, EventBus and pull-to-refresh, with open hooks that subclasses override. preInit swaps
 * the action bar content for a custom nav bar and may add a shadow strip. Later, initLayout
 * registers EventBus and sets the refresh header, and onDestroy unregisters. The empty, error and
 * loading views are created once per activity and then reused. Their background is applied
 * whenever they are fetched, and the empty and error views have their text and icon refilled on
 * each setState. A touch-down outside a focused EditText hides the soft keyboard.
 */
package com.zenrira.basemodule.view.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v7.app.ActionBar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.dismissSoftKeyboard
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.FwActivity
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.R
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.view.widget.DefaultNavBar
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.basemodule.view.widget.ErrorView
import com.zenrira.basemodule.view.widget.LoadingView
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip

abstract class BaseActivity<T : FwViewModel> : FwActivity<T>(), DialogInterface.OnDismissListener {

    /**
     * Lazy, so each state view is built on first use and the same instance is reused for the life
     * of the activity.
     */
    private val mEmptyView by lazy { EmptyView(this) }
    private val mErrorView by lazy { ErrorView(this) }
    private val mLoadingView by lazy { LoadingView(this) }
    /**
     * Holds the last waiting dialog, so showWaiting can skip while it is showing and
     * dismissWaiting can close it.
     */
    private var dialogWaiting: AlertDialog? = null
    /**
     * Non-null only after preInit built the default bar, which happens when getNavBar returned
     * null and a support action bar exists.
     */
    var defaultNavBar: DefaultNavBar? = null

    /**
     *  true------->显示APPBar的阴影
     */
    open fun showAppBarShadow(): Boolean {
        return false
    }

    /**
     * Ties the extra root frame to the shadow flag; addToolbarShadow does nothing while
     * uiHelper.rootFrameLayout is null.
     */
    override fun isAddRootFrameLayout(): Boolean {
        // 需要阴影时才添加根布局,用于向其中添加阴影
        return showAppBarShadow()
    }

    override fun getEmptyView(): View? {
        // Color 0 means leave the view's own background, so fully transparent black cannot be
        // requested, and a color set earlier is not cleared by a later 0.
        if (getStateViewBgColor() != 0) {
            mEmptyView.setBackgroundColor(getStateViewBgColor())
        }
        return mEmptyView
    }

    override fun getErrorView(): View? {
        if (getStateViewBgColor() != 0) {
            mErrorView.setBackgroundColor(getStateViewBgColor())
        }
        return mErrorView
    }

    override fun getLoadingView(): View? {
        if (getStateViewBgColor() != 0) {
            mLoadingView.setBackgroundColor(getStateViewBgColor())
        }
        return mLoadingView
    }

    /**
     * 空提示语
     */
    open fun getEmptyText(): String {
        return getString(R.string.bm_empty_data)
    }

    /**
     * 空提示图片
     */
    open fun getEmptyIconRes(): Int {
        return R.drawable.bm_ic_empty
    }

    /**
     * 错误提示语
     */
    open fun getErrorText(): String {
        return getString(R.string.bm_error_data)
    }

    /**
     * 错误提示图片
     */
    open fun getErrorIconRes(): Int {
        return R.drawable.bm_ic_error
    }

    /**
     * 空视图、错误视图和加载视图的背景颜色, 0 表示不设置
     */
    @ColorInt
    open fun getStateViewBgColor(): Int = 0

    /**
     * 子类可以自定义Toolbar背景
     */
    open fun getToolBarBackgroundColor(): Int {
        return getColorExt(R.color.re_bg_window)
    }

    /**
     * Appends a full-width strip 9dp high to the root frame, drawn with the top-shadow drawable
     * turned 180 degrees.
     */
    open fun addToolbarShadow() {
        uiHelper.rootFrameLayout?.let {
            // 上阴影
            val shadowView = View(this)
            shadowView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(9))
            shadowView.setBackgroundResource(R.drawable.re_bg_shadow_only_top)
            shadowView.rotation = 180f
            it.addView(shadowView)
        }
    }

    override fun setState(state: IStateView.ViewState) {
        // The base state switch runs first; only EMPTY and ERROR then refill their view's text and
        // icon from the hooks, so overriding those hooks changes what appears.
        super.setState(state)
        when (state) {
            IStateView.ViewState.EMPTY -> {
                mEmptyView.refresh(getEmptyText(), getEmptyIconRes())
            }
            IStateView.ViewState.ERROR -> {
                mErrorView.refresh(getErrorText(), getErrorIconRes())
            }
            else -> {
            }
        }
    }

    override fun preInit(savedInstanceState: Bundle?) {
        // The whole setup is skipped when the activity has no support action bar, and
        // defaultNavBar then stays null.
        if (supportActionBar != null) {
            supportActionBar?.elevation = 0f
            supportActionBar?.setDisplayShowHomeEnabled(false) // 不显示默认logo。
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayShowCustomEnabled(true) // 自定义视图
            // DISPLAY_SHOW_CUSTOM alone replaces the flags set above, leaving only the custom view
            // shown.
            supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            var navBar: View? = getNavBar()
            if (navBar == null) {
                defaultNavBar = DefaultNavBar(this)
                navBar = defaultNavBar
                // The default bar takes the activity title, and its back icon calls onBackPressed.
                defaultNavBar?.setTitle(title)
                defaultNavBar?.setLeftImageOne(R.drawable.bm_ic_back, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onBackPressed()
                    }
                })
            }
            if (navBar != null) {
                supportActionBar?.setCustomView(navBar, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Relies on the custom view's parent being a Toolbar; the cast throws if it is
                // anything else.
                val parent = supportActionBar?.customView?.parent as Toolbar
                parent.setBackgroundColor(getToolBarBackgroundColor())
                // Zero insets let the nav bar span the toolbar's full width.
                parent.setContentInsetsAbsolute(0, 0)  // 去除边距
            } else {
                // 设置 ToolBar
                val toolbar = Toolbar(this)
                toolbar.setContentInsetsAbsolute(0, 0)  // 去除边距
                supportActionBar?.setCustomView(toolbar, ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                toolbar.title = title
                toolbar.setTitleTextColor(Color.WHITE)
            }
            // Runs after the custom view is in place, and only adds a strip when rootFrameLayout
            // exists.
            if (showAppBarShadow()) {
                addToolbarShadow() // 显示 shadow
            }
        }
    }

    /**
     * 获取自定义NavBar
     */
    open fun getNavBar(): View? = null

    override fun showWaiting(msg: String?, canDismissByUser: Boolean) {
        // No dialog is shown for a finishing activity, and a dialog that is already showing keeps
        // its first message, since repeated calls return here.
        if (isFinishing) {
            return
        }
        if (dialogWaiting != null && dialogWaiting!!.isShowing) {
            // 正在显示,直接返回
            return
        }
        val inflate = LayoutInflater.from(this).inflate(R.layout.bm_waiting, null)
        val tvLoading = inflate.findViewById<TextView>(R.id.tvLoading)
        // A null or blank message hides the text view instead of showing empty text.
        if (msg == null || msg.isBlank()) {
            tvLoading.visibility = View.GONE
        } else {
            tvLoading.text = msg
            tvLoading.visibility = View.VISIBLE
        }
        // The activity is the dismiss listener, so a subclass can react in onDismiss however the
        // dialog closed, including cancellation when canDismissByUser is true.
        dialogWaiting = DialogBuilderProxy(this).setView(inflate).setCancelable(canDismissByUser)
            .setOnDismissListener(this).show()
    }

    override fun dismissWaiting() {
        dialogWaiting?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {

    }

    override fun onLoadData() {
    }

    /**
     * 可以进行 View 的初始化
     */
    override fun initLayout(view: View) {
        // The isRegistered check keeps a repeated initLayout from registering twice, which
        // EventBus rejects with an exception.
        if (enableEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 下拉刷新->头部
        if (isRefreshEnable()) {
            // uiHelper.refreshLayout is touched only when refresh is enabled.
            uiHelper.refreshLayout.setRefreshHeader(getRefreshHeader())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters under the same flag as registration, so subclasses must keep enableEventBus
        // constant for the activity's life.
        if (enableEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    open fun enableEventBus(): Boolean {
        return false
    }

    open fun hideKeyboardWhenTouchOutsideEditText(): Boolean {
        return true
    }

    /**
     * 刷新头部
     */
    private fun getRefreshHeader(): ClassicsHeader {
        // These label strings are static fields of ClassicsHeader, so they apply to every
        // ClassicsHeader, not just this one, and they are set before this header is built.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = getString(R.string.bm_pull_down)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.bm_refreshing)
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.bm_release_to_refresh)
        val header = ClassicsHeader(this)
        header.setEnableLastTime(false)
        header.setDrawableSize(13f)
        header.setTextSizeTitle(TypedValue.COMPLEX_UNIT_DIP, 14f)
        header.setDrawableMarginRight(10f)
        header.setAccentColor(getColorExt(R.color.re_text_3))
        header.setFinishDuration(0)
        return header
    }

    /**
     * 用于处理EditText得到焦点的情况下,点击了空白区域
     * *  <p>
     * 隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touched
        // view still gets it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev) && hideKeyboardWhenTouchOutsideEditText()) {
                this.dismissSoftKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText triggers hiding; any other focus, or none, returns false.
        return if (v != null && v is EditText) {
            isOutsideOfView(v, event)
        } else false
    }

    private fun isOutsideOfView(v: View?, event: MotionEvent?): Boolean {
        if (v != null && event != null) {
            val leftTop = intArrayOf(0, 0)
            // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            v.getLocationOnScreen(leftTop)
            // Edges are inclusive: an EditText at left 40, top 200, sized 300x60 spans x 40..340
            // and y 200..260, so a touch at (100, 230) returns false and one at (100, 300) returns
            // true.
            val top = leftTop[1]
            val bottom = top + v.measuredHeight
            val left = leftTop[0]
            val right = left + v.measuredWidth
            return !(event.x >= left && event.x <= right && event.y >= top && event.y <= bottom) // 点击位置如果是EditText的区域，忽略它，不收起键盘。
        }
        return false
    }

}
