package com.zenrira.app.trade.view.activity

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.Observer
import android.content.IntentFilter
import android.support.constraint.Group
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.BoardFragment
import com.zenrira.app.trade.view.widget.LongClickTextView
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.basemodule.view.widget.NestedScrollViewPager
import com.zenrira.socket.view.SocketBaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.toast

class TradeActivity : SocketBaseActivity<TradeViewModel>() {
    private val TAB_BUY = "BUY"
    private val TAB_SELL = "SELL"

    private val TYPE_LIMITED = "E"
    private val TYPE_MARKET = "A"

    private var mOrderBoardFragment: BoardFragment? = null

    private var mAssetId = ""
    private var mTradeAction = TAB_BUY
    private var mOrderType = TYPE_LIMITED //默认是限价
    private var mAccountInfo: TradeAccount? = null
    private var mTradeInfo: TradeInfo? = null
    private var mInitOrderNum = ""

    private var mMaxSellInfo: MaxSellInfo? = null
    private var mMaxBuyInfo: MaxBuyInfo? = null

    private var mOrderId = ""

    private fun observeData() {
        val filter = IntentFilter()
        filter.addAction("place_order")
        filter.addAction("modify_order")
        filter.addAction("cancel_order")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)

        // Price edits are debounced by 600 ms on the main thread. A query runs only on the buy
        // tab. A limit order also needs a non-blank price, while a market order queries even with
        // an empty price. A failed query emits an empty MaxBuyInfo instead of an error, so the
        // stream stays alive for later edits. The subscription is disposed at ON_DESTROY.
        RxTextView.textChanges(findViewById<EditText>(R.id.tvOrderPrice)).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .filter {
                    // 输入文字的监听只针对 买入，并且如果是限价类型，要输入文字才会查询 （审查）
                    return@filter mTradeAction == TAB_BUY && (it.isNotBlank() || mOrderType == TYPE_MARKET)
                }
                .flatMap {
                    // 根据输入的价格查询最大可买数量，出错时返回空结果
                    model.queryMaxBuy(mAccountInfo, mAssetId, it.toString(), mOrderId).onErrorReturnItem(MaxBuyInfo())
                }.subscribe(object : AppSubscriber<MaxBuyInfo>(this) {
                    override fun onNext(t: MaxBuyInfo) {
                        // The result is stored before the tab check, so it is kept even if the
                        // user has switched to sell while the query was in flight.
                        mMaxBuyInfo = t
                        if (mTradeAction == TAB_BUY) {
                            if (mOrderType == TYPE_MARKET) {
                                // A market order has no price to size against, so the max cash-buy
                                // tip is cleared rather than shown.
                                findViewById<TextView>(R.id.tvNumTipOne).text = ""
                            } else {
                                findViewById<TextView>(R.id.tvNumTipOne).text = getString(R.string.trade_max_cash_buy, Formatter.formatString(t.maxCashBuyNum, "#,##0.###"))
                            }
                            setCashBuySeekBar()
                        }
                    }

                    override fun processErrorInBackground(): Boolean {
                        return true
                    }
                })
        model.liveDataModifyOrder.observe(this, Observer {
            it?.let {
                if (it.price.isNotBlank()) {
                    findViewById<TextView>(R.id.tvStkPrice).text = Formatter.formatHKPrice(it.price)
                }
                if (it.change.isNotBlank() && it.changePct.isNotBlank()) {
                    findViewById<TextView>(R.id.tvStkChange).text = String.format("%1s  %2s", Formatter.formatString(it.change, "0.000", isQuoteChange = true),
                            Formatter.formatString(it.changePct, isPercentage = true, isQuoteChange = true))
                }
            }
        })

