/*
 * Supplies a fragment base that adds empty, error and loading views, a modal waiting dialog,
 * optional EventBus registration and a pull-to-refresh header to the FwFragment lifecycle. The
 * state views are built lazily from the host activity and can take a background color. In setState
 * they are refreshed with subclass text and icons before the superclass switches to them. EventBus
 * registration in initLayout and removal in onDestroyView both read enableEventBus, so it should
 * return the same value for the whole life of the view.
 */
package com.zenrira.basemodule.view.fragment

import android.content.DialogInterface
import android.support.annotation.ColorInt
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.FwFragment
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.R
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.basemodule.view.widget.ErrorView
import com.zenrira.basemodule.view.widget.LoadingView
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<T : FwViewModel> : FwFragment<T>(), DialogInterface.OnDismissListener {
    /**
     * Created on first access with activity!!, so touching any of these views before the fragment
     * is attached throws. Once created, the same instance is reused for every later state change.
     */
    private val mEmptyView by lazy { EmptyView(activity!!, isFullScreenFragment()) }
    private val mErrorView by lazy { ErrorView(activity!!, isFullScreenFragment()) }
    private val mLoadingView by lazy { LoadingView(activity!!) }

    open fun getEmptyText(): String = getString(R.string.bm_empty_data)
    open fun getEmptyIconRes() = R.drawable.bm_ic_empty
    override fun getEmptyView(): View? {
        // Zero means no override: the default getStateViewBgColor returns 0, so the view keeps its
        // own background unless a subclass returns a real color.
        if (getStateViewBgColor() != 0)
            mEmptyView.setBackgroundColor(getStateViewBgColor())
        return mEmptyView
    }

    open fun getErrorText(): String = getString(R.string.bm_error_data)
    open fun getErrorIconRes() = R.drawable.bm_ic_error
    override fun getErrorView(): View? {
        if (getStateViewBgColor() != 0)
            mErrorView.setBackgroundColor(getStateViewBgColor())
        return mErrorView
    }

    override fun getLoadingView(): View? {
        if (getStateViewBgColor() != 0)
            mLoadingView.setBackgroundColor(getStateViewBgColor())
        return mLoadingView
    }

    @ColorInt
    open fun getStateViewBgColor(): Int = 0

    open fun isEnableStateViewNestedScroll(): Boolean = true

    /**
     * Text, icon and nested-scroll setting are pushed into the view before super.setState, so the
     * view is already current when the framework shows it. Other states pass through untouched.
     */
    override fun setState(state: IStateView.ViewState) {
        when (state) {
            IStateView.ViewState.EMPTY -> {
                mEmptyView.setNestedScrollingEnabled(isEnableStateViewNestedScroll())
                mEmptyView.refresh(getEmptyText(), getEmptyIconRes())
            }
            IStateView.ViewState.ERROR -> {
                mErrorView.setNestedScrollingEnabled(isEnableStateViewNestedScroll())
                mErrorView.refresh(getErrorText(), getErrorIconRes())
            }
            else -> {
            }
        }
        super.setState(state)
    }

    private var dialogWaiting: AlertDialog? = null
    override fun showWaiting(msg: String?, canDismissByUser: Boolean) {
        // Returns without showing anything if the fragment is detached or a waiting dialog is
        // already visible, so repeated calls never stack dialogs. A null or blank message hides
        // the label.
        if (!isAdded) return
        if (dialogWaiting?.isShowing == true) return
        val view = LayoutInflater.from(activity).inflate(R.layout.bm_waiting, null)
        val tvLoading = view.findViewById<TextView>(R.id.tvLoading)
        if (msg.isNullOrBlank()) tvLoading.visibility = View.GONE
        else {
            tvLoading.text = msg
            tvLoading.visibility = View.VISIBLE
        }

        // The fragment is its own dismiss listener, so subclasses can override onDismiss to react
        // when the dialog closes, including when the user cancels a cancelable one.
        dialogWaiting = DialogBuilderProxy(activity!!)
                .setView(view)
                .setCancelable(canDismissByUser)
                .setOnDismissListener(this)
                .show()
    }

    override fun onDismiss(dialog: DialogInterface) {
    }

    override fun dismissWaiting() {
        dialogWaiting?.dismiss()
    }

    override fun onLoadData() {
    }

    override fun initLayout(view: View) {
        // The isRegistered check avoids a second register call when initLayout runs again for a
        // recreated view.
        if (enableEventBus() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        if (isRefreshEnable())
            with(uiHelper.getRefreshLayout()) {
                this.setRefreshHeader(getRefreshHeader())
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (enableEventBus())
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this)
    }

    open fun enableEventBus(): Boolean = false

    override fun isAddRootFrameLayout(): Boolean = false

    private fun getRefreshHeader(): ClassicsHeader {
        // These are static fields on ClassicsHeader, so assigning them changes the texts of every
        // header created afterwards, not only this fragment's.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = getString(R.string.bm_pull_down)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.bm_refreshing)
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.bm_release_to_refresh)

        return ClassicsHeader(context).apply {
            setEnableLastTime(false)
            setDrawableSize(13f)
            setTextSizeTitle(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setDrawableMarginRight(10f)

            setFinishDuration(0)
            this.setAccentColor(this@BaseFragment.getColorExt(R.color.re_text_3))
        }
    }
}
