package com.zenrira.basemodule.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.base.IFwWaitingView
import com.zenrira.appframework.ui.FwWidget
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.R

/**
 * Widget base that supplies the empty, error and loading state views (compact, since a widget is
 * only part of a page) and shows the waiting dialog through the page that holds it.
 */
abstract class BaseWidget<T : FwViewModel>(context: Context, attrs: AttributeSet? = null) : FwWidget<T>(context, attrs) {

    private val mEmptyView by lazy { EmptyView(context, false) }
    private val mErrorView by lazy { ErrorView(context, false) }
    private val mLoadingView by lazy { LoadingView(context) }

    override fun getEmptyView(): View? = mEmptyView

    override fun getErrorView(): View? = mErrorView

    override fun getLoadingView(): View? = mLoadingView

    override fun setState(state: IStateView.ViewState) {
        when (state) {
            IStateView.ViewState.EMPTY -> mEmptyView.refresh(context.getString(R.string.bm_empty_data))
            IStateView.ViewState.ERROR -> mErrorView.refresh(context.getString(R.string.bm_error_data))
            else -> {
            }
        }
        super.setState(state)
    }

    override fun onLoadData() {
    }

    override fun showWaiting(msg: String?, canDismissByUser: Boolean) {
        getWaitingView()?.showWaiting(msg, canDismissByUser)
    }

    override fun dismissWaiting() {
        getWaitingView()?.dismissWaiting()
    }

    /**
     * The holding fragment when there is one, otherwise the activity.
     */
    private fun getWaitingView(): IFwWaitingView? = holderFragment as? IFwWaitingView ?: context as? IFwWaitingView
}
