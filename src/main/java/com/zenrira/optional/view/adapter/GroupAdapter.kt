/*
 * Draggable RecyclerView adapter that shows each OptionalGroup as a card with a name, an icon, an
 * action button and an edit button, sized to a fixed width and the parent's full height. Rows
 * whose systemFlag is 1 get the all-group icon, a hide/display toggle and no edit button; other
 * rows get the custom icon and a delete action. Full binds and payload binds both go through
 * setSelectedStyle, so selection looks the same either way. Callers set edit mode and the drag
 * position before a rebind; convert then dims rows through dimItemViews and scaleItemHeight, and
 * restoreItemViews reverses this.
 */
package com.zenrira.optional.view.adapter

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.quotation.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class GroupAdapter(data: ArrayList<OptionalGroup<Any>>, groupWidth: Int) :
    BaseItemDraggableAdapter<OptionalGroup<Any>, BaseViewHolder>(R.layout.quot_optional_manager_group, data) {
    /**
     * When true, every holder created or rebound is dimmed.
     */
    private var editMode: Boolean = false
    /**
     * Counts neighbours of dragPosition dimmed while pendingMove is set.
     */
    private var moveCount: Int = 0
    private var dragPosition: Int = 0
    private var itemWidth: Int = groupWidth
    /**
     * Full row height, 86dp converted to pixels on first use; scaleItemHeight multiplies it, so
     * 0.8 gives 80% of that, truncated to whole pixels.
     */
    private val mItemHeight: Int by lazy { AppHelper.getApp().dip(86) }
    /**
     * Starts true and is cleared once all neighbours of dragPosition have been dimmed.
     */
    private var pendingMove = true


    /**
     * Same width that onCreateDefViewHolder gives each row.
     */
    fun getItemWidth() = itemWidth

    override fun convert(helper: BaseViewHolder?, item: OptionalGroup<Any>?) {
        helper?.let {
            item?.let {
                val tvName = helper.getView<AppCompatTextView>(R.id.tvName)
                tvName.text = item.groupName
                helper.setText(R.id.tvName, item.groupName)

                // For the system group, a hideFlag of 0 shows the hide icon and any other value
                // shows the display icon.
                if (SYSTEM_FLAG == item.systemFlag) {
                    val ivGroupEdit = helper.getView<AppCompatImageView>(R.id.ivGroupEdit)
                    ivGroupEdit.visibility = View.GONE
                    helper.setImageResource(R.id.ivIcon, R.drawable.quot_optional_all_group)
                    helper.setImageResource(
                        R.id.ivAction,
                        if (item.hideFlag == 0) R.drawable.quot_optional_hide else R.drawable.quot_optional_display
                    )
                } else {

                    helper.setImageResource(R.id.ivIcon, R.drawable.quot_optional_custom_group)
                    helper.setImageResource(R.id.ivAction, R.drawable.quot_optional_ic_del)
                    val ivGroupEdit = helper.getView<AppCompatImageView>(R.id.ivGroupEdit)
                    ivGroupEdit.visibility = View.VISIBLE
                }

                setSelectedStyle(helper, item.isSelected)

                // Taps on these ids go to the base adapter's child click listener, not to a
                // handler in this class.
                helper.addOnClickListener(R.id.ivAction)
                helper.addOnClickListener(R.id.tvName)
                helper.addOnClickListener(R.id.ivGroupEdit)

            }



            // In edit mode every rebound row is dimmed, because recycled holders would otherwise
            // keep their normal size. Outside edit mode the selected row is returned to its normal
            // size; the other rows are left to startAnim, which dims the rows off the centre.
            if (editMode) dimItemViews(helper) else if (item?.isSelected == true) restoreItemViews(helper)

            // Dim the neighbours of the dragged item until both (or the only one) have been bound
            if (pendingMove) {
                // Example: with dragPosition 3, binding positions 4 and 2 dims each one and raises
                // moveCount to 2, which ends pendingMove.
                if (helper.adapterPosition == dragPosition + 1) {
                    dimItemViews(helper)
                    moveCount += 1
                } else if (helper.adapterPosition == dragPosition - 1) {
                    dimItemViews(helper)
                    moveCount += 1
                }
                // Position 0 has only one neighbour, at 1, so a single count is enough there.
                if ((dragPosition == 0 && moveCount == 1) || moveCount == 2) {
                    pendingMove = false
                }
            }

        }
    }

    /**
     * Only the first payload is read, and unknown payloads change nothing; with no payloads the
     * row gets a full bind through convert.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val group = mData[position]
            val payload = payloads[0]
            when (payload) {
                PAYLOAD_CHANGE_ACTION ->
                    viewHolder.setImageResource(
                        R.id.ivAction,
                        if (group.hideFlag == 0) R.drawable.quot_optional_hide else R.drawable.quot_optional_display
                    )
                PAYLOAD_CHANGE_BG ->
                    setSelectedStyle(viewHolder, group.isSelected)
                PAYLOAD_CHANGE_TITLE ->
                    viewHolder.setText(R.id.tvName, group.groupName)
            }
        } else {
            super.onBindViewHolder(viewHolder, position, payloads)
        }
    }

    /**
     * Does not notify the adapter; the new mode applies on the next create or bind.
     */
    fun setEditMode(enabled: Boolean) {
        editMode = enabled
    }

    fun setDragPosition(position: Int) {
        dragPosition = position
    }

    /**
     * Height -1 is MATCH_PARENT, so rows fill the RecyclerView's height.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val defViewHolder = super.onCreateDefViewHolder(parent, viewType)
        defViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, -1)
        if (editMode) dimItemViews(defViewHolder)
        return defViewHolder
    }

    /**
     * Shrinks the row to 80% height. The action, edit and sort icons become fully transparent but
     * keep their space, the name stops taking clicks and the icon is removed from layout.
     */
    private fun dimItemViews(helper: BaseViewHolder) {
        val parent = helper.itemView
        if (parent != null) {
            scaleItemHeight(parent, 0.8f)
            parent.findViewById<AppCompatImageView>(R.id.ivAction).alpha = 0f
            parent.findViewById<AppCompatTextView>(R.id.tvName).isClickable = false
            parent.findViewById<AppCompatImageView>(R.id.ivGroupEdit).alpha = 0f
            parent.findViewById<AppCompatImageView>(R.id.ivSort).alpha = 0f
            parent.findViewById<View>(R.id.ivIcon).visibility = View.GONE
        }
    }

    /**
     * Leaves ivIcon's visibility alone, since setSelectedStyle sets it.
     */
    private fun restoreItemViews(helper: BaseViewHolder) {
        val parent = helper.itemView ?: return
        scaleItemHeight(parent, 1f)
        parent.findViewById<AppCompatImageView>(R.id.ivAction).alpha = 1f
        parent.findViewById<AppCompatTextView>(R.id.tvName).isClickable = true
        parent.findViewById<AppCompatImageView>(R.id.ivGroupEdit).alpha = 1f
        parent.findViewById<AppCompatImageView>(R.id.ivSort).alpha = 1f
    }

    /**
     * Selected rows get the primary colour, the larger font and the light background; the icon
     * shows only when selected.
     */
    private fun setSelectedStyle(helper: BaseViewHolder, select: Boolean) {
        val tvName = helper.getView<AppCompatTextView>(R.id.tvName)
        tvName.textColor = mContext.getColorExt(
            if (select) R.color.re_colorPrimary else
                R.color.re_text_3
        )
        // getDimension returns pixels, so the size is applied in PX units.
        tvName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(
                if (select) R.dimen.re_font_36 else R.dimen.re_font_30
            )
        )

        helper.getView<View>(R.id.ivBg)
            .setBackgroundResource(if (select) R.drawable.quot_optional_bg_group_light else R.drawable.quot_optional_bg_group)
        helper.setVisible(R.id.ivIcon, select)
    }

    /**
     * Resizes the inner clParent rather than the item view. Does nothing if the view or clParent
     * is null or clParent has no layout params.
     */
    fun scaleItemHeight(view: View?, scale: Float) {
        val parent = view?.findViewById<View>(R.id.clParent)
        parent?.also {
            val layoutParams = it.layoutParams ?: return@also
            layoutParams.height = (mItemHeight * scale).toInt()
            parent.layoutParams = layoutParams
            parent.requestLayout()
        }
    }

    /**
     * Payload values are read by onBindViewHolder to refresh one part of a row.
     */
    companion object {
        const val PAYLOAD_CHANGE_ACTION = 1
        const val PAYLOAD_CHANGE_BG = 2
        const val PAYLOAD_CHANGE_TITLE = 3
        private const val SYSTEM_FLAG = 1
    }

}
