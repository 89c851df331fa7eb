package com.zenrira.app.trade.view.activity

import android.content.DialogInterface
import android.support.design.widget.TabLayout
import android.text.Html
import android.view.View
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.widget.CustomSeekBar
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.socket.view.SocketBaseActivity
import kotlinx.android.synthetic.main.activity_trade.*

class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    companion object {
        /**
         * Thousands grouping with up to three decimals, so 1234.5 becomes "1,234.5".
         */
        private const val FORMAT_ONE = "#,##0.###"
        private const val TRADE_BUY = "BUY" //买入交易
        private const val TRADE_SEll = "SELL"  //卖出交易
    }


    //仓位控制
    private var mSeekBar: CustomSeekBar? = null

    //资产ID
    private var mAssetId = ""

    //买卖方向
    private var mTradeAction: String = TRADE_BUY // 买卖的方向
    // "E" and "I" are handled as limit orders and "A" as a market order.
    private var mOrderType = "E" //订单类型，市价，限价
    // When not blank, this is used in place of the quote prices if the price field is empty.
    private var mInitPrice = ""
    private var mOrderId: String = ""

    private var mAccountInfo: TradeAccount? = null

    //当前账户是不是有多个账户
    private var mMultipleAccounts = false

    //是否为改单
    private var mIsModifyOrder: Boolean = false

    // Shown only for a sell order that has both a cost and an order price. In every other case the
    // tip is cleared, so a stale figure never stays on screen.
    private fun showBalancePl(cost: String?) {
        if (!cost.isNullOrBlank() && mTradeAction == TRADE_SEll && tvOrderPrice.text.isNotBlank()) {
            val calCost = MathHelper.subStr(tvOrderPrice.text.toString(), cost)
            // Percentage of profit or loss against cost, kept to 6 decimals. For example, price 11
            // against cost 10 gives (11 - 10) / 10 = 0.1. The check above makes sure cost is not
            // null here.
            val result = MathHelper.div(calCost, cost!!, 6).toString()
            val percentStr = Formatter.formatString(result, hasSign = true, hasColor = true)
            tvPriceTipTwo.text = getString(R.string.trade_balance_pl, percentStr)
        } else {
            tvPriceTipTwo.text = ""
        }
    }

    /**
     * 多个账户隐藏用户栏，显示tab切换
     */
    private fun changeAccountsView(tabLayout: TabLayout?) {
        // Without a tab layout, the title is left untouched as well.
        tabLayout ?: return
        // When modifying an order, the single account title is always shown, even if the user has
        // several accounts.
        if (!mIsModifyOrder && mMultipleAccounts) {
            //多个账户，显示切换
            findViewById<TextView>(R.id.tvTradeTitle).visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
        } else {
            //隐藏切换，显示用户栏
            findViewById<TextView>(R.id.tvTradeTitle).text = mAccountInfo?.accountAlias
            tabLayout.visibility = View.GONE
        }
    }


    /**
     * 刷新交易会话状态
     */
    private fun refreshSessionState() {
        //更新交易状态
        if (TradeSession.getValidSession(
                mAccountInfo?.brokerId,
                mAccountInfo?.accountId
            ).isBlank()
        ) {
            // A blank session means trading is locked. Visitors get a session refresh, and
            // everyone else is asked to unlock.
            setUnlockTradeBtn()
            if (ModuleImpl.isVisitor(this)) {
                ModuleImpl.refreshSession(this)
            } else {
                showUnlockDialog()
            }
        } else {
            //查询PortfolioOverview
            if (mAssetId.isNotBlank()) {
                //获取交易代码，交易价格信息，
                showWaiting()
                onLoadData()
                subscribe()
            } else {
                // Without an asset, passing null resets the button and hides the order-type tips.
                model.queryPortfolioOverview(mAccountInfo)
                updateAccordingAction(null)
            }
            //刷新fragment
            refreshFragments()
        }
    }

    /**
     * 显示解锁交易密码
     */
    private fun showUnlockDialog() {
        TradeSession.showUnlockDialog(supportFragmentManager,
            mAccountInfo,
            object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // Dismissing the dialog without unlocking leaves the unlock button in place,
                    // and nothing is loaded.
                    if (mAccountInfo?.isQuerySessionValid() == true) {
                        if (mAssetId.isNotBlank()) {
                            //获取交易代码，交易价格信息，
                            showWaiting()
                            onLoadData()
                            subscribe()
                        }
                        refreshFragments()
                    }
                }
            })
    }

    // While modifying an order, the quantity tips and seek bar are kept. With null data, only the
    // button is updated and the trade tips are hidden.
    private fun updateAccordingAction(data: TradeInfo?) {
        //切换后，清空之前的逻辑
        if (!mIsModifyOrder) {
            tvNumTipTwo.text = ""
            tvNumTipOne.text = ""
            mSeekBar?.setScaleNum(0)
        }

        //根据当前的交易方向，设置不同的按钮
        when (mTradeAction) {
            TRADE_SEll -> {
                btnPlaceOrder.stateHelper.normalBackgroundColor =
                    ConfigCenter.getSellColor(this)
                btnPlaceOrder.stateHelper.pressedBackgroundColor =
                    ConfigCenter.getSellColorPressed(this)
                btnPlaceOrder.stateHelper.unableBackgroundColor =
                    ConfigCenter.getSellColorDisable(this)

                btnPlaceOrder.text = if (mIsModifyOrder) {
                    getString(R.string.trade_place_order_sell_change)
                } else {
                    getString(R.string.trade_place_order_sell)
                }
                //获取预计能卖的数量
                if (mAssetId.isNotBlank()) {
                    // A cached result is pushed back through the live data instead of being
                    // queried again when switching to sell.
                    if (mMaxSellInfo == null) {
                        model.queryMaxSell(mAccountInfo, mAssetId, mOrderId)
                    } else {
                        model.liveDataMaxSellInfo.success.value = mMaxSellInfo
                    }
                }
            }
            TRADE_BUY -> {
                //根据方向选择，变换按钮的颜色字体
                btnPlaceOrder.stateHelper.normalBackgroundColor =
                    ConfigCenter.getBuyColor(this)
                btnPlaceOrder.stateHelper.pressedBackgroundColor =
                    ConfigCenter.getBuyColorPressed(this)
                btnPlaceOrder.stateHelper.unableBackgroundColor =
                    ConfigCenter.getBuyColorDisable(this)

                btnPlaceOrder.text = if (mIsModifyOrder) {
                    getString(R.string.trade_place_order_buy_change)
                } else {
                    getString(R.string.trade_place_order_buy)
                }

                // Only buy hides the price tips. Sell leaves them as they were.
                groupPriceTips.visibility = View.GONE
            }
        }

        //更新按钮状态
        if (TradeSession.getValidSession(
                mAccountInfo?.brokerId,
                mAccountInfo?.accountId
            ).isBlank()
        ) {
            // This runs after the buy/sell colours and text are set, and it overwrites them. Keep
            // it after that block, or a locked session would show a normal order button.
            setUnlockTradeBtn()
        } else {
            //根据是否有assetID是否可用
            btnPlaceOrder.isEnabled = mAssetId.isNotBlank()
        }

        //显示的价格范围，显示不同的文本
        if (data == null) {
            groupTradeTips.visibility = View.GONE
            return
        }
        when (mOrderType) {
            "E", "I" -> {
                //限价单
                val tipTwo = Html.fromHtml(data.limitTips)
                groupTradeTips.visibility = if (tipTwo.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                //是限价单
                tvTradeTips.text = tipTwo
                tvOrderPriceMarket.visibility = View.GONE
                tvOrderPriceShow.visibility = View.VISIBLE
                tvOrderPrice.isEnabled = true
                ivPriceAdd.isEnabled = true
                ivPriceMinus.isEnabled = true
                //价格设置
                if (tvOrderPrice.text.isNullOrBlank()) {
                    if (mInitPrice.isNotBlank()) {
                        //设置了初始值，直接使用初始值
                        tvOrderPrice.setText(Formatter.formatHKPrice(mInitPrice))
                    } else {
                        when (data.marketStatus) {
                            "CLOSED" -> {
                                tvOrderPrice.setText(Formatter.formatHKPrice(data.price))
                            }
                            "OPEN_AUCTION_TRADE" -> {
                                var newPrice = if (mTradeAction == TRADE_BUY) {
                                    data.sellOnePrice
                                } else {
                                    data.buyOnePrice
                                }
                                //没有价格，默认为昨收
                                if (newPrice.isNullOrBlank()) {
                                    newPrice = data.preClose
                                }

                                // This runs after the blank fallback, so a zero previous close
                                // also ends up on the last price.
                                if (MathHelper.equalThan(newPrice, "0")) {
                                    newPrice = data.price
                                }
                                tvOrderPrice.setText(Formatter.formatHKPrice(newPrice))
                            }
                            else -> {
                                //买入使用卖一价格，卖出使用买一价格，如果价格为0,使用当前价格
                                var newPrice = if (mTradeAction == TRADE_BUY) {
                                    data.sellOnePrice
                                } else {
                                    data.buyOnePrice
                                }
                                //价格为空或者等于0
                                if (newPrice.isNullOrBlank() || MathHelper.equalThan(
                                        newPrice,
                                        "0"
                                    )
                                ) {
                                    newPrice = data.price
                                }

                                tvOrderPrice.setText(Formatter.formatHKPrice(newPrice))

                            }
                        }
                    }

                } else {
                    // Setting the same text again still notifies any text watchers on
                    // tvOrderPrice.
                    tvOrderPrice.setText(tvOrderPrice.text.toString())
                }
            }
            "A" -> {
                //市价单
                val tipTwo = Html.fromHtml(data.marketTips)
                groupTradeTips.visibility = if (tipTwo.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                //市价单
                tvTradeTips.text = tipTwo
                tvOrderPriceMarket.visibility = View.VISIBLE
                tvOrderPriceShow.visibility = View.INVISIBLE
                tvOrderPrice.isEnabled = false
                ivPriceAdd.isEnabled = false
                ivPriceMinus.isEnabled = false
                //回复默认值
                tvOrderPriceMarketPre.text = getString(R.string.trade_market_price)
                tvOrderPriceMarketMiddle.text = ""
                tvOrderPriceMarketEnd.text = ""
                // With the price cleared, updateOrderAmount shows "--" for a market order.
                tvOrderPrice.setText("")

            }
        }
    }

    // The button is enabled even without an asset, so the user can always reach the unlock flow.
    // The disabled colour is left as the last buy/sell value.
    private fun setUnlockTradeBtn() {
        btnPlaceOrder.text = getString(R.string.trade_unlock_trade)
        btnPlaceOrder.isEnabled = true
        btnPlaceOrder.stateHelper.normalBackgroundColor = getColorExt(R.color.re_text_3)
        btnPlaceOrder.stateHelper.pressedBackgroundColor = getColorExt(R.color.re_text_2)
    }

    /**金额相关**/
    //最大可买信息，最大可卖信息
    private var mMaxBuyInfo: MaxBuyInfo? = null
    // Once set, switching to sell reuses this value instead of querying again.
    private var mMaxSellInfo: MaxSellInfo? = null

    /**
     * 监听订单金额，显示订单总价
     */
    private fun updateOrderAmount() {
        val priceStr = tvOrderPrice.text.toString()
        val amountStr = tvOrderNum.text.toString()
        if (priceStr.isBlank() || amountStr.isBlank()) {
            tvOrderAmount.text = "--"
        } else {
            // Order amount is price × quantity. For example, 10.5 × 200 = 2100, which shows as
            // "2,100".
            val cost = MathHelper.mulStr(priceStr, amountStr)
            tvOrderAmount.text = Formatter.formatString(cost, FORMAT_ONE, hasUnit = true)
            //与可用资金比较
            mMaxBuyInfo?.let {
                if (!it.cashAvalable.isNullOrBlank()) {
                    MathHelper.subStr(cost, mMaxBuyInfo?.cashAvalable)
                }
            }
        }
    }


}
