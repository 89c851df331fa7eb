/*
 * Binds each SearchStock to a search_item_stock row, showing its name, its market and its asset id
 * with the part after the last dot removed. The market label is tinted by market. The mutable type
 * field decides how the option icon and the already-added text appear. convert reads type for
 * every row, so it should be set before items are shown. Clicks on the option icon are registered
 * as child clicks for the adapter's listener.
 */
package com.zenrira.search.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.search.R
import com.zenrira.search.repo.bean.SearchStock

/**
 * Description： 搜索结果Adapter
 */
class SearchResultAdapter : BaseQuickAdapter<SearchStock, BaseViewHolder>(R.layout.search_item_stock) {


    /**
     * Read on each bind, so a change only affects rows bound after it.
     */
    var type = TYPE_NORMAL

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_TRADE = 1
        const val TYPE_ADD_TO_GROUP = 2

    }

    override fun convert(helper: BaseViewHolder?, item: SearchStock?) {
        item?.let {
            helper?.setText(R.id.tvStkName, it.name)?.setText(R.id.tvStkCode, wipeAssetIdMarketLabel(it.assetId))
                    ?.setText(R.id.tvStkMarket, it.market)
            //设置市场标签背景
            var stateText = helper?.getView<StateTextView>(R.id.tvStkMarket)
            stateText?.stateHelper?.setRadiusOneByOne(0.0f, 3f, 3f, 0f)
            // Markets other than SH, SZ, HK and US get no color here, so a recycled row keeps its
            // previous background.
            when (it.market) {
                "SH", "SZ" -> {
                    stateText?.stateHelper?.setAllBackgroundColor(getColorExt(this.mContext, R.color.search_re_market_label_color_sh))
                }
                "HK" -> {
                    stateText?.stateHelper?.setAllBackgroundColor(getColorExt(this.mContext, R.color.search_re_market_label_color_hk))
                }
                "US" -> {
                    stateText?.stateHelper?.setAllBackgroundColor(getColorExt(this.mContext, R.color.re_colorPrimary))
                }
            }
            when (type) {
                TYPE_NORMAL -> {
                    // An optionStatus of 1 shows the already-optional icon; any other value shows
                    // the add icon.
                    if (it.optionStatus == 1) {
                        helper?.setImageResource(R.id.ivOption, R.drawable.search_ic_already_optional)
                    } else {
                        helper?.setImageResource(R.id.ivOption, R.drawable.search_ic_add_option)
                    }
                }
                TYPE_TRADE -> {
                    helper?.setGone(R.id.tvAlreadyAdd, false)
                    helper?.setGone(R.id.ivOption, false)
                }
                TYPE_ADD_TO_GROUP -> {
                    // setVisible false keeps tvAlreadyAdd taking space while invisible, whereas
                    // setGone removes ivOption from the layout.
                    if (it.inCurrentGroup == 1) {
                        helper?.setVisible(R.id.tvAlreadyAdd, true)
                        helper?.setGone(R.id.ivOption, false)
                    } else {
                        helper?.setVisible(R.id.tvAlreadyAdd, false)
                        helper?.setGone(R.id.ivOption, true)
                    }
                }
            }
            helper?.addOnClickListener(R.id.ivOption)
        }
    }

    /**
     * Cuts at the last dot, so "00700.HK" becomes "00700"; a value with no dot is returned
     * unchanged.
     */
    fun wipeAssetIdMarketLabel(value: String): String {
        var index = value.lastIndexOf(".")
        return if (index != -1)
            value.substring(0, index)
        else
            value
    }

}
