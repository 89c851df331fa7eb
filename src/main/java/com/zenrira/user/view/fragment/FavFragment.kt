/*
 * Shows a paged list of favorited articles in a RecyclerView backed by FavVM. The first page is
 * requested by model.refresh in onLoadData, and lazy loading is turned on. Further pages are
 * requested by the adapter's load-more callback through model.loadMore. Both kinds of result come
 * back through liveDataFavList, where the isLoadMore flag decides whether rows are appended or
 * replaced. A tap opens the item's url in WebActivity. A long press asks for confirmation, then
 * calls favoriteArticle and removes the row once that call emits.
 */
package com.zenrira.user.view.fragment

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.user.R
import com.zenrira.user.view.information.InformationAdapter
import com.zenrira.user.viewmodel.FavVM
import kotlinx.android.synthetic.main.user_fragment_fav.*

/**
 * 收藏的文章
 */
class FavFragment : BaseFragment<FavVM>() {

    companion object {
        fun newInstance(): FavFragment {
            val fragment = FavFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.user_fragment_fav
    }

    // Built on first access, in initLayout, and uses user_item_fav as the row layout for every
    // item.
    private val mAdapter: InformationAdapter by lazy { InformationAdapter(R.layout.user_item_fav) }

    override fun getEmptyText(): String {
        return getString(R.string.user_empty_fav)
    }

    override fun getEmptyIconRes(): Int {
        return R.drawable.user_ic_empty_fav
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        rvFav.layoutManager = LinearLayoutManager(activity)
        rvFav.adapter = mAdapter

        mAdapter.setOnLoadMoreListener({
            model.loadMore()
        }, rvFav)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val url = mAdapter.getItem(position)?.url
            // A null or blank url makes the tap do nothing, so the !! below only ever sees a
            // non-null value.
            if (url.isNullOrBlank().not()) {
                WebActivity.start(activity, url!!)
            }
        }

        // delete item by long click
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            DialogBuilderProxy(activity)
                .setMessage(getString(R.string.user_del_fav))
                .setPositiveButton(R.string.user_btn_ok, DialogInterface.OnClickListener { dialog, which ->
                    val articleId = mAdapter.getItem(position)?.articleId
                    // Rows with no article id are ignored, so a confirmation on them does nothing.
                    if (articleId.isNullOrBlank().not()) {
                        model.favoriteArticle(articleId!!)
                            .subscribe(object : AppSubscriber<Any>(activity, this@FavFragment) {
                                override fun onNext(t: Any) {
                                    // The row is removed only when the request emits, so a failed
                                    // call leaves the list unchanged; position is the index
                                    // captured at the moment of the long press.
                                    mAdapter.remove(position)
                                }
                            })
                    }
                })
                .setNegativeButton(R.string.user_btn_cancel, null)
                .show()
            // Returning true marks the long press as handled.
            true
        }

        observeData()
    }

    override fun onLoadData() {
        super.onLoadData()
        model.refresh()
    }

    private fun observeData() {
        model.liveDataFavList.success.observe(this, Observer {
            if (it != null) {
                // load more
                if (it.isLoadMore) {
                    // Load-more results are appended; noMoreData then picks between closing the
                    // footer for good and allowing another page.
                    mAdapter.addData(it.list)
                    if (it.noMoreData) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreComplete()
                    }
                } else {
                    // refresh
                    resetRefreshStatus()
                    mAdapter.setNewData(it.list)
                    // SUCCESS is set first and EMPTY overrides it, so a refresh returning 0 items
                    // shows the empty view built from getEmptyText and getEmptyIconRes.
                    setState(IStateView.ViewState.SUCCESS)
                    if (it.list.isEmpty()) {
                        setState(IStateView.ViewState.EMPTY)
                    } else if (it.noMoreData) {
                        mAdapter.loadMoreEnd()
                    }
                }
            }
        })

        model.liveDataFavList.error.observe(this, Observer {
            // isLoading tells the two failures apart: a load-more failure keeps the loaded rows
            // and only marks the footer failed, while a refresh failure switches the page to
            // ERROR.
            if (mAdapter.isLoading) {
                mAdapter.loadMoreFail()
            } else {
                resetRefreshStatus()
                setState(IStateView.ViewState.ERROR)
            }
        })
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }
}
