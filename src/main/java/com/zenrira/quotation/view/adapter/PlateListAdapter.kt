/*
 * Binds plate rows in a horizontally scrollable panel, showing name, colored change percent,
 * up/even/down counts and a stock name per row. Each bind attaches a touch listener that splits
 * taps: touches starting left of a threshold keep the row's normal click, while a short tap at or
 * right of it opens the asset detail of the row's stock. startX and startY live on the adapter and
 * are shared by every row listener, so each ACTION_DOWN overwrites them before the matching
 * ACTION_UP reads them.
 */
package com.zenrira.quotation.view.adapter

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.ext.autoFitSize
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelAdapter
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.PlateList
import org.jetbrains.anko.dip
import kotlin.math.abs

class PlateListAdapter(context: Context, data: List<PlateList>) :
    AbstractPanelAdapter<PlateList>(context, data) {

    /**
     * Touch start in content coordinates, horizontal scroll included.
     */
    private var startX: Float = 0F
    private var startY: Float = 0F

    override fun getItemLayoutRes() = R.layout.quot_item_plate_list

    override fun getHeaderLayoutRes() = R.layout.quot_layout_plate_list_header

    override fun onCreateHeaderView(firstView: View, rootView: View?) {
        super.onCreateHeaderView(firstView, rootView)
        if (rootView is ViewGroup) {//add a fade view at the end of the header
            val view = View(rootView.context)
            val params =
                FrameLayout.LayoutParams(rootView.context.dip(26), rootView.context.dip(36))
            params.gravity = Gravity.END
            view.layoutParams = params
            view.setBackgroundResource(R.drawable.re_bg_fade_window_content)
            rootView.addView(view)
        }
    }

    /**
     * Rows are skipped when either the holder or the bean is null.
     */
    override fun convert(holder: BaseViewHolder?, bean: PlateList?) {
        if (holder != null && bean != null) {
            val tvName = holder.getView<AppCompatTextView>(R.id.tvName)
            tvName.text = bean.name
            tvName.autoFitSize(15, mContext.dip(107))

            val tvChangePct = holder.getView<AppCompatTextView>(R.id.tvChangePct)
            tvChangePct.text = Formatter.formatString(bean.changePct, showSign = true, isPercent = true)
            tvChangePct.setTextColor(
                QuotDisplayHelper.resolveColor(
                    htmlColor = bean.changePct,
                    defaultModeColor = "0",
                    defaultColor = mContext.getColorExt(R.color.re_text_2)
                )
            )
            tvChangePct.autoFitSize(15, mContext.dip(60))

            val tvUpNum = holder.getView<AppCompatTextView>(R.id.tvUpNum)
            tvUpNum.text = bean.upNum
            tvUpNum.setTextColor(ConfigCenter.getRiseColor(mContext))

            val tvEvenNum = holder.getView<AppCompatTextView>(R.id.tvEvenNum)
            tvEvenNum.text = bean.evenNum

            val tvDownNum = holder.getView<AppCompatTextView>(R.id.tvDownNum)
            tvDownNum.text = bean.downNum
            tvDownNum.setTextColor(ConfigCenter.getFallColor(mContext))

            val tvUpStock = holder.getView<AppCompatTextView>(R.id.tvUpStock)
            tvUpStock.text = bean.stockName
            tvUpStock.autoFitSize(15, mContext.dip(100))

            // A new listener replaces the old one on every bind; it reads the row position at
            // touch time, so it follows the holder rather than the bind position.
            holder.itemView.setOnTouchListener(PlateTouchListener(tvUpStock, this, holder))
        }
    }

    private inner class PlateTouchListener(
        private val tvUpStock: AppCompatTextView, private val adapter: PlateListAdapter,
        private val holder: BaseViewHolder
    ) : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            // Child index 1 is taken as the horizontally scrolled part of the row; adding its
            // scrollX turns the touch x into content coordinates, so the threshold test works
            // however far the row has been scrolled.
            val rvRoot = view as? ViewGroup
            val scrollerView = rvRoot?.getChildAt(1)
            val currentX = event.x + (scrollerView?.scrollX ?: 0)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = currentX
                    startY = event.y
                    // The threshold is tvUpStock.x plus 146dp. Touches starting left of it keep
                    // the row clickable; those at or right of it disable the row click, so the
                    // release below decides what happens. Returning false lets normal handling
                    // continue.
                    view?.isClickable =
                        startX < tvUpStock.x + mContext.dip(146).toFloat()
                    return false
                }
                MotionEvent.ACTION_UP -> {
                    view?.isClickable = true
                    // Both distances are in raw pixels; 30 is not scaled by density.
                    val scrollX = abs(currentX - startX)
                    val scrollY = abs(event.y - startY)
                    return when {
                        // Treated as a tap on the stock cell only when the release is past the
                        // threshold, moved at most 30px sideways and no more sideways than
                        // vertically. Example: start at 500 and release at 515 with 10px vertical
                        // movement gives scrollX 15 and scrollY 10, so the detail opens; a release
                        // at 540 gives scrollX 40 and the event is left to scrolling.
                        currentX >= tvUpStock.x + mContext.dip(146)
                                && scrollX <= 30
                                && scrollX >= scrollY -> {
                            // getOrNull ignores a holder that has no valid position, such as -1,
                            // so nothing opens for a row being removed.
                            adapter.mData.getOrNull(holder.adapterPosition)?.let {
                                QuotModuleImpl.goAssetDetail(
                                    mContext,
                                    it.stockAssetId,
                                    it.stockTargetType,
                                    ""
                                )
                            }
                            true
                        }
                        else -> false
                    }
                }
                else -> {
                    // Any other action, such as a move or cancel, restores the row's clickability.
                    view?.isClickable = true
                    return false
                }
            }
        }
    }

}
