/*
 * Binds the home page's sector ranking rows: type 0 rows show sector name, change percent, leading
 * stock and a colored bar, and type 1 rows only inflate a boundary layout. A full bind goes from
 * super.onBindViewHolder through convert into bindPlate. A bind with payload 1 goes through
 * convertPayloads and only recolors the change text and bar. Colors come from
 * QuotDisplayHelper.resolveColor, and the bar drawable also depends on ConfigCenter's rise/fall
 * mode.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.HomePlateList

/**
 * 首页板块板块排行
 */
class HomePlateAdapter : BaseMultiItemQuickAdapter<HomePlateList,BaseViewHolder>(ArrayList(0)){

    /**
     * Each view type maps to its layout; bindPlate fills only type 0, so type 1 rows keep their
     * layout unchanged.
     */
    init {
        addItemType(0,R.layout.quot_item_plate)
        addItemType(1,R.layout.quot_item_plate_boundary)
    }

    override fun convert(helper: BaseViewHolder?, item: HomePlateList?) {
       bindPlate(helper,item)
    }

    /**
     * Every bind with payloads is routed here so that a payload of 1 can skip the full rebind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        convertPayloads(holder, position, payloads)
    }

    open fun convertPayloads(helper: BaseViewHolder, position: Int, payloads: MutableList<Any>){
        // With payload 1, only the change text color and bar are updated from mData[position]; any
        // other non-empty payload leaves the row untouched. Here the bar gets a flat color from
        // setBackgroundColor instead of a rounded drawable, and the default color is re_text_1
        // rather than re_bg_tip.
        if(payloads.isNotEmpty()){
            val payload = payloads[0]
            if(payload == 1){
                val item = mData[position]
                val changePct = item.changePct
                val color = QuotDisplayHelper.resolveColor(htmlColor = changePct,
                        defaultModeColor = "0",
                        defaultColor = mContext.getColorExt(R.color.re_text_1))
                helper.apply {
                    setTextColor(R.id.tvChangePct,color)
                    setBackgroundColor(R.id.viewLine,color)
                }
            }
        }else {
            // With no payloads, the base class runs a normal bind, which calls convert and then
            // bindPlate.
            super.onBindViewHolder(helper, position, payloads)
        }
    }

    protected open fun bindPlate(helper: BaseViewHolder?,item:HomePlateList?){
        // Returns for null arguments and for boundary rows, so only type 0 views are looked up.
        if(helper == null || item == null || helper.itemViewType != 0)return
        val tvName = helper.getView<AppCompatTextView>(R.id.tvName)
        tvName.text = item.name
        tvName.autoFitSize(14)

        val changePct = item.changePct
        val tvChangePct = helper.getView<AppCompatTextView>(R.id.tvChangePct)
        tvChangePct.text = Formatter.formatString(changePct, isPercent = true, showSign = true)
        tvChangePct.autoFitSize(15)

        val tvStockInfo = helper.getView<AppCompatTextView>(R.id.tvStockInfo)
        tvStockInfo.text = mContext.getString(R.string.quot_hk_stocks_stock_name_with_change_pct,item.stockName,
                Formatter.formatString(item.stockChangePct, isPercent = true, showSign = true))
        tvStockInfo.autoFitSize(10)

        val color = QuotDisplayHelper.resolveColor(htmlColor = changePct,
                defaultModeColor = "0",
                defaultColor = mContext.getColorExt(R.color.re_bg_tip))
        tvChangePct.setTextColor(color)

        // A change percent that is not a number is compared as "0", so a value such as "--" gets
        // the gray bar.
        val changePctCompare = if(item.changePct.toBigDecimalOrNull() == null) "0" else item.changePct

        // Positive values are red under RISE_RED_FALL_GREEN and green in the other mode, and
        // negative values the reverse. For example, "1.5" gives red in that mode, "-0.8" gives
        // green, and "0" is always gray.
        val riseFallMode = ConfigCenter.getRiseFallMode(mContext)
        if(MathHelper.equalThan(changePctCompare,"0")){
            helper.setBackgroundRes(R.id.viewLine,R.drawable.quot_bg_round_gray)
        }else if(MathHelper.greaterThan(changePctCompare,"0")){
            if(riseFallMode == ConfigCenter.RISE_RED_FALL_GREEN){
                helper.setBackgroundRes(R.id.viewLine,R.drawable.quot_bg_round_red)
            }else{
                helper.setBackgroundRes(R.id.viewLine,R.drawable.quot_bg_round_green)
            }
        }else{
            if(riseFallMode == ConfigCenter.RISE_RED_FALL_GREEN){
                helper.setBackgroundRes(R.id.viewLine,R.drawable.quot_bg_round_green)
            }else{
                helper.setBackgroundRes(R.id.viewLine,R.drawable.quot_bg_round_red)
            }
        }
    }

    companion object
}
