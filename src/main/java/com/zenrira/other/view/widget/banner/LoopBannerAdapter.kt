/*
 * Makes a quick adapter appear endless: with looping on and more than one item it reports
 * Integer.MAX_VALUE items and maps each adapter position back onto the data list by modulo.
 */
package com.zenrira.other.view.widget.banner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class LoopBannerAdapter<T, K : BaseViewHolder>(layoutId: Int, private val canLoop: Boolean = true) : BaseQuickAdapter<T, K>(layoutId) {

    override fun getItemCount(): Int = if (canLoop && mData.size > 1) Integer.MAX_VALUE else super.getItemCount()

    override fun getItem(position: Int): T? {
        if (position < 0)
            return null
        return super.getItem(toRealPosition(position))
    }

    override fun getItemViewType(position: Int): Int {
        if (!canLoop)
            return super.getItemViewType(position)
        val count = headerLayoutCount + mData.size
        return if (count <= 0) super.getItemViewType(position) else super.getItemViewType(position % count)
    }

    /**
     * Example: with three items, position 7 gives index 1; an empty list gives 0, and a negative
     * position keeps its sign, so -1 gives -1.
     */
    fun toRealPosition(position: Int): Int {
        if (mData.size == 0)
            return 0
        if (!canLoop)
            return position
        return position % mData.size
    }

}
