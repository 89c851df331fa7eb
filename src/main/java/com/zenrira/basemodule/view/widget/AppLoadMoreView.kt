/*
 * Gives the adapter's load-more footer this module's layout and the view ids it toggles for the
 * loading, end and failure states.
 */
package com.zenrira.basemodule.view.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.zenrira.basemodule.R

class AppLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.bm_widget_load_more

    override fun getLoadingViewId(): Int = R.id.clLoading

    override fun getLoadEndViewId(): Int = R.id.tvLoadEnd

    override fun getLoadFailViewId(): Int = R.id.tvLoadFail
}
