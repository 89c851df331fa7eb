/*
 * Fills a scrollable panel of index constituent stocks, one row per stock, with name, code, price,
 * change percent and turnover. It uses fixed header and item layouts from AbstractPanelAdapter.
 * Price and change percent share one color, resolved from the change percent.
 */
package com.zenrira.quotation.view.adapter

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelAdapter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import android.view.View

/**
 * 指数成分股
 */
class IndexConstituentAdapter(context: Context,data:MutableList<Any>): AbstractPanelAdapter<Any>(context,data) {
    /**
     * The header layout is a static resource, and onCreateHeaderView adds nothing to it.
     */
    override fun getHeaderLayoutRes(): Int  = R.layout.quot_layout_index_constituent_stock_header

    override fun getItemLayoutRes(): Int = R.layout.quot_item_index_constituent_stock_conent

    override fun onCreateHeaderView(parent: View) {

    }

    /**
     * Data is held as Any, so any non-null item that is not an IndexConstituentStock throws
     * ClassCastException here; a null item passes and bindStock ignores it.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindStock(helper,item as IndexConstituentStock?)
    }

    protected open fun bindStock(helper: BaseViewHolder?, stock:IndexConstituentStock?){
        if(helper == null || stock == null) return

        val tvAssetName = helper.getView<AppCompatTextView>(R.id.tvAssetName)
        tvAssetName.text = stock.name
        tvAssetName.autoFitSize(15)

        val tvAssetId = helper.getView<AppCompatTextView>(R.id.tvAssetId)
        tvAssetId.text = stock.assetId
        tvAssetId.autoFitSize(10)

        val tvPrice = helper.getView<AppCompatTextView>(R.id.tvPrice)
        // Price text always uses the HK price format, whatever the stock's market.
        tvPrice.text = Formatter.formatHKPrice(stock.price)
        tvPrice.autoFitSize(15)

        val tvChangePct = helper.getView<AppCompatTextView>(R.id.tvChangePct)
        tvChangePct.text = Formatter.formatString(stock.changePct, isPercent = true, showSign = true)
        tvChangePct.autoFitSize(15)

        val changePct = stock.changePct
        // The color comes from the change percent, falling back to re_text_1, and is applied to
        // both the change percent and the price.
        val color = QuotDisplayHelper.resolveColor(htmlColor = changePct, defaultModeColor = "0", defaultColor = mContext.getColorExt(R.color.re_text_1))
        tvChangePct.setTextColor(color)
        tvPrice.setTextColor(color)

        val tvTurnover = helper.getView<AppCompatTextView>(R.id.tvTurnover)
        tvTurnover.text = QuotDisplayHelper.formatAmount(stock.turnover)
        tvTurnover.autoFitSize(15)
    }
}
