/*
 * A draggable floating button that fans a row of secondary buttons out sideways, over a dimming
 * mask. Tapping the main button toggles expand and collapse, unless fabOnClickListener consumes
 * the tap. Expanding slides each child out from the main button's x and fades the mask in;
 * collapsing slides the children back, hides them and rebinds the main button. Each drag moves the
 * row container to the button's y and saves x, y and direction to the "trade" preferences; the
 * first layout reads them back, clamps them and applies them. Call addActionButtons before the
 * first expand.
 */
package com.zenrira.app.trade.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeActionButton
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.SimpleAnimatorListener
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip

class SuspensionFab constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), View.OnClickListener {

    companion object {
        private const val TRADE = "trade"
        private const val BTN_COORDINATE_KEY_X = "trade_btn_coordinate_x"
        private const val BTN_COORDINATE_KEY_Y = "trade_btn_coordinate_y"
        private const val BTN_DIRECTION = "trade_btn_direction"
    }

    /**
     * Set by expand and cleared by collapse; the main button's click handler and the mask's touch
     * handler read it to choose what to do.
     */
    var mIsExpand: Boolean = false
    /**
     * Called with -2 for the main button, where returning true skips the toggle; for a child it
     * gets the child's index in mFabParent, and the return value is ignored.
     */
    var fabOnClickListener: ((View, Int) -> Boolean)? = null
    private val mMask: View by lazy { View(context) }
    private val mFabParent: FrameLayout
    /**
     * Gap added between neighbouring children when they fan out.
     */
    private val childSpacing = context.dip(18).toFloat()
    /**
     * When true and the direction is 2, children are laid out from index 0 upward; otherwise from
     * the last index down. Because offsets accumulate, this order decides which child ends up
     * nearest the main button.
     */
    private var fixedOrder = true
    private val animDuration = 100L
    val mCloseButtonInfo by lazy { TradeActionButton("CLOSE", "", true) }
    val mTradeButtonInfo by lazy { TradeActionButton("TRADE", "", true) }
    /**
     * What the main button shows while collapsed; setDefaultFabAttributes replaces it.
     */
    private var mMainButtonInfo: TradeActionButton = mTradeButtonInfo
    val mDefaultFab: ActionButton

