package com.zenrira.app.trade.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.constraint.Group
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.view.fragment.BalanceFragment
import com.zenrira.app.trade.view.fragment.OrderListFragment
import com.zenrira.app.trade.view.widget.CustomSeekBar
import com.zenrira.app.trade.view.widget.LongClickTextView
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.removeSelfFromParent
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.asInt
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.view.widget.NestedScrollViewPager
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.socket.view.SocketBaseActivity
import com.zyyoona7.popup.EasyPopup
import org.jetbrains.anko.dip

class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    private var mTradeAction = "BUY"
    private var mOrderType = "E"
    private var mTradeInfo: TradeInfo? = null
    private var mAccountInfo: TradeAccount? = null
    private var mSeekBar: CustomSeekBar? = null
    private var mIsModifyOrder = false

    private var balanceFragment: BalanceFragment? = null
    private var orderFragment: OrderListFragment? = null

    private fun resetData() {
        findViewById<TextView>(R.id.tvStkPrice).text = "--"
        findViewById<TextView>(R.id.tvStkChange).text = "--"
        findViewById<TextView>(R.id.tvOrderAmount).text = "--"
        findViewById<EditText>(R.id.tvOrderPrice).setText("")
        findViewById<EditText>(R.id.tvOrderNum).setText("")
        findViewById<LongClickTextView>(R.id.ivNumAdd).text = ""
        findViewById<LongClickTextView>(R.id.ivNumMinus).text = ""
        findViewById<LongClickTextView>(R.id.ivPriceAdd).text = ""
        findViewById<LongClickTextView>(R.id.ivPriceMinus).text = ""

        // A buy hides the price tips, and a sell keeps them with a placeholder cost.
        if (mTradeAction == "BUY") {
            findViewById<Group>(R.id.groupPriceTips).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvPriceTipOne).text = getString(R.string.trade_balance_cost, "--")
            findViewById<TextView>(R.id.tvPriceTipTwo).text = ""
        }
        findViewById<TextView>(R.id.tvNumTipOne).text = ""
        findViewById<TextView>(R.id.tvNumTipTwo).text = ""
        mSeekBar?.setScaleNum(0)
    }

    private fun showOrderTypePopup(it: View) {
        val popup = EasyPopup(this)
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.trade_popup_order_type, null)
        contentView.findViewById<StateTextView>(R.id.tvTypeLimit).setOnClickListener {
            updateOrderType("E")
            popup.dismiss()
        }
        contentView.findViewById<StateTextView>(R.id.tvTypeBid).setOnClickListener {
            updateOrderType("A")
            popup.dismiss()
        }
        popup.setContentView(contentView)
            ?.showAtAnchorView(
                it,
                2,
                3,
                -dip(0),
                -dip(10)
            )
    }

    private fun changeOrderByTime(forceLimit: Boolean = false) {
        // Only a plain "E" order outside modify mode is switched, unless forced. Once it becomes
        // "I", later calls leave it there until forceLimit is passed.
        if ((mOrderType == "E" && !mIsModifyOrder) || forceLimit) {
            // Auction, closed and not-yet-open statuses take type "I", and every other status,
            // including null trade info, takes "E".
            val isSetCallAuction =
                when (mTradeInfo?.marketStatus) {
                    "OPEN_AUCTION_TRADE",
                    "CLOSE_AUCTION_TRADE",
                    "CLOSED",
                    "NOT_OPEN" -> true
                    else -> false
                }
            updateOrderType(
                if (isSetCallAuction) "I" else "E"
            )
        }
    }

    private fun updateOrderType(newType: String) {
        if (mOrderType != newType) mOrderType = newType
        // Types "I", "L" and "S" share the limit label with "E", and an unknown type gets an empty
        // label.
        findViewById<StateTextView>(R.id.tvOrderTypeLabel).text = when (mOrderType) {
            "A" -> getString(R.string.trade_type_market)
            "E", "I", "L", "S" -> getString(
                R.string.trade_type_limit
            )
            else -> ""
        }
        // The action-dependent layout is rebuilt from the latest trade info, which may be null.
        updateAccordingAction(model.liveDataTradeInfo2.success.value)
    }

    private fun showActionPopup(it: View) {
        val popup = EasyPopup(this)
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.trade_popup_action, null)
        contentView.findViewById<StateTextView>(R.id.tvActionBuy).setOnClickListener {
            mTradeAction = "BUY"
            // The label takes the popup item's own text, so both show the same string.
            findViewById<StateTextView>(R.id.tvActionLabel).text =
                contentView.findViewById<StateTextView>(R.id.tvActionBuy).text
            updateAccordingAction(model.liveDataTradeInfo2.success.value)
            updateSeekBarHeight()
            popup.dismiss()
        }
        contentView.findViewById<StateTextView>(R.id.tvActionSell).setOnClickListener {
            mTradeAction = "SELL"
            findViewById<StateTextView>(R.id.tvActionLabel).text =
                contentView.findViewById<StateTextView>(R.id.tvActionSell).text
            updateAccordingAction(model.liveDataTradeInfo2.success.value)
            updateSeekBarHeight()
            popup.dismiss()
        }
        popup.setContentView(contentView)
            ?.showAtAnchorView(
                it,
                2,
                3,
                -dip(0),
                -dip(5)
            )
    }

    // Moves the given price view onto the order price field, then copies its text there
    private fun animationPrice(priceView: TextView) {
        // This keeps the text vertically centred while the height animates.
        priceView.gravity = Gravity.CENTER_VERTICAL
        val textSizeAnimator = ValueAnimator.ofFloat(
            priceView.textSize,
            findViewById<EditText>(R.id.tvOrderPrice).textSize
        )
        textSizeAnimator.addUpdateListener {
            // textSize is read in pixels, so it must be set back in pixels. The default unit would
            // scale the value a second time.
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
        }
        val colorAnimator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator.ofArgb(
                priceView.currentTextColor,
                findViewById<EditText>(R.id.tvOrderPrice).currentTextColor
            )
        } else {
            // ofArgb needs Lollipop, so older devices get an int ramp used only as progress. The
            // colour jumps once the value passes 5, about halfway through.
            ValueAnimator.ofInt(1, 5, 10)
        }
        colorAnimator.addUpdateListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                priceView.setTextColor(it.animatedValue as Int)
            } else {
                if (it.animatedValue as Int > 5) priceView.setTextColor(
                    findViewById<EditText>(R.id.tvOrderPrice).currentTextColor
                )
            }
        }
        val widthAnimator = ValueAnimator.ofInt(priceView.width, findViewById<EditText>(R.id.tvOrderPrice).width)
        widthAnimator.addUpdateListener {
            priceView.width = it.animatedValue as Int
        }
        val heightAnimator = ValueAnimator.ofInt(priceView.height, findViewById<EditText>(R.id.tvOrderPrice).height)
        heightAnimator.addUpdateListener {
            priceView.height = it.animatedValue as Int
        }
        val xAnimator = ValueAnimator.ofFloat(priceView.x, findViewById<EditText>(R.id.tvOrderPrice).x)
        xAnimator.addUpdateListener {
            priceView.x = it.animatedValue as Float
        }
        val rect = Rect()
        val window: Window = window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val locations = IntArray(2)
        findViewById<EditText>(R.id.tvOrderPrice).getLocationInWindow(locations)
        // The field's window position has the content view's top and the visible frame's top taken
        // away, giving the y the moving view ends at.
        val yAnimator = ValueAnimator.ofFloat(
            priceView.y, (locations[1].toFloat() - window.findViewById<View>(Window.ID_ANDROID_CONTENT).top) - rect.top.toFloat()
        )
        yAnimator.addUpdateListener {
            priceView.y = it.animatedValue as Float
        }
        val set = AnimatorSet()
        set.duration = 500
        set.play(textSizeAnimator).with(colorAnimator).with(widthAnimator).with(heightAnimator).with(xAnimator).with(yAnimator)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // The price is copied only when the animation ends, so the field changes after the
                // view has reached it.
                findViewById<EditText>(R.id.tvOrderPrice).setText(priceView.text.toString())
                priceView.removeSelfFromParent()
            }

            override fun onAnimationCancel(animation: Animator?) {
                // A cancelled run removes the moving view without copying the price from this
                // callback.
                priceView.removeSelfFromParent()
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        set.start()
    }

    private fun refreshFragments() {
        balanceFragment?.refreshAccountInfo(mAccountInfo)
        orderFragment?.refreshAccountInfo(mAccountInfo)
        // Both fragments get the account first, then only the visible page is switched to loading.
        refreshCurrentFragment(findViewById<NestedScrollViewPager>(R.id.vpTrade).currentItem)
    }

    private fun refreshCurrentFragment(position: Int) {
        when (position) {
            1 -> {
                // Pages 1 and 2 are the balance and order lists, and any other page is left alone.
                // A fragment is put into loading only after its init is done.
                if (null != balanceFragment && balanceFragment!!.isInitDone()) {
                    balanceFragment!!.setState(IStateView.ViewState.LOADING)
                }
            }
            2 -> {
                if (null != orderFragment && orderFragment!!.isInitDone()) {
                    orderFragment!!.setState(IStateView.ViewState.LOADING)
                }
            }
        }
    }

    private fun vibrator(time: Long = 16) {
        // Vibration runs only when enabled in ConfigCenter. Android O and later take a
        // VibrationEffect, and older versions use the duration-only call.
        if (ConfigCenter.getVibration(this)) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(time)
            }
        }
    }

    // Rounds the quantity up to the next lot multiple, or adds one lot if it already is one
    private fun addNum() {
        // An empty quantity is left empty, and the tap gives no vibration.
        if (findViewById<EditText>(R.id.tvOrderNum).text.isBlank()) {
            return
        }
        vibrator()
        val lotSize =
            model.liveDataTradeInfo2.success.value?.lotSize?.toIntOrNull()
        lotSize?.let {
            // A zero lot size would make the modulo divide by zero, so the quantity is left as it
            // is. A missing or non-numeric lot size also changes nothing, though the tap still
            // vibrates.
            if (it != 0) {
                if (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() % it != 0) {
                    // Example with lot size 100: 250 is not a multiple, so 250 / 100 + 1 = 3 lots
                    // and the field becomes 300, while 300 goes to 400 in the else branch.
                    val multipleLotSize = (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() / it) + 1
                    findViewById<EditText>(R.id.tvOrderNum).setText(
                        MathHelper.mulStr(
                            model.liveDataTradeInfo2.success.value?.lotSize,
                            multipleLotSize.toString()
                        )
                    )
                } else {
                    findViewById<EditText>(R.id.tvOrderNum).setText(
                        MathHelper.addStr(
                            findViewById<EditText>(R.id.tvOrderNum).text.toString(),
                            model.liveDataTradeInfo2.success.value?.lotSize
                        )
                    )
                }
            }
        }
    }

}
