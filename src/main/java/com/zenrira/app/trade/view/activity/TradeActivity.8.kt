package com.zenrira.app.trade.view.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.view.widget.BubbleLayout
import com.zenrira.app.trade.view.widget.BubbleSeekBar
import com.zenrira.app.trade.view.widget.CustomSeekBar
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.log.LogProxy
import com.zenrira.socket.view.SocketBaseActivity
import org.jetbrains.anko.dip
import kotlin.math.ceil

class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    /**
     * 输入框接收监听
     */
    private val receiver by lazy {
        ReceiverCallback()
    }
    private var mTradeInfo: TradeInfo? = null
    private var mMaxBuyInfo: MaxBuyInfo? = null
    private var mMaxSellInfo: MaxSellInfo? = null
    private var mSeekBar: CustomSeekBar? = null//交易滑块相关视图
    private var cashBuyProgress = 0f
    private var mTradeAction = "BUY"

    private var mBubbleLastWidth = 0//气泡宽度
    private var mIsFirstScrollSeekBar = false
    private var mBubbleAnim: ValueAnimator? = null


    private fun isVibrator(progress: Float): Boolean {
        // Exact float comparison, so only progress values that land precisely on a quarter stop or
        // the cash marker count.
        return progress == 0f || progress == 0.25f || progress == 0.5f || progress == 0.75f || progress == 1f
                || progress == cashBuyProgress
    }

    private fun updateSeekBarHeight() {
        val viewParentParent = mSeekBar?.layoutParams
        // The sell bar is 50dp high and the buy bar is 56dp.
        val height = dip(if (mTradeAction == "SELL") 50 else 56)
        // 高度与目标高度不一致时, 调整滑块视图的高度
        if (viewParentParent == null || viewParentParent.height != height) {
            viewParentParent?.height = height
            mSeekBar?.requestLayout()
        }
    }


    private fun regulateBubbleWidth(
        tvContent: TextView,
        tvContentHint: TextView,
        tvLeftParenthesis: TextView,
        tvRightParenthesis: TextView,
        parentPadding: Int
    ): Int {
        var firstParenthesisLeftMargin = 0
        val paramsL = tvLeftParenthesis.layoutParams
        if (paramsL is ViewGroup.MarginLayoutParams) {
            firstParenthesisLeftMargin = paramsL.leftMargin
        }

        // ceil keeps a fractional text width from clipping the last glyph. Only the left margin of
        // the left parenthesis is counted.
        return ceil(
            tvContent.paint.measureText(tvContent.text.toString()) +
                    tvContentHint.paint.measureText(tvContentHint.text.toString()) +
                    tvLeftParenthesis.width + tvRightParenthesis.width + parentPadding + firstParenthesisLeftMargin
        ).toInt()
    }


    /**
     * 按每手股数修正数量
     */
    private fun regulateNum(limitNum: Int, curNum: Float): Int {
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
        // A missing or unparseable lot size counts as 0, which yields 0 shares rather than a
        // division by zero.
        return if (lotSizeValue == 0 || curNum == 0f) 0 else {
            if (curNum % lotSizeValue == 0f) {
                curNum.toInt()
            } else {
                // 四舍五入获取滑块应该所在的位置数
                var result: Int = Math.round(curNum / lotSizeValue) * lotSizeValue
                // 若最终结果大于最大限制，我们采取舍去策略
                if (result > limitNum) {
                    // 获取刻度所在节点数,然后我们做减法
                    val repairNum = Math.max((result / lotSizeValue) - 1, 0)
                    // 根据已修正的节点数,求得此时股数
                    result = repairNum * lotSizeValue
                }
                result
            }
        }
    }


    private fun setCashSellSeekBar() {
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
        cashBuyProgress = 0f
        if (lotSizeValue != 0) {
            mMaxSellInfo?.maxSellNum?.toIntOrNull()?.run {

                val realStage = getScaleCount(this ,4 ,lotSizeValue)
                mSeekBar?.setScaleNum(realStage)
            }
        }
    }

    private fun getScaleCount(totalNum: Int,scaleCount: Int,stepSize: Int): Int{
        // Four quarter stops are shown only when the total is at least one lot; otherwise the bar
        // has no scale.
        if (scaleCount == 0 ) return scaleCount

        if (totalNum < stepSize){
            return 0
        }
        return scaleCount
    }

    /**
     * 设置现金可买 seekbar
     */
    private fun setCashBuySeekBar() {
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
        // Reset so that a cash marker from an earlier margin scale doesn't keep matching in
        // isVibrator.
        cashBuyProgress = 0f
        if (lotSizeValue != 0) {
            mMaxBuyInfo?.maxCashBuyNum?.toIntOrNull()?.run {
                val realStage = getScaleCount(this ,4 ,lotSizeValue)
                mSeekBar?.setScaleNum(realStage)
            }
        }
    }

    /**
     * 设置融资可买 seekbar
     */
    private fun setMarginBuySeekBar() {
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
        cashBuyProgress = 0f
        if (lotSizeValue != 0) {
            val cashBuyNum = mMaxBuyInfo?.maxCashBuyNum?.toIntOrNull() ?: 0
            val maginNum = mMaxBuyInfo?.maxMarginBuyNum?.toIntOrNull() ?: 0
            // With no margin, or margin equal to cash, the plain cash scale is shown instead.
            if (maginNum == 0 || maginNum == cashBuyNum) {
                setCashBuySeekBar()
                return
            }
            val lotSizeNum = if (maginNum < lotSizeValue) 0 else 4
            if (lotSizeNum <= 0) {
                mSeekBar?.setScaleNum(0)
                return
            }
            // Integer division, so the top node can fall short of the margin maximum: 4003 shares
            // give a step of 1000 and a last node of 4000.
            val num = (maginNum / lotSizeNum)
            val stringArrays = ArrayList<CustomSeekBar.SeekBarData>(lotSizeNum + 1)
            val color_1 = getColorExt(this, R.color.re_colorPrimary)
            val color_2 = getColorExt(this, R.color.re_colorAssist)
            val firstSeekBarData = CustomSeekBar.SeekBarData(0f)
            stringArrays.add(firstSeekBarData)
            var tempPos = -1
            for (count in 1..lotSizeNum) {
                val num_1 = count * num
                // Nodes within cash reach take the primary colour; nodes that need margin take the
                // assist colour.
                val color = if (cashBuyNum < num_1) {
                    if (tempPos == -1) tempPos = count
                    color_2
                } else color_1
                val firstSeekBarData = CustomSeekBar.SeekBarData(num_1.toFloat() ,color,color)
                stringArrays.add(firstSeekBarData)
            }

            if (tempPos != -1) {
                //现金可买处于队列中的位置
                val cashBuyPos: Float = cashBuyNum + lotSizeValue * 0.5f
                // Example with lot 100, cash 1000, margin 4000: nodes 0/1000/2000/3000/4000,
                // tempPos is 2, cashBuyPos is 1050 and the progress is 0.2625. The half lot puts
                // the marker between the last affordable node and the next one.
                cashBuyProgress = cashBuyPos / maginNum
                LogProxy.instant().info("现金可买所在的进度节点 ------------- $cashBuyProgress")
                val cashBuyScale = CustomSeekBar.SeekBarData(cashBuyPos,0,0,0,0,false)
                // Index 0 holds the zero node, so inserting at tempPos places the cash marker just
                // before the first node above the cash amount.
                stringArrays.add(tempPos, cashBuyScale)
            }
            mSeekBar?.setSeekBarData(stringArrays)
        }
    }


    /**
     * 根据文字内容来更新气泡的长度显示
     */
    private fun changeBubbleWidth(bubbleLayout: BubbleLayout?, wid: Int) {
        bubbleLayout ?: return
        // The shadow is counted on both sides, and the width never goes below the layout's
        // minimum.
        val width = Math.max((wid + bubbleLayout.mShadowSize * 2).toInt(), bubbleLayout.minWidth)
        // 第一次滑动滑块时直接设置宽度
        if (mIsFirstScrollSeekBar) {
            bubbleLayout.layoutParams.width = width
            bubbleLayout.requestLayout()
            bubbleLayout.post(BubbleRelayoutTask(bubbleLayout))
            return
        }
        // 当前气泡宽度
        val currentBubbleWidth = bubbleLayout.width
        // 气泡上一次产生的宽度,为 0 说明 初始值
        if (mBubbleLastWidth <= 0) mBubbleLastWidth = currentBubbleWidth
        // 若上一次产生宽度和当前宽度不一致，我们需要进行动画平移修正气泡
        if (mBubbleLastWidth != width) {
            // 气泡的布局参数，特别是 响应左边 margin 的平移
            val parentParamsTemp = bubbleLayout.layoutParams
            val parentParams = if (parentParamsTemp is ViewGroup.MarginLayoutParams) parentParamsTemp else null
            // 已经设定的 margin 记录
            val initialMarginLeft = parentParams?.leftMargin ?: 0
            // 居中所需的偏移量 offsetLeft
            val originOffsetLeft = (currentBubbleWidth - width) / 2
            // 气泡展示的宽度变化结束时，视图的偏移位置
            val finishTranslation = initialMarginLeft + originOffsetLeft

            // Cancelled first so that two animators never write the same margin and width.
            mBubbleAnim?.cancel()
            mBubbleAnim = ObjectAnimator.ofInt(currentBubbleWidth, width).setDuration(100)
            mBubbleAnim?.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    // 气泡宽度值
                    val value = animation?.animatedValue as Int
                    // 当前气泡展示宽度，小于初始宽度，说明是缩小动画
                    // 当前气泡展示宽度，大于初始宽度，说明是扩大动画
                    if (finishTranslation != (parentParams?.leftMargin ?: 0)) {
                        // margin 尚未到达目标值, 我们需要调整 margin
                        // 宽度变化量
                        val remainder = Math.abs((parentParams?.width ?: 0) - value)
                        if (currentBubbleWidth > width) {
                            // 计算距离 左右居中所需要的平移值
                            val targetMargin = Math.min((parentParams?.leftMargin ?: 0) + remainder / 2,
                                finishTranslation
                            )
                            if (parentParams?.leftMargin != targetMargin) {
                                parentParams?.leftMargin = targetMargin
                            }
                            LogProxy.instant().info("动画测试 --------------- 增加后的 margin $targetMargin")
                        } else {
                            // 确保 视图相关参数 只能在这个范围内逐渐变小
                            val targetMargin = Math.max(
                                (parentParams?.leftMargin ?: 0) - remainder / 2,
                                finishTranslation
                            )
                            // 当前 气泡偏移量
                            val currentOffsetLeft = targetMargin + value - bubbleLayout.mShadowSize
                            // 气泡右侧超出滑块宽度时，执行不同算法
                            val realLeft = if ((currentOffsetLeft > findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).width)) {
                                (parentParams?.leftMargin ?: 0) - remainder
                            } else {
                                targetMargin
                            }

                            if (parentParams?.leftMargin != realLeft) {
                                parentParams?.leftMargin = realLeft
                            }
                            LogProxy.instant().info("动画测试 --------------- 减少后的 margin $realLeft")
                        }
                    }
                    parentParams?.width = value
                    bubbleLayout.requestLayout()
                }
            })
            mBubbleAnim?.start()
            // The target width is stored, so a repeated call with the same width starts no new
            // animation.
            mBubbleLastWidth = width
            LogProxy.instant().info("执行动画 ---------------- $currentBubbleWidth -- $width")
        }
    }


    companion object {
        /**
         * 组装意图Intent
         */
        @JvmStatic
        fun prepareIntent(
            context: Context,
            assetId: String = "",
            action: String = "BUY",
            accountId: String = "",
            brkId: String = "",
            orderPrice: String = "",
            orderNum: String = "",
            orderType: String = "",
            orderId: String = ""
        ): Intent {
            val bundle = Bundle().apply {
                putString("assetId", assetId)
                // A blank action or order type leaves its key absent rather than storing an empty
                // value.
                if (action.isNotBlank()) {
                    putString("action", action)
                }
                putString("account_id", accountId)
                // The raw string is stored only when it parses as a decimal. Otherwise the key is
                // left out.
                orderPrice.toBigDecimalOrNull()?.let {
                    putString("order_price", orderPrice)
                }
                putString("order_num", orderNum)
                putString("brk_id", brkId)
                if (orderType.isNotBlank()) {
                    putString("order_type", orderType)
                }
                putString("order_id", orderId)
            }
            return Intent(context, TradeActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }


    override fun isRefreshEnable(): Boolean = false

    override fun showAppBarShadow(): Boolean = true

}
