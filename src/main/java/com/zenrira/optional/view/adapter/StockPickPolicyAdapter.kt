/*
 * Fills each row of the policy list with a policy's name and its two tip texts, with convert
 * handing every item to bindPolicy.
 */
package com.zenrira.optional.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.optional.repo.bean.StockPickPolicy
import com.zenrira.quotation.R

class StockPickPolicyAdapter : BaseQuickAdapter<StockPickPolicy, BaseViewHolder>(R.layout.quot_item_policy) {
    override fun convert(holder: BaseViewHolder, item: StockPickPolicy) {
        bindPolicy(holder, item)
    }

    protected fun bindPolicy(holder: BaseViewHolder?, policy: StockPickPolicy?) {
        // A null holder or policy returns early, so the row's views keep whatever text they held
        // before.
        if (holder == null || policy == null) {
            return
        }
        holder.setText(R.id.tvPolicyName, policy.settingName)
        holder.setText(R.id.tvPickedTips, policy.pickedTips)
        holder.setText(R.id.tvIncreaseTips, policy.increaseTips)
    }

}
