/*
 * Shows a paged list of information articles for the asset ids and type codes passed in through
 * the fragment arguments. newInstance packs the ids, the types and a refresh flag into a Bundle,
 * and onCreate reads them back before the layout is built. initLayout wires the list and the
 * load-more and click handlers, then initObserver subscribes to the view model's success and error
 * LiveData. onLoadData and onRefresh request the first page through model.refresh, load-more
 * requests the next page through model.loadMore, and the observers either append the result or
 * replace the list.
 */
package com.zenrira.quotation.view.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.view.adapter.HomeArticleAdapter
import com.zenrira.quotation.viewmodel.InformationViewModel
import kotlinx.android.synthetic.main.quot_fragment_information.*

class InformationFragment : BaseFragment<InformationViewModel>() {

  private val mAdapter by lazy {
    HomeArticleAdapter(childFragmentManager, R.layout.quot_item_information)
  }

  private var mIsRefreshEnable = false
  private var mInformationType: ArrayList<Int>? = null
  private var mAssetIds: ArrayList<String>? = null

  companion object {

    private const val INFORMATION_TYPE = "INFORMATION_TYPE"
    private const val IS_REFRESH_ENABLE = "IS_REFRESH_ENABLE"
    private const val ASSET_IDS = "ASSET_IDS"

    /**
     * The three values travel in the arguments Bundle, so they are restored with the fragment
     * instead of being passed to a constructor.
     */
    fun newInstance(
      assetIds: ArrayList<String>,
      types: ArrayList<Int>,
      isRefreshEnable: Boolean
    ): InformationFragment {
      val fragment = InformationFragment()
      val bundle = Bundle().apply {
        putIntegerArrayList(INFORMATION_TYPE, types)
        putStringArrayList(ASSET_IDS, assetIds)
        putBoolean(IS_REFRESH_ENABLE, isRefreshEnable)
      }
      fragment.arguments = bundle
      return fragment
    }

  }

  override fun isLazyLoadEnable() = true

  override fun isRefreshEnable(): Boolean {
    return mIsRefreshEnable
  }

  override fun getLayoutResource(): Int {
    return R.layout.quot_fragment_information
  }

  override fun getEmptyIconRes(): Int {
    return R.drawable.quot_ic_empty_info
  }

  override fun getEmptyText(): String {
    return when {
      // Only the first type code picks the empty-state text. For example, types [2, 1] show the
      // announcement message, and a null or empty list falls back to the base text.
      mInformationType?.size ?: 0 > 0 -> when (mInformationType!![0]) {
        1 -> getString(R.string.quot_empty_news)
        2 -> getString(R.string.quot_empty_announcement)
        3 -> getString(R.string.quot_empty_report)
        else -> super.getEmptyText()
      }
      else -> super.getEmptyText()
    }
  }

  override fun onRefresh() {
    super.onRefresh()
    onLoadData()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fallback to true applies only when there are no arguments at all; a Bundle without the
    // key makes getBoolean return false.
    mIsRefreshEnable = arguments?.getBoolean(IS_REFRESH_ENABLE) ?: true

    mInformationType = arguments?.getIntegerArrayList(INFORMATION_TYPE)
    mAssetIds = arguments?.getStringArrayList(ASSET_IDS)
  }

  override fun initLayout(view: View) {
    super.initLayout(view)
    // Only lists that are present but empty reach the error state; null lists pass this check.
    // Returning early skips the adapter and observer setup entirely.
    if ((mInformationType != null && mInformationType!!.isEmpty())
      || (mAssetIds != null && mAssetIds!!.isEmpty())
    ) {
      // 任一为空则无法请求资讯
      LogProxy.instant().info("assetIds  和 mInformationType -- 不能为空 ")
      setState(IStateView.ViewState.ERROR)
      return
    }
    rvInformation.layoutManager = LinearLayoutManager(activity)
    rvInformation.adapter = mAdapter
    // Load-more reuses the same ids and types as the first request, so every page belongs to the
    // same query.
    mAdapter.setOnLoadMoreListener({ model.loadMore(mAssetIds, mInformationType) }, rvInformation)

    mAdapter.setOnItemClickListener { _, _, position ->
      val info = mAdapter.getItem(position) as Information?
      val url = info?.url
      // Items with a null or blank url ignore the tap.
      if (url.isNullOrBlank().not()) {
        WebActivity.start(activity, url!!)
      }
    }

    initObserver()
  }

  private fun initObserver() {
    // Old observers are cleared first so that a second initLayout call does not stack another
    // observer and handle each response twice.
    model.liveDataInfo.success.removeObservers(this)
    model.liveDataInfo.error.removeObservers(this)
    model.liveDataInfo.success.observe(this, Observer { response ->
      if (response != null) {
        // A load-more response is appended to the list. A refresh response replaces the list and
        // also ends the pull-to-refresh state.
        if (response.isLoadMore) {
          mAdapter.addData(response.list)
          if (response.noMoreData) {
            mAdapter.loadMoreEnd()
          } else {
            mAdapter.loadMoreComplete()
          }
        } else {
          resetRefreshStatus()
          mAdapter.setNewData(response.list)
          if (response.list.isEmpty()) {
            setState(IStateView.ViewState.EMPTY)
          } else {
            if (response.noMoreData) {
              mAdapter.loadMoreEnd()
            }
            setState(IStateView.ViewState.SUCCESS)
          }
        }
      }
    })

    model.liveDataInfo.error.observe(this, Observer {
      // An error during load-more only marks that page as failed, so the items already shown stay;
      // any other error switches the whole view to the error state.
      if (mAdapter.isLoading) {
        mAdapter.loadMoreFail()
      } else {
        resetRefreshStatus()
        setState(IStateView.ViewState.ERROR)
      }
    })
  }


  override fun onLoadData() {
    super.onLoadData()
    model.refresh(mAssetIds, mInformationType)
  }
}