        ModuleImpl.searchResultLiveData?.observe(this, Observer {
            // The shared value is cleared before use so the same search result is not handled
            // again when LiveData redelivers its last value to this observer.
            if (!it.isNullOrBlank()) {
                ModuleImpl.searchResultLiveData?.value = null
                changeAssetId(it!!)
            }
        })
        model.liveDataPortfolioOverview.success.observe(this, Observer {
            it?.let {
                val strHolding = if (it.stockHoldingNum > 0) getString(R.string.trade_balance_with_num, "${it.stockHoldingNum}")
                else getString(R.string.trade_balance)

                // The order tab shows unfilled over total orders, for example "3/10", and only
                // when there is at least one order.
                val strOrder = if (it.allOrderNum > 0) getString(R.string.trade_order_with_num, "${it.unFilledOrderNum}/${it.allOrderNum}")
                else getString(R.string.trade_order)

                // Without the board fragment there are two tabs, holdings and orders. With it,
                // bid/ask is inserted first, so orders sits at index 2.
                if (mOrderBoardFragment == null)
                    findViewById<SlidingTabLayout>(R.id.tabLayoutTrade).setViewPager(findViewById<NestedScrollViewPager>(R.id.vpTrade), arrayOf(strHolding, strOrder))
                else
                    findViewById<SlidingTabLayout>(R.id.tabLayoutTrade).setViewPager(findViewById<NestedScrollViewPager>(R.id.vpTrade), arrayOf(getString(R.string.trade_bid_ask), strHolding, strOrder))
            }
        })
        // trade info live data
        model.liveDataTradeInfo2.success.observe(this, Observer {
            // The waiting dialog is closed before the null check so it also closes when no trade
            // info comes back.
            dismissWaiting()

            mTradeInfo = it
            // The board fragment is updated even with null info, before the early return to the
            // EMPTY state.
            mOrderBoardFragment?.changeAssetId(mAssetId, mTradeInfo)

            if (it == null) {
                state = IStateView.ViewState.EMPTY
                return@Observer
            }
            state = IStateView.ViewState.SUCCESS

            // The add and minus steppers step by one lot.
            findViewById<LongClickTextView>(R.id.ivNumAdd).text = it.lotSize
            findViewById<LongClickTextView>(R.id.ivNumMinus).text = it.lotSize
            findViewById<TextView>(R.id.tvStkName).text = it.name
            findViewById<TextView>(R.id.tvStkCode).text = mAssetId
            findViewById<TextView>(R.id.tvEmptyAsset).text = ""
            // Price and change are shown only at the real-time quotation level. Otherwise they
            // show "--".
            if (ModuleImpl.isRealtimeQuotationLevel(this)) {
                findViewById<TextView>(R.id.tvStkPrice).text = Formatter.formatHKPrice(it.price)
            } else {
                findViewById<TextView>(R.id.tvStkPrice).text = "--"
            }
            // A preset quantity takes priority. Otherwise the quantity defaults to one lot.
            findViewById<EditText>(R.id.tvOrderNum).setText(if (!mInitOrderNum.isBlank()) mInitOrderNum else it.lotSize)

            val change = String.format("%1s  %2s", Formatter.formatString(it.change, "0.000", isQuoteChange = true),
                    Formatter.formatString(it.changePct, isPercentage = true, isQuoteChange = true))
            if (ModuleImpl.isRealtimeQuotationLevel(this)) {
                findViewById<TextView>(R.id.tvStkChange).text = change
            } else {
                findViewById<TextView>(R.id.tvStkChange).text = "--"
            }
            updateAccordingAction(it)
            updateOrderAmount()
        })
        model.liveDataTradeInfo2.error.observe(this, Observer {
            state = IStateView.ViewState.ERROR
            dismissWaiting()
        })
        //下单成功返回结果之后跳转到索引为2的tab
        model.liveDataPlaceOrder2.success.observe(this, Observer {
            toast(getString(R.string.trade_place_order_success))
            findViewById<NestedScrollViewPager>(R.id.vpTrade).setCurrentItem(2, false)
        })
        //修改成功之后 返回结果
        model.liveDataModifyOrder2.success.observe(this, Observer {
            toast(getString(R.string.trade_place_order_success))
            onBackPressed()
        })
        model.liveDataModifyOrder2.error.observe(this, Observer {
            // Codes -5 and 90001 are both treated as a timeout. The dialog cannot be cancelled,
            // and OK moves the pager to index 2.
            when (it?.code) {
                -5, 90001 -> {
                    //超时
                    DialogBuilderProxy(this).setCancelable(false)
                            .setTitle(getString(R.string.trade_place_order_timeout_title))
                            .setMessage(getString(R.string.trade_place_order_timeout))
                            .setPositiveButton(R.string.trade_ok) { _, _ -> findViewById<NestedScrollViewPager>(R.id.vpTrade).setCurrentItem(2, false) }
                            .show()
                }
                else -> {
                    // For any other error the server message is shown, and OK only closes the
                    // dialog.
                    DialogBuilderProxy(this).setCancelable(false)
                            .setTitle(getString(R.string.trade_modify_order_fail_title))
                            .setMessage(it?.message)
                            .setPositiveButton(R.string.trade_ok, null)
                            .show()
                }
            }
        })
        model.liveDataPlaceOrder2.error.observe(this, Observer {
            when (it?.code) {
                -5, 90001 -> {
                    //超时
                    DialogBuilderProxy(this).setCancelable(false)
                            .setTitle(getString(R.string.trade_place_order_timeout_title))
                            .setMessage(getString(R.string.trade_place_order_timeout))
                            .setPositiveButton(R.string.trade_ok) { _, _ -> findViewById<NestedScrollViewPager>(R.id.vpTrade).setCurrentItem(2, false) }
                            .show()
                }
                else -> {
                    DialogBuilderProxy(this).setCancelable(false)
                            .setTitle(getString(R.string.trade_play_order_fail_title))
                            .setMessage(it?.message)
                            .setPositiveButton(R.string.trade_ok, null)
                            .show()
                }
            }
        })

        // Max-sell info is cached and the sell seek bar is updated on either tab. The tips are
        // rewritten only while the sell tab is active.
        model.liveDataMaxSellInfo.success.observe(this, Observer {
            it?.let {
                mMaxSellInfo = it
                if (mTradeAction == TAB_SELL) {
                    findViewById<Group>(R.id.groupPriceTips).visibility = View.VISIBLE
                    findViewById<View>(R.id.vOrderTypeDivider).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvPriceTipOne).text = getString(R.string.trade_balance_cost, Formatter.formatHKPrice(it.cost))
                    showBalancePl(it.cost)
                    findViewById<TextView>(R.id.tvNumTipOne).text = getString(R.string.trade_max_sell, it.maxSellNum)
                    findViewById<TextView>(R.id.tvNumTipTwo).text = ""
                }
                setCashSellSeekBar()
            }
        })

        ModuleImpl.getAccounts(this).observe(this, Observer {
            matchAccount(it, false)
        })

        TradeSession.sessionChangeLiveData.observe(this, Observer {
            refreshSessionState()
        })
    }

}
