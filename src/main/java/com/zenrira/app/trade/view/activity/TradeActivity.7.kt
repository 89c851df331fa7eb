package com.zenrira.app.trade.view.activity

import android.animation.ValueAnimator
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.constraint.Group
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.view.widget.BubbleSeekBar
import com.zenrira.app.trade.view.widget.CustomSeekBar
import com.zenrira.app.trade.view.widget.GestureConstraintLayout
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.dismissSoftKeyboard
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.log.LogProxy
import com.zenrira.socket.view.SocketBaseActivity
import org.jetbrains.anko.dip

class TradeActivity : SocketBaseActivity<TradeViewModel>() {
    companion object

    /**
     * 最大买入信息
     */
    private var mMaxBuyInfo: MaxBuyInfo? = null
    /**
     * 最大卖出信息
     */
    private var mMaxSellInfo: MaxSellInfo? = null
    /**
     * 交易方向：买/卖（默认买）
     */
    private var mTradeAction = "BUY"
    /**
     * 订单类型
     */
    private var mOrderType = "E"

    // 第一次划动
    private var mIsFirstScrollSeekBar = false

    // 滑动条（使用自己定义的）
    private var mSeekBar: CustomSeekBar? = null

    // 气泡动画
    private var mBubbleAnim: ValueAnimator? = null

    // 气泡宽度
    private var mBubbleLastWidth: Int = 0

    /**
     * 初始化滑动条
     */
    private fun initSeekBar() {
        // Defaults to true, so the help shows until the first drag stores false under the same key
        // in the "trade" file.
        var showSeekBarHelp = this.getSharedPreferencesValue("trade_show_seek_bar_help", Boolean::class.javaObjectType, true, "trade") as? Boolean ?: true
        if (showSeekBarHelp) {
            findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).showHelp()
            // 显示滑动条Help时，隐藏数量分隔线
            findViewById<View>(R.id.vOrderNumDivider).visibility = View.INVISIBLE
            findViewById<View>(R.id.vOrderTypeDivider).visibility =
                    if (findViewById<Group>(R.id.groupPriceTips).visibility != View.VISIBLE) View.INVISIBLE else View.VISIBLE
            findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.VISIBLE
        }

