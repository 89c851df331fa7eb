package com.zenrira.app.trade.view.activity

import android.animation.ValueAnimator
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.BalanceFragment
import com.zenrira.app.trade.view.fragment.BoardFragment
import com.zenrira.app.trade.view.fragment.OrderListFragment
import com.zenrira.app.trade.view.widget.CustomSeekBar
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.log.LogProxy
import com.zenrira.socket.view.SocketBaseActivity
import kotlinx.android.synthetic.main.trade_activity.*
import kotlinx.android.synthetic.main.trade_layout_nav_bar_in_trade_page.*

/**
 * 交易页面
 */
class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    // Empty means no asset was chosen; initData then shows the empty-asset hint.
    private var mAssetId = ""

    // 买入买出
    private var mTradeAction = "BUY"

    // 交易方式
    private var mOrderType = "E"

    // 委托数量
    private var mInitOrderNum = ""

    // 委托价格
    private var mInitPrice = ""

    private var mOrderId = ""

    // 是否使用“修改订单”的方式进入交易界面
    private var mIsModifyOrder = false

    private var mAccountInfo: TradeAccount? = null
    private var mTradeInfo: TradeInfo? = null
    private var mMaxBuyInfo: MaxBuyInfo? = null
    private var mMaxSellInfo: MaxSellInfo? = null
    private var mMultipleAccounts = false
    private var mInitDone = false
    private var mBubbleAnim: ValueAnimator? = null
    private var mBubbleLastWidth = 0

    // seek bar 拖动进度
    private var cashBuyProgress: Float = 0f
    // seek bar 是否首次拖动
    private var mIsFirstScrollSeekBar = true

    override fun getLayoutResource(): Int = R.layout.trade_activity

    private var mSeekBar: CustomSeekBar? = null
    private var mNavView: View? = null
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 更新投资总概、更新可买卖的数量
                model.queryPortfolioOverview(mAccountInfo)
                // Writes the same text back so that any TextWatcher on the price field runs again
                // against the refreshed data.
                tvOrderPrice.setText(tvOrderPrice.text.toString())
                model.queryMaxSell(mAccountInfo, mAssetId, mOrderId)
            }
        }
    }

    override fun getToolBarBackgroundColor(): Int {
        return getColorExt(AppHelper.app, R.color.re_bg_content)
    }

    private var balanceFragment: BalanceFragment? = null
    private var orderFragment: OrderListFragment? = null
    private var mOrderBoardFragment: BoardFragment? = null
    private var mTsFragment: Fragment? = null

    override fun subscribe() {
        super.subscribe()
        model.subscribeQuotation(mAssetId)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeQuotation(mAssetId)
    }

    override fun getNavBar(): View? {
        if (mNavView == null) {
            mNavView = LayoutInflater.from(this)
                .inflate(R.layout.trade_layout_nav_bar_in_trade_page, null)
        }
        return mNavView
    }

    // initData must run before initFragment, because the board fragment is created with mAssetId;
    // mInitDone is set only after everything is wired.
    override fun initLayout(view: View) {
        super.initLayout(view)
        initData(intent)
        initFragment()
        initView()
        model.observePushData()
        observeData()
        mInitDone = true
    }

    private fun initData(intent: Intent) {
        intent.run {
            mInitOrderNum = getStringExtra(KEY_ORDER_NUM) ?: ""
            mInitPrice = getStringExtra(KEY_ORDER_PRICE) ?: ""
            mOrderId = getStringExtra(KEY_ORDER_ID) ?: ""
            // Order type defaults to E when the intent carries none.
            mOrderType = getStringExtra(KEY_ORDER_TYPE) ?: "E"
            if (mOrderId.isNotBlank()) {
                mIsModifyOrder = true
                tvActionLabel.isEnabled = false
                tvOrderTypeLabel.isEnabled = false
                // With an order id this is a modify-order entry, so the quantity must parse as a
                // number or the page closes. finish() does not return, so the rest of initData and
                // initLayout still run.
                if ((mInitOrderNum).toBigDecimalOrNull() == null) {
                    LogProxy.instant().error("非法委托数量 $mInitOrderNum")
                    finish()
                }
            }
        }

        updateOrderType(mOrderType)

        // A changed asset is subscribed here only when one was already set; on first entry
        // mAssetId is still empty and subscribe() covers it.
        intent.getStringExtra("assetId").orEmpty().let { assetId ->
            if (mAssetId.isNotBlank() && assetId != mAssetId) {
                model.subscribeQuotation(assetId)
            }
            mAssetId = assetId
        }
        tvStkCode.text = mAssetId
        if (mAssetId.isBlank()) {
            tvEmptyAsset.visibility = View.VISIBLE
            tvEmptyAsset.text = getString(R.string.trade_empty_asset)
        }
        mTradeAction =
            intent.getStringExtra(KEY_ACTION) ?: "BUY"
        tvActionLabel.text =
            getString(
                if (mTradeAction == "BUY") R.string.trade_action_buy else R.string.trade_action_sell
            )
        val accountId = intent.getStringExtra(KEY_ACCOUNT_ID).orEmpty()
        // The account is replaced only when none is held or the intent names a different one; a
        // blank account id in the intent falls back to the session's current account.
        if (mAccountInfo?.accountId.isNullOrBlank()
            || mAccountInfo?.accountId != accountId
        ) {
            mAccountInfo = if (accountId.isBlank()) {
                TradeSession.getCurrentAccount()
            } else {
                TradeAccount(
                    accountId,
                    "",
                    brkId = intent.getStringExtra(KEY_BRK_ID).orEmpty()
                )
            }
        }
        // The price is shown only when it parses as a number, formatted as a Hong Kong price.
        if (mInitPrice.toBigDecimalOrNull() != null) {
            tvOrderPrice.setText(Formatter.formatHKPrice(mInitPrice))
        }
        if (mInitOrderNum.isNotBlank()) {
            tvOrderNum.setText(mInitOrderNum)
        }
        changeAccountsView(tabLayoutTradeNav)
    }

    private fun initFragment() {
        mOrderBoardFragment = BoardFragment.newInstance(mAssetId)
        mOrderBoardFragment?.liveDataPrice?.observe(this@TradeActivity, Observer {
            // 订单类型不为 A 时，将委托价格修改为订单簿回传的价格
            if (it != null && mOrderType != "A") {
                tvOrderPrice.setText(it.text.toString())
            }
        })

        balanceFragment = BalanceFragment.newInstance(2)
        balanceFragment!!.liveDataItemClick.observe(this@TradeActivity, Observer {
            // While modifying an order the asset stays fixed, so a tap on a holding is ignored.
            if (!mIsModifyOrder) {
                changeAssetId(it)
                if (mOrderBoardFragment != null) {
                    vpTrade.currentItem = 0
                }
            }
        })

        orderFragment = OrderListFragment.newInstance(2)

        if (mOrderBoardFragment != null) {
            // A limit of 2 keeps all three pages alive when switching tabs.
            vpTrade.offscreenPageLimit = 2
            tabLayoutTrade.setViewPager(
                vpTrade,
                arrayOf(
                    getString(R.string.trade_bid_ask),
                    getString(R.string.trade_balance),
                    getString(R.string.trade_order)
                ),
                this,
                arrayListOf(
                    mOrderBoardFragment, balanceFragment, orderFragment
                )
            )
            // With no asset the bid/ask board has nothing to show, so the balance tab (index 1)
            // opens first.
            vpTrade.setCurrentItem(if (mAssetId.isBlank()) 1 else 0, false)
        } else {
            tabLayoutTrade.setViewPager(
                vpTrade,
                arrayOf(
                    getString(R.string.trade_balance),
                    getString(R.string.trade_order)
                ),
                this,
                arrayListOf(
                    balanceFragment, orderFragment
                )
            )
        }
    }

    companion object {
        const val KEY_ACTION = "action"
        const val KEY_ACCOUNT_ID = "account_id"
        const val KEY_BRK_ID = "brk_id"
        const val KEY_ORDER_NUM = "order_num"
        const val KEY_ORDER_PRICE = "order_price"
        const val KEY_ORDER_ID = "order_id"
        const val KEY_ORDER_TYPE = "order_type"

        const val SUPPORT_MARGIN = false

        // 默认小数点位数
        private const val DEFAULT_SCALE_COUNT = 4

    }

}