    init {
        //mask
        mMask.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        mMask.backgroundColor = getColorExt(context, R.color.trade_transparent_8)
        mMask.alpha = 0f
        // Added first, so it sits below the row container and the main button, which are added
        // after it.
        addView(mMask)

        mFabParent = FrameLayout(context)
        // Spans the full width with wrap-content height; its y is kept equal to the main button's
        // y so the children line up with it.
        addView(
            mFabParent,
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )

        mDefaultFab = ActionButton(context)
        mDefaultFab.alpha = 0.76f
        mDefaultFab.bind(mTradeButtonInfo)
        addView(
            mDefaultFab,
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        )
        mDefaultFab.setOnClickListener {
            // Index -2 tells the listener the main button was tapped rather than a child.
            val isGlobalClick = fabOnClickListener?.invoke(it, -2) ?: false
            if (!isGlobalClick) {
                if (mIsExpand) {
                    collapse()
                } else {
                    expand()
                }
            }
        }
        mDefaultFab.canDrag = true
        // The right and bottom margins are also subtracted when the default resting position is
        // computed on first layout.
        mDefaultFab.spaceLeft = context.dip(20).toFloat()
        mDefaultFab.spaceRight = context.dip(20).toFloat()
        mDefaultFab.spaceBottom = context.dip(20).toFloat()
        // Each drag callback writes three preference values and moves the row to the new y.
        mDefaultFab.dragListener = { x, y ->
            mFabParent.y = y
            context.putSharedPreferencesValue(BTN_COORDINATE_KEY_X, x, TRADE)
            context.putSharedPreferencesValue(BTN_COORDINATE_KEY_Y, y, TRADE)
            context.putSharedPreferencesValue(BTN_DIRECTION, mDefaultFab.direction, TRADE)
        }
        mMask.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        if (mIsExpand) {
                            collapse()
                        }
                    }
                }
                // Collapses on finger lift. Touches are consumed only while the mask is visible at
                // all, so a fully transparent mask lets them through.
                return mMask.alpha != 0f
            }
        })
        mDefaultFab.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // One-shot: removes itself so the saved position is restored only on the first
                // layout.
                mDefaultFab.removeOnLayoutChangeListener(this)
                // Default is the bottom-right corner inside the margins; for example, width 1080,
                // button 150 and spaceRight 60 give right = 870.
                val right = this@SuspensionFab.width - mDefaultFab.width - mDefaultFab.spaceRight
                val bottom = this@SuspensionFab.height - mDefaultFab.height - mDefaultFab.spaceBottom

                val savedX = context.getSharedPreferencesValue(
                    BTN_COORDINATE_KEY_X,
                    Float::class.javaObjectType,
                    right.toFloat(),
                    TRADE
                ) as? Float ?: right.toFloat()
                val savedY = context.getSharedPreferencesValue(
                    BTN_COORDINATE_KEY_Y,
                    Float::class.javaObjectType,
                    bottom.toFloat(),
                    TRADE
                ) as? Float ?: bottom.toFloat()
                val savedDirection = context.getSharedPreferencesValue(
                    BTN_DIRECTION,
                    Int::class.javaObjectType,
                    1,
                    TRADE
                ) as? Int ?: 1

                // 检测 xy 是否越界
                var finalX = savedX
                // A saved x that is negative, or past the right limit when that limit is positive,
                // falls back to the default; for example, a saved 1000 against right 870 becomes
                // 870. The same check applies to y.
                if (savedX < 0f || (right > 0f && savedX > right)) {
                    finalX = right.toFloat()
                }

                var finalY = savedY
                if (savedY < 0f || (bottom > 0f && savedY > bottom)) {
                    finalY = bottom.toFloat()
                }
                // If the view is too small and the fallback itself is negative, the position is
                // left unchanged.
                if (finalX >= 0 && finalY >= 0) {
                    mDefaultFab.setPosition(finalX, finalY, savedDirection)
                    mFabParent.y = finalY
                }
            }
        })
    }

    /**
     * start from right.
     */
    fun addActionButtons(fabAttributes: List<TradeActionButton>) {
        // Walks the list backwards and inserts each button at index 0, so [A, B, C] ends up as
        // children A, B, C in list order.
        for (i in fabAttributes.size - 1 downTo 0) {
            val item = fabAttributes[i]
            val fab = ActionButton(context)
            // Binds the item and passes this view, whose onClick handles taps on the child.
            fab.bind(item, this)
            fab.tvLabel?.visibility = View.INVISIBLE
            // Children and their labels stay hidden until expand shows them.
            fab.visibility = View.INVISIBLE
            val params = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM or Gravity.END
            fab.layoutParams = params
            mFabParent.addView(fab, 0, params)
        }
    }

    private fun expand() {
        // Offset grows by each child's width plus childSpacing. With 100-pixel children, the first
        // moves 118 away from the main button and the second 236.
        var offset = 0f
        fun animateChild(index: Int) {
            val view = mFabParent.getChildAt(index)
            offset += view.width + childSpacing
            view.visibility = View.VISIBLE
            // Direction 2 fans to the right of the main button; any other value fans to the left.
            val translationX = if (mDefaultFab.direction == 2) {
                mDefaultFab.x + offset
            } else {
                mDefaultFab.x - offset
            }
            val animator = ObjectAnimator.ofFloat(
                view, "x", mDefaultFab.x, translationX
            )
                .setDuration(animDuration)
            animator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    mDefaultFab.setMsgViewVisibility(false)
                }

                // Labels and message views on a child appear only once its slide has finished.
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    if (view is ActionButton) {
                        view.tvLabel?.visibility = View.VISIBLE
                        view.setMsgViewVisibility(true)
                    }
                }
            })
            animator.interpolator = OvershootInterpolator(1.0f)
            animator.start()
        }
        if (mDefaultFab.direction == 2 && fixedOrder) {
            for (i in 0 until mFabParent.childCount) {
                animateChild(i)
            }
        } else {
            for (i in mFabParent.childCount - 1 downTo 0) {
                animateChild(i)
            }
        }
        // The main button's icon turns a quarter turn toward the side the row opens on.
        val angle = if (mDefaultFab.direction == 2) {
            90f
        } else {
            -90f
        }
        mDefaultFab.ivLabel?.animate()?.rotation(angle)
            ?.setDuration(animDuration)?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // The main button switches to the close info as soon as the rotation starts.
                    mDefaultFab.bind(mCloseButtonInfo)
                }
            })?.start()
        mMask.animate().alpha(1f).setDuration(animDuration).start()
        mIsExpand = true
        // Dragging is disabled while expanded, so the fanned row cannot drift away from the
        // button.
        mDefaultFab.canDrag = false
    }

    /**
     * The default buttonInfo restores the current main info; animate = false is used by child
     * taps.
     */
    private fun collapse(
        buttonInfo: TradeActionButton = mMainButtonInfo,
        animate: Boolean = true
    ) {
        val lastIndex = mFabParent.childCount - 1
        // Hides all children at once. The loop below still runs and also moves them back to the
        // main button's x, hiding them again when that ends.
        if (!animate) {
            for (i in lastIndex downTo 0) {
                val child = mFabParent.getChildAt(i)
                child.visibility = View.INVISIBLE
            }
        }
        fun animateChild(index: Int) {
            val child = mFabParent.getChildAt(index)
            // Each child slides back to the main button's x. When a slide ends, the child is
            // hidden and the main button's message view is shown again, once per child.
            child.animate().x(mDefaultFab.x)
                .setDuration(animDuration).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        child.visibility = View.INVISIBLE
                        mDefaultFab.setMsgViewVisibility(true)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        if (child is ActionButton) {
                            child.tvLabel?.visibility = View.INVISIBLE
                            child.setMsgViewVisibility(false)
                        }
                    }
                }).start()
        }
        // Uses the same ordering rule as expand.
        if (mDefaultFab.direction == 2 && fixedOrder) {
            if (lastIndex >= 0) {
                for (i in 0..lastIndex) {
                    animateChild(i)
                }
            }
        } else {
            for (i in lastIndex downTo 0) {
                animateChild(i)
            }
        }
        if (animate) {
            mDefaultFab.ivLabel?.animate()?.rotation(0f)
                ?.setDuration(animDuration)?.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Rebinding waits until the rotation ends, so the close info stays visible
                        // during the animation.
                        mDefaultFab.bind(buttonInfo)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })?.start()
        } else {
            // Without animation, the rotation, rebinding and message view are reset immediately.
            mDefaultFab.ivLabel?.rotation = 0f
            mDefaultFab.bind(buttonInfo)
            mDefaultFab.setMsgViewVisibility(true)
        }
        if (animate) {
            mMask.animate().alpha(0f).setDuration(animDuration).start()
        } else {
            mMask.alpha = 0f
        }
        mIsExpand = false
        // Dragging is allowed again once the menu is closed.
        mDefaultFab.canDrag = true
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // The index is read before collapse, and it is -1 if v is not in the row container.
        val index = mFabParent.indexOfChild(v)
        // The menu closes without animation before the listener runs.
        collapse(animate = false)
        fabOnClickListener?.invoke(v, index)
    }

    /**
     * Returns null when i is not below the child count, or when the child at i is not an
     * ActionButton.
     */
    fun getActionButton(i: Int) = if (mFabParent.childCount > i) {
        mFabParent.getChildAt(i).let {
            if (it is ActionButton) {
                it
            } else
                null
        }
    } else null

    fun setDefaultFabAttributes(tradeActionButton: TradeActionButton) {
        // Binds right away. If the menu is open, collapsing with the new info makes the main
        // button end on it rather than on the close info.
        this.mMainButtonInfo = tradeActionButton
        this.mDefaultFab.bind(tradeActionButton)
        if (mIsExpand) {
            this.collapse(tradeActionButton)
        }
    }

    fun setFixedOrder(fixedOrder: Boolean) {
        // Affects only later expand and collapse calls.
        this.fixedOrder = fixedOrder
    }

}
