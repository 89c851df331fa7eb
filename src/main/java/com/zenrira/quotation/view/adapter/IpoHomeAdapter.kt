/*
 * Binds IPO entries for the home screen: a name, a description line and a marker view whose
 * drawable depends on whether highlight equals 1. convert delegates to bindItem, which returns
 * without binding if the holder or the item is null. The name auto-fits at 14 and the description
 * at 10 in both branches.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.IPOInfoInHome

class IpoHomeAdapter : BaseQuickAdapter<IPOInfoInHome, BaseViewHolder>(R.layout.quot_ipo_item_hk_home) {

    override fun convert(helper: BaseViewHolder?, item: IPOInfoInHome?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, ipoInfo: IPOInfoInHome?) {
        if (null == helper || null == ipoInfo) return
        helper.getView<AppCompatTextView>(R.id.tvAssetName).run {
            text = ipoInfo.name
            autoFitSize(14)
        }

        helper.getView<AppCompatTextView>(R.id.tvDesc).run {
            // Only highlight == 1 counts as highlighted. Any other value gets the re_text_3
            // description color and the dark gray marker.
            val highlight = ipoInfo.highlight == 1
            // A blank changePct shows desc alone. Otherwise the two spans assume the formatted
            // string begins with desc: with desc "Listed" (length 6), characters 0 to 5 take the
            // desc color, and everything after takes resolveColor's color for change against "0".
            if (ipoInfo.changePct.isNotBlank()) {
                val ss = SpannableString(mContext.getString(R.string.quot_ipo_desc,
                        ipoInfo.desc,
                        Formatter.formatString(ipoInfo.changePct, isPercent = true, showSign = true)))

                ss.setSpan(ForegroundColorSpan(mContext.getColorExt(if (highlight) R.color.re_text_2 else R.color.re_text_3)), 0, ipoInfo.desc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(ForegroundColorSpan(QuotDisplayHelper.resolveColor(ipoInfo.change, "0", mContext.getColorExt(R.color.re_text_3))), ipoInfo.desc.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = ss
                autoFitSize(10)
            } else {
                text = ipoInfo.desc
                autoFitSize(10)
            }
        }
        // highlight
        helper.getView<View>(R.id.viewLine).setBackgroundResource(
                if (ipoInfo.highlight == 1) R.drawable.quot_bg_round_yellow else R.drawable.quot_bg_round_dark_gray)
    }
}