        // 获取BubbleView
        val bubbleLayout = findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).getBubbleLayout()
        // Not attached here; the view is added explicitly after the old children are removed.
        val bubbleContentView = LayoutInflater.from(this).inflate(R.layout.trade_layout_bubble_content, bubbleLayout, false)
        val clParent = bubbleContentView.findViewById<ConstraintLayout>(R.id.clParent)
        val parentPadding = clParent.paddingLeft + clParent.paddingRight
        val tvContent = bubbleContentView.findViewById<AppCompatTextView>(R.id.tvContent)
        val tvContentHint = bubbleContentView.findViewById<AppCompatTextView>(R.id.tvContentHint)
        val tvLeftParenthesis = bubbleContentView.findViewById<AppCompatTextView>(R.id.tvLeftParenthesis)
        val tvRightParenthesis = bubbleContentView.findViewById<AppCompatTextView>(R.id.tvRightParenthesis)

        // 删除BubbleLayout原子布局
        bubbleLayout?.removeAllViews()

        // 添加自己需要的布局
        bubbleLayout?.addView(bubbleContentView)

        // bubbleLayout内的View居中对齐
        val cs = ConstraintSet()
        // Wrap-content size with all four edges tied to the parent centres the content inside the
        // bubble.
        cs.constrainWidth(bubbleContentView.id, ConstraintSet.WRAP_CONTENT)
        cs.constrainHeight(bubbleContentView.id, ConstraintSet.WRAP_CONTENT)

        cs.connect(bubbleContentView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cs.connect(bubbleContentView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cs.connect(bubbleContentView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(bubbleContentView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        cs.applyTo(bubbleLayout)

        // -1 means no value yet, so the first progress callback of a drag always redraws the
        // bubble; both are reset to -1 when the drag stops.
        var lastNum = -1
        var lastProgress = -1F

        mSeekBar = findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).getSeekBar()
        mSeekBar?.setScaleNum(0) // 设置档位
        findViewById<View>(R.id.vOrderTypeDivider).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // One-shot: the listener removes itself first, because the divider's width is only
                // known after layout and requestLayout below would fire it again.
                findViewById<View>(R.id.vOrderTypeDivider).removeOnLayoutChangeListener(this)
                (mSeekBar?.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                    it.rightMargin = dip(16)
                    // Sizes the seek bar to the divider's width, e.g. 1080px screen, 700px
                    // divider, 48px right margin gives a 332px left margin and a 700px bar if the
                    // parent spans the screen.
                    it.leftMargin = resources.displayMetrics.widthPixels - findViewById<View>(R.id.vOrderTypeDivider).width - it.rightMargin
                    it.height = dip(if (mTradeAction == "SELL") 50 else 56) // 卖出的SeekBar高度为50dp，买入为56dp
                    mSeekBar?.requestLayout()
                }
            }
        })

        findViewById<GestureConstraintLayout>(R.id.gestureLayout).setGestureListener { v, event ->
            var result = false
            // ACTION_DOWN is never forwarded; only other actions with v of 1 or 2 reach the seek
            // bar.
            if ((event == null || event.action != MotionEvent.ACTION_DOWN)) { // 忽略向下的点击事件
                if ((v == 1 || v == 2)) {
                    result = mSeekBar?.onTouchEvent(event) ?: false
                }
            }

            result
        }

        mSeekBar?.addSeekBarListener(object : CustomSeekBar.SeekBarListener {
            override fun onProgressChanged(bar: CustomSeekBar, progress: Float, fromUser: Boolean) {
                // Exact float match: a repeated progress does no work at all, including the
                // vibration.
                if (lastProgress == progress) { // 同档位数值不变
                    return
                }
                lastProgress = progress
                LogProxy.instant().info("进度 ------------ $progress")

                if (isVibrator(progress) && (progress == 0f || bar.getScaleNum() > 1)) {
                    vibrator()
                }

                when (mTradeAction) {
                    "BUY" -> {
                        // A missing or non-integer value counts as 0; the margin quantity below is
                        // only logged.
                        val maxCashBuyNum = mMaxBuyInfo?.getMaxCashBuyNum()?.toIntOrNull() ?: 0 // 现金可买数量
                        val maxMarginBuyNum = mMaxBuyInfo?.getMaxMarginBuyNum()?.toIntOrNull() ?: 0 // 融资可买数量
                        // Float product, e.g. 1000 cash-buyable at progress 0.5 gives 500.0 before
                        // regulateNum.
                        val maxBuyNum = maxCashBuyNum * progress
                        // With tvNumTipOne blank and an order type other than "A", the count is
                        // forced to 0 whatever the progress.
                        val regulatedMaxBuyNum = if (findViewById<TextView>(R.id.tvNumTipOne).text.isNullOrBlank() && mOrderType != "A") {
                            0
                        } else {
                            regulateNum(maxCashBuyNum, maxBuyNum)
                        }
                        // Unchanged quantity returns early, which also leaves
                        // mIsFirstScrollSeekBar untouched.
                        if (lastNum == regulatedMaxBuyNum) {
                            return
                        }
                        lastNum = regulatedMaxBuyNum
                        tvContent.text = Formatter.formatString(regulatedMaxBuyNum.toString(), "#,##0.###")
                        val orderPrice = findViewById<EditText>(R.id.tvOrderPrice).text.toString() // 根据输入框的价格进行计算
                        // Estimate is quantity times the typed price, e.g. 500 × "2.5" shown as
                        // "1,250".
                        val estimate = MathHelper.mulStr(regulatedMaxBuyNum.toString(), orderPrice)
                        tvContentHint.text = getString(R.string.trade_estimate_hk_dollar_label, Formatter.formatString(estimate, "#,##0.###", useRound = true))

                        val primaryColor = getColorExt(R.color.re_colorPrimary)
                        mSeekBar?.setMThumbColor(primaryColor)
                        // The bubble is recoloured and refreshed only when its colour actually
                        // differs.
                        if (bubbleLayout?.getMBubbleColor() != primaryColor) {
                            bubbleLayout?.setMBubbleColor(primaryColor)
                            bubbleLayout?.refresh()
                        }

                        changeBubbleWidth(bubbleLayout, regulateBubbleWidth(tvContent, tvContentHint, tvLeftParenthesis, tvRightParenthesis, parentPadding))
                        LogProxy.instant().info("数量 -------------- $regulatedMaxBuyNum ------ 现金可买数量 $maxCashBuyNum --- 融资可买数量 $maxMarginBuyNum ")
                    }

                    "SELL" -> {
                        val maxSellNum = mMaxSellInfo?.getMaxSellNum()?.toIntOrNull() ?: 0 // 可卖数量
                        val maxBuyNum = maxSellNum * progress
                        // Same zero rule as the buy side.
                        val regulatedMaxSellNum = if (findViewById<TextView>(R.id.tvNumTipOne).text.isNullOrBlank() && mOrderType != "A") {
                            0
                        } else {
                            regulateNum(maxSellNum, maxBuyNum)
                        }
                        if (lastNum == regulatedMaxSellNum) {
                            return
                        }
                        lastNum = regulatedMaxSellNum
                        tvContent.text = Formatter.formatString(regulatedMaxSellNum.toString(), "#,##0.###")
                        LogProxy.instant().info("数量 -------------- $regulatedMaxSellNum")
                        // 根据输入框的价格进行计算
                        val orderPrice = findViewById<EditText>(R.id.tvOrderPrice).text.toString()
                        val estimate = MathHelper.mulStr(regulatedMaxSellNum.toString(), orderPrice)
                        tvContentHint.text = getString(R.string.trade_estimate_hk_dollar_label, Formatter.formatString(estimate, "#,##0.###", useRound = true))

                        changeBubbleWidth(bubbleLayout, regulateBubbleWidth(tvContent, tvContentHint, tvLeftParenthesis, tvRightParenthesis, parentPadding))
                    }
                }

                // Reached only when the quantity changed, since the early returns above skip it.
                mIsFirstScrollSeekBar = false
            }

            override fun onStartTrackingTouch(bar: CustomSeekBar) {
                LogProxy.instant().info("滑动处理 ------------ onStart ")
                // Clears focus and hides the keyboard so the bar takes over from the price and
                // quantity fields.
                currentFocus?.clearFocus()
                dismissSoftKeyboard()
                findViewById<View>(R.id.vOrderNumDivider).visibility = View.INVISIBLE
                findViewById<View>(R.id.vOrderTypeDivider).visibility =
                        if (findViewById<Group>(R.id.groupPriceTips).visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
                findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.VISIBLE
                // Local flag avoids writing the preference on every drag.
                if (showSeekBarHelp) {
                    showSeekBarHelp = false
                    putSharedPreferencesValue("trade_show_seek_bar_help", false, "trade")
                }
            }

            override fun onStopTrackingTouch(bar: CustomSeekBar) {
                LogProxy.instant().info("滑动处理 ------------ onStop ")
                // Nothing is reset or written once the activity is finishing.
                if (isFinishing) {
                    return
                }
                findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.INVISIBLE
                findViewById<View>(R.id.vOrderNumDivider).visibility = View.VISIBLE
                findViewById<View>(R.id.vOrderTypeDivider).visibility = View.VISIBLE
                // Copies the bubble's last quantity into the order field.
                findViewById<EditText>(R.id.tvOrderNum).setText(lastNum.toString())

                // 取消气泡动画
                mBubbleAnim?.cancel()
                (bubbleLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                    it.leftMargin = 0
                }
                bubbleLayout?.layoutParams?.width = bubbleLayout?.getMinWidth() ?: 0
                bubbleLayout?.setMTriangularOffset(0F)
                bubbleLayout?.requestLayout()

                val primaryColor = getColorExt(R.color.re_colorPrimary)
                mSeekBar?.setMThumbColor(primaryColor)
                bubbleLayout?.setMBubbleColor(primaryColor)

                // Hiding is posted to a later main-thread pass, after the layout reset above is
                // requested.
                findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).post {
                    run {
                        bubbleLayout?.visibility = View.INVISIBLE
                    }
                    findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.GONE
                }

                // Sentinels and bubble width go back to their start values so the next drag
                // redraws from scratch.
                lastNum = -1
                mBubbleLastWidth = 0
                mIsFirstScrollSeekBar = true
            }
        })
    }
}
