/*
 * Lists watched assets with a name and a price line that can be refreshed on its own. Full binds
 * go through convert and bindAsset. A RecyclerView payload equal to UPDATE_PRICE routes
 * onBindViewHolder through bindPartial to bindPrice only, so a price change does not rebind the
 * name. To request this, notify an item change with UPDATE_PRICE as the payload.
 */
package com.zenrira.other.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.other.repo.bean.HomeOptionalAsset
import com.zenrira.user.R

class HomeOptionalAdapter :
    BaseQuickAdapter<HomeOptionalAsset, BaseViewHolder>(R.layout.user_item_home_optional) {
    override fun convert(holder: BaseViewHolder?, item: HomeOptionalAsset?) {
        bindAsset(holder, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPartial(holder, position, payloads)
    }

    // A price-update payload only rebinds the price line
    fun bindPartial(holder: BaseViewHolder, i: Int, list: MutableList<Any>) {
        // Only the first payload is checked; getOrNull keeps an empty list, as sent for a plain
        // change, on the full-bind path.
        if (list.getOrNull(0) == UPDATE_PRICE) {
            bindPrice(holder, getItem(i))
        } else {
            super.onBindViewHolder(holder, i, list)
        }
    }


    protected fun bindAsset(holder: BaseViewHolder?, asset: HomeOptionalAsset?) {
        holder ?: return
        asset ?: return

        holder.setText(R.id.tvAssetName, asset.name)
            .getView<TextView>(R.id.tvAssetName)
            .autoFitSize(14)

        bindPrice(holder, asset)
    }

    private fun bindPrice(holder: BaseViewHolder?, asset: HomeOptionalAsset?) {
        holder ?: return
        asset ?: return

        // The price is formatted as an index when targetType is exactly "INDEX", and changePct is
        // formatted as a percent; both fill the two placeholders of user_price_with_change_pct.
        val priceChangePct = mContext.getString(
            R.string.user_price_with_change_pct,
            Formatter.formatHKPrice(
                asset.price,
                "INDEX" == asset.targetType
            ),
            Formatter.formatString(asset.changePct, isPercent = true)
        )
        val tvPriceInfo = holder.getView<AppCompatTextView>(R.id.tvPriceInfo).apply {
            // The text color comes from ColorHelper.getColor, given the change, the string "0" and
            // the re_text_3 color.
            setTextColor(
                ColorHelper.getColor(
                    asset.change,
                    "0",
                    getColorExt(mContext, R.color.re_text_3)
                )
            )
            text = priceChangePct
        }
    }

    companion object {
        const val UPDATE_PRICE = 1
    }
}
