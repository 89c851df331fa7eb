/*
 * Hosts the search screen, which runs in one of three modes chosen from intent extras: add results
 * to a target group, return a picked asset to the caller, or open quotation details. Typing is
 * debounced and sent to SearchVM, and the VM's success LiveData refills the adapter. Row taps and
 * the option icon act according to the mode and patch the tapped row in place when the server call
 * reports success. The callback mode hands the asset id back through the shared
 * ModuleImpl.searchAssetLiveData, which the caller is expected to observe.
 */
package com.zenrira.search.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.search.R
import com.zenrira.search.module.Constants
import com.zenrira.search.module.ModuleImpl
import com.zenrira.search.view.adapter.SearchResultAdapter
import com.zenrira.search.viewmodel.SearchVM
import kotlinx.android.synthetic.main.search_activity.*
import java.util.concurrent.TimeUnit

class SearchActivity : BaseActivity<SearchVM>() {

    companion object {
        /**
         * A value of -1 for from or to means no group. For example, start(ctx, to = 42) opens the
         * screen in add-to-group mode for group 42.
         */
        fun start(
            context: Context,
            isNeedCallback: Boolean = false,
            from: Long = -1,
            to: Long = -1,
            backAnimation: Boolean = true
        ) {
            val bundle = Bundle()
            bundle.putBoolean(KEY_NEED_CALLBACK, isNeedCallback)
            bundle.putLong(KEY_FROM_GROUP, from)
            bundle.putLong(KEY_TO_GROUP, to)
            bundle.putBoolean(KEY_BACK_ANIMATION, backAnimation)
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        const val KEY_NEED_CALLBACK = "need_callback"
        const val KEY_FROM_GROUP = "from_group"
        const val KEY_TO_GROUP = "to_group"
        const val KEY_BACK_ANIMATION = "back_animation"
    }

    override fun getLayoutResource(): Int = R.layout.search_activity

    internal var mIsNeedCallback = false
    private var mFromGroup: Long = -1
    internal var mToGroup: Long = -1

    internal val mAdapter by lazy { SearchResultAdapter() }

    override fun initLayout(view: View) {
        super.initLayout(view)
        mIsNeedCallback = intent.getBooleanExtra(KEY_NEED_CALLBACK, false)
        mFromGroup = intent.getLongExtra(KEY_FROM_GROUP, -1L)
        mToGroup = intent.getLongExtra(KEY_TO_GROUP, -1L)
        val isBackAnimation = intent.getBooleanExtra(KEY_BACK_ANIMATION, true)

        rvSearch.layoutManager = LinearLayoutManager(this)
        rvSearch.adapter = mAdapter
        // A target group takes precedence over callback mode, so passing both gives add-to-group
        // behaviour.
        when {
            mToGroup != -1L -> mAdapter.type = SearchResultAdapter.TYPE_ADD_TO_GROUP
            mIsNeedCallback -> mAdapter.type = SearchResultAdapter.TYPE_TRADE
            else -> mAdapter.type = SearchResultAdapter.TYPE_NORMAL
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val searchStock = mAdapter.getItem(position) ?: return@setOnItemClickListener
            when {
                mToGroup != -1L -> {
                    // The result is Boolean? and is compared with true, so a null result is
                    // treated as a failure and the row stays unchanged.
                    val disposable = ModuleImpl.addOption(this, arrayListOf(searchStock.assetId), mToGroup, this)
                    disposable?.subscribe { isSuccess ->
                        if (isSuccess == true) {
                            // Both flags are set so the redrawn row shows the asset as saved and
                            // as a member of the target group.
                            searchStock.optionStatus = 1
                            searchStock.inCurrentGroup = 1
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
                mIsNeedCallback -> {
                    // The asset id goes back to the caller through shared LiveData rather than an
                    // activity result, and the screen closes right after.
                    ModuleImpl.searchAssetLiveData.value = searchStock.assetId
                    // With back animation turned off, finish plus overridePendingTransition(0, 0)
                    // closes the screen without a transition.
                    if (isBackAnimation) onBackPressed() else {
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
                else -> {
                    ModuleImpl.startQuotationDetail(
                        this,
                        searchStock.assetId,
                        searchStock.targetType,
                        searchStock.status
                    )
                }
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val searchStock = mAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.ivOption -> {
                    when {
                        mToGroup != -1L -> {
                            val disposable = ModuleImpl.addOption(this, arrayListOf(searchStock.assetId), mToGroup, this)
                            disposable?.subscribe { isSuccess ->
                                if (isSuccess == true) {
                                    searchStock.optionStatus = 1
                                    searchStock.inCurrentGroup = 1
                                    mAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                        // In this branch and the next, mToGroup is always -1, because the first
                        // branch has already handled every other value. The icon therefore toggles
                        // the saved state based on optionStatus, where 0 means the asset is not
                        // yet saved.
                        searchStock.optionStatus == 0 -> {
                            val disposable = ModuleImpl.addOption(this, arrayListOf(searchStock.assetId), mToGroup, this)
                            disposable?.subscribe { isSuccess ->
                                if (isSuccess == true) {
                                    searchStock.optionStatus = 1
                                    mAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                        else -> {
                            val disposable = ModuleImpl.delOption(this, arrayListOf(searchStock.assetId), 3, mToGroup, this)
                            disposable?.subscribe { isSuccess ->
                                if (isSuccess == true) {
                                    searchStock.optionStatus = 0
                                    mAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                }

            }
        }

        tvCancel.setOnClickListener {
            if (isBackAnimation) onBackPressed() else {
                finish()
                overridePendingTransition(0, 0)
            }
        }

        ivClear.setOnClickListener {
            etSearch.setText("")
        }

        // Text is trimmed before testing, so whitespace-only input counts as empty.
        RxTextView.afterTextChangeEvents(etSearch).map {
            if (etSearch.text.toString().trim().isBlank()) {
                ivClear.visibility = View.GONE
                // Clearing the list here means that emptying the field removes stale results at
                // once, without waiting for a request.
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            } else {
                ivClear.visibility = View.VISIBLE
            }
        }.filter {
            etSearch.text.toString().trim().isNotBlank()
        }.debounce(300, TimeUnit.MILLISECONDS).subscribe {
            onLoadData()
        }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Pressing the keyboard's search, send or done key runs the query immediately and
                // skips the debounce. Returning true marks the action as handled.
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE -> {
                    onLoadData()
                    true
                }
                else -> false
            }
        }
        observeData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Callback mode limits the results to tradeable assets. The target group id is forwarded
        // too, and stays -1 when no group was given.
        val queryType = if (mIsNeedCallback) Constants.SEARCH_ASSET_TRADEABLE else Constants.SEARCH_ASSET
        model.newSearch(etSearch.text.toString().trim(), arrayListOf(queryType), mToGroup)
    }

    private fun observeData() {
        model.liveDataSearch.success.observe(this, Observer { searchResult ->
            searchResult?.run { mAdapter.setNewData(assetInfos) }
        })
    }

}
