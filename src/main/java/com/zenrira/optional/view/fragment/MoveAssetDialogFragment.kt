/*
 * Shows a dialog listing the groups passed in, so the user can pick a target group or ask to
 * create a new one. newInstance stores the list in the arguments, onCreateView inflates a
 * titleless, transparent-backed layout, and onViewCreated reads the list back, sizes the
 * RecyclerView and attaches an adapter with a create-group footer. Row and footer taps leave only
 * through the two callback properties set by the host. The host can later push a replaced list or
 * one added group through the notify methods.
 */
package com.zenrira.optional.view.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.zenrira.appframework.ext.getColorExt
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.view.adapter.MoveAssetAdapter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.click.throttleClicks

import org.jetbrains.anko.dip

class MoveAssetDialogFragment : DialogFragment() {

    /**
     * Fired when the create-group footer is tapped; left null, the tap is ignored.
     */
    var onAddGroupCallback: (() -> Unit)? = null
    /**
     * Receives the groupId of the tapped row; left null, row taps do nothing.
     */
    var onMoveToGroupCallback: ((selectedGroupItemId: Long) -> Unit)? = null
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 关闭对话框
        this.view!!.findViewById<AppCompatImageView>(R.id.ivClose)
                .throttleClicks(this, {
                    dismiss()
                })
        
        // 创建需要移入的分组列表
        val groupData = arguments?.getParcelableArrayList<OptionalGroup<Any>>(KEY_GROUP_DATA)
                ?: arrayListOf()
        // Runs after the view exists, since the height change looks up the RecyclerView through
        // view.
        changeRvHeightBySize(groupData.size)
        // 初始化RV
        this.view!!.findViewById<RecyclerView>(R.id.rvGroup).layoutManager =
                LinearLayoutManager(activity)
        val groupAdapter = MoveAssetAdapter(groupData)
        mGroupAdapter = groupAdapter
        this.view!!.findViewById<RecyclerView>(R.id.rvGroup).adapter = groupAdapter
        // The position indexes the adapter's current data, so ids stay right after later
        // setNewData or addData calls.
        groupAdapter.setOnItemClickListener { _, _, i ->
            onMoveToGroupCallback?.invoke((groupAdapter.data[i] as OptionalGroup<*>).groupId)
        }
    
        // 创建新的分组Item
        val createGroupView = getCreateGroupView()
        createGroupView.throttleClicks(this, {
            onAddGroupCallback?.invoke()
        })
        // The footer is 50dp tall, which is why changeRvHeightBySize adds one extra row of height.
        groupAdapter.addFooterView(createGroupView)
    }
    
    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists; full width, with height following the content.
        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before content is set, so this happens before
        // inflation returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 背景设置为透明
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.quot_optional_fragment_move_asset, null)
    }
    
    /**
     * Stays null until onViewCreated, so adapter updates from the notify methods are skipped
     * before then.
     */
    private var mGroupAdapter: MoveAssetAdapter? = null
    
    /**
     * 通知分组数据改动
     */
    fun notifyGroupDataChange(newData: ArrayList<OptionalGroup<Any>>) {
        changeRvHeightBySize(newData.size)
        mGroupAdapter?.setNewData(newData)
    }
    
    fun notifyGroupDataAdd(newData: OptionalGroup<Any>) {
        // Sizes for the current count plus the group being added, and only while the view exists.
        mGroupAdapter?.let { if (view != null) changeRvHeightBySize(it.data.size + 1) }
        mGroupAdapter?.addData(newData)
    }
    
    /**
     * Each row counts as 50dp. Up to three groups the height is size plus one footer row; from
     * four on it caps at four rows. E.g. 2 groups give 150dp, 3 give 200dp, 6 give 200dp.
     */
    private fun changeRvHeightBySize(size: Int) {
        val itemHeight = activity.dip(50)
        val newHeight = if (size > 3) {
            4 * itemHeight
        } else {
            size * itemHeight + itemHeight
        }
        view!!.findViewById<RecyclerView>(R.id.rvGroup).layoutParams.height = newHeight
    }

    /**
     * Builds the footer in code as a full-width, 50dp text row with a leading icon and 20dp left
     * padding, matching the row height assumed in changeRvHeightBySize.
     */
    private fun getCreateGroupView(): View {
        val view = AppCompatTextView(activity)
                .apply {
                    setBackgroundResource(R.drawable.re_selector_bg)
                    setTextColor(getColorExt(activity, R.color.re_text_1))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            activity.resources.getDimension(R.dimen.re_font_30))
                    text = getString(R.string.quot_optional_create_new_group)
                    setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.quot_optional_ic_create_group, 0, 0, 0)
                    compoundDrawablePadding = activity.dip(8)
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            activity.dip(50)
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(activity.dip(20), 0, 0, 0)
                }
        return view
    }

    companion object {
        private const val KEY_GROUP_DATA = "group"
        
        /**
         * Puts the list into the arguments; creating the fragment without this leaves
         * onViewCreated with an empty list.
         */
        fun newInstance(groupData: ArrayList<OptionalGroup<Any>>): MoveAssetDialogFragment {
            val fragment = MoveAssetDialogFragment()
            val args = Bundle()
            args.putParcelableArrayList(KEY_GROUP_DATA, groupData)
            fragment.arguments = args
            return fragment
        }
    }
}
