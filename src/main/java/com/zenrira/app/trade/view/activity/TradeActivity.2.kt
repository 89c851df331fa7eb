package com.zenrira.app.trade.view.activity

import android.animation.ValueAnimator
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.support.constraint.Group
import android.support.v4.content.LocalBroadcastManager
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TextWatcherAdapter
import com.zenrira.app.trade.session.TickSize
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.BoardFragment
import com.zenrira.app.trade.view.widget.LongClickTextView
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.dismissSoftKeyboard
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.asInt
import com.zenrira.basemodule.ext.setGroupOnClickListener
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.socket.view.SocketBaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.toast

class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    private var mOrderBoardFragment: BoardFragment? = null

    private var mIsModifyOrder = false
    private var mTradeAction = "BUY"
    private var mAccountInfo: TradeAccount? = null
    private var mTradeInfo: TradeInfo? = null
    private var mMaxSellInfo: MaxSellInfo? = null
    private var mAssetId = ""

    private fun initView() {
        findViewById<View>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.ivRight)?.setOnClickListener {
            ModuleImpl.startSysMsgActivity(this)
        }
        findViewById<Group>(R.id.groupStk).setGroupOnClickListener(View.OnClickListener {
            // While an order is being modified, tapping the stock group does not open search, so
            // the asset stays fixed.
            if (!mIsModifyOrder) {
                ModuleImpl.startSearch(this, true)
            }
        })
        findViewById<StateTextView>(R.id.tvActionLabel).setOnClickListener {
            showActionPopup(it)
        }
        findViewById<StateTextView>(R.id.tvOrderTypeLabel).setOnClickListener {
            showOrderTypePopup(it)
        }
        findViewById<LongClickTextView>(R.id.ivPriceAdd).setOnClickListener {
            addPrice()
        }
        // Holding the button repeats the same step as a single tap.
        findViewById<LongClickTextView>(R.id.ivPriceAdd).setLongClickRepeatListener { addPrice() }
        findViewById<LongClickTextView>(R.id.ivPriceMinus).setOnClickListener {
            minusPrice()
        }
        findViewById<LongClickTextView>(R.id.ivPriceMinus).setLongClickRepeatListener { minusPrice() }
        findViewById<LongClickTextView>(R.id.ivNumAdd).setOnClickListener {
            addNum()
        }
        findViewById<LongClickTextView>(R.id.ivNumAdd).setLongClickRepeatListener {
            addNum()
        }
        findViewById<LongClickTextView>(R.id.ivNumMinus).setOnClickListener {
            minusNum()
        }
        findViewById<LongClickTextView>(R.id.ivNumMinus).setLongClickRepeatListener {
            minusNum()
        }
        // throttleFirst drops taps within 1 second of the last accepted one, so a double tap
        // cannot open two order confirmations. The subscription is disposed on ON_DESTROY.
        RxView.clicks(findViewById<StateTextView>(R.id.btnPlaceOrder))
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The session check comes first. A visitor refreshes the session and anyone
                    // else sees the unlock dialog. The asset is checked only once a session
                    // exists.
                    if (TradeSession.getValidSession(mAccountInfo?.brokerId, mAccountInfo?.accountId).isBlank()) {
                        if (ModuleImpl.isVisitor(this)) {
                            ModuleImpl.refreshSession(this)
                        } else {
                            showUnlockDialog()
                        }
                    } else if (mAssetId.isNotBlank()) {
                        orderConfirm()
                    } else {
                        toast(getString(R.string.trade_please_select_asset))
                    }
                }

        findViewById<EditText>(R.id.tvOrderPrice).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // Clears the "--" placeholder. The setText("") call runs this watcher again with
                // empty text, which skips every non-blank step below.
                if (s.toString() == "--") {
                    findViewById<EditText>(R.id.tvOrderPrice).setText("")
                    findViewById<TextView>(R.id.tvOrderPriceShow).setText("")
                    return
                }

                // Recomputed on every price edit, including when the field is cleared.
                showBalancePl(mMaxSellInfo?.cost)

                findViewById<TextView>(R.id.tvOrderPriceShow).text = s.toString()
                if (!s.isNullOrBlank()) {
                    // Pulses the mirrored value 1.0 to 1.1 to 1.0 scale only when there is text to
                    // show.
                    val valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f)
                    valueAnimator.addUpdateListener { animation ->
                        val cVal = animation.animatedValue as Float
                        findViewById<TextView>(R.id.tvOrderPriceShow).scaleX = cVal
                        findViewById<TextView>(R.id.tvOrderPriceShow).scaleY = cVal
                    }
                    valueAnimator.start()
                }
                updateOrderAmount()

                if (s != null && !s.isBlank() && s.toString() != "--") {

                    //检查价格是否合理
                    if (!TickSize.isValidPrice(s.toString())) {
                        toast(getString(R.string.trade_price_error_wrong_step, TickSize.tickSizeFor(BigDecimal(s.toString()), true)))
                    } else if (mTradeInfo?.price?.isNotBlank() == true && (MathHelper.greaterThan(s.toString(), MathHelper.mulStr(mTradeInfo?.price, "9")) || MathHelper.lessThan(s.toString(), MathHelper.div(mTradeInfo?.price!!, "9", 4).toString()))) {
                        toast(getString(R.string.trade_price_error_large_gap))
                    }

                    //设置按键
                    if (s.toString().toBigDecimalOrNull() != null) {
                        findViewById<LongClickTextView>(R.id.ivPriceAdd).text = TickSize.tickSizeFor(BigDecimal(s.toString()), true)
                        findViewById<LongClickTextView>(R.id.ivPriceMinus).text = TickSize.tickSizeFor(BigDecimal(s.toString()), false)
                    }

                    //更新boardView
                    mOrderBoardFragment?.setOrderInfo(s.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), mTradeAction == "BUY")

                }
            }
        })

        findViewById<EditText>(R.id.tvOrderNum).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tvOrderNumShow).text = s.toString()
                if (!s.isNullOrBlank()) {
                    val valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f)
                    valueAnimator.addUpdateListener { animation ->
                        val cVal = animation.animatedValue as Float
                        findViewById<TextView>(R.id.tvOrderNumShow).scaleX = cVal
                        findViewById<TextView>(R.id.tvOrderNumShow).scaleY = cVal
                    }
                    valueAnimator.start()
                }

                // A missing or non-numeric lot size becomes 0, which turns the lot check off.
                val lotSize = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
                if (lotSize != 0) {
                    // A non-blank quantity warns if it is not numeric or not a whole multiple of
                    // the lot size. With lot size 100, 250 warns and 300 passes.
                    if (findViewById<EditText>(R.id.tvOrderNum).text.toString().isNotBlank() && (findViewById<EditText>(R.id.tvOrderNum).text.toString().toBigDecimalOrNull() == null || findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() % lotSize != 0)) {
                        toast(getString(R.string.trade_num_error, lotSize))
                    }
                }
                updateOrderAmount()
                //更新boardView
                mOrderBoardFragment?.setOrderInfo(findViewById<EditText>(R.id.tvOrderPrice).text.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), mTradeAction == "BUY")
            }
        })

        findViewById<EditText>(R.id.tvOrderNum).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // GO, SEND and DONE close the keyboard and consume the event. Other actions return
                // false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    dismissSoftKeyboard()
                    return true
                }
                return false
            }
        })

        initSeekBar()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The modify flag is cleared before initData reads the new intent, so the earlier screen's
        // modify state does not carry over.
        mIsModifyOrder = false
        if (intent != null) {
            initData(intent)
            // Runs after initData so the account is matched using data from the new intent.
            matchAccount(ModuleImpl.getAccounts(this).value, true)
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        resetData()
        model.requestTradeInfo(mAccountInfo, mAssetId)
        model.queryPortfolioOverview(mAccountInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getReceiver())
    }
}
