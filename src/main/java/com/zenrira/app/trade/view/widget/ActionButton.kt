/*
 * A floating trade action button that is styled from a TradeActionButton, shows an optional red
 * dot or count badge, and can be dragged inside its parent when canDrag is set. bind sets colors,
 * icon, label text and enabled state from the action code. updateMsgPoint and setMsgViewVisibility
 * share the cached pointType/pointCount, so a hidden badge can be restored later. onTouchEvent
 * moves the view by raw-coordinate deltas, clamped to the parent size, which is read lazily. On
 * release it calls snapToX, which animates the view to the left or right margin and may also pull
 * it back inside the top or bottom margin.
 */
package com.zenrira.app.trade.view.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeActionButton
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.SimpleAnimatorListener
import kotlinx.android.synthetic.main.trade_widget_action_button.view.*

class ActionButton constructor(context: Context, attrs: AttributeSet? = null)
    : CoordinatorLayout(context, attrs) {
    // 0:          消息点、消息数量都不显示
    // 1：         消息小红点 显示
    // 2：大于0 或者 >99 消息数量显示  大于0显示小红点
    private var pointType = 0
    // The count from the last updateMsgPoint call; together with pointType it lets repeated
    // identical updates be skipped.
    private var pointCount = 0

    // Raw screen coordinates of the last handled touch point. They are reset after each drag step,
    // so each MOVE delta is measured from the previous event rather than from the first touch.
    private var touchDownY = 0f
    private var touchDownX = 0f

    // Set once movement passes the touch slop, and cleared only on the next ACTION_DOWN. While it
    // is true, onTouchEvent consumes events so clicks do not fire during a drag.
    private var dragging: Boolean = false

    // When false, onTouchEvent skips all drag logic and defers entirely to the superclass.
    var canDrag = false

    //最上一排的距离上面的距离
    var spaceTop = 0f
    //最下一排的距离底部的距离
    var spaceBottom = 0f

    // Gap kept from the parent's right edge when the view snaps to the right side.
    var spaceRight = 0f

    // Target x used when the view snaps to the left side.
    var spaceLeft = 0f

    // Called on every drag step with (y, x) and again when a snap animation ends.
    var dragListener:((tapY: Float, tapX:Float) -> Unit)? = null

    // True from the start to the end of a snap animation; it makes onTouchEvent consume touches
    // while the view is moving.
    private var animating: Boolean = false
    // Duration in milliseconds for both the horizontal and the vertical snap animation.
    private val animationDuration: Long = 300

    // The parent's measured height is read once, on first use after a drag begins, and the cached
    // value is reused afterwards.
    private val parentHeightLazy = lazy(ParentHeightProvider())
    private val mParentHeight get() = parentHeightLazy.value

    private val parentWidthLazy = lazy(ParentWidthProvider())
    private val mParentWidth get() = parentWidthLazy.value

    // Function object handed to lazy so the parent lookup runs only when the height is first
    // needed.
    private inner class ParentHeightProvider: () -> Int {
        override operator fun invoke(): Int {
            return getParentHeight()
        }

        fun getParentHeight(): Int {
            // Yields 0 when the view has no parent.
            return (parent as ViewGroup?)?.measuredHeight ?: 0
        }
    }
    private inner class ParentWidthProvider: () -> Int {
        override operator fun invoke(): Int {
            return getParentWidth()
        }

        fun getParentWidth(): Int {
            return (parent as ViewGroup?)?.measuredWidth ?: 0
        }
    }

    // The scaled touch slop comes from ViewConfiguration for this context and is fetched only
    // once.
    private val touchSlopLazy = lazy(TouchSlopProvider(context))
    private val mScaledTouchSlop get() = touchSlopLazy.value

    private class TouchSlopProvider(private val context: Context): () -> Int {
        override operator fun invoke(): Int {
            return getScaledTouchSlop()
        }

        fun getScaledTouchSlop(): Int {
            return ViewConfiguration.get(context).scaledTouchSlop
        }
    }

    //default:1右侧 2左侧
    var direction: Int = 1

    init {
        // Inflates the layout with this view as root, so stateView, ivLabel, tvLabel and the badge
        // views become its children.
        LayoutInflater.from(context).inflate(R.layout.trade_widget_action_button, this)
    }

    // Chooses the background color, pressed color, icon and label text by matching the action
    // string exactly. For an unmatched action, or for PROGRESS and EXCHANGE, these views keep
    // their earlier styling. The enable and text-color steps below still run for every action.
    fun bind(actionButton: TradeActionButton, onClickListener: OnClickListener? = null) {
        when(actionButton.action) {
            "TAKEOUT" -> {
                // Color-third actions use the same color with its alpha changed to 204 as the
                // pressed color. Other actions take a separate pressed-color resource.
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorThird))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(ColorHelper.changeAlpha(getColorExt(context, R.color.re_colorThird), 204))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_out_cash_in)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "transfer_out" -> {
                //转出
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorThird))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(ColorHelper.changeAlpha(getColorExt(context, R.color.re_colorThird), 204))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_transfer_out)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "transfer_in" -> {
                //转入
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorThird))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(ColorHelper.changeAlpha(getColorExt(context, R.color.re_colorThird), 204))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_transfer_in)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "DEPOSIT" -> {
                //充值
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorThird))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(ColorHelper.changeAlpha(getColorExt(context, R.color.re_colorThird), 204))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_add_cash_in)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "WITHDRAW" -> {
                //提现
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_other_red))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(ColorHelper.changeAlpha(getColorExt(context, R.color.re_other_red), 204))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_withdrawal)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "ALL" -> {
                //全部
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_all)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "BUY" -> {
                //买入
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorAssist))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_assist_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_buy)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "SELL" -> {
                //卖出
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorPrimary))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_primary_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_sell)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "CLOSE" -> {
                //平仓
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_close)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "TRADE" -> {
                //交易
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorPrimary))
                // TRADE sets no pressed color, so any pressed color from an earlier bind stays in
                // place.
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_trade)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "HISTORY" -> {
                //现金账户历史
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_cash_in_history)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "QUOT" -> {
                //行情
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_quotes)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "IPO" -> {
                //IPO
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorAssist))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_assist_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_ipo)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "HISTORY_ORDER" -> {
                //历史委托
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_trade_history)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "AGAIN" -> {
                //再次委托
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_order_again)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "CHANGE" -> {
                //更改
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_colorThird))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(ColorHelper.changeAlpha(getColorExt(context, R.color.re_colorThird), 204))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_change_order)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "LOCK" -> {
                //锁仓
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                // LOCK also leaves the pressed color unchanged.
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_lock)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
            "PROGRESS" -> {
                //处理进度
            }
            "EXCHANGE" -> {
                //兑换
            }
            "transfer_stock_record" -> {
                //划转记录
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setAllBackgroundColor(getColorExt(context, R.color.re_btn_third))
                findViewById<StateTextView>(R.id.stateView)?.stateHelper?.setPressedBackgroundColor(getColorExt(context, R.color.re_btn_third_pressed))
                findViewById<AppCompatImageView>(R.id.ivLabel)?.setImageResource(R.drawable.trade_ic_transfer_stock_record)
                findViewById<AppCompatTextView>(R.id.tvLabel)?.text = actionButton.name
            }
        }

        // A disabled button is dimmed to 0.6 alpha and has its inner state view disabled. This
        // view's click listener is also removed, so a listener passed in is ignored.
        if(!actionButton.enable) {
            findViewById<StateTextView>(R.id.stateView)?.alpha = 0.6f
            findViewById<AppCompatImageView>(R.id.ivLabel)?.alpha = 0.6f
            findViewById<AppCompatTextView>(R.id.tvLabel)?.alpha = 0.6f
            findViewById<StateTextView>(R.id.stateView)?.setEnabled(false)
            setOnClickListener(null)
        } else {
            findViewById<StateTextView>(R.id.stateView)?.alpha = 1.0f
            findViewById<AppCompatImageView>(R.id.ivLabel)?.alpha = 1.0f
            findViewById<AppCompatTextView>(R.id.tvLabel)?.alpha = 1.0f
            findViewById<StateTextView>(R.id.stateView)?.setEnabled(true)
            // When the button is enabled but no listener is passed, the listener from an earlier
            // bind is left as it was.
            onClickListener?.let { setOnClickListener(it) }
        }

        // textColor is treated as a color resource id. It is applied on every bind, whatever the
        // action.
        findViewById<AppCompatTextView>(R.id.tvLabel).setTextColor(getColorExt(context, actionButton.textColor))

    }

    /**
     * updateMsgPoint
     *
     * @param type type 消息点类型  0：消息点、消息数量都不显示 1：消息小红点 显示 2：大于0 或者 >99 消息数量显示  大于0显示小红点
     * @param count 消息数量
     */
    fun updateMsgPoint(type: Int = 2, count: Int = 0, forceRefresh: Boolean = false) {
        // Skips the update when nothing changed, unless forceRefresh is set. setMsgViewVisibility
        // relies on forceRefresh to redraw from the cached values.
        if(pointType == type && pointCount== count && !forceRefresh) {
            return
        }
        pointType = type
        pointCount = count
        // The order of the branches matters. Type 1 with a positive count shows only the dot.
        // Otherwise a zero count or type 0 hides both views, and a count above 99 shows the 99+
        // string. Any remaining case shows the number itself: type 2 with count 150 shows 99+,
        // type 1 with count 150 shows the dot, and type 2 with count 7 shows "7".
        if(TRADE_MSG_SMALL_POINT == type && count > 0) {
            tvSmallPoint.visibility=View.VISIBLE
            tvNumPoint.visibility = View.GONE
        } else if(count == 0 || type == 0) {
            tvSmallPoint.visibility=View.GONE
            tvNumPoint.visibility = View.GONE
        } else if(count > TRADE_MSG_MAX_COUNT) {
            tvNumPoint.text=context.getString(R.string.fw_99_more)
            tvSmallPoint.visibility=View.GONE
            tvNumPoint.visibility = View.VISIBLE
        } else {
            tvNumPoint.text=count.toString()
            tvSmallPoint.visibility=View.GONE
            tvNumPoint.visibility = View.VISIBLE
        }
    }

    val tvLabel: AppCompatTextView? get() = findViewById<AppCompatTextView>(R.id.tvLabel)

    val ivLabel: AppCompatImageView? get() = findViewById<AppCompatImageView>(R.id.ivLabel)

    // Hiding only changes visibility and keeps pointType/pointCount. Showing again replays the
    // cached state with forceRefresh, because those values are unchanged and the early return
    // would otherwise skip the update.
    fun setMsgViewVisibility(isVisibility: Boolean) {
        if(!isVisibility) {
            tvNumPoint.visibility = View.GONE
            tvSmallPoint.visibility= View.GONE
        } else {
            updateMsgPoint(pointType, pointCount, true)
        }
    }


    // Keeps the state view square. Only the height is compared, and layout is requested only when
    // it differs.
    fun setButtonSize(sizePx: Int) {
        findViewById<StateTextView>(R.id.stateView)?.layoutParams?.let {
            if (it.height != sizePx) {
                it.height = sizePx
                it.width = sizePx
                findViewById<StateTextView>(R.id.stateView)?.requestLayout()
            }
        }
    }

    // Drag handling runs on top of the normal click handling. Touches are consumed only while
    // dragging or snapping.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if(!canDrag) {
            return super.onTouchEvent(event)
        }

        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                touchDownX = event.rawX
                touchDownY = event.rawY

                // Stops the parent from intercepting later MOVE events, so the drag is not taken
                // over by a scrolling parent.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = event.rawX - touchDownX
                val yDiff = event.rawY - touchDownY
                // 拖拽模式启动
                if(dragging || Math.abs(xDiff) > mScaledTouchSlop
                        || Math.abs(yDiff) > mScaledTouchSlop) {
                    dragging = true
                    // The new position is the current position plus the delta since the last
                    // event. It is then clamped to the range 0 to (parent size minus own size):
                    // with a parent 1080 wide and a button 200 wide, x stays within 0..880.
                    var newY = y + yDiff
                    var newX = x + xDiff
                    //y轴边界控制
                    if(newY < 0) {
                        newY = 0f
                    } else if(newY > mParentHeight - measuredHeight) {
                        newY = (mParentHeight- measuredHeight).toFloat()
                    }
                    //x轴边界控制
                    if(newX < 0) {
                        newX = 0f
                    } else if(newX > mParentWidth - measuredWidth) {
                        newX = (mParentWidth - measuredWidth).toFloat()
                    }
                    y = newY
                    x = newX

                    //重置位置
                    touchDownY = event.rawY
                    touchDownX = event.rawX

                    dragListener?.invoke(y, x)
                }
            }
            MotionEvent.ACTION_UP -> {
                if(dragging) {
                    //松手后左右吸附
                    var tempDirection = 1
                    // Compares the button's center with the parent's center. With parent 1080,
                    // width 200 and x 500, the center is 600, which is greater than 540, so the
                    // button snaps right to 880 minus spaceRight and direction becomes 1.
                    if(x + measuredWidth/2 > mParentWidth/2) {
                        snapToX(mParentWidth - measuredWidth - spaceRight)
                        tempDirection = 1
                    } else {
                        snapToX(spaceLeft)
                        tempDirection = 2
                    }
                    direction = tempDirection

                    //处理我们de button状态，松开手后再恢复
                    isPressed = false
                }
            }
        }

        // 接管touch事件，防止事件下发
        return if(dragging || animating) true else super.onTouchEvent(event)
    }

    // Animates the x property to the target. When a vertical correction is needed, both animations
    // run together in one AnimatorSet with the same interpolator and duration.
    private fun snapToX(x: Float) {
        // 属性动画
        val hAnim = ObjectAnimator.ofFloat(this, "x",
                this.x, x)
        val vAnim = getTranslationYAnim()

        // The listener marks the animation as running and, when it ends, reports the final
        // position through dragListener.
        var listener = object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                animating = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                animating = false
                dragListener?.invoke(this@ActionButton.x, y)
            }
        }

        if(null != vAnim) {
            val set = AnimatorSet()
            set.playTogether(hAnim, vAnim)
            set.interpolator = DecelerateInterpolator()
            set.addListener(listener)
            set.duration = animationDuration
            set.start()
        } else {
            hAnim.interpolator = DecelerateInterpolator()
            hAnim.duration = animationDuration
            hAnim.addListener(listener)
            hAnim.start()
        }
    }

    // Returns an animation toward a margin only when that margin is positive and the view is at or
    // past it, and null otherwise. Example: parent 1920 high, view 200, spaceBottom 100 and y
    // 1700, which is at least 1620, so y animates to 1620.
    private fun getTranslationYAnim(): ObjectAnimator? {
        // 判断是否超过上边界
        if(spaceTop > 0 && y <= spaceTop) {
            return ObjectAnimator.ofFloat(this, "y",
                    y, spaceTop)
        } else if(spaceBottom > 0 && y >= mParentHeight.toFloat() - measuredHeight - spaceBottom) {
            // 判断是否超过下边界
            return ObjectAnimator.ofFloat(this, "y",
                    y, mParentHeight.toFloat() - measuredHeight - spaceBottom)
        }
        return null
    }

    // Places the view and records the direction directly, with no clamping, animation or listener
    // call.
    fun setPosition(newX: Float, newY: Float, newDirection: Int) {
        this.x = newX
        this.y = newY
        direction = newDirection
    }

    // TRADE_MSG_SMALL_POINT is matched against the type passed to updateMsgPoint. Counts above
    // TRADE_MSG_MAX_COUNT show the 99+ text.
    companion object {
        // 消息小红点类型
        private const val TRADE_MSG_SMALL_POINT = 1
        // 超过该数量显示 99+
        private const val TRADE_MSG_MAX_COUNT = 99
    }
}
