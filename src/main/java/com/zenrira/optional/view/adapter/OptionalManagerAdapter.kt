/*
 * Binds managed assets into a draggable list. A full bind goes through convert to bindAsset, while
 * a bind that carries a payload can refresh only the selection icon and leave the text fields
 * alone.
 */
package com.zenrira.optional.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.quotation.R
import java.util.ArrayList

/**
 * Starts with an empty list of capacity zero.
 */
class OptionalManagerAdapter():BaseItemDraggableAdapter<OptionalManagerAssetInfo,BaseViewHolder>(R.layout.quot_optional_manager_stock, ArrayList(0)){
    override fun convert(holder: BaseViewHolder, item: OptionalManagerAssetInfo) {
        bindAsset(holder,item)
    }


    /**
     * Overridden so that every bind, with or without a payload, goes through bindPayloads.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPayloads(holder,position,payloads);
    }

    // A payload of payload_select only refreshes the selection icon; otherwise the item is bound in full
    fun bindPayloads(holder:BaseViewHolder,position:Int,payloads: MutableList<Any>){
        // With no payload the base class does the full bind.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder,position,payloads)
        }else{
            // Only the first payload is checked, and any value other than payload_select leaves
            // the row unchanged.
            when(payloads[0]){
                payload_select->{
                    val info = mData[position]
                    info?.let{
                        if(it.isSelected){
                            holder.setImageResource(R.id.ivSelect,R.drawable.quot_optional_selected)
                        }else{
                            holder.setImageResource(R.id.ivSelect,R.drawable.quot_optional_unselected)
                        }
                    }
                }
            }
        }
    }

    protected fun bindAsset(holder: BaseViewHolder?, info: OptionalManagerAssetInfo?) {
        // A null holder or item skips binding entirely.
        if(holder == null || info == null){
            return
        }
        with(holder){
            setText(R.id.tvAssetName,info.name)
            setText(R.id.tvAssetId,info.assetId)
            if(info.isSelected){
                holder.setImageResource(R.id.ivSelect,R.drawable.quot_optional_selected)
            }else{
                holder.setImageResource(R.id.ivSelect,R.drawable.quot_optional_unselected)
            }
            // Only registers ivTop for the child-click callback; what a tap does is set outside
            // this adapter.
            addOnClickListener(R.id.ivTop)
        }
    }

    companion object {
        /**
         * Payload value that triggers the icon-only refresh in bindPayloads.
         */
        protected const val payload_select = 1;
    }


}
