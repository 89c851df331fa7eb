/*
 * Binds one trade ticker row. The time is shown as HH:mm, the price is formatted and coloured
 * against referencePrice, and the volume is shown as an amount. A direction arrow is also set, and
 * its drawable, rotation and the volume colour depend on the direction string and the configured
 * rise/fall colour mode. The three public properties are read on every bind, so callers set them
 * before items are bound or refresh the list after changing them.
 */
package com.zenrira.quotation.view.adapter

import android.support.annotation.LayoutRes
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.BaseAppAdapter
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.TradeTicker

class TradeTickerAdapter(@LayoutRes layoutRes: Int = R.layout.quot_item_trade_ticker) : BaseAppAdapter<Any, BaseViewHolder>(layoutRes) {

    /**
     * Passed with each ticker price to resolveColor to pick the price colour; it stays empty until
     * a caller assigns one.
     */
    var referencePrice = ""

    var priceFormat = ""

    /**
     * Read only through isEtfType, which decides whether prices are forced to two decimals.
     */
    var market = ""

    override fun convert(holder: BaseViewHolder, o: Any?) {
        // Items are cast to TradeTicker?, so an item of any other type throws here, while a null
        // item reaches the early return below.
        convertTicker(holder, o as TradeTicker?)
    }

    protected fun convertTicker(holder: BaseViewHolder?, ticker: TradeTicker?) {
        if (ticker == null) return
        // re_text_2 is the fallback colour handed to resolveColor along with the reference price.
        val priceColor = QuotDisplayHelper.resolveColor(ticker.price, referencePrice, mContext.getColorExt(R.color.re_text_2))
        holder?.setText(R.id.tvTime, QuotDisplayHelper.formatTimestamp(mContext, "HH:mm", ticker.timestamp))
        holder?.setText(R.id.tvPrice, QuotDisplayHelper.formatPrice(ticker.price, priceFormat, forceTwoDecimal = QuotDisplayHelper.isEtfType(market)))
        holder?.setText(R.id.tvVolume, QuotDisplayHelper.formatAmount(ticker.volume, true))
        holder?.setTextColor(R.id.tvPrice, priceColor)

        /*
            <E_TickerDirection>
              <BUY>买入。在报价中，BUY代表价格上涨。</BUY>
              <SELL>卖出。在报价中，SELL代表价格下跌。</SELL>
              <NEUTRAL>中立。在报价中，NEUTRAL代表价格不变。</NEUTRAL>
            </E_TickerDirection>
        */
        when (ticker.direction) {
            "BUY" -> {
                // 红涨绿跌
                if (ConfigCenter.getRiseFallMode(mContext) == ConfigCenter.RISE_RED_FALL_GREEN) {
                    holder?.setImageResource(R.id.ivDirection, R.drawable.quot_ic_ticker_up_red)
                    holder?.getView<View>(R.id.ivDirection)?.rotation = 0f
                }
                // 绿涨红跌
                else {
                    holder?.setImageResource(R.id.ivDirection, R.drawable.quot_ic_ticker_down_green)
                    // Reuses the drawable that SELL shows in red-rise mode, turned 180 degrees.
                    // Rotation is set in every BUY and SELL branch because a recycled row keeps
                    // the last value assigned to the view.
                    holder?.getView<View>(R.id.ivDirection)?.rotation = 180f
                }
                holder?.setTextColor(R.id.tvVolume, ConfigCenter.getRiseColor(mContext))
            }
            "SELL" -> {
                // 红涨绿跌
                if (ConfigCenter.getRiseFallMode(mContext) == ConfigCenter.RISE_RED_FALL_GREEN) {
                    holder?.setImageResource(R.id.ivDirection, R.drawable.quot_ic_ticker_down_green)
                    holder?.getView<View>(R.id.ivDirection)?.rotation = 0f
                }
                // 绿涨红跌
                else {
                    holder?.setImageResource(R.id.ivDirection, R.drawable.quot_ic_ticker_up_red)
                    // Mirrors the BUY case: this is the drawable BUY uses in red-rise mode, turned
                    // 180 degrees.
                    holder?.getView<View>(R.id.ivDirection)?.rotation = 180f
                }
                holder?.setTextColor(R.id.tvVolume, ConfigCenter.getFallColor(mContext))
            }
            "NEUTRAL" -> {
                holder?.setTextColor(R.id.tvVolume, mContext.getColorExt(R.color.re_text_2))
                holder?.setImageResource(R.id.ivDirection, R.drawable.quot_ic_ticker_even)
            }
            else -> {
                // Any other direction, including null, clears the arrow image by passing resource
                // 0.
                holder?.setImageResource(R.id.ivDirection, 0)
            }
        }
    }
}
