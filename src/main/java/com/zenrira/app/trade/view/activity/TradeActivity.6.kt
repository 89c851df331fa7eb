package com.zenrira.app.trade.view.activity

import android.arch.lifecycle.Lifecycle
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.app.trade.R
import com.zenrira.app.trade.repo.bean.MaxSellInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.app.trade.session.TickSize
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.BoardFragment
import com.zenrira.app.trade.viewmodel.TradeViewModel
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.ext.asInt
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.socket.view.SocketBaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TradeActivity : SocketBaseActivity<TradeViewModel>() {

    private var mAssetId = ""

    private var mTradeAction = "BUY"

    /**
     * 当前选中的账户
     */
    private var mAccountInfo: TradeAccount? = null

    private var mMultipleAccounts = false // 是否多账户

    private var mTradeInfo: TradeInfo? = null

    private var mOrderType = "E"
    private var mOrderId = ""
    private var mInitPrice: String = ""
    private var mInitOrderNum: String = ""

    //当前选中的tab的maxsellinfo
    private var mMaxSellInfo: MaxSellInfo? = null
    private var mOrderBoardFragment: BoardFragment? = null
    private var mIsModifyOrder: Boolean = false
    private var mInitDone: Boolean = false


    /**
     * 增加下单价格
     */
    private fun addPrice() {
        val priceStr = findViewById<EditText>(R.id.tvOrderPrice).text
        // A blank price ignores the tap and skips the vibration.
        if (priceStr.isBlank()) {
            return //点击后没有响应
        }

        vibrator()
        // The boolean gives the rounding direction: true here, false in minusPrice.
        findViewById<EditText>(R.id.tvOrderPrice).setText(TickSize.instance.roundPriceToTick(findViewById<EditText>(R.id.tvOrderPrice).text.toString(), true))
    }

    /**
     * 减少下单价格
     */
    private fun minusPrice() {
        val priceStr = findViewById<EditText>(R.id.tvOrderPrice).text
        if (priceStr.isBlank()) {
            return //点击后没有响应
        }
        vibrator()
        findViewById<EditText>(R.id.tvOrderPrice).setText(TickSize.instance.roundPriceToTick(findViewById<EditText>(R.id.tvOrderPrice).text.toString(), false))
    }

    /**
     * 减少下单数量
     */
    private fun minusNum() {
        val orderNum = findViewById<EditText>(R.id.tvOrderNum).text
        if (orderNum.isBlank()) {
            return //点击后没有响应
        }
        vibrator()

        val assetInfo = getModel().liveDataTradeInfo2.success.value

        val lotSizeStr = assetInfo?.lotSize
        val lotSize = lotSizeStr?.toIntOrNull() ?: 0

        // A missing, unparseable or zero lot size stops here, so the modulo and division below
        // never divide by zero.
        if (assetInfo == null || lotSizeStr == null || lotSize == 0) {
            return
        }

        // Round down to whole lots first. With lotSize 100, 250 becomes (250 / 100) * 100 = 200; a
        // later tap then drops it one lot to 100.
        if (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() % lotSize != 0) {//如果不是1手的倍数就减少为多少手
            findViewById<EditText>(R.id.tvOrderNum).setText(MathHelper.mulStr(assetInfo.lotSize, (findViewById<EditText>(R.id.tvOrderNum).text.toString().asInt() / lotSize).toString()))
        } else {
            // On a whole-lot amount, subtract one lot only while the result stays above zero. With
            // lotSize 100, an amount of 100 gives 0 through the else branch, so the quantity never
            // goes negative.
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
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.trade_dialog_confirm_order, null)
        val confirmBtn = view.findViewById<View>(R.id.btnConfirm) as StateTextView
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

        // throttleFirst lets only the first tap in each second through, so a double tap sends one
        // order. The subscription ends at ON_DESTROY.
        RxView.clicks(view.findViewById<StateTextView>(R.id.btnConfirm))
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dialog.dismiss()
                    if (mIsModifyOrder) {
                        // For order type "A" an empty price is sent and the dialog shows the order
                        // type label instead of a price.
                        getModel().modifyOrder(mAccountInfo, mOrderId, if (mOrderType == "A") "" else findViewById<EditText>(R.id.tvOrderPrice).text.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), this)
                    } else {
                        getModel().placeOrder(mAccountInfo, mAssetId, if (mOrderType == "A") "" else findViewById<EditText>(R.id.tvOrderPrice).text.toString(), findViewById<EditText>(R.id.tvOrderNum).text.toString(), mTradeAction, mOrderType, this)
                    }
                }

        dialog.setContentView(view)
        // The cast of the sheet's parent is guarded; if it fails, the error is only printed and
        // the dialog still shows.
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
        if (newAssetId.isNullOrBlank()) {
            return //点击后没有响应
        }
        //如果代码都换了是否要不要清空输入框???
        if (!mInitDone) {
            return
        }
        // Only a real change clears the initial price, quantity and max-sell info, reloads data
        // and moves the quotation subscription. The board fragment is updated either way.
        if (mAssetId != newAssetId) {
            mInitPrice = ""
            mInitOrderNum = ""
            mAssetId = newAssetId!!
            findViewById<StateTextView>(R.id.btnPlaceOrder).isEnabled = true
            showWaiting()
            mMaxSellInfo = null
            onLoadData()
            getModel().subscribeQuotation(mAssetId) //变更订阅quotation
        }
        if (mOrderBoardFragment != null) {
            mOrderBoardFragment?.changeAssetId(mAssetId, mTradeInfo)
        }

    }



    /**
     * 匹配账户信息
     */
    private fun matchAccount(accounts: List<TradeAccount>?, forceRefresh: Boolean = false) {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayoutTradeNav)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.removeAllTabs()
        var isSelectedAccountListed = false
        //缓存非空的账户
        val notEmptyAccounts: List<TradeAccount>? = accounts?.filter { it.accountId.isNotBlank() }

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

            val isSelected = mAccountInfo?.accountId.equals(tradeAccount.accountId) &&
                    mAccountInfo?.brokerId.equals(tradeAccount.brokerId)
            if (isSelected) {
                mAccountInfo = tradeAccount
                isSelectedAccountListed = true
                // The selection is posted so it runs after the loop has added every tab.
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

        // Only more than one non-blank account counts as multiple; blank-id accounts never get a
        // tab.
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
                // The tab position indexes notEmptyAccounts because the tabs were added in that
                // list's order.
                if (notEmptyAccounts?.get(tabLayout.selectedTabPosition) != null) {
                    mAccountInfo = notEmptyAccounts?.get(tabLayout.selectedTabPosition)
                }
                // Max-sell info belongs to the selected tab, so it is dropped on every switch.
                mMaxSellInfo = null
                refreshSessionState()
            }
        })

        // 更新交易状态
        if (TradeSession.getSessionChangeLiveData().value == null || forceRefresh) {
            refreshSessionState()
        }
    }

}
