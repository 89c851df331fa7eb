/*
 * Runs the screen for managing asset groups: a horizontal, centre-snapping carousel of groups,
 * with an add-group footer, kept in step with a ViewPager that holds one asset page per group,
 * plus a bottom bar to select, delete or add assets to another group. Results from the view model
 * arrive through the LiveData observers in addObserver, which fill the shared state:
 * mGroupAdapterData, mStockData, mSelectedAsset and the mSelectedGroup index that ties the
 * carousel, pager and bottom bar together. User actions call view-model methods, and their results
 * come back through those observers, which patch the local state in place. Scroll offsets from
 * ScrollOffsetTracker drive startAnim, which scales and restyles neighbouring items; isDrag turns
 * that off while a group is dragged to reorder. Any group change sets isChangeGroupData, so finish
 * reports a refresh result to the caller.
 */
package com.zenrira.optional.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v4.util.LongSparseArray
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.optional.converter.OptionalInfoHolder
import com.zenrira.optional.converter.ScrollOffsetTracker
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.optional.view.adapter.GroupAdapter
import com.zenrira.optional.view.adapter.GroupPagerAdapter
import com.zenrira.optional.view.fragment.MoveAssetDialogFragment
import com.zenrira.optional.view.fragment.OptionalFragment
import com.zenrira.optional.view.widget.callback.DragSwipeCallback
import com.zenrira.optional.viewmodel.OptionalManagerVM
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.click.throttleClicks
import kotlinx.android.synthetic.main.quot_optional_activity_manager.*
import org.jetbrains.anko.toast

/**
 * 自选管理页面
 */
class OptionalManagerActivity : BaseActivity<OptionalManagerVM>() {

    override fun getLayoutResource(): Int = R.layout.quot_optional_activity_manager

    private var mGroupAdapter: GroupAdapter? = null
    /**
     * The group list given to GroupAdapter and GroupPagerAdapter. It is reassigned only on the
     * first successful load, when the adapter is still empty, and is edited in place after that.
     * Its indexes are the positions used by the carousel, the pager and mSelectedGroup.
     */
    private var mGroupAdapterData: ArrayList<OptionalGroup<Any>> = ArrayList(0)
    private var mAssetsVpAdapter: GroupPagerAdapter? = null

    /**
     * 自选分组数据源
     */
    private var mStockData: LongSparseArray<ArrayList<OptionalManagerAssetInfo>>? = null

    /**
     * 自选分组数据是否发生变化
     */
    private var isChangeGroupData: Boolean = false
    /**
     * True when the add-group dialog was opened from the carousel footer, false when it was opened
     * from the move dialog. The add-group observer uses it to decide whether to select the new
     * group or move the checked assets into it.
     */
    private var isClickItemAddGroup: Boolean = false
    private var addGroupDialog: AlertDialog? = null
    private var mFooterAddGroup: View? = null

