/*
 * Shows the assets of one group as a list that can be reordered, and writes each new order back to
 * the activity-scoped OptionalManagerVM. The host first records a group with changeGroupId and
 * then triggers onLoadData, either through initLayout or through refreshData. The first load
 * builds the RecyclerView, adds the drag helper, the footer and the empty view, and sets the click
 * handlers. Later loads only replace the data when the group changed or assetIsChange was set. The
 * host also removes items through removeAssets, reads the current order with getAssets and hears
 * about taps through mItemClickCallback.
 */
package com.zenrira.optional.view.fragment

import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.optional.module.OptionalModuleImpl
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.optional.view.adapter.OptionalManagerAdapter
import com.zenrira.optional.viewmodel.OptionalManagerVM
import com.zenrira.quotation.R
import kotlinx.android.synthetic.main.quot_optional_fragment_manager.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast

class OptionalManagerFragment : BaseFragment<FwViewModel>() {

    private var mEmptyView: EmptyView? = null

    /**
     * The group whose assets are on screen, while mLatestGroupId is the group last requested;
     * onLoadData compares the two to decide whether to reload.
     */
    private var mGroupId: Long = -1

    private var mLatestGroupId: Long = -1

    private var mViewModel: OptionalManagerVM? = null

    private val mAssetsAdapter by lazy { OptionalManagerAdapter() }

    private val mAssetsLayoutManager by lazy { LinearLayoutManager(requireActivity()) }

    /**
     * Time of the last accepted item click, used for a 200 ms debounce.
     */
    private var mLastClickTime: Long = 0

    /**
     * Starts true and is cleared only by the delayed check in checkAssetFullPage once every item
     * fits on screen.
     */
    private var isAssetFullPage = true

    /**
     * When null, item clicks are ignored completely, including the partial rebind.
     */
    var mItemClickCallback: ((position: Int, item: OptionalManagerAssetInfo) -> Unit)? = null
    /**
     * Forces the next onLoadData to reload even if the group has not changed; it is cleared after
     * that reload.
     */
    var assetIsChange = false

    companion object {
        /**
         * Marks a group that has no stored assets yet: no assets are fetched, the empty view shows
         * the "no stock" text, and tapping it does nothing.
         */
        const val NEW_CREATE_GROUP_ID = -2L
    }

    override fun getLayoutResource(): Int {
        return R.layout.quot_optional_fragment_manager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and its selectedGroupId.
        mViewModel =
            ViewModelProviders.of(requireActivity()).get(OptionalManagerVM::class.java)
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // No adapter yet means the RecyclerView was never set up, so this is the first load.
        if (rvOptionalAssets.adapter == null) {
            val stocks = if (mLatestGroupId != NEW_CREATE_GROUP_ID) {
                mViewModel?.getAssetsOfGroup(mLatestGroupId)
            } else {
                null
            }
            mGroupId = mLatestGroupId
            //资产列表
            initRecyclerView(stocks)
        } else {
            if (mGroupId != mLatestGroupId || assetIsChange) {
                val stocks = if (mLatestGroupId != NEW_CREATE_GROUP_ID) {
                    mViewModel?.getAssetsOfGroup(mLatestGroupId)
                } else {
                    null
                }
                mAssetsAdapter.setNewData(stocks)
                mGroupId = mLatestGroupId
                checkAssetFullPage()
                // The empty view text depends on mGroupId, so it is refreshed only after mGroupId
                // has been updated above.
                if (stocks.isNullOrEmpty()) {
                    refreshEmptyView()
                }
                assetIsChange = false
            }
        }
        setState(IStateView.ViewState.SUCCESS)
    }

