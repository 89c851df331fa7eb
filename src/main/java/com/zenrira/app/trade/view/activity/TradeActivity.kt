/*
 * Runs a stock order ticket. It reads the asset, side, account, price, quantity and an optional
 * order id from the launching intent, requests trade info and quotes through the view model, and
 * lets the user set price and quantity with tick and lot steppers or with a seek bar that picks a
 * share of the maximum buyable or sellable quantity. Trade info, max-buy and max-sell results are
 * cached in fields that the text watchers, the seek bar listener and updateAccordingAction all
 * read, so the side in mTradeAction and the type in mOrderType decide which tips, colours and
 * default prices appear. A view pager shows an order board, holdings and orders. A non-blank order
 * id switches to modify mode, which locks side and type and sends modifyOrder instead of
 * placeOrder. Account tabs and session checks gate the place button, and local broadcasts after
 * place, modify or cancel refresh the overview and max-sell figures.
 */
package com.zenrira.app.trade.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.constraint.Group
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.MaxBuyInfo
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TextWatcherAdapter
import com.zenrira.app.trade.session.TickSize
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.BalanceFragment
import com.zenrira.app.trade.view.fragment.BoardFragment
import com.zenrira.app.trade.view.fragment.OrderListFragment
import com.zenrira.app.trade.view.widget.BubbleLayout
import com.zenrira.app.trade.view.widget.BubbleSeekBar
import com.zenrira.app.trade.view.widget.CustomSeekBar
import com.zenrira.app.trade.view.widget.GestureConstraintLayout
import com.zenrira.app.trade.view.widget.LongClickTextView
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ext.dismissSoftKeyboard
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ext.removeSelfFromParent
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.error.GlobalCode
import com.zenrira.basemodule.ext.asInt
import com.zenrira.basemodule.ext.setGroupOnClickListener
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.basemodule.view.widget.NestedScrollViewPager
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.socket.view.SocketBaseActivity
import com.zyyoona7.popup.EasyPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlinx.android.synthetic.main.trade_activity.*
import kotlinx.android.synthetic.main.trade_layout_nav_bar_in_trade_page.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast

/**
 * 交易页面
 */
