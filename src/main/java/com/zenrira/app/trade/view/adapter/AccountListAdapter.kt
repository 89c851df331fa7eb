/*
 * Binds TradeAccount items into trade_item_account rows of a BaseQuickAdapter list. bindAccount
 * fills in the logo, alias, broker, type label and account number, then picks one of two layouts
 * by openStatus. For "5" or "6", the button group is shown and the row's action views report child
 * clicks. For any other status, only the status badge and the unbind actions are shown.
 * updateStatusColor tints the badge's normal and pressed backgrounds from openStatus.
 */
package com.zenrira.app.trade.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.loadUrl

class AccountListAdapter : BaseQuickAdapter<TradeAccount, BaseViewHolder>(R.layout.trade_item_account, null) {

    override fun convert(holder: BaseViewHolder?, item: TradeAccount?) {
        bindAccount(holder, item)
    }

    protected fun bindAccount(holder: BaseViewHolder?, account: TradeAccount?) {
        // A null item leaves the row as the view holder last had it, since nothing is rebound.
        if (account == null) return

        holder?.getView<ImageView>(R.id.ivBrkLogoInManager)?.loadUrl(account.brokerIcon, isCircle = true)

        holder?.setText(R.id.tvAccountName, account.accountAlias)
        // Only "1" and "2" map to a label, so any other value, including null, shows an empty type
        // text.
        val accountType: String = when (account.accountType) {
            "1" -> mContext.getString(R.string.trade_acc_type_cash)
            "2" -> mContext.getString(R.string.trade_acc_type_margin)
            else -> ""
        }
        holder?.setText(R.id.tvBrkName, account.brokerName)
        holder?.setText(R.id.tvAccountType, accountType)
        holder?.setText(R.id.tvAccountNum, account.accountId)

        // In BaseViewHolder.setGone, true makes the view visible and false makes it gone. Both
        // branches set groupButtons, tvOpenStatus, btnUnbindInOpening and ivModify, so a recycled
        // row never keeps the other branch's visibility.
        if ("5" == account.openStatus || "6" == account.openStatus) {
            holder?.setGone(R.id.groupButtons, true)
            holder?.addOnClickListener(R.id.btnModifyPwd)
            holder?.addOnClickListener(R.id.btnUnbindAccount)
            holder?.addOnClickListener(R.id.tvAccountName)
            holder?.addOnClickListener(R.id.ivModify)
            holder?.setGone(R.id.btnUnbindInOpening, false)
            // Status "6" shows the badge and hides the edit icon, while "5" hides the badge and
            // shows the edit icon.
            if ("6" == account.openStatus) {
                holder?.setGone(R.id.tvOpenStatus, true)
                holder?.setText(R.id.tvOpenStatus, account.openStatusDesc)
                updateStatusColor(holder?.getView(R.id.tvOpenStatus), account.openStatus)
                holder?.setGone(R.id.ivModify, false)
            } else {
                holder?.setGone(R.id.tvOpenStatus, false)
                holder?.setGone(R.id.ivModify, true)
            }
        } else {
            //显示开户状态按钮(不可点击)不可修改密码/查询资金
            holder?.setGone(R.id.groupButtons, false)
            holder?.setGone(R.id.tvOpenStatus, true)
            holder?.setText(R.id.tvOpenStatus, account.openStatusDesc)
            updateStatusColor(holder?.getView(R.id.tvOpenStatus), account.openStatus)
            holder?.addOnClickListener(R.id.btnUnbindAccount)
            holder?.addOnClickListener(R.id.btnUnbindInOpening)
            holder?.setGone(R.id.btnUnbindInOpening, true)
            holder?.setGone(R.id.ivModify, false)
        }
    }

    /**
     * Any status outside the listed cases, including null, leaves the badge's existing colours
     * unchanged. Normal and pressed colours are always set to the same value, so pressing the
     * badge does not change its tint.
     */
    private fun updateStatusColor(tvOpenStatus: StateTextView?, openStatus: String?) {
        when (openStatus) {
            "1"/*...审核通过*/ -> {
                tvOpenStatus?.stateHelper?.normalBackgroundColor = mContext.getColorExt(R.color.re_colorPrimary)
                tvOpenStatus?.stateHelper?.pressedBackgroundColor = mContext.getColorExt(R.color.re_colorPrimary)
            }
            "3", "4"/*...审核不通过*/ -> {
                tvOpenStatus?.stateHelper?.normalBackgroundColor = mContext.getColorExt(R.color.re_red)
                tvOpenStatus?.stateHelper?.pressedBackgroundColor = mContext.getColorExt(R.color.re_red)
            }
            "2", "6"/*审核中 or  已销户*/ -> {
                tvOpenStatus?.stateHelper?.normalBackgroundColor = mContext.getColorExt(R.color.re_colorAssist)
                tvOpenStatus?.stateHelper?.pressedBackgroundColor = mContext.getColorExt(R.color.re_colorAssist)
            }
        }
    }
}