    /**
     * Ids of the checked assets in the selected group. A set, so selecting all again adds no
     * duplicates. It is cleared and rebuilt whenever the selected group changes or assets are
     * removed.
     */
    private val mSelectedAsset: LinkedHashSet<String> by lazy {
        LinkedHashSet<String>()
    }
    /**
     * Index into mGroupAdapterData, or FOOTER_POSITION while the add-group footer is the centred
     * item.
     */
    private var mSelectedGroup: Int = 0
    /**
     * Set to -1 when no group is selected, including while the footer is centred.
     */
    private var mSelectedGroupId: Long = -1
    private val mGroupLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }

    /**
     * Reports the carousel's scroll progress to onOffsetChanged; consumedX is written back here
     * once a snap settles, so both agree on the centred item.
     */
    private val mScrollHelper by lazy { ScrollOffsetTracker() }
    /**
     * True from drag start until the drop settles. While set, scroll offsets do not animate items
     * and page changes do not move the carousel.
     */
    private var isDrag: Boolean = false

    override fun initLayout(view: View) {
        super.initLayout(view)
        // The right-hand "complete" text acts as back, so leaving by either route goes through
        // finish and its result code.
        defaultNavBar?.setRightTextMenu(getString(R.string.quot_optional_complete), View.OnClickListener {
            onBackPressed()
        })
        defaultNavBar?.setLeftImageOne(0, null)
        defaultNavBar?.setBackgroundColor(getColorExt(android.R.color.transparent))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getColorExt(R.color.re_bg_window)
        }

        // -1 when the caller passed no id. It is forwarded to loadGroups so the view model can
        // pick the starting group.
        mSelectedGroupId = intent.getLongExtra(KEY_SELECT_GROUP_ID, -1)
        addObserver()
        setState(IStateView.ViewState.LOADING)
        initView()
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadGroups(selectedId = mSelectedGroupId)
    }

    /**
     * The refresh result is set only after the add-group, update-group or group-removal observers
     * have run; otherwise the result is left unchanged.
     */
    override fun finish() {
        if (isChangeGroupData) {
            setResult(OptionalFragment.RESULT_CODE_REFRESH_ALL_DATA)
        }
        super.finish()
    }

    private fun initView() {
        // Toggles select-all for the page now showing. If every asset is already checked, all are
        // cleared; otherwise all are checked. For example, with 5 assets and 3 checked, all 5 ids
        // are added and the count becomes 5. The payload 1 asks the page to rebind only the check
        // state.
        llSelectAll.setOnClickListener {
            val fragment = mAssetsVpAdapter?.getCurrentFragment()
            fragment?.let { f ->
                val assets = f.getAssets()
                val size = assets.size
                if (mSelectedAsset.size == size) {
                    mSelectedAsset.clear()
                    assets.forEach { data -> data.isSelected = false }
                    f.notifyItemRangeChanged(0, size, 1)
                    // The index is checked first because mSelectedGroup can be FOOTER_POSITION.
                    if (inRange(mSelectedGroup)) {
                        mGroupAdapterData[mSelectedGroup].selectedCount = 0
                    }
                    selectCountChange(0, false)
                } else {
                    assets.forEach { data ->
                        mSelectedAsset.add(data.assetId)
                        data.isSelected = true
                    }
                    f.notifyItemRangeChanged(0, size, 1)
                    if (inRange(mSelectedGroup)) {
                        mGroupAdapterData[mSelectedGroup].selectedCount = assets.size
                    }
                    selectCountChange(assets.size, true)
                }
            }
        }
        // Does nothing while no asset is checked. For a system group (systemFlag 1), a plain
        // confirm sends delType 4 directly. Other groups get showDelDialog, whose checkbox chooses
        // between 3 and 4.
        tvDel.throttleClicks(this, {
            if (mSelectedAsset.isEmpty()) {
                return@throttleClicks
            }
            val data = mGroupAdapterData[mSelectedGroup]
            val groupId = data.groupId
            if (1 == data.systemFlag) {
                DialogBuilderProxy(this)
                        .setTitle(getString(R.string.quot_optional_del_count, mSelectedAsset.size))
                        .setNegativeButton(R.string.quot_optional_btn_cancel, { _, _ -> })
                        .setPositiveButton(R.string.quot_optional_btn_sure, { _, _ ->
                            model.changeAssetsInGroup(mSelectedAsset, 4, groupId, mSelectedGroup)
                        })
                        .show()
            } else {
                showDelDialog(getString(R.string.quot_optional_del_count, mSelectedAsset.size),
                        false, groupId, mSelectedAsset, mSelectedGroup, true, getString(R.string.quot_optional_del_stock_label))
            }

        })
        // Offers every group whose groupType is not 1. An existing dialog found by tag is
        // refreshed with that list; otherwise a new one is built with its callbacks.
        // isClickItemAddGroup is cleared so a group created from this dialog receives the checked
        // assets.
        tvAddTo.throttleClicks(this, { _ ->
            if (mSelectedAsset.isEmpty()) {
                return@throttleClicks
            }
            var fragment = supportFragmentManager.findFragmentByTag(TAG_MOVE_ASSET) as MoveAssetDialogFragment?
            val groups = ArrayList<OptionalGroup<Any>>()
            mGroupAdapterData.forEach { if (it.groupType != 1) groups.add(it) }
            if (fragment == null) {
                fragment = MoveAssetDialogFragment.newInstance(groups)
                fragment.onAddGroupCallback = {
                    isClickItemAddGroup = false
                    showEditDialog()
                }
                // Moves the checked asset ids from the selected group into the chosen group id,
                // using the "ADD" action.
                fragment.onMoveToGroupCallback = {
                    model.addAssetsToGroup(mGroupAdapterData[mSelectedGroup].groupId,
                            it, "ADD", mSelectedAsset)
                }
            } else {
                fragment.notifyGroupDataChange(groups)
            }
            isClickItemAddGroup = false
            fragment.show(supportFragmentManager, TAG_MOVE_ASSET)
        })

        //组管理页面初始化

        //初始化适配器
        val spanSize = resources.displayMetrics.widthPixels / 2
        //此处适应不同宽度时显示
        val padding = spanSize / 2
        // Each item is half the screen wide, with a quarter of the screen as padding on each side,
        // so the first and last items can sit in the centre. For example, at 1080 px: item 540,
        // padding 270, and 270 + 540 + 270 = 1080.
        rvOptionalGroup.setPadding(padding, 0, padding, 0)
        mGroupAdapter = GroupAdapter(mGroupAdapterData, spanSize)
        // Inflated without a parent, so it gets explicit RecyclerView params one item wide and the
        // full height.
        mFooterAddGroup = LayoutInflater.from(this).inflate(R.layout.quot_optional_footer_add_group, null)
        mFooterAddGroup!!.layoutParams = RecyclerView.LayoutParams(spanSize, ViewGroup.LayoutParams.MATCH_PARENT)
        // Opens the add dialog in footer mode, then scrolls one item width right when the carousel
        // can still move, bringing the footer toward the centre.
        mFooterAddGroup!!.setOnClickListener {
            isClickItemAddGroup = true
            showEditDialog()
            if (rvOptionalGroup.canScrollHorizontally(1)) {
                rvOptionalGroup.smoothScrollBy(spanSize, 0)
            }
        }
        // Starts the footer at 0.8 height, the size startAnim gives items that are not centred.
        mGroupAdapter!!.addFooterView(mFooterAddGroup, 0, LinearLayout.HORIZONTAL)
        val parent = mFooterAddGroup?.parent
        if (parent is ViewGroup)
            mGroupAdapter?.scaleItemHeight(parent, 0.8f)

        rvOptionalGroup.layoutManager = mGroupLayoutManager
        // A snap helper is attached only when no fling listener is set, because attaching one over
        // an existing OnFlingListener throws.
        if (rvOptionalGroup.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(rvOptionalGroup)
        }
        mScrollHelper.attachRecyclerView(rvOptionalGroup)
        mScrollHelper.onOffsetChanged = { recyclerView: RecyclerView, direction: Int, position: Int, percent: Float ->
            if (!isDrag) {
                startAnim(recyclerView, position, percent, direction)
            }
        }
        // Reorders groups by long-dragging the ivSort handle, then persists the new order.
        val itemDragListener = object : OnItemDragListener {

            // Gives haptic feedback, enters edit mode, brings the dragged item back to full height
            // and selects it without scrolling, so mSelectedGroup holds the start position for
            // onItemDragEnd.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                vibrator()
                isDrag = true
                mGroupAdapter?.setEditMode(true)
                val contentView = rvOptionalGroup.layoutManager?.findViewByPosition(pos)
                mGroupAdapter?.scaleItemHeight(contentView, 1f)
                updateGroupSelect(pos, false)
                vpAssets?.setCurrentItem(pos, false)
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
            }

            // Because drag start set mSelectedGroup to the start index, an equal pos means the
            // item was dropped where it began: edit mode ends and no order update is sent.
            // Otherwise the drop position becomes selected, the pages are rebuilt, and every group
            // id is sent in its current order.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                if (mSelectedGroup != pos) {
                    mSelectedGroup = pos
                    mSelectedGroupId = mGroupAdapter?.data?.getOrNull(mSelectedGroup)?.groupId ?: -1
                    smoothScrollToPosition(pos)
                    vpAssets?.setCurrentItem(pos, false)
                    mAssetsVpAdapter?.notifyDataSetChanged()
                    //滑动结束后才取消拖动状态
                    rvOptionalGroup.postDelayed({
                        isDrag = false
                        mGroupAdapter?.setEditMode(false)
                        startAnim(rvOptionalGroup, pos, 0f)
                    }, 300)

                    val groupIds = ArrayList<Long>(mGroupAdapterData.size)
                    mGroupAdapterData.forEach { groupIds.add(it.groupId) }
                    // The ids are read from mGroupAdapterData in its current order. The update
                    // observer then marks the data as changed.
                    model.addOptionalGroup(groupIds, flag = FLAG_UPDATE_GROUP_ORDER)
                } else {
                    isDrag = false
                    mGroupAdapter?.setEditMode(false)
                    smoothScrollToPosition(pos)
                }
            }
        }
        // Dragging is limited to START and END, the carousel's horizontal axis.
        val helper = ItemTouchHelper(DragSwipeCallback(mGroupAdapter!!).apply {
            setDragMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        })
        helper.attachToRecyclerView(rvOptionalGroup)
        mGroupAdapter!!.setOnItemDragListener(itemDragListener)
        mGroupAdapter!!.enableDragItem(helper, R.id.ivSort, false)
        mGroupAdapter!!.setOnItemClickListener { _, _, position ->
            updateGroupSelect(position)
            vpAssets.setCurrentItem(position, false)
        }
        // System groups cannot be renamed, and their action icon flips hideFlag between 0 and 1.
        // The action icon on any other group opens the delete dialog, which shows the checkbox
        // only when the group has assets.
        mGroupAdapter!!.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivGroupEdit, R.id.tvName -> {
                    val data = mGroupAdapterData[position]
                    //系统自选分组不允许修改
                    if (1 == data.systemFlag) {
                        return@setOnItemChildClickListener
                    }
                    showEditDialog(data.groupName ?: "", data.groupId, false, position)
                }
                R.id.ivAction -> {
                    val data = mGroupAdapterData[position]
                    //系统自选分组直接隐藏和显示
                    if (1 == data.systemFlag) {
                        val hideFlag = if (data.hideFlag == 0) 1 else 0
                        model.addOptionalGroup(arrayListOf(data.groupId), position, hideFlag, flag = FLAG_UPDATE_GROUP_HIDE_STATUS)
                        return@setOnItemChildClickListener
                    }
                    //其它分组直接删除
                    showDelDialog(getString(R.string.quot_optional_del_title, data.groupName),
                            true, data.groupId, LinkedHashSet(), position, data.assetCount != 0, getString(R.string.quot_optional_del_group_label))
                }
                else -> {
                }
            }
        }
        rvOptionalGroup.adapter = mGroupAdapter
        // After a snap, the one centred item is the only fully visible one, so equal first and
        // last positions identify it. That position may be the footer (index == size), which
        // updateGroupSelect handles.
        rvOptionalGroup.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前第一个完全展示数据项
                    val firstCompletelyPos = mGroupLayoutManager.findFirstCompletelyVisibleItemPosition()
                    //当前最后一个完全展示数据项
                    val lastCompletelyPos = mGroupLayoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastCompletelyPos > -1 && firstCompletelyPos == lastCompletelyPos) {
                        //滑动结束时处理，item 完全展示在中间
                        updateGroupSelect(lastCompletelyPos,false)
                        if (vpAssets.currentItem != firstCompletelyPos) {
                            vpAssets.setCurrentItem(firstCompletelyPos, false)
                        }
                        // Expected offset for the centred item, for example position 3 at 540 px
                        // each gives 1620. If the tracker disagrees, it is reset and the item
                        // styles are redrawn for that position.
                        val consumedX = lastCompletelyPos * mGroupAdapter!!.getItemWidth()
                        if (mScrollHelper.consumedX != consumedX) {
                            mScrollHelper.consumedX = consumedX
                            startAnim(rvOptionalGroup, lastCompletelyPos, 0f)
                        }
                    }
                }
            }
        })

        vpAssets.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // The bottom actions are disabled while the pager is moving, so they only act on the
            // page that has settled.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    tvDel.isClickable = true
                    tvAddTo.isClickable = true
                    llSelectAll.isClickable = true
                } else {
                    tvDel.isClickable = false
                    tvAddTo.isClickable = false
                    llSelectAll.isClickable = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Centres the carousel on the new page and selects it without a second scroll; skipped
            // while dragging so the drag handler stays in control.
            override fun onPageSelected(position: Int) {
                if (!isDrag) {
                    smoothScrollToPosition(position)
                    updateGroupSelect(position,false)
                }
            }
        })
    }

    private fun addObserver() {
        // The value is reset to null once handled, so the same change event does not trigger
        // another reload.
        OptionalInfoHolder.liveDataOptionalInfoChange.observe(this, Observer {
            if (it != null) {
                OptionalInfoHolder.liveDataOptionalInfoChange.value = null
                //自选管理数据发生变化时需要重新加载界面数据
                model.loadGroups()
            }
        })
        // A non-negative selectedGroup from the view model that differs from the current one
        // replaces it and later moves the carousel and pager. The first load installs the group
        // list into the adapter. Later loads keep the local list and write it back into the
        // result, while mStockData is always replaced.
        model.liveDataOptionalData.success.observe(this, Observer {
            if (it != null) {
                var selectPos = false
                if (it.selectedGroup >= 0 && it.selectedGroup != mSelectedGroup) {
                    mSelectedGroup = it.selectedGroup
                    selectPos = true
                }
                val data = it.groupData.getOrNull(mSelectedGroup)
                data?.isSelected = true
                mSelectedGroupId = data?.groupId ?: -1
                if (mGroupAdapter?.data?.isEmpty() == true) {
                    mGroupAdapterData = it.groupData
                    mGroupAdapter?.setDragPosition(mSelectedGroup)
                    mGroupAdapter?.setNewData(mGroupAdapterData)
                } else {
                    // The result object is pointed at the local list, so the pager and adapter
                    // keep working on the same instance.
                    it.groupData = mGroupAdapterData
                }
                mStockData = it.stockData

                if (mAssetsVpAdapter == null) {
                    // The pager adapter is built once. Its item callback flips an asset's check
                    // and keeps the group's selectedCount and the id set in step. For example,
                    // with assetCount 4 and 3 checked, checking the last one makes 4 and lights
                    // select-all.
                    mAssetsVpAdapter = GroupPagerAdapter(supportFragmentManager, mGroupAdapterData, {
                        index, data ->
                        val group = mGroupAdapterData[mSelectedGroup]
                        if (data.isSelected) {
                            data.isSelected = false
                            group.selectedCount--
                            mSelectedAsset.remove(data.assetId)
                        } else {
                            data.isSelected = true
                            group.selectedCount++
                            mSelectedAsset.add(data.assetId)
                        }
                        selectCountChange(group.selectedCount, group.selectedCount == group.assetCount)
                    })
                    vpAssets.adapter = mAssetsVpAdapter as PagerAdapter
                } else {
                    mAssetsVpAdapter?.refreshFragments(true)
                }
                // The bottom bar shows only when the selected group exists and has assets.
                changeBottomActionStatus(data != null && data.assetCount != 0)
                if (data != null) selectCountChange(data.selectedCount, data.selectedCount == data.assetCount)
                if (selectPos) {
                    rvOptionalGroup.scrollToPosition(mSelectedGroup)
                    if (vpAssets.currentItem != mSelectedGroup) {
                        vpAssets.setCurrentItem(mSelectedGroup, false)
                    }
                    // Position times item width is the tracker's offset for that item; it is set
                    // directly because scrollToPosition jumps rather than scrolls.
                    val consumedX = mSelectedGroup * mGroupAdapter!!.getItemWidth()
                    mScrollHelper.consumedX = consumedX
                }
                setState(IStateView.ViewState.SUCCESS)
            }
        })
        model.liveDataOptionalData.error.observe(this, Observer {
            setState(IStateView.ViewState.ERROR)
        })
        // mStockData must already be set by a successful load. From the footer, the new last group
        // is selected and restyled after layout. From the move dialog, the dialog is told about
        // the group and the checked assets are added to it.
        model.liveDataAddGroup.success.observe(this, Observer {
            if (it != null) {
                mStockData!!.put(it.groupId, ArrayList())
                mGroupAdapter!!.addData(it)
                mAssetsVpAdapter?.notifyDataSetChanged()
                if (addGroupDialog?.isShowing == true) {
                    addGroupDialog!!.dismiss()
                }
                if (isClickItemAddGroup) {
                    updateGroupSelect(mGroupAdapter!!.data.size - 1)
                    rvOptionalGroup.post {
                        startAnim(rvOptionalGroup, mSelectedGroup, 0f)
                    }
                } else {
                    val fragment = supportFragmentManager.findFragmentByTag(TAG_MOVE_ASSET)
                            as MoveAssetDialogFragment?
                    fragment?.notifyGroupDataAdd(it)
                    model.addAssetsToGroup(mGroupAdapterData[mSelectedGroup].groupId,
                            it.groupId, "ADD", mSelectedAsset)
                }
                isChangeGroupData = true
            }
        })
        // A zero count returns early and leaves the move dialog open. A null value skips the count
        // update but still closes the dialog and refreshes the pages.
        model.liveDataAddToOtherGroup.observe(this, Observer {
            if (it != null) {
                if (it.toGroupCount == 0) {
                    return@Observer
                }
                if (inRange(it.toGroupPosition)) {
                    val data = mGroupAdapterData[it.toGroupPosition]
                    data.assetCount += it.toGroupCount
                }
            }
            val fragment = supportFragmentManager.findFragmentByTag(TAG_MOVE_ASSET)
                    as MoveAssetDialogFragment?
            if (fragment != null && fragment.dialog.isShowing) {
                fragment.dismiss()
            }
            mAssetsVpAdapter?.refreshFragments()
        })
        // Handles hide toggles and renames by rebinding just that item with a payload. Every
        // update, including order changes, marks the data as changed.
        model.liveDataUpdateGroup.observe(this, Observer {
            when (it?.flag) {
                FLAG_UPDATE_GROUP_HIDE_STATUS -> {
                    mGroupAdapterData[it.position].hideFlag = it.hide
                    mGroupAdapter!!.notifyItemChanged(it.position, GroupAdapter.PAYLOAD_CHANGE_ACTION)
                    // The toast is chosen by the stored hide value: 0 uses the hide-success text,
                    // anything else the show-success text.
                    toast(if (it.hide == 0)
                        R.string.quot_optional_group_hide_success
                    else
                        R.string.quot_optional_group_show_success)
                }
                FLAG_UPDATE_GROUP_NAME -> {
                    mGroupAdapterData[it.position].groupName = it.groupName
                    mGroupAdapter!!.notifyItemChanged(it.position, GroupAdapter.PAYLOAD_CHANGE_TITLE)
                }
                else -> {
                }
            }
            isChangeGroupData = true
        })
        model.liveDataRemoveOptional.observe(this, Observer {
            when (it?.delType) {
                // Types 1 and 2 remove a whole group. If the removed group was selected, the next
                // group is marked selected before the removal. After the removal it shifts into
                // the same index, so mSelectedGroup points at it without being changed. For
                // example, removing selected index 2 leaves the old index 3 at index 2.
                1, 2 -> {
                    val curPos = it.groupPosition
                    //更新当前选中分组
                    if (curPos == mSelectedGroup) {
                        val curGroupPos = mSelectedGroup + 1
                        if (inRange(curGroupPos)) {
                            val group = mGroupAdapterData[curGroupPos]
                            group.isSelected = true
                            mGroupAdapter!!.notifyItemChanged(curGroupPos, GroupAdapter.PAYLOAD_CHANGE_BG)
                            val groupData = mStockData?.get(group.groupId)
                            mSelectedAsset.clear()
                            if (groupData != null) {
                                groupData.filter { it.isSelected }
                                        .forEach { mSelectedAsset.add(it.assetId) }
                            }

                            changeBottomActionStatus(group.assetCount != 0)
                        }
                    }
                    if (curPos >= 0) {
                        mGroupAdapter!!.remove(curPos)
                    }
                    mStockData?.remove(it.groupId)
                    mAssetsVpAdapter?.notifyDataSetChanged()
                    rvOptionalGroup.post {
                        startAnim(rvOptionalGroup, mSelectedGroup, 0f)
                    }
                    isChangeGroupData = true
                }
                // Types 3 and 4 remove assets from the selected group; type 4 also refreshes every
                // page.
                3, 4 -> {
                    val group = mGroupAdapterData[mSelectedGroup]
                    removeAssets(it.delData, group)
                    if (4 == it.delType) {
                        mAssetsVpAdapter?.refreshFragments()
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Removes the assets from the visible page and clears the selection. The group's total drops
     * by the number removed, for example 10 minus 3 gives 7, and the bottom bar hides when it
     * reaches 0.
     */
    private fun removeAssets(removeAssets: List<OptionalManagerAssetInfo>, group: OptionalGroup<Any>) {
        val size = removeAssets.size
        mAssetsVpAdapter?.getCurrentFragment()?.removeAssets(removeAssets)
        mSelectedAsset.clear()
        group.selectedCount = 0
        group.assetCount -= size
        selectCountChange(0, false)
        changeBottomActionStatus(group.assetCount != 0)
    }

    /**
     * Does nothing when position equals the current selection, is negative, or the adapter is
     * missing. Position equal to the list size means the footer: the current group is deselected,
     * the id becomes -1, the footer is lit and the bottom bar hidden. Otherwise the selection
     * flags swap, the asset count is recomputed from mStockData (0 when absent), and the checked
     * ids are rebuilt from each asset's isSelected.
     */
    private fun updateGroupSelect(position: Int, isScroll: Boolean = true) {
        //点击添加分组按钮时、释放、vpPager 滑动时切换分组
        if (mSelectedGroup != position && mGroupAdapter != null && position >= 0) {
            if (position == mGroupAdapterData.size) {
                if (inRange(mSelectedGroup)) {
                    mGroupAdapterData[mSelectedGroup].isSelected = false
                    mGroupAdapter!!.notifyItemRangeChanged(0, mGroupAdapterData.size, GroupAdapter.PAYLOAD_CHANGE_BG)
                }
                smoothScrollToPosition(position)
                mSelectedGroupId = -1
                mSelectedGroup = FOOTER_POSITION
                mFooterAddGroup?.findViewById<View>(R.id.ivBg)?.setBackgroundResource(R.drawable.quot_optional_bg_group_light)
                //变更选中底部事件
                changeBottomActionStatus(false)
                return
            } else if (mSelectedGroup == FOOTER_POSITION) {
                //从添加分组按钮切换到分组时
                mFooterAddGroup?.findViewById<View>(R.id.ivBg)?.setBackgroundResource(R.drawable.quot_optional_bg_group)
            }
            val group = mGroupAdapterData[position]
            if (!group.isSelected) {
                group.isSelected = true
                if (inRange(mSelectedGroup)) {
                    mGroupAdapterData[mSelectedGroup].isSelected = false
                }
                mGroupAdapter!!.notifyItemRangeChanged(0, mGroupAdapterData.size, GroupAdapter.PAYLOAD_CHANGE_BG)
                if (isScroll) {
                    smoothScrollToPosition(position)
                }
                mSelectedGroup = position
                mSelectedGroupId = group.groupId
                // mStockData must already be set by a successful load.
                val groupData = mStockData!![group.groupId]
                group.assetCount = groupData?.size ?: 0
                mSelectedAsset.clear()
                if (groupData != null) {
                    groupData.filter { it.isSelected }.forEach { mSelectedAsset.add(it.assetId) }
                }
                val selectCount = group.selectedCount
                // Select-all lights only when the counts match and are not zero, so an empty group
                // does not appear fully selected.
                selectCountChange(selectCount, selectCount == group.assetCount && selectCount != 0)
            }
            //切换分组或者刷新数据，都需要更新底部显示状态
            changeBottomActionStatus(group.assetCount != 0)
        }
    }

    /**
     * Works only for items currently laid out; positions off-screen are ignored. dx is the left
     * edge of the centred slot. For example, at 1080 px with 540 px items, dx is 270, and an item
     * at x 810 scrolls 540 to the right.
     */
    private fun smoothScrollToPosition(position: Int) {
        mGroupLayoutManager.findViewByPosition(position)?.let { it ->
            val dx = resources.displayMetrics.widthPixels / 2 - mGroupAdapter!!.getItemWidth() / 2
            rvOptionalGroup.smoothScrollBy((it.x - dx).toInt(), 0)
        }
    }

    /**
     * With nothing checked, delete shows its plain label and both actions use the muted colour;
     * otherwise the label includes the count and both use the primary colour.
     */
    private fun selectCountChange(selectCount: Int, isSelectAll: Boolean) {
        if (selectCount == 0) {
            tvDel.text = getString(R.string.quot_optional_delete)
            tvDel.setTextColor(getColorExt(R.color.re_text_3))
            tvAddTo.setTextColor(getColorExt(R.color.re_text_3))
        } else {
            tvDel.text = getString(R.string.quot_optional_delete_with_number, selectCount)
            tvDel.setTextColor(getColorExt(R.color.re_colorPrimary))
            tvAddTo.setTextColor(getColorExt(R.color.re_colorPrimary))
        }
        tvSelectAll.setTextColor(if (isSelectAll)
            getColorExt(R.color.re_colorPrimary)
        else getColorExt(R.color.re_text_1))
        ivSelectAll.setImageResource(if (isSelectAll)
            R.drawable.quot_optional_selected else R.drawable.quot_optional_unselected)
    }

    /**
     * 修改或添加自选分组
     * @param hint 原始文案
     * @param groupId 分组id
     * @param isAdd 是否是新建自选分组
     * @param position 分组位置
     */
    private fun showEditDialog(hint: String = "", groupId: Long = 0,
                               isAdd: Boolean = true, position: Int = mSelectedGroup) {
        // Edits the name field; a hint is filled in with the cursor placed after it.
        val editLayout = LayoutInflater.from(this).inflate(R.layout.quot_optional_content_edit, null)
        val etGroupName = editLayout.findViewById<AppCompatEditText>(R.id.etGroupName)
        if (!hint.isBlank()) {
            etGroupName.setText(hint)
            etGroupName.setSelection(hint.length)
        }

        // The dialog neither closes on button click nor on cancel, so a blank name keeps it open.
        // Only add mode shows a toast for a blank name. Rename goes through addOptionalGroup with
        // FLAG_UPDATE_GROUP_NAME.
        val dialog = DialogBuilderProxy(this).setClickDismiss(false)
                .setCancelable(false)
                .setTitle(if (isAdd)
                    R.string.quot_optional_create_new_group
                else R.string.quot_optional_change_group_name)
                .setView(editLayout)
                .setNegativeButton(R.string.quot_optional_btn_cancel, { di, _ -> di.dismiss() })
                .setPositiveButton(R.string.quot_optional_btn_sure, { di, _ ->
                    val groupName = etGroupName.text.toString().trim()
                    if (groupName.isBlank()) {
                        if (isAdd) {
                            toast(R.string.quot_optional_please_enter_group_name)
                        }
                        return@setPositiveButton
                    }
                    if (isAdd) {
                        model.addGroup(groupName)
                    } else {
                        model.addOptionalGroup(arrayListOf(groupId), position, name = groupName, flag = FLAG_UPDATE_GROUP_NAME)
                    }
                    di?.dismiss()
                })!!.show()
        etGroupName.requestFocus()
        // The keyboard is forced visible so the focused field can be typed into at once.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }


    /**
     * 删除弹窗
     * @param title 删除的提示信息
     * @param stockIds 想删除的自选股的ID
     * @param groupId 分组ID
     */
    private fun showDelDialog(title: String, isGroupDel: Boolean, groupId: Long,
                              stockIds: LinkedHashSet<String>, groupPosition: Int,
                              isShowCheckBox: Boolean = true, checkBoxText: String = "") {
        // The checkbox is captured by the confirm closure and is only assigned when isShowCheckBox
        // is true, so without it delType is always 1 for groups and 3 for assets. Checking the box
        // raises these to 2 and 4. Tapping anywhere on the row toggles it.
        var checkBox: AppCompatCheckBox? = null
        val builder = DialogBuilderProxy(this)
                .setTitle(title)
                .setNegativeButton(R.string.quot_optional_btn_cancel, { _, _ -> })
                .setPositiveButton(R.string.quot_optional_btn_sure, { _, _ ->
                    val delType = if (isGroupDel) {
                        if (checkBox?.isChecked == true) {
                            2
                        } else {
                            1
                        }
                    } else {
                        if (checkBox?.isChecked == true) {
                            4
                        } else {
                            3
                        }
                    }
                    model.changeAssetsInGroup(stockIds, delType, groupId, groupPosition)
                })
        if (isShowCheckBox) {
            val cbLayout = LayoutInflater.from(this)
                    .inflate(R.layout.quot_optional_content_check_box, null)
            checkBox = cbLayout.findViewById(R.id.checkBox)
            (cbLayout.findViewById<View>(R.id.tvLabel) as AppCompatTextView).text = checkBoxText
            builder.setView(cbLayout)
            cbLayout.setOnClickListener { checkBox?.toggle() }
        }
        builder.show()
    }

    /**
     * Scales the items around position between 0.8 and 1.0 height according to percent and
     * restyles them. At percent 0, the centred item is 1.0 and enabled, and its neighbours are 0.8
     * and disabled at alpha 0. At 0.25 it is 0.95 and the neighbours 0.85. Direction 2 lets the
     * previous item change in the first half; direction 1 lets the next item change in the second
     * half.
     */
    private fun startAnim(recyclerView: RecyclerView, position: Int, percent: Float, direction: Int = 2) {
        val itemView = recyclerView.layoutManager?.findViewByPosition(position)
        val nextItemView = recyclerView.layoutManager?.findViewByPosition(position + 1)
        val preItemView = recyclerView.layoutManager?.findViewByPosition(position - 1)
        if (percent <= 0.5) {
            if (preItemView != null && (percent == 0F || 2 == direction)) {
                mGroupAdapter?.scaleItemHeight(preItemView, 1F - 0.2f + 0.2f * percent)
            }
            if (itemView != null) {
                mGroupAdapter?.scaleItemHeight(itemView, 1F - 0.2f * percent)
                changeItemViewStatus(itemView, true, 1f - percent)
                if (percent == 0F || 2 == direction) {
                    changeItemViewStatus(nextItemView, false, percent)
                    changeItemViewStatus(preItemView, false, percent)
                }
            }
            if (nextItemView != null)
                mGroupAdapter?.scaleItemHeight(nextItemView, 1F - 0.2f + 0.2f * percent)
        } else {
            if (preItemView != null)
                mGroupAdapter?.scaleItemHeight(preItemView, 1F - 0.2f * percent)
            if (itemView != null) {
                mGroupAdapter?.scaleItemHeight(itemView, 1F - 0.2f + 0.2f * percent)
                changeItemViewStatus(itemView, true, percent)
                if (percent == 0F || 1 == direction) {
                    changeItemViewStatus(nextItemView, false, 1f - percent)
                    changeItemViewStatus(preItemView, false, 1f - percent)
                }
            }
            if (nextItemView != null && (percent == 0F || 1 == direction)) {
                mGroupAdapter?.scaleItemHeight(nextItemView, 1F - 0.2f * percent)
            }
        }
    }

    /**
     * Each lookup is null-tolerant, so views missing an id, such as the footer, are skipped. The
     * sort handle hides once alpha is below 0.1. The footer swaps its add icon instead of toggling
     * whether its title is clickable.
     */
    private fun changeItemViewStatus(contentView: View?, isEnabled: Boolean, alpha: Float) {
        contentView?.findViewById<AppCompatImageView?>(R.id.ivAction)?.apply {
            this.alpha = alpha
        }
        contentView?.findViewById<AppCompatImageView?>(R.id.ivAction)?.apply {
            this.isClickable = isEnabled
        }
        contentView?.findViewById<AppCompatImageView?>(R.id.ivGroupEdit)?.apply {
            this.alpha = alpha
        }
        contentView?.findViewById<AppCompatImageView?>(R.id.ivGroupEdit)?.apply {
            this.isClickable = isEnabled
        }
        val ivSort = contentView?.findViewById<AppCompatImageView>(R.id.ivSort)
        ivSort?.alpha = alpha
        ivSort?.visibility = if (alpha < 0.1) View.GONE else View.VISIBLE
        contentView?.findViewById<View?>(R.id.ivBg)?.apply {
            this.setBackgroundResource(if (isEnabled)
                R.drawable.quot_optional_bg_group_light else R.drawable.quot_optional_bg_group)
        }
        contentView?.findViewById<AppCompatTextView?>(R.id.tvName)?.apply {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(if (isEnabled)
                    R.dimen.re_font_36 else R.dimen.re_font_30))
            this.setTextColor(if (isEnabled)
                getColorExt(R.color.re_colorPrimary) else getColorExt(R.color.re_text_3))

            if (contentView == mGroupAdapter?.footerLayout) {
                this.setCompoundDrawablesWithIntrinsicBounds(if (isEnabled)
                    R.drawable.quot_optional_ic_group_add else R.drawable.quot_optional_ic_group_add_small, 0, 0, 0)
            } else {
                this.isClickable = isEnabled
            }
        }

        contentView?.findViewById<View?>(R.id.ivIcon)?.apply {
            this.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Bounded by the adapter's data size, so every index fails when the adapter is missing.
     */
    private fun inRange(position: Int): Boolean {
        return position >= 0 && position < (mGroupAdapter?.data?.size ?: 0)
    }

    private fun changeBottomActionStatus(isShow: Boolean) {
        llBottomAction.visibility = if (isShow) View.VISIBLE else View.GONE
        viewBottomShadow.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * -1 is VibrationEffect.DEFAULT_AMPLITUDE; older versions use the duration-only call.
     */
    private fun vibrator(time: Long = 50) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(time, -1))
        } else {
            vibrator?.vibrate(time)
        }
    }

    /**
     * FOOTER_POSITION (-2) differs from -1 and from every valid index. The update flags are sent
     * through addOptionalGroup, and the update observer switches on the same values.
     */
    companion object {
        private const val KEY_SELECT_GROUP_ID = "select_group_id"
        private const val TAG_MOVE_ASSET = "tag_move_asset"
        private const val FOOTER_POSITION = -2
        private const val FLAG_UPDATE_GROUP_ORDER = 2
        private const val FLAG_UPDATE_GROUP_HIDE_STATUS = 4
        private const val FLAG_UPDATE_GROUP_NAME = 8

        /**
         * Builds the launch intent; selectGroupId becomes the group to select after the first
         * load.
         */
        fun createIntent(context: Context, selectGroupId: Long): Intent {
            return Intent(context, OptionalManagerActivity::class.java).apply {
                putExtra(KEY_SELECT_GROUP_ID, selectGroupId)
            }
        }
    }
}