class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    /**
     * Asset code being traded; blank means none is chosen, which leaves the place button disabled
     * and shows the empty-asset text. subscribe and unSubscribe read it, so a change must come
     * with a new quotation subscription, as changeAssetId and initData do.
     */
    private var mAssetId = ""

    // 买入买出
    private var mTradeAction = "BUY"

    // 交易方式
    // "E" and "I" are handled as limit orders and "A" as a market order.
    private var mOrderType = "E" //订单类型，市价，限价

    // 委托数量
    private var mInitOrderNum = ""

    // 委托价格
    // When not blank, this is used in place of the quote prices if the price field is empty.
    private var mInitPrice = ""

    /**
     * Id of the order being modified. A non-blank value puts the screen in modify mode in
     * initData, is passed to the max-buy and max-sell queries, and is the target of modifyOrder.
     */
    private var mOrderId = ""

    // 是否使用“修改订单”的方式进入交易界面
    private var mIsModifyOrder = false

    /**
     * Account used by every request; it comes from the intent, from TradeSession's current
     * account, or from matchAccount and the account tabs.
     */
    private var mAccountInfo: TradeAccount? = null
    /**
     * Latest trade info from the view model; its lotSize drives regulateNum and the seek bar
     * scales, and its price bounds the large-gap check in the price watcher.
     */
    private var mTradeInfo: TradeInfo? = null
    /**
     * Latest max-buy result from the debounced price stream; an error is replaced by an empty
     * MaxBuyInfo, so the numbers then parse to 0 in the seek bar listener.
     */
    private var mMaxBuyInfo: MaxBuyInfo? = null
    /**
     * Cached max-sell result; null makes updateAccordingAction query again. It is cleared whenever
     * the asset or the account changes, so an old holding never feeds the sell tips.
     */
    private var mMaxSellInfo: MaxSellInfo? = null
    /**
     * True when more than one account with a non-blank id is listed; changeAccountsView then shows
     * the account tabs instead of the title.
     */
    private var mMultipleAccounts = false
    /**
     * Set only at the end of initLayout; changeAssetId ignores calls made before then.
     */
    private var mInitDone = false
    /**
     * Running bubble width animation; it is cancelled before a new one starts and when the drag
     * ends.
     */
    private var mBubbleAnim: ValueAnimator? = null
    /**
     * Target width of the last bubble change; 0 means unknown, and changeBubbleWidth then takes
     * the bubble's current width as the start.
     */
    private var mBubbleLastWidth = 0

    // seek bar 拖动进度
    private var cashBuyProgress: Float = 0f
    // seek bar 是否首次拖动
    private var mIsFirstScrollSeekBar = true

    /**
     * Layout whose views are reached through synthetic properties and findViewById throughout this
     * class.
     */
    override fun getLayoutResource(): Int = R.layout.trade_activity

    /**
     * Seek bar inside bubbleSeekBar, assigned in initSeekBar; it is null before that, which is why
     * every use goes through ?.
     */
    private var mSeekBar: CustomSeekBar? = null
    /**
     * Navigation bar view, inflated on the first getNavBar call and reused afterwards.
     */
    private var mNavView: View? = null
    /**
     * Receiver for the place, modify and cancel order broadcasts; it is registered in observeData
     * and unregistered in onDestroy.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 更新投资总概、更新可买卖的数量
                model.queryPortfolioOverview(mAccountInfo)
                // Setting the price field to its own text fires the price watcher and the
                // debounced price stream, so max-buy is queried again after the holdings changed.
                tvOrderPrice.setText(tvOrderPrice.text.toString())
                // Holdings changed after the order event, so the sellable quantity is fetched
                // again for the same account, asset and order id.
                model.queryMaxSell(mAccountInfo, mAssetId, mOrderId)
            }
        }
    }

    /**
     * Toolbar background uses the content background colour.
     */
    override fun getToolBarBackgroundColor(): Int {
        return getColorExt(AppHelper.app, R.color.re_bg_content)
    }

    /**
     * Holdings list; its item clicks switch the traded asset, and refreshFragments passes it the
     * current account.
     */
    private var balanceFragment: BalanceFragment? = null
    /**
     * Order list; refreshFragments passes it the current account and marks it loading when it is
     * the visible page.
     */
    private var orderFragment: OrderListFragment? = null
    /**
     * Order book page; its tapped prices fill the price field, and it gets asset, price, quantity
     * and side updates from the watchers.
     */
    private var mOrderBoardFragment: BoardFragment? = null
    private var mTsFragment: Fragment? = null

    /**
     * Besides the base subscription, quotes for the current asset are subscribed; unSubscribe
     * drops the same asset.
     */
    override fun subscribe() {
        super.subscribe()
        model.subscribeQuotation(mAssetId)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribeQuotation(mAssetId)
    }

    /**
     * The nav bar is inflated once with no parent and the same view is returned on later calls.
     */
    override fun getNavBar(): View? {
        if (mNavView == null) {
            mNavView = LayoutInflater.from(this)
                .inflate(R.layout.trade_layout_nav_bar_in_trade_page, null)
        }
        return mNavView
    }

    /**
     * initData must run before initFragment because the board fragment is built with mAssetId and
     * the starting tab depends on whether it is blank. Prices set in initData land before initView
     * adds the text watchers, so they do not trigger the watchers; mInitDone is set last so
     * changeAssetId only acts on a fully built screen.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        initData(intent)
        initFragment()
        initView()
        // Starts the view model's push handling before the observers in observeData are attached.
        model.observePushData()
        observeData()
        mInitDone = true
    }

    /**
     * Used at creation and from onNewIntent; it applies the intent extras to fields and views, and
     * on the second path it can switch the subscribed asset.
     */
    private fun initData(intent: Intent) {
        intent.run {
            mInitOrderNum = getStringExtra(KEY_ORDER_NUM) ?: ""
            mInitPrice = getStringExtra(KEY_ORDER_PRICE) ?: ""
            mOrderId = getStringExtra(KEY_ORDER_ID) ?: ""
            // A missing order type defaults to "E"; buildIntent leaves the extra out when its
            // argument is blank, so that default applies then too.
            mOrderType = getStringExtra(KEY_ORDER_TYPE) ?: "E"
            // Modify mode disables the side and type labels so the popups cannot change them.
            if (mOrderId.isNotBlank()) {
                mIsModifyOrder = true
                tvActionLabel.isEnabled = false
                tvOrderTypeLabel.isEnabled = false
                // A modified order needs a numeric quantity, or the screen is closed; finish does
                // not return, so the rest of initData still runs.
                if ((mInitOrderNum).toBigDecimalOrNull() == null) {
                    LogProxy.instant().error("非法委托数量 $mInitOrderNum")
                    finish()
                }
            }
        }

        // Applies the type label and refreshes tips from the current trade info; on the first run
        // that value is usually null, which hides the tips group.
        updateOrderType(mOrderType)

        // On the first call mAssetId is blank, so no subscription happens here and subscribe
        // covers it. On a later intent with a different asset, the new asset is subscribed and the
        // cached max-sell is dropped.
        intent.getStringExtra("assetId").orEmpty().let { assetId ->
            if (mAssetId.isNotBlank() && assetId != mAssetId) {
                model.subscribeQuotation(assetId)
                mMaxSellInfo = null
            }
            mAssetId = assetId
        }
        // The code shows at once, before trade info brings the name.
        tvStkCode.text = mAssetId
        // With no asset, the empty-asset text prompts the user to pick one.
        if (mAssetId.isBlank()) {
            tvEmptyAsset.visibility = View.VISIBLE
            tvEmptyAsset.text = getString(R.string.trade_empty_asset)
        }
        // A missing action means BUY; any other value gets the sell label here.
        mTradeAction =
            intent.getStringExtra(KEY_ACTION) ?: "BUY"
        tvActionLabel.text =
            getString(
                if (mTradeAction == "BUY") R.string.trade_action_buy else R.string.trade_action_sell
            )
        // The account is replaced only when none is set or the id differs. A blank extra falls
        // back to TradeSession's current account; otherwise a TradeAccount is built with an empty
        // alias and the broker id from the intent.
        val accountId = intent.getStringExtra(KEY_ACCOUNT_ID).orEmpty()
        if (mAccountInfo?.accountId.isNullOrBlank()
            || mAccountInfo?.accountId != accountId
        ) {
            mAccountInfo = if (accountId.isBlank()) {
                TradeSession.getCurrentAccount()
            } else {
                TradeAccount(
                    accountId,
                    "",
                    brokerId = intent.getStringExtra(KEY_BRK_ID).orEmpty()
                )
            }
        }
        // Only a numeric initial price is shown, formatted with formatHKPrice.
        if (mInitPrice.toBigDecimalOrNull() != null) {
            tvOrderPrice.setText(Formatter.formatHKPrice(mInitPrice))
        }
        // The initial quantity is shown as given; in modify mode it was checked as numeric above.
        if (mInitOrderNum.isNotBlank()) {
            tvOrderNum.setText(mInitOrderNum)
        }
        // Shows either the account tabs or the account title, using the current mIsModifyOrder and
        // mMultipleAccounts.
        changeAccountsView(tabLayoutTradeNav)
    }

    /**
     * Builds the pager pages; the observers are tied to this activity's lifecycle.
     */
    private fun initFragment() {
        mOrderBoardFragment = BoardFragment.newInstance(mAssetId)
        // Prices tapped in the order book are copied to the price field except for a market order
        // ("A"), whose price field stays empty.
        mOrderBoardFragment?.liveDataPrice?.observe(this@TradeActivity, Observer {
            // 订单类型不为 A 时，将委托价格修改为订单簿回传的价格
            if (it != null && mOrderType != "A") {
                tvOrderPrice.setText(it.text.toString())
            }
        })

        balanceFragment = BalanceFragment.newInstance(BalanceFragment.TARGET_TRADE)
        // Tapping a holding switches to that asset and jumps to the order book, but only outside
        // modify mode, where the asset is fixed.
        balanceFragment!!.liveDataItemClick.observe(this@TradeActivity, Observer {
            if (!mIsModifyOrder) {
                changeAssetId(it)
                if (mOrderBoardFragment != null) {
                    vpTrade.currentItem = 0
                }
            }
        })

        // Order list page for the trade screen target.
        orderFragment = OrderListFragment.newInstance(OrderListFragment.TARGET_TRADE)

        // With a board fragment there are three pages: board 0, holdings 1, orders 2.
        // refreshCurrentFragment and the jumps to page 2 after placing an order rely on this
        // order.
        if (mOrderBoardFragment != null) {
            // A limit of 2 keeps all three pages alive while the user swipes.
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
            // Without an asset the holdings page opens first so the user can pick a stock there.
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

    /**
     * Wires header, steppers, the place button, the two text watchers and the seek bar.
     */
    private fun initView() {
        findViewById<View>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.ivRight)?.setOnClickListener {
            ModuleImpl.startSysMsgActivity(this)
        }
        // Opens asset search unless modifying; the chosen code returns through
        // getSearchResultLiveData, observed in observeData.
        findViewById<Group>(R.id.groupStk).setGroupOnClickListener(View.OnClickListener {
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
        // Tap and long-press repeat both move the price one tick up.
        findViewById<LongClickTextView>(R.id.ivPriceAdd).setOnClickListener {
            addPrice()
        }
        findViewById<LongClickTextView>(R.id.ivPriceAdd).setLongClickRepeatListener { addPrice() }
        // Tap and long-press repeat both move the price one tick down.
        findViewById<LongClickTextView>(R.id.ivPriceMinus).setOnClickListener {
            minusPrice()
        }
        findViewById<LongClickTextView>(R.id.ivPriceMinus).setLongClickRepeatListener { minusPrice() }
        // Tap and long-press repeat both raise the quantity to the next lot.
        findViewById<LongClickTextView>(R.id.ivNumAdd).setOnClickListener {
            addNum()
        }
        findViewById<LongClickTextView>(R.id.ivNumAdd).setLongClickRepeatListener {
            addNum()
        }
        // Tap and long-press repeat both lower the quantity by a lot.
        findViewById<LongClickTextView>(R.id.ivNumMinus).setOnClickListener {
            minusNum()
        }
        findViewById<LongClickTextView>(R.id.ivNumMinus).setLongClickRepeatListener {
            minusNum()
        }
        // Clicks are throttled to one per second and dropped after ON_DESTROY. Without a valid
        // session, a visitor refreshes the session and others get the unlock dialog; with a
        // session, an asset must be chosen before the confirm sheet opens.
        RxView.clicks(findViewById<StateTextView>(R.id.btnPlaceOrder))
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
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

        // Price watcher: it validates the price, refreshes tick labels, amount, sell P/L and the
        // order book preview.
        findViewById<EditText>(R.id.tvOrderPrice).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // The "--" placeholder is cleared; setText("") runs this watcher again with blank
                // text, which only resets the dependent views.
                if (s.toString() == "--") {
                    findViewById<EditText>(R.id.tvOrderPrice).setText("")
                    findViewById<TextView>(R.id.tvOrderPriceShow).setText("")
                    return
                }

                // Sell P/L against cost is recalculated on each price change, including a blank
                // one, which clears the tip.
                showBalancePl(mMaxSellInfo?.cost)

                // The mirror text is updated, then pulsed from scale 1.0 to 1.1 and back when not
                // blank.
                findViewById<TextView>(R.id.tvOrderPriceShow).text = s.toString()
                if (!s.isNullOrBlank()) {
                    val valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f)
                    valueAnimator.addUpdateListener { animation ->
                        val cVal = animation.animatedValue as Float
                        findViewById<TextView>(R.id.tvOrderPriceShow).scaleX = cVal
                        findViewById<TextView>(R.id.tvOrderPriceShow).scaleY = cVal
                    }
                    valueAnimator.start()
                }
                // The total amount depends on price and quantity, so both watchers refresh it.
                updateOrderAmount()

                // The checks below need a non-blank price that is not the placeholder.
                if (s != null && !s.isBlank() && s.toString() != "--") {

                    //检查价格是否合理
                    if (!TickSize.isValidPrice(s.toString())) {
                        // A price off the tick grid gets a toast naming the tick size for that
                        // price rounded up; a non-numeric value gets no toast.
                        s.toString().toBigDecimalOrNull()?.let { toast(getString(R.string.trade_price_error_wrong_step, TickSize.tickSizeFor(it, true))) }
                    } else if (mTradeInfo?.price?.isNotBlank() == true && (MathHelper.greaterThan(s.toString(), MathHelper.mulStr(mTradeInfo?.price, "9")) || MathHelper.lessThan(s.toString(), MathHelper.div(mTradeInfo?.price!!, "9", 4).toString()))) {
                        toast(getString(R.string.trade_price_error_large_gap))
                    }

                    //设置按键
                    if (s.toString().toBigDecimalOrNull() != null) {
                        // The stepper labels show the tick size above and below the current price,
                        // the same sizes addPrice and minusPrice step by.
                        findViewById<LongClickTextView>(R.id.ivPriceAdd).text = TickSize.tickSizeFor(BigDecimal(s.toString()), true)
                        findViewById<LongClickTextView>(R.id.ivPriceMinus).text = TickSize.tickSizeFor(BigDecimal(s.toString()), false)
                    }

                    //更新boardView
                    mOrderBoardFragment?.setOrderInfo(s.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), mTradeAction == "BUY")

                }
            }
        })

        // Quantity watcher: it mirrors the text, checks lot multiples and refreshes the amount and
        // the order book preview.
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

                // With a known non-zero lot size, a quantity that is not a whole multiple gets a
                // toast; for a lot of 500, 1200 leaves 200 and warns, and a non-numeric value
                // warns too.
                val lotSize = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
                if (lotSize != 0) {
                    if (findViewById<EditText>(R.id.tvOrderNum).text.toString().isNotBlank() && (findViewById<EditText>(R.id.tvOrderNum).text.toString().toBigDecimalOrNull() == null || findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() % lotSize != 0)) {
                        toast(getString(R.string.trade_num_error, lotSize))
                    }
                }
                updateOrderAmount()
                //更新boardView
                mOrderBoardFragment?.setOrderInfo(findViewById<EditText>(R.id.tvOrderPrice).text.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), mTradeAction == "BUY")
            }
        })

        // Go, Send and Done hide the keyboard and consume the action; other actions fall through
        // to the default handling.
        findViewById<EditText>(R.id.tvOrderNum).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    dismissSoftKeyboard()
                    return true
                }
                return false
            }
        })

        // The seek bar is set up after the watchers, since its stop handler writes into the
        // quantity field.
        initSeekBar()
    }


    /**
     * Modify mode is reset and the labels re-enabled before initData, so a new order id can lock
     * them again. matchAccount is forced to refresh the session state, which reloads data for the
     * new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mIsModifyOrder = false
        tvActionLabel.isEnabled = true
        tvOrderTypeLabel.isEnabled = true
        if (intent != null) {
            initData(intent)
            matchAccount(ModuleImpl.getAccounts(this).value, true)
        }
    }

    /**
     * Clears the fields first, then requests trade info and the portfolio overview; the trade info
     * observer fills the fields in again.
     */
    override fun onLoadData() {
        super.onLoadData()
        resetData()
        model.requestTradeInfo(mAccountInfo, mAssetId)
        model.queryPortfolioOverview(mAccountInfo)
    }

    /**
     * Unregisters the receiver registered in observeData.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    /**
     * Same strings as TRADE_BUY, TRADE_SEll and the literals "BUY" and "SELL"; all are compared
     * against mTradeAction interchangeably.
     */
    private val TAB_BUY = "BUY"
    private val TAB_SELL = "SELL"

    /**
     * Same strings as the literals "E" and "A" used elsewhere for mOrderType.
     */
    private val TYPE_LIMITED = "E"
    private val TYPE_MARKET = "A"

    /**
     * Registers every observer; it runs once from initLayout.
     */
    private fun observeData() {
        // The three actions share the one receiver, which refreshes the overview and max-sell.
        val filter = IntentFilter()
        filter.addAction("place_order")
        filter.addAction("modify_order")
        filter.addAction("cancel_order")
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)

        // The stream waits 600 ms after typing stops and only queries for BUY. A limit order needs
        // a price, while a market order queries even with a blank price. switchMap drops an older
        // query when a newer price arrives, and an error becomes an empty MaxBuyInfo so the stream
        // keeps running.
        RxTextView.textChanges(findViewById<EditText>(R.id.tvOrderPrice)).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .filter {
                    // 输入文字的监听只针对 买入，并且如果是限价类型，要输入文字才会查询 （审查）
                    return@filter mTradeAction == TAB_BUY && (it.isNotBlank() || mOrderType == TYPE_MARKET)
                }
                .switchMap {
                    // 根据输入的价格查询最大可买数量，出错时返回空结果
                    model.queryMaxBuy(mAccountInfo, mAssetId, it.toString(), mOrderId).onErrorReturnItem(MaxBuyInfo())
                }.subscribe(object : AppSubscriber<MaxBuyInfo>(this) {
                    // The result is stored on either side, but tips and seek bar scales change
                    // only for BUY. A market order gets a blank cash-buy tip; the seek bar
                    // listener still works then because it checks the order type.
                    override fun onNext(t: MaxBuyInfo) {
                        mMaxBuyInfo = t
                        if (mTradeAction == TAB_BUY) {
                            if (mOrderType == TYPE_MARKET) {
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
        // Quote pushes only overwrite price and change when those fields are non-blank, so a
        // partial push keeps the header values.
        model.liveDataBaseQuot.observe(this, Observer {
            it?.let {
                if (it.price.isNotBlank()) {
                    findViewById<TextView>(R.id.tvStkPrice).text = Formatter.formatHKPrice(it.price)
                }
                if (it.change.isNotBlank() && it.changePct.isNotBlank()) {
                    findViewById<TextView>(R.id.tvStkChange).text = String.format("%1s  %2s", Formatter.formatString(it.change, "0.000", showSign = true),
                            Formatter.formatString(it.changePct, isPercent = true, showSign = true))
                }
            }
        })

        // The shared search result is reset to null before use, so LiveData does not hand the same
        // code back on a later observe.
        ModuleImpl.getSearchResultLiveData()?.observe(this, Observer {
            if (!it.isNullOrBlank()) {
                ModuleImpl.getSearchResultLiveData()?.value = null
                changeAssetId(it!!)
            }
        })
        // Tab titles gain counts: three holdings give the holdings label with "3", and 2 unfilled
        // of 5 orders give "2/5". The titles are reset through setViewPager, two titles without
        // the board and three with it.
        model.portfolioOverviewData.success.observe(this, Observer {
            it?.let {
                val strHolding = if (it.stockHoldingNum > 0) getString(R.string.trade_balance_with_num, "${it.stockHoldingNum}")
                else getString(R.string.trade_balance)

                val strOrder = if (it.allOrderNum > 0) getString(R.string.trade_order_with_num, "${it.unFilledOrderNum}/${it.allOrderNum}")
                else getString(R.string.trade_order)

                if (mOrderBoardFragment == null)
                    findViewById<SlidingTabLayout>(R.id.tabLayoutTrade).setViewPager(findViewById<NestedScrollViewPager>(R.id.vpTrade), arrayOf(strHolding, strOrder))
                else
                    findViewById<SlidingTabLayout>(R.id.tabLayoutTrade).setViewPager(findViewById<NestedScrollViewPager>(R.id.vpTrade), arrayOf(getString(R.string.trade_bid_ask), strHolding, strOrder))
            }
        })
        // trade info live data
        model.liveDataTradeInfo.success.observe(this, Observer {
            // The board fragment is told about the asset even when the result is null, and the
            // page then shows the empty state.
            dismissWaiting()

            mTradeInfo = it
            mOrderBoardFragment?.changeAssetId(mAssetId, mTradeInfo)

            if (it == null) {
                state = IStateView.ViewState.EMPTY
                return@Observer
            }
            state = IStateView.ViewState.SUCCESS

            // Both quantity steppers are labelled with the lot size, the step used by addNum and
            // minusNum.
            findViewById<LongClickTextView>(R.id.ivNumAdd).text = it.lotSize
            findViewById<LongClickTextView>(R.id.ivNumMinus).text = it.lotSize
            findViewById<TextView>(R.id.tvStkName).text = it.name
            findViewById<TextView>(R.id.tvStkCode).text = mAssetId
            findViewById<TextView>(R.id.tvEmptyAsset).text = ""
            // Without the realtime quote level, price and change show "--" instead of the trade
            // info values.
            if (ModuleImpl.isRealtimeQuotationLevel(this)) {
                findViewById<TextView>(R.id.tvStkPrice).text = Formatter.formatHKPrice(it.price)
            } else {
                findViewById<TextView>(R.id.tvStkPrice).text = "--"
            }
            // The quantity starts at the intent's quantity, or else at one lot.
            findViewById<EditText>(R.id.tvOrderNum).setText(if (!mInitOrderNum.isBlank()) mInitOrderNum else it.lotSize)

            val change = String.format("%1s  %2s", Formatter.formatString(it.change, "0.000", showSign = true),
                    Formatter.formatString(it.changePct, isPercent = true, showSign = true))
            if (ModuleImpl.isRealtimeQuotationLevel(this)) {
                findViewById<TextView>(R.id.tvStkChange).text = change
            } else {
                findViewById<TextView>(R.id.tvStkChange).text = "--"
            }
            // Side, type tips and the default price are applied before the amount is recalculated.
            updateAccordingAction(it)
            updateOrderAmount()
        })
        // A failed trade info request shows the error state and closes the waiting dialog.
        model.liveDataTradeInfo.error.observe(this, Observer {
            state = IStateView.ViewState.ERROR
            dismissWaiting()
        })
        //下单成功返回结果之后跳转到索引为2的tab
        model.liveDataPlaceOrder.success.observe(this, Observer {
            toast(getString(R.string.trade_place_order_success))
            findViewById<NestedScrollViewPager>(R.id.vpTrade).setCurrentItem(2, false)
        })
        //修改成功之后 返回结果
        model.liveDataModifyOrder.success.observe(this, Observer {
            toast(getString(R.string.trade_place_order_success))
            onBackPressed()
        })
        // The timeout code and code 90001 both get the timeout dialog, whose OK opens the order
        // list; any other error shows its message under the modify-failed title.
        model.liveDataModifyOrder.error.observe(this, Observer {
            when (it?.code) {
                GlobalCode.TIMEOUT, 90001 -> {
                    //超时
                    DialogBuilderProxy(this).setCancelable(false)
                            .setTitle(getString(R.string.trade_place_order_timeout_title))
                            .setMessage(getString(R.string.trade_place_order_timeout))
                            .setPositiveButton(R.string.trade_ok) { _, _ -> findViewById<NestedScrollViewPager>(R.id.vpTrade).setCurrentItem(2, false) }
                            .show()
                }
                else -> {
                    DialogBuilderProxy(this).setCancelable(false)
                            .setTitle(getString(R.string.trade_modify_order_fail_title))
                            .setMessage(it?.message)
                            .setPositiveButton(R.string.trade_ok, null)
                            .show()
                }
            }
        })
        // Same handling for placing: timeout or 90001 opens the order list on OK, and other errors
        // show their message.
        model.liveDataPlaceOrder.error.observe(this, Observer {
            when (it?.code) {
                GlobalCode.TIMEOUT, 90001 -> {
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

        // The result is cached on either side, but the cost, P/L and max-sell tips show only for
        // SELL; the seek bar scale is set from it in both cases.
        model.maxSellInfoData.success.observe(this, Observer {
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

        // Each new account list rebuilds the tabs without forcing a session refresh.
        ModuleImpl.getAccounts(this).observe(this, Observer {
            matchAccount(it, false)
        })

        // Session changes re-check whether the current account may trade.
        TradeSession.sessionChangeLiveData.observe(this, Observer {
            refreshSessionState()
        })
    }

    /**
     * P/L is (price − cost) ÷ cost to six decimals, with a sign; a price of 12 and a cost of 10
     * give 0.2. It shows only for SELL with both values present, otherwise the tip is cleared.
     */
    private fun showBalancePl(cost: String?) {
        if (!cost.isNullOrBlank() && mTradeAction == TRADE_SEll && tvOrderPrice.text.isNotBlank()) {
            val calCost = MathHelper.subStr(tvOrderPrice.text.toString(), cost)
            val result = MathHelper.div(calCost, cost!!, 6).toString()
            val percentStr = Formatter.formatString(result, showSign = true)
            tvPriceTipTwo.text = getString(R.string.trade_balance_pl, percentStr)
        } else {
            tvPriceTipTwo.text = ""
        }
    }

    /**
     * 多个账户隐藏用户栏，显示tab切换
     */
    private fun changeAccountsView(tabLayout: TabLayout?) {
        // A missing tab layout leaves the views as they are.
        tabLayout ?: return
        // Tabs show only outside modify mode with several accounts; otherwise the title shows the
        // account alias.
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
            // Without a valid session the button turns into the unlock button; a visitor refreshes
            // the session, and others get the unlock dialog.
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
                // With a session and an asset, everything is reloaded and quotes subscribed again.
                onLoadData()
                subscribe()
            } else {
                // With no asset only the overview is fetched; updateAccordingAction(null) sets
                // side and button and hides the trade tips.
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
        // After the dialog closes, data is reloaded only if the account's session is now valid; a
        // cancelled unlock leaves the screen as it was.
        TradeSession.showUnlockDialog(supportFragmentManager,
            mAccountInfo,
            object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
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

    /**
     * Applies side and type to tips, button colours and text, button state and the default price.
     * It is called on side, type, trade info and session changes.
     */
    private fun updateAccordingAction(data: TradeInfo?) {
        //切换后，清空之前的逻辑
        if (!mIsModifyOrder) {
            // Tips and seek bar stops are cleared unless modifying, so values from the other side
            // do not linger.
            tvNumTipTwo.text = ""
            tvNumTipOne.text = ""
            mSeekBar?.setScaleNum(0)
        }

        //根据当前的交易方向，设置不同的按钮
        when (mTradeAction) {
            // Sell colours come from ConfigCenter for the normal, pressed and disabled states.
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
                    // A cached max-sell is posted back to its LiveData so the observer redraws the
                    // sell tips without a new request.
                    if (mMaxSellInfo == null) {
                        model.queryMaxSell(mAccountInfo, mAssetId, mOrderId)
                    } else {
                        model.maxSellInfoData.success.value = mMaxSellInfo
                    }
                }
            }
            // Buy colours come from ConfigCenter for the normal, pressed and disabled states.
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

                // Cost and P/L tips only apply to selling.
                groupPriceTips.visibility = View.GONE
            }
        }

        //更新按钮状态
        if (TradeSession.getValidSession(
                mAccountInfo?.brokerId,
                mAccountInfo?.accountId
            ).isBlank()
        ) {
            // Without a session the button stays enabled as an unlock button; with one, it is
            // enabled only when an asset is chosen.
            setUnlockTradeBtn()
        } else {
            //根据是否有assetID是否可用
            btnPlaceOrder.isEnabled = mAssetId.isNotBlank()
        }

        //显示的价格范围，显示不同的文本
        if (data == null) {
            // Without trade info there are no tips or default prices to apply.
            groupTradeTips.visibility = View.GONE
            return
        }
        when (mOrderType) {
            "E", "I" -> {
                //限价单
                val tipTwo = Html.fromHtml(data.limitTips)
                // The limit tips are HTML; the group hides when they render blank.
                groupTradeTips.visibility = if (tipTwo.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                //是限价单
                tvTradeTips.text = tipTwo
                // Limit orders edit the price, so the field and steppers are enabled and the
                // market label is hidden.
                tvOrderPriceMarket.visibility = View.GONE
                tvOrderPriceShow.visibility = View.VISIBLE
                tvOrderPrice.isEnabled = true
                ivPriceAdd.isEnabled = true
                ivPriceMinus.isEnabled = true
                //价格设置
                if (tvOrderPrice.text.isNullOrBlank()) {
                    // An empty price is filled from the intent's initial price first, and only
                    // then from market data.
                    if (mInitPrice.isNotBlank()) {
                        //设置了初始值，直接使用初始值
                        tvOrderPrice.setText(Formatter.formatHKPrice(mInitPrice))
                    } else {
                        // CLOSED uses the last price. OPEN_AUCTION_TRADE uses the opposite best
                        // price (sell one for a buy, buy one for a sell), then preClose if blank,
                        // then the last price if zero; a buy with no sell-one price and a preClose
                        // of 0 ends on the last price.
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

                                if (MathHelper.equalThan(newPrice, "0")) {
                                    newPrice = data.price
                                }
                                tvOrderPrice.setText(Formatter.formatHKPrice(newPrice))
                            }
                            else -> {
                                //买入使用卖一价格，卖出使用买一价格，如果价格为0,使用当前价格
                                var newPrice = if (mTradeAction == TRADE_BUY) {
                                    // In other statuses the opposite best price is used, and the
                                    // last price replaces it when it is blank or zero.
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
                    // An existing price is set to itself so the price watcher re-runs tick labels,
                    // amount and order book preview for the new side or type.
                    tvOrderPrice.setText(tvOrderPrice.text.toString())
                }
            }
            "A" -> {
                //市价单
                val tipTwo = Html.fromHtml(data.marketTips)
                // The market tips are HTML; the group hides when they render blank.
                groupTradeTips.visibility = if (tipTwo.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                //市价单
                tvTradeTips.text = tipTwo
                // Market orders hide the price mirror and disable price editing in favour of the
                // market label.
                tvOrderPriceMarket.visibility = View.VISIBLE
                tvOrderPriceShow.visibility = View.INVISIBLE
                tvOrderPrice.isEnabled = false
                ivPriceAdd.isEnabled = false
                ivPriceMinus.isEnabled = false
                //回复默认值
                tvOrderPriceMarketPre.text = getString(R.string.trade_market_price)
                tvOrderPriceMarketMiddle.text = ""
                tvOrderPriceMarketEnd.text = ""
                // Clearing the price makes the amount show "--"; the debounced stream still
                // queries max-buy because market orders pass its filter with a blank price.
                tvOrderPrice.setText("")

            }
        }
    }

    /**
     * The button stays enabled so a tap reaches the unlock path in the place handler; only normal
     * and pressed colours are replaced.
     */
    private fun setUnlockTradeBtn() {
        btnPlaceOrder.text = getString(R.string.trade_unlock_trade)
        btnPlaceOrder.isEnabled = true
        btnPlaceOrder.stateHelper.normalBackgroundColor = getColorExt(R.color.re_text_3)
        btnPlaceOrder.stateHelper.pressedBackgroundColor = getColorExt(R.color.re_text_2)
    }

    /**
     * 监听订单金额，显示订单总价
     */
    private fun updateOrderAmount() {
        // Amount is price × quantity formatted with FORMAT_ONE; 10.5 × 200 gives 2,100, and a
        // blank price or quantity shows "--".
        val priceStr = tvOrderPrice.text.toString()
        val amountStr = tvOrderNum.text.toString()
        if (priceStr.isBlank() || amountStr.isBlank()) {
            tvOrderAmount.text = "--"
        } else {
            val cost = MathHelper.mulStr(priceStr, amountStr)
            tvOrderAmount.text = Formatter.formatString(cost, FORMAT_ONE)
            //与可用资金比较
            mMaxBuyInfo?.let {
                if (!it.cashAvalable.isNullOrBlank()) {
                    MathHelper.subStr(cost, mMaxBuyInfo?.cashAvalable)
                }
            }
        }
    }

    /**
     * Clearing the price and quantity fields fires both watchers, and the stepper labels are
     * blanked until trade info arrives.
     */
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

        // Buying hides the price tips; selling shows the cost as "--" until max-sell returns.
        if (mTradeAction == "BUY") {
            findViewById<Group>(R.id.groupPriceTips).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvPriceTipOne).text = getString(R.string.trade_balance_cost, "--")
            findViewById<TextView>(R.id.tvPriceTipTwo).text = ""
        }
        findViewById<TextView>(R.id.tvNumTipOne).text = ""
        findViewById<TextView>(R.id.tvNumTipTwo).text = ""
        // No seek bar stops until a max quantity is known.
        mSeekBar?.setScaleNum(0)
    }

    /**
     * The popup offers only limit ("E") and market ("A"); each choice goes through updateOrderType
     * and closes the popup.
     */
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

    /**
     * When the type is "E" outside modify mode, or when forced, auction, closed and not-open
     * statuses switch the type to "I" and all other statuses to "E".
     */
    private fun changeOrderByTime(forceLimit: Boolean = false) {
        if ((mOrderType == "E" && !mIsModifyOrder) || forceLimit) {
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

    /**
     * Types "E", "I", "L" and "S" share the limit label, "A" the market label, and others get no
     * label; the screen is then refreshed with the current trade info.
     */
    private fun updateOrderType(newType: String) {
        if (mOrderType != newType) mOrderType = newType
        findViewById<StateTextView>(R.id.tvOrderTypeLabel).text = when (mOrderType) {
            "A" -> getString(R.string.trade_type_market)
            "E", "I", "L", "S" -> getString(
                R.string.trade_type_limit
            )
            else -> ""
        }
        updateAccordingAction(model.liveDataTradeInfo.success.value)
    }

    /**
     * Picking a side copies the option's label, re-applies side settings from the current trade
     * info and resizes the seek bar for that side.
     */
    private fun showActionPopup(it: View) {
        val popup = EasyPopup(this)
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.trade_popup_action, null)
        contentView.findViewById<StateTextView>(R.id.tvActionBuy).setOnClickListener {
            mTradeAction = "BUY"
            findViewById<StateTextView>(R.id.tvActionLabel).text =
                contentView.findViewById<StateTextView>(R.id.tvActionBuy).text
            updateAccordingAction(model.liveDataTradeInfo.success.value)
            updateSeekBarHeight()
            popup.dismiss()
        }
        contentView.findViewById<StateTextView>(R.id.tvActionSell).setOnClickListener {
            mTradeAction = "SELL"
            findViewById<StateTextView>(R.id.tvActionLabel).text =
                contentView.findViewById<StateTextView>(R.id.tvActionSell).text
            updateAccordingAction(model.liveDataTradeInfo.success.value)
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
        // Size, colour, width, height and position animate together from the given view to the
        // price field over 500 ms.
        priceView.gravity = Gravity.CENTER_VERTICAL
        val textSizeAnimator = ValueAnimator.ofFloat(
            priceView.textSize,
            findViewById<EditText>(R.id.tvOrderPrice).textSize
        )
        textSizeAnimator.addUpdateListener {
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
        }
        // ofArgb needs Lollipop; older versions run a 1–10 integer animator and switch to the
        // target colour once it passes 5.
        val colorAnimator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator.ofArgb(
                priceView.currentTextColor,
                findViewById<EditText>(R.id.tvOrderPrice).currentTextColor
            )
        } else {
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
        // The target y is the price field's window position minus the content view's top and the
        // visible frame's top.
        val rect = Rect()
        val window: Window = window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val locations = IntArray(2)
        findViewById<EditText>(R.id.tvOrderPrice).getLocationInWindow(locations)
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

            // Only a completed animation copies the text into the price field, which fires the
            // price watcher; a cancel only removes the view.
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<EditText>(R.id.tvOrderPrice).setText(priceView.text.toString())
                priceView.removeSelfFromParent()
            }

            override fun onAnimationCancel(animation: Animator?) {
                priceView.removeSelfFromParent()
            }

            override fun onAnimationStart(animation: Animator?) {}
        })
        set.start()
    }

    /**
     * Both list pages get the current account, then the visible one shows loading.
     */
    private fun refreshFragments() {
        balanceFragment?.refreshAccountInfo(mAccountInfo)
        orderFragment?.refreshAccountInfo(mAccountInfo)
        refreshCurrentFragment(findViewById<NestedScrollViewPager>(R.id.vpTrade).currentItem)
    }

    /**
     * Positions 1 and 2 are holdings and orders in the three-page layout; page 0 and uninitialised
     * fragments are left alone.
     */
    private fun refreshCurrentFragment(position: Int) {
        when (position) {
            1 -> {
                if (null != balanceFragment && balanceFragment!!.isInitDone) {
                    balanceFragment!!.setState(IStateView.ViewState.LOADING)
                }
            }
            2 -> {
                if (null != orderFragment && orderFragment!!.isInitDone) {
                    orderFragment!!.setState(IStateView.ViewState.LOADING)
                }
            }
        }
    }

    /**
     * Vibrates only when enabled in ConfigCenter; API 26 and above use a one-shot effect at
     * default amplitude, older versions the plain duration call.
     */
    private fun vibrator(time: Long = 16) {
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
        // Needs a quantity and a non-zero numeric lot size; with a lot of 100, 250 becomes (250 ÷
        // 100) + 1 = 3 lots or 300, and 300 becomes 400.
        if (findViewById<EditText>(R.id.tvOrderNum).text.isBlank()) {
            return
        }
        vibrator()
        val lotSize =
            model.liveDataTradeInfo.success.value?.lotSize?.toIntOrNull()
        lotSize?.let {
            if (it != 0) {
                if (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() % it != 0) {
                    val multipleLotSize = (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() / it) + 1
                    findViewById<EditText>(R.id.tvOrderNum).setText(
                        MathHelper.mulStr(
                            model.liveDataTradeInfo.success.value?.lotSize,
                            multipleLotSize.toString()
                        )
                    )
                } else {
                    findViewById<EditText>(R.id.tvOrderNum).setText(
                        MathHelper.addStr(
                            findViewById<EditText>(R.id.tvOrderNum).text.toString(),
                            model.liveDataTradeInfo.success.value?.lotSize
                        )
                    )
                }
            }
        }
    }

    /**
     * 增加下单价格
     */
    private fun addPrice() {
        // A blank price does nothing; otherwise TickSize rounds it up to the next tick.
        val priceStr = findViewById<EditText>(R.id.tvOrderPrice).text
        if (priceStr.isBlank()) {
            return //点击后没有响应
        }

        vibrator()
        findViewById<EditText>(R.id.tvOrderPrice).setText(TickSize.roundPriceToTick(findViewById<EditText>(R.id.tvOrderPrice).text.toString(), true))
    }

    /**
     * 减少下单价格
     */
    private fun minusPrice() {
        // A blank price does nothing; otherwise TickSize rounds it down to the previous tick.
        val priceStr = findViewById<EditText>(R.id.tvOrderPrice).text
        if (priceStr.isBlank()) {
            return //点击后没有响应
        }
        vibrator()
        findViewById<EditText>(R.id.tvOrderPrice).setText(TickSize.roundPriceToTick(findViewById<EditText>(R.id.tvOrderPrice).text.toString(), false))
    }

    /**
     * 减少下单数量
     */
    private fun minusNum() {
        // With a lot of 100, 250 drops to 200 and 300 drops to 200; 100 and 50 both become 0,
        // since the result may not go below zero.
        val orderNum = findViewById<EditText>(R.id.tvOrderNum).text
        if (orderNum.isBlank()) {
            return //点击后没有响应
        }
        vibrator()

        val assetInfo = model.liveDataTradeInfo.success.value

        val lotSizeStr = assetInfo?.lotSize
        val lotSize = lotSizeStr?.toIntOrNull() ?: 0

        if (assetInfo == null || lotSizeStr == null || lotSize == 0) {
            return
        }

        if (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() % lotSize != 0) {//如果不是1手的倍数就减少为多少手
            findViewById<EditText>(R.id.tvOrderNum).setText(MathHelper.mulStr(assetInfo.lotSize, (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() / lotSize).toString()))
        } else {
            if (MathHelper.greaterThan(MathHelper.subStr(findViewById<EditText>(R.id.tvOrderNum).text.toString(), assetInfo.lotSize), "0")) { // > 0
                findViewById<EditText>(R.id.tvOrderNum).setText(MathHelper.subStr(findViewById<EditText>(R.id.tvOrderNum).text.toString(), assetInfo.lotSize))
            } else {//最少要为0
                findViewById<EditText>(R.id.tvOrderNum).setText("0")
            }
        }
    }

    /**
     * 下单确认弹窗
     */
    private fun orderConfirm() {
        // The sheet copies account, name, code, price, quantity and amount from the screen; a
        // market order shows its type label in place of a price.
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.trade_dialog_confirm_order, null)
        val confirmBtn = view.findViewById<View>(R.id.btnConfirm) as StateTextView
        // Button colours and text follow the side, with a shared change label in modify mode.
        if (mTradeAction == "BUY") {
            confirmBtn.stateHelper.setNormalBackgroundColor(ConfigCenter.getBuyColor(this))
            confirmBtn.stateHelper.setPressedBackgroundColor(ConfigCenter.getBuyColorPressed(this))
            confirmBtn.text = if (mIsModifyOrder) getString(R.string.trade_dialog_confirm_change) else getString(R.string.trade_dialog_confirm_buy)
        } else {
            confirmBtn.stateHelper.setNormalBackgroundColor(ConfigCenter.getSellColor(this))
            confirmBtn.stateHelper.setPressedBackgroundColor(ConfigCenter.getSellColorPressed(this))
            confirmBtn.text = if (mIsModifyOrder) getString(R.string.trade_dialog_confirm_change) else getString(R.string.trade_dialog_confirm_sell)
        }

        view.findViewById<TextView>(R.id.confirmTitle).text = getString(R.string.trade_dialog_confirm_order)
        view.findViewById<TextView>(R.id.confirmAccountValue).text = mAccountInfo?.accountAlias
        view.findViewById<TextView>(R.id.confirmNameValue).text = getString(R.string.trade_dialog_confirm_two_value, findViewById<TextView>(R.id.tvStkName).text, findViewById<TextView>(R.id.tvStkCode).text)
        view.findViewById<TextView>(R.id.confirmPriceValue).text = if (mOrderType == "A") findViewById<StateTextView>(R.id.tvOrderTypeLabel).text else findViewById<EditText>(R.id.tvOrderPrice).text
        view.findViewById<TextView>(R.id.confirmNumValue).text = findViewById<EditText>(R.id.tvOrderNum).text
        view.findViewById<TextView>(R.id.confirmAmountValue).text = findViewById<TextView>(R.id.tvOrderAmount).text

        val imgBtnCancel = view.findViewById<ImageView>(R.id.ivClose)
        imgBtnCancel.setOnClickListener { dialog.dismiss() }

        // Confirm is throttled to one per second. Modify sends the order id and new price and
        // quantity, while a new order also sends asset, side and type; a market order sends an
        // empty price in both.
        RxView.clicks(view.findViewById<StateTextView>(R.id.btnConfirm))
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dialog.dismiss()
                    if (mIsModifyOrder) {
                        model.modifyOrder(mAccountInfo, mOrderId, if (mOrderType == "A") "" else findViewById<EditText>(R.id.tvOrderPrice).text.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), this)
                    } else {
                        model.placeOrder(mAccountInfo, mAssetId, if (mOrderType == "A") "" else findViewById<EditText>(R.id.tvOrderPrice).text.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), mTradeAction, mOrderType, this)
                    }
                }

        dialog.setContentView(view)
        // The sheet's container is made transparent so the inflated layout's own background shows;
        // a failed cast is only printed.
        try {
            (view.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.show()
    }

    /**
     * 切换资产代码
     */
    private fun changeAssetId(newAssetId: String?) {
        // Blank codes and calls before initLayout finishes are ignored.
        if (newAssetId.isNullOrBlank()) {
            return //点击后没有响应
        }
        //如果代码都换了是否要不要清空输入框???
        if (!mInitDone) {
            return
        }
        // A new asset clears the intent's initial price and quantity so defaults come from its own
        // trade info, drops the cached max-sell, reloads and subscribes its quotes.
        if (mAssetId != newAssetId) {
            mInitPrice = ""
            mInitOrderNum = ""
            mAssetId = newAssetId!!
            findViewById<StateTextView>(R.id.btnPlaceOrder).isEnabled = true
            showWaiting()
            mMaxSellInfo = null
            onLoadData()
            model.subscribeQuotation(mAssetId) //变更订阅quotation
        }
        // The board fragment gets the asset with the current mTradeInfo, which can still belong to
        // the previous asset until the new result arrives.
        if (mOrderBoardFragment != null) {
            mOrderBoardFragment?.changeAssetId(mAssetId, mTradeInfo)
        }

    }



    /**
     * 匹配账户信息
     */
    private fun matchAccount(accounts: List<TradeAccount>?, forceRefresh: Boolean = false) {
        // Rebuilds the account tabs and picks the current account; it runs on each account list
        // and from onNewIntent.
        val tabLayout = findViewById<TabLayout>(R.id.tabLayoutTradeNav)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.removeAllTabs()
        var isSelectedAccountListed = false
        //缓存非空的账户
        val notEmptyAccounts: List<TradeAccount>? = accounts?.filter { it.accountId.isNotBlank() }

        // Tabs are added in the order of accounts with non-blank ids, so a tab position indexes
        // notEmptyAccounts in the listener below.
        notEmptyAccounts?.forEachIndexed { index, tradeAccount ->
            // 首次进来账号列表需要select成对应的
            if (mAccountInfo?.accountId.isNullOrBlank()) {
                // 未传入则默认选中第一个
                if (index == 0) {
                    mAccountInfo = tradeAccount
                    isSelectedAccountListed = true
                }
                tabLayout.addTab(tabLayout.newTab().setText(tradeAccount.accountAlias))
                return@forEachIndexed
            }

            // An account matches only on both account id and broker id; the match replaces
            // mAccountInfo so its alias and other fields are filled.
            val isSelected = mAccountInfo?.accountId.equals(tradeAccount.accountId) &&
                    mAccountInfo?.brokerId.equals(tradeAccount.brokerId)
            if (isSelected) {
                mAccountInfo = tradeAccount
                isSelectedAccountListed = true
                // The matched tab is also selected after layout, once the tab strip can show it.
                tabLayout.post {
                    if (isSelectedAccountListed) {
                        tabLayout.getTabAt(index)?.select()
                    }
                }
            }

            tabLayout.addTab(tabLayout.newTab().setText(tradeAccount.accountAlias), isSelected)
        }

        // 如果之前选中的账号已经不存在与现列表中，默认选中第一个
        if (!isSelectedAccountListed && notEmptyAccounts != null && notEmptyAccounts.isNotEmpty()) {
            mAccountInfo = notEmptyAccounts[0]
            tabLayout.getTabAt(0)?.select()
        }

        // Two or more accounts with ids count as multiple; the view then shows tabs unless
        // modifying.
        mMultipleAccounts = (notEmptyAccounts?.size ?: 0) > 1
        changeAccountsView(tabLayout) // 切换账户时需要切换一下页面的View

        // 注册tabLayout选中监听
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The chosen account replaces the current one, its cached max-sell is dropped, and
                // the session check reloads data.
                if (notEmptyAccounts?.get(tabLayout.selectedTabPosition) != null) {
                    mAccountInfo = notEmptyAccounts?.get(tabLayout.selectedTabPosition)
                }
                mMaxSellInfo = null
                refreshSessionState()
            }
        })

        // 更新交易状态
        if (TradeSession.sessionChangeLiveData.value == null || forceRefresh) {
            refreshSessionState()
        }
    }

    /**
     * 初始化滑动条
     */
    private fun initSeekBar() {
        // The help view shows until the first drag; onStartTrackingTouch stores false under
        // "trade_show_seek_bar_help" in the "trade" preferences.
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
        // The bubble's own children are replaced by the count and estimate layout, centred in the
        // bubble with a ConstraintSet.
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
        cs.constrainWidth(bubbleContentView.id, ConstraintSet.WRAP_CONTENT)
        cs.constrainHeight(bubbleContentView.id, ConstraintSet.WRAP_CONTENT)

        cs.connect(bubbleContentView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        cs.connect(bubbleContentView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        cs.connect(bubbleContentView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(bubbleContentView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        cs.applyTo(bubbleLayout)

        // lastNum and lastProgress skip repeated values during a drag; the stop handler writes
        // lastNum into the quantity field and resets both to -1.
        var lastNum = -1
        var lastProgress = -1F

        mSeekBar = findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).getSeekBar()
        mSeekBar?.setScaleNum(0) // 设置档位
        // Runs once after the divider is laid out. The right margin is 16 dp and the left margin
        // is screen width − divider width − right margin; at 1080 px, a 700 px divider and 48 px
        // for 16 dp, that is 332 px. The height is 50 dp for selling and 56 dp for buying.
        findViewById<View>(R.id.vOrderTypeDivider).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                findViewById<View>(R.id.vOrderTypeDivider).removeOnLayoutChangeListener(this)
                (mSeekBar?.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                    it.rightMargin = dip(16)
                    it.leftMargin = resources.displayMetrics.widthPixels - findViewById<View>(R.id.vOrderTypeDivider).width - it.rightMargin
                    it.height = dip(if (mTradeAction == "SELL") 50 else 56) // 卖出的SeekBar高度为50dp，买入为56dp
                    mSeekBar?.requestLayout()
                }
            }
        })

        // For gesture codes 1 and 2, events other than ACTION_DOWN are passed to the seek bar, and
        // its result says whether they were consumed.
        findViewById<GestureConstraintLayout>(R.id.gestureLayout).gestureListener = { v, event ->
            var result = false
            if ((event == null || event.action != MotionEvent.ACTION_DOWN)) { // 忽略向下的点击事件
                if ((v == 1 || v == 2)) {
                    result = mSeekBar?.onTouchEvent(event) ?: false
                }
            }

            result
        }

        mSeekBar?.addSeekBarListener(object : CustomSeekBar.SeekBarListener {
            override fun onProgressChanged(bar: CustomSeekBar, progress: Float, fromUser: Boolean) {
                // A progress already handled is ignored so a stop causes no repeat work.
                if (lastProgress == progress) { // 同档位数值不变
                    return
                }
                lastProgress = progress
                LogProxy.instant().info("进度 ------------ $progress")

                // Vibrates at 0, each quarter, 1 or the cash-buy mark, but stops other than 0
                // vibrate only when the bar has more than one scale.
                if (isVibrator(progress) && (progress == 0f || bar.scaleNum > 1)) {
                    vibrator()
                }

                when (mTradeAction) {
                    "BUY" -> {
                        // The quantity is the maximum cash-buy × progress, snapped by regulateNum;
                        // 1000 at 0.25 gives 250, which with a lot of 100 rounds to 300. A blank
                        // max tip on a non-market order means no maximum is loaded, so it stays 0.
                        val maxCashBuyNum = mMaxBuyInfo?.maxCashBuyNum?.toIntOrNull() ?: 0 // 现金可买数量
                        val maxMarginBuyNum = mMaxBuyInfo?.maxMarginBuyNum?.toIntOrNull() ?: 0 // 融资可买数量
                        val maxBuyNum = maxCashBuyNum * progress
                        val regulatedMaxBuyNum = if (findViewById<TextView>(R.id.tvNumTipOne).text.isNullOrBlank() && mOrderType != "A") {
                            0
                        } else {
                            regulateNum(maxCashBuyNum, maxBuyNum)
                        }
                        // An unchanged snapped quantity skips text, colour and width updates.
                        if (lastNum == regulatedMaxBuyNum) {
                            return
                        }
                        lastNum = regulatedMaxBuyNum
                        tvContent.text = Formatter.formatString(regulatedMaxBuyNum.toString(), "#,##0.###")
                        val orderPrice = findViewById<EditText>(R.id.tvOrderPrice).text.toString() // 根据输入框的价格进行计算
                        // The estimate is quantity × the price field; market orders have a blank
                        // price there.
                        val estimate = MathHelper.mulStr(regulatedMaxBuyNum.toString(), orderPrice)
                        tvContentHint.text = getString(R.string.trade_estimate_hk_dollar_label, Formatter.formatString(estimate, "#,##0.###"))

                        // Thumb and bubble use the primary colour; the bubble only redraws when
                        // its colour actually changes.
                        val primaryColor = getColorExt(R.color.re_colorPrimary)
                        mSeekBar?.mThumbColor = primaryColor
                        if (bubbleLayout?.getMBubbleColor() != primaryColor) {
                            bubbleLayout?.setMBubbleColor(primaryColor)
                            bubbleLayout?.refresh()
                        }

                        changeBubbleWidth(bubbleLayout, regulateBubbleWidth(tvContent, tvContentHint, tvLeftParenthesis, tvRightParenthesis, parentPadding))
                        LogProxy.instant().info("数量 -------------- $regulatedMaxBuyNum ------ 现金可买数量 $maxCashBuyNum --- 融资可买数量 $maxMarginBuyNum ")
                    }

                    "SELL" -> {
                        // Same steps for selling, scaled from the maximum sellable quantity; a
                        // blank max tip on a non-market order keeps it at 0.
                        val maxSellNum = mMaxSellInfo?.maxSellNum?.toIntOrNull() ?: 0 // 可卖数量
                        val maxBuyNum = maxSellNum * progress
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
                        tvContentHint.text = getString(R.string.trade_estimate_hk_dollar_label, Formatter.formatString(estimate, "#,##0.###"))

                        changeBubbleWidth(bubbleLayout, regulateBubbleWidth(tvContent, tvContentHint, tvLeftParenthesis, tvRightParenthesis, parentPadding))
                    }
                }

                // After the first change, later width changes animate instead of being set
                // directly.
                mIsFirstScrollSeekBar = false
            }

            // Starting a drag clears focus and the keyboard, shows the seek bar overlay and stores
            // that the help was seen.
            override fun onStartTrackingTouch(bar: CustomSeekBar) {
                LogProxy.instant().info("滑动处理 ------------ onStart ")
                currentFocus?.clearFocus()
                dismissSoftKeyboard()
                findViewById<View>(R.id.vOrderNumDivider).visibility = View.INVISIBLE
                findViewById<View>(R.id.vOrderTypeDivider).visibility =
                        if (findViewById<Group>(R.id.groupPriceTips).visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
                findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.VISIBLE
                if (showSeekBarHelp) {
                    showSeekBarHelp = false
                    putSharedPreferencesValue("trade_show_seek_bar_help", false, "trade")
                }
            }

            // Ending a drag hides the overlay, writes the last snapped quantity into the field and
            // resets the bubble's margin, width, offset and colour.
            override fun onStopTrackingTouch(bar: CustomSeekBar) {
                LogProxy.instant().info("滑动处理 ------------ onStop ")
                if (isFinishing) {
                    return
                }
                findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.INVISIBLE
                findViewById<View>(R.id.vOrderNumDivider).visibility = View.VISIBLE
                findViewById<View>(R.id.vOrderTypeDivider).visibility = View.VISIBLE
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
                mSeekBar?.mThumbColor = primaryColor
                bubbleLayout?.setMBubbleColor(primaryColor)

                // The bubble and bar are hidden one frame later, after the reset layout has been
                // requested.
                findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).post {
                    run {
                        bubbleLayout?.visibility = View.INVISIBLE
                    }
                    findViewById<BubbleSeekBar>(R.id.bubbleSeekBar).visibility = View.GONE
                }

                // Resets the drag state so the next drag starts with a direct width set.
                lastNum = -1
                lastProgress = -1F
                mBubbleLastWidth = 0
                mIsFirstScrollSeekBar = true
            }
        })
    }

    /**
     * True at 0, each quarter, 1 and cashBuyProgress; the sell and cash-buy setups reset
     * cashBuyProgress to 0, so then it adds no extra stop.
     */
    private fun isVibrator(progress: Float): Boolean {
        return progress == 0f || progress == 0.25f || progress == 0.5f || progress == 0.75f || progress == 1f
                || progress == cashBuyProgress
    }

    /**
     * Sell uses 50 dp and buy 56 dp, matching initSeekBar; layout is requested only when the
     * height differs.
     */
    private fun updateSeekBarHeight() {
        val viewParentParent = mSeekBar?.layoutParams
        val height = dip(if (mTradeAction == "SELL") 50 else 56)
        // 高度与目标高度不一致时, 调整滑块视图的高度
        if (viewParentParent == null || viewParentParent.height != height) {
            viewParentParent?.height = height
            mSeekBar?.requestLayout()
        }
    }


    /**
     * Adds the measured widths of both texts, the two parenthesis views, the padding and the left
     * parenthesis's left margin, then rounds up; 40.2 + 80.5 + 10 + 10 + 24 + 4 = 168.7 gives 169.
     */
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
        // Zero lot size or quantity gives 0 and exact multiples pass through. Others round to the
        // nearest lot and drop one lot if that passes the limit: limit 950 at progress 1 rounds
        // 9.5 to 10 lots, 1000 > 950, so the result is 900.
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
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


    /**
     * Four stops when at least one lot can be sold, none otherwise; a non-numeric max leaves the
     * bar unchanged.
     */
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

    /**
     * A scale count of 0 stays 0, and a total below one step gives 0; 50 shares with a lot of 100
     * gives 0.
     */
    private fun getScaleCount(totalNum: Int,scaleCount: Int,stepSize: Int): Int{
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
        // Four stops when at least one lot can be bought with cash, none otherwise; a non-numeric
        // max leaves the bar unchanged.
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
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
        // Falls back to the cash scale when margin is 0 or equals cash. Otherwise there are four
        // stops of margin ÷ 4, stops above cash are drawn in the assist colour, and a marker is
        // inserted at cash plus half a lot.
        val lotSizeValue = mTradeInfo?.lotSize?.toIntOrNull() ?: 0
        cashBuyProgress = 0f
        if (lotSizeValue != 0) {
            val cashBuyNum = mMaxBuyInfo?.maxCashBuyNum?.toIntOrNull() ?: 0
            val maginNum = mMaxBuyInfo?.maxMarginBuyNum?.toIntOrNull() ?: 0
            if (maginNum == 0 || maginNum == cashBuyNum) {
                setCashBuySeekBar()
                return
            }
            val lotSizeNum = if (maginNum < lotSizeValue) 0 else 4
            if (lotSizeNum <= 0) {
                mSeekBar?.setScaleNum(0)
                return
            }
            // With cash 1000, margin 4000 and a lot of 100, the stops are 1000, 2000, 3000 and
            // 4000. 2000 is the first above cash, so the marker at 1050 goes in at index 2 and
            // cashBuyProgress becomes 1050 ÷ 4000 = 0.2625.
            val num = (maginNum / lotSizeNum)
            val stringArrays = ArrayList<CustomSeekBar.SeekBarData>(lotSizeNum + 1)
            val color_1 = getColorExt(this, R.color.re_colorPrimary)
            val color_2 = getColorExt(this, R.color.re_colorAssist)
            val firstSeekBarData = CustomSeekBar.SeekBarData(0f)
            stringArrays.add(firstSeekBarData)
            var tempPos = -1
            for (count in 1..lotSizeNum) {
                val num_1 = count * num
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
                cashBuyProgress = cashBuyPos / maginNum
                LogProxy.instant().info("现金可买所在的进度节点 ------------- $cashBuyProgress")
                val cashBuyScale = CustomSeekBar.SeekBarData(cashBuyPos,0,0,0,0,false)
                stringArrays.add(tempPos, cashBuyScale)
            }
            mSeekBar?.setSeekBarData(stringArrays)
        }
    }


    /**
     * 根据文字内容来更新气泡的长度显示
     */
    private fun changeBubbleWidth(bubbleLayout: BubbleLayout?, wid: Int) {
        // The width is the content plus two shadow sizes, at least the minimum. The first drag
        // sets it directly; later changes animate over 100 ms and shift the left margin by half
        // the change so the bubble stays centred.
        bubbleLayout ?: return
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

            mBubbleAnim?.cancel()
            mBubbleAnim = ValueAnimator.ofInt(currentBubbleWidth, width).setDuration(100)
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
            // The target width is stored, so a value equal to it does not start another animation.
            mBubbleLastWidth = width
            LogProxy.instant().info("执行动画 ---------------- $currentBubbleWidth -- $width")
        }
    }

    /**
     * Posted after the bubble's width was set directly on the first drag: once it is laid out at
     * that width, its left margin takes half the growth over the minimum width so it stays centred
     * on the thumb, and the width is remembered for the next animated change.
     */
    private inner class BubbleRelayoutTask(private val bubbleLayout: BubbleLayout) : Runnable {
        override fun run() {
            (bubbleLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                // With a minimum of 120 and a laid-out width of 180, the margin becomes -30.
                it.leftMargin = (bubbleLayout.minWidth - bubbleLayout.width) / 2
            }
            mBubbleLastWidth = bubbleLayout.width
            bubbleLayout.requestLayout()
        }
    }

    override fun isRefreshEnable(): Boolean = false

    override fun showAppBarShadow(): Boolean = true

    companion object {
        /**
         * These values must match the literal keys written in buildIntent, which initData reads
         * back through these constants.
         */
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

        /**
         * Pattern for the order amount: thousands separators and up to three decimals.
         */
        private const val FORMAT_ONE = "#,##0.###"
        private const val TRADE_BUY = "BUY" //买入交易
        private const val TRADE_SEll = "SELL"  //卖出交易

        /**
         * 组装意图Intent
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            assetId: String = "",
            orderAction: String = "BUY",
            accountId: String = "",
            brkId: String = "",
            price: String = "",
            quantity: String = "",
            orderType: String = "",
            orderId: String = ""
        ): Intent {
            // Price is stored only when numeric, and action and order type only when non-blank, so
            // initData's defaults "BUY" and "E" apply. The other extras are always written, and a
            // blank order id keeps the screen out of modify mode.
            val bundle = Bundle().apply {
                putString("assetId", assetId)
                if (orderAction.isNotBlank()) {
                    putString("action", orderAction)
                }
                putString("account_id", accountId)
                price.toBigDecimalOrNull()?.let {
                    putString("order_price", price)
                }
                putString("order_num", quantity)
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

}
