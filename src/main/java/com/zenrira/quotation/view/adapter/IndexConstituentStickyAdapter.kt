/*
 * Binds a sticky-header panel of index constituents whose layouts depend on whether mAssetId is an
 * A-share. Entity type 2 is the header row and type 1 a stock row, and both are converted through
 * bindStock after the base class binding. The first header bind hands its change percent TextView
 * to the SortState set through setHeaderCallback. For non A-share indexes, a faded overlay view is
 * added at the end of the header root.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelStickyAdapter
import com.zenrira.basemodule.view.widget.scrollablepanel.MultiItemStickEntity
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.helper.SortState
import com.zenrira.quotation.repo.bean.IndexConstituentStock
import org.jetbrains.anko.dip

/**
 * 指数成分股吸顶
 */
class IndexConstituentStickyAdapter(private val mAssetId:String): AbstractPanelStickyAdapter<MultiItemStickEntity>(){
    /**
     * 表头回调
     */
    private var headerCallback: SortState? = null

    /**
     * mAssetId is a constructor property, so it is already set when this init block asks for the
     * layout resources.
     */
    init {
        // 2: 表头, 1: 内容
        addItemType(2, getHeaderLayoutRes())
        addItemType(1, getItemLayoutRes())
    }

    /**
     * convert casts to IndexConstituentStock, so an entity of any other class throws
     * ClassCastException.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemStickEntity?) {
        bindStock(helper,item as IndexConstituentStock?)
    }

    /**
     * Should be set before the header row is bound, because bindStock assigns sortView only while
     * the callback exists and its sortView is null.
     */
    open fun setHeaderCallback(headerCallback: SortState?){
        this.headerCallback = headerCallback
    }

    /**
     * A-share indexes use the hs header and item layouts; every other market uses the generic
     * ones.
     */
    override fun getHeaderLayoutRes(): Int {
        val aShare = QuotDisplayHelper.isAShare(mAssetId)
        return if(aShare){
            R.layout.quot_layout_index_constituent_hs_stock_header
        }else {
            R.layout.quot_layout_index_constituent_stock_header
        }
    }

    override fun getItemLayoutRes(): Int {
        val aShare = QuotDisplayHelper.isAShare(mAssetId)
        return if(aShare){
            R.layout.quot_item_index_constituent_hs_stock_conent
        }else {
            R.layout.quot_item_index_constituent_stock_conent
        }
    }

    /**
     * Both the weighted layout and the header layout resource mode are switched on for A-share
     * indexes only.
     */
    override fun isUseWeight(): Boolean = QuotDisplayHelper.isAShare(mAssetId)

    override fun isUseHeaderLayoutResLayout(): Boolean = QuotDisplayHelper.isAShare(mAssetId)

    override fun onCreateHeaderView(firstView: View?, scrollHeader: View?, flRoot: View?) {
        super.onCreateHeaderView(firstView, scrollHeader, flRoot)
        // For non A-share indexes, a plain View of 26 × 36 dp with a fade background is pinned to
        // the end of the root frame.
        if(flRoot != null && flRoot is ViewGroup && !QuotDisplayHelper.isAShare(mAssetId)){
            val webView = View(flRoot.context)
            val width = flRoot.context.dip(26)
            val height = flRoot.context.dip(36)
            val layoutParams = FrameLayout.LayoutParams(width,height)
            layoutParams.gravity = Gravity.END
            webView.layoutParams = layoutParams
            webView.setBackgroundResource(R.drawable.re_bg_fade_window_content)
            flRoot.addView(webView)
        }
    }

    /**
     * The header height is fixed at 37 dp, converted to pixels for this context.
     */
    override fun getHeaderFixedHeight(): Int = mContext.dip(37)

    protected open fun bindStock(helper: BaseViewHolder?, stock:IndexConstituentStock?){
       // The base class binding runs before the null check, so it also receives null helpers or
       // stocks.
       super.convert(helper,stock)
        if(helper == null || stock == null) {
            return
        }
        // Type 1 entities fill a stock row; type 2 entities are header rows.
        if(stock.type == 1){
            val tvStkMarket = helper.getView<StateTextView>(R.id.tvStkMarket)
            tvStkMarket.text = QuotDisplayHelper.getExchange(stock.assetId)
            val stateHelper = tvStkMarket.stateHelper
            // The segment weights are spread as varargs into setRadius, and the label background
            // takes the market color for the stock's assetId; both are skipped when stateHelper is
            // null.
            stateHelper?.setRadius(*QuotDisplayHelper.getSegmentWeights())
            stateHelper?.setAllBackgroundColor(QuotDisplayHelper.getMarketLabelColor(context = mContext,
                    assetId = stock.assetId))

            val tvAssetName = helper.getView<AppCompatTextView>(R.id.tvAssetName)
            tvAssetName.text = stock.name
            tvAssetName.autoFitSize(15)

            val tvAssetId = helper.getView<AppCompatTextView>(R.id.tvAssetId)
            tvAssetId.text = QuotDisplayHelper.getAssetCode(stock.assetId)
            tvAssetId.autoFitSize(10)

            val tvPrice = helper.getView<AppCompatTextView>(R.id.tvPrice)
            tvPrice.text = QuotDisplayHelper.formatPrice(stock.price,stock.assetId)
            // The second argument to autoFitSize passes a dp-converted width, 65 dp here and 60 dp
            // for the change percent.
            tvPrice.autoFitSize(15,mContext.dip(65))

            val tvChangePct = helper.getView<AppCompatTextView>(R.id.tvChangePct)
            tvChangePct.text = Formatter.formatString(stock.changePct, isPercent = true, showSign = true)
            tvChangePct.autoFitSize(15,mContext.dip(60))

            val change = stock.change
            // Unlike the change percent text, the color is resolved from the absolute change, and
            // it is applied to both the change percent and the price.
            val color = QuotDisplayHelper.resolveColor(htmlColor = change, defaultModeColor = "0", defaultColor = mContext.getColorExt(R.color.re_text_1))
            tvChangePct.setTextColor(color)
            tvPrice.setTextColor(color)

            val tvTurnover = helper.getView<AppCompatTextView>(R.id.tvTurnover)
            tvTurnover.text = QuotDisplayHelper.formatAmount(stock.turnover)
            tvTurnover.autoFitSize(15,mContext.dip(65))
            // This check uses the stock's own assetId, while the layout choice uses mAssetId. Rows
            // of non A-share stocks also fill turnover rate, forward PE and market value.
            if(!QuotDisplayHelper.isAShare(stock.assetId)){
                val tvTurnoverRate = helper.getView<AppCompatTextView>(R.id.tvTurnoverRate)
                tvTurnoverRate.text = Formatter.formatString(stock.turnoverRate, isPercent = true)
                tvTurnoverRate.autoFitSize(15,mContext.dip(60))

                val tvSelfPe = helper.getView<AppCompatTextView>(R.id.tvForwardPe)
                tvSelfPe.text = stock.forwardPe
                tvSelfPe.autoFitSize(15,mContext.dip(65))

                val tvMktVal = helper.getView<AppCompatTextView>(R.id.tvMktVal)
                tvMktVal.text = QuotDisplayHelper.formatAmount(stock.totalMktVal)
                tvMktVal.autoFitSize(15,mContext.dip(65))
            }
        }else if(stock.type == 2){
            // Only the first header bind registers its TextView: later header binds return once
            // sortView is set, and nothing happens when there is no callback.
            if(headerCallback?.sortView != null)return
            headerCallback?.sortView = helper.getView<TextView>(R.id.tvChangePct)
        }
    }
}