    private fun initRecyclerView(assetsData: ArrayList<OptionalManagerAssetInfo>?) {
        rvOptionalAssets.layoutManager = mAssetsLayoutManager
        val callback = ItemDragAndSwipeCallback(mAssetsAdapter)
        callback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(rvOptionalAssets)
        // Dragging starts from the ivSort handle instead of a long press on the row.
        mAssetsAdapter.enableDragItem(touchHelper, R.id.ivSort, false)
        mAssetsAdapter.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                viewHolder?.itemView?.findViewById<View>(R.id.ivBg)?.visibility = View.GONE
                viewHolder?.itemView?.findViewById<View>(R.id.flParent)
                    ?.setBackgroundResource(R.drawable.re_selector_bg)
                // The whole list in its new order is passed to the view model under the current
                // group.
                mViewModel?.replaceAssets(mAssetsAdapter.data, mGroupId)
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                vibrator()
                // The normal background is removed and the ivBg highlight is shown while the row
                // is dragged; onItemDragEnd reverses both.
                viewHolder?.itemView?.findViewById<View>(R.id.flParent)?.setBackgroundColor(0)
                viewHolder?.itemView?.findViewById<View>(R.id.ivBg)?.visibility = View.VISIBLE
            }

        })
        mAssetsAdapter.setNewData(assetsData)
        mAssetsAdapter.bindToRecyclerView(rvOptionalAssets)
        mAssetsAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: android.view.View, i: Int) {
                if (mItemClickCallback == null) {
                    return
                }

                // Example: a second tap 150 ms after the last accepted one returns here, while a
                // tap after 250 ms goes through.
                if (System.currentTimeMillis() - mLastClickTime < 200) {
                    return
                }

                mLastClickTime = System.currentTimeMillis()
                val item = mAssetsAdapter.data[i]
                mItemClickCallback?.invoke(i, item)
                // Payload 1 asks the adapter for a partial rebind of that row instead of a full
                // one.
                mAssetsAdapter.notifyItemChanged(i, 1)
            }
        }
        mAssetsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivTop -> {
                    // Row 0 is already on top. Example: the item at position 3 moves to index 0,
                    // and the old items 0 to 2 become 1 to 3.
                    if (position != 0) {
                        val item = mAssetsAdapter.data.removeAt(position)
                        mAssetsAdapter.data.add(0, item)
                        // A full refresh is used when the list is longer than the screen. A short
                        // list gets the animated move instead. The flag is set a little later by
                        // checkAssetFullPage().
                        if (isAssetFullPage) {
                            mAssetsAdapter.notifyDataSetChanged()
                        } else {
                            mAssetsAdapter.notifyItemMoved(position, 0)
                        }
                        mViewModel?.replaceAssets(mAssetsAdapter.data, mGroupId)
                        requireActivity().toast(R.string.quot_optional_top_label)
                    }
                }
            }
        }

        mEmptyView = EmptyView(requireActivity())
        refreshEmptyView()
        mEmptyView?.setChildOnClickListener(View.OnClickListener {
            // The new group has nowhere to add assets yet, so the search screen is not opened.
            if (mGroupId == NEW_CREATE_GROUP_ID) {
                return@OnClickListener
            }
            // The activity-wide selected group is passed, or -1 when the view model is missing,
            // together with the group shown here.
            OptionalModuleImpl.startSearch(requireActivity(), false, mViewModel?.selectedGroupId ?: -1, mGroupId)
        })
        mAssetsAdapter.emptyView = mEmptyView
        val footView = LayoutInflater.from(requireActivity()).inflate(
            R.layout.quot_layout_footer_optional_asset,
            rvOptionalAssets,
            false
        )
        footView.findViewById<AppCompatImageView>(R.id.ivLabel)
            .setImageResource(R.drawable.quot_optional_ic_add_stock)
        val tvLabel = footView.findViewById<AppCompatTextView>(R.id.tvLabel)
        val mlp = tvLabel.layoutParams
        if (mlp is ViewGroup.MarginLayoutParams) {
            mlp.topMargin = 0
            tvLabel.layoutParams = mlp
        }
        tvLabel.text = getString(R.string.quot_optional_add_stock)
        footView.setOnClickListener(View.OnClickListener {
            OptionalModuleImpl.startSearch(requireActivity(), false, mViewModel?.selectedGroupId ?: -1, mGroupId)
        })
        // The footer keeps only its own height, plus 30 dp of bottom padding so the add row clears
        // the bottom edge.
        footView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        footView.setPadding(0, 0, 0, requireActivity().dip(30))
        footView.setBackgroundColor(0)
        mAssetsAdapter.addFooterView(footView)
        checkAssetFullPage()
    }

    private fun checkAssetFullPage() {
        isAssetFullPage = true
        // The cast needs the layout manager that initRecyclerView sets, so this must not run
        // before that setup.
        var manager = rvOptionalAssets.layoutManager as LinearLayoutManager
        rvOptionalAssets.postDelayed({
            // The 150 ms delay lets the list lay out first. itemCount includes the footer.
            // Example: five assets plus the footer make 6; if position 5 is the last fully visible
            // one, 5 + 1 == 6, so everything fits.
            var position =manager.findLastCompletelyVisibleItemPosition() + 1
            if (position == mAssetsAdapter.itemCount) {
                isAssetFullPage = false
            }
        },150)

    }

    private fun refreshEmptyView() {

        // Only the new group gets the "no stock" text; any other group gets the add-stock prompt
        // and icon.
        if (NEW_CREATE_GROUP_ID == mGroupId) {
            mEmptyView?.refresh(getEmptyText(), getEmptyIconRes())
        } else {
            mEmptyView?.refresh(
                getString(R.string.quot_optional_add_stock),
                R.drawable.quot_optional_manager_ic_add_stock
            )
        }

    }

    override fun getEmptyText(): String {
        return requireActivity().getString(R.string.quot_optional_not_stock)
    }

    override fun getEmptyIconRes(): Int {
        return R.drawable.quot_optional_asset_empty
    }

    fun removeAssets(removeAssets: List<OptionalManagerAssetInfo>) {
        // When the count to remove matches the current count, the list is cleared and the empty
        // view text is set again. Otherwise the given items are removed by equality.
        if (removeAssets.size == mAssetsAdapter.data?.size) {
            mAssetsAdapter?.data?.clear()
            refreshEmptyView()
        } else {
            mAssetsAdapter?.data?.removeAll(removeAssets)
        }
        // A full refresh is used because the removed rows may be anywhere in the list.
        mAssetsAdapter?.notifyDataSetChanged()
        checkAssetFullPage()
    }

    fun changeGroupId(groupId: Long) {
        // This only records the request; the list changes on the next onLoadData.
        this.mLatestGroupId = groupId
    }

    /**
     * Sets the flag first so that onLoadData reloads even when the group id is the same.
     */
    fun refreshData() {
        this.assetIsChange = true
        onLoadData()
    }

    fun getAssets(): List<OptionalManagerAssetInfo> {
        // Returns the list the adapter holds, in the order on screen, including drag and
        // move-to-top changes.
        return mAssetsAdapter.data
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any) {
        // Passes straight to the adapter so the host can partly rebind rows with its own payload.
        mAssetsAdapter.notifyItemRangeChanged(positionStart, itemCount, payload)
    }

    /**
     * Gives a short 50 ms buzz at the start of a drag. From Android O it uses a one-shot effect at
     * the default amplitude, and on older versions the plain duration call.
     */
    private fun vibrator(time: Long = 50L) {
        val vibrator: Vibrator? =
            requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                vibrator?.vibrate(VibrationEffect.createOneShot(time, -1))
            else -> vibrator?.vibrate(time)

        }
    }
}
