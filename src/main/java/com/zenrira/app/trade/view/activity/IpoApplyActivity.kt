/*
 * Runs an IPO subscription screen: it reads an asset and an account from the launching intent,
 * asks the view model for the apply-init data, and lets the user pick a quantity and confirm an
 * order. initLayout wires the clicks and text watchers, then calls observeData, whose LiveData
 * observers fill the quantity and amount fields, show the result dialogs and rebuild the account
 * tabs. The current account is kept in mAccountInfo, which the account tab observer and
 * refreshSessionState change before they reload. Each apply click and each tab change first checks
 * for a valid trading session and prompts an unlock or a session refresh when there is none.
 */
package com.zenrira.app.trade.view.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.TabLayout
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.IpoApplyInitInfo
import com.zenrira.app.trade.repo.bean.IpoApplyResult
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.viewmodel.IpoVM
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.error.GlobalCode
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.SimpleTextWatcher
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.configcenter.ConfigCenter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.toast

class IpoApplyActivity : BaseActivity<IpoVM>() {
    private var mInitDone = false //是否初始化过

    override fun getLayoutResource(): Int = R.layout.trade_activity_ipo

    /**
     * Inflated on the first getNavBar call and cached, so later calls return the same view instead
     * of inflating a new one.
     */
    private var mNavView: View? = null

    override fun getNavBar(): View? {
        if (mNavView == null) {
            mNavView =
                LayoutInflater.from(this).inflate(R.layout.trade_layout_nav_bar_in_trade_page, null)
        }
        return mNavView
    }

    /**
     * An empty value means no asset. It blocks ordering at the apply button and skips the reloads
     * in refreshSessionState and in the unlock dialog's dismiss listener.
     */
    private var mAssetId = ""
    /**
     * Stays null until the first successful load. showNumPicker does nothing while it is null.
     */
    private var mIpoApplyInitInfo: IpoApplyInitInfo? = null //IPO申购初始化信息
    /**
     * The account used for session checks, loads, orders and withdrawals. AccountListObserver and
     * tab selection replace it.
     */
    internal var mAccountInfo: TradeAccount? = null
    /**
     * The index into qtyList last confirmed in the picker. A value of -1 means no choice yet, so
     * the picker falls back to the default quantity's index. Tab changes reset it to -1.
     */
    private var mSelectedValue = -1

    @SuppressLint("CheckResult")
    override fun initLayout(view: View) {
        super.initLayout(view)
        findViewById<View?>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        findViewById<View?>(R.id.ivRight)?.setOnClickListener {
            ModuleImpl.startSysMsgActivity(this)
        }
        // A missing extra becomes an empty string.
        mAssetId = intent.getStringExtra("assetId") ?: ""
        findViewById<TextView>(R.id.tvStkCode).text = mAssetId

        val accountId = intent.getStringExtra("account_id") ?: ""
        // With a blank account id the session's current account is used. Otherwise an account is
        // built from the intent ids, with its two middle fields left empty.
        mAccountInfo = if (accountId.isBlank()) {
            TradeSession.getCurrentAccount()
        } else {
            val brkId = intent.getStringExtra("brk_id") ?: ""
            TradeAccount(accountId, "", "", brkId)
        }

        // throttleFirst keeps only the first click in each second, so a double tap cannot open two
        // confirm sheets. The stream is disposed at ON_DESTROY.
        RxView.clicks(findViewById<StateTextView>(R.id.btnApply))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val session =
                    TradeSession.getValidSession(mAccountInfo?.brokerId, mAccountInfo?.accountId)
                // Without a session, visitors get a session refresh and everyone else gets the
                // unlock dialog. Either way, no order starts on this click.
                if (session.isBlank()) {
                    if (ModuleImpl.isVisitor(this)) {
                        //游客
                        ModuleImpl.refreshSession(this)
                    } else {
                        showUnlockDialog()
                    }
                    return@subscribe
                }
                if (mAssetId.isNotBlank()) {
                    orderConfirm()
                } else {
                    toast(getString(R.string.trade_please_select_asset))
                }
            }


        // Opens the quantity picker positioned at the last confirmed index.
        findViewById<View>(R.id.vHolder).setOnClickListener {
            showNumPicker(mSelectedValue)
        }


        findViewById<TextView>(R.id.tvIpoNum).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Text that is exactly "--" gets no pulse.
                if (s.toString() == "--") {
                    return
                }
                //修改字体大小动画
                if (!s.isNullOrBlank()) {
                    // The scale runs 1 to 1.1 and back to 1, so the number briefly grows by ten
                    // percent each time its text changes.
                    val animatorSet = ValueAnimator.ofFloat(1f, 1.1f, 1f)
                    animatorSet.addUpdateListener {
                        val value = it.animatedValue as Float

                        findViewById<TextView>(R.id.tvIpoNum).scaleX = value
                        findViewById<TextView>(R.id.tvIpoNum).scaleY = value
                    }
                    animatorSet.start()
                }
            }
        })

        // Runs the same pulse for the amount field, with the same "--" exception.
        findViewById<TextView>(R.id.tvIpoAmount).addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s.toString() == "--") {
                    return
                }
                //修改字体大小动画
                if (!s.isNullOrBlank()) {
                    val animatorSet = ValueAnimator.ofFloat(1f, 1.1f, 1f)
                    animatorSet.addUpdateListener {
                        val value = it.animatedValue as Float
                        findViewById<TextView>(R.id.tvIpoAmount).scaleX = value
                        findViewById<TextView>(R.id.tvIpoAmount).scaleY = value

                    }
                    animatorSet.start()
                }
            }
        })

        findViewById<TextView>(R.id.tvIpoAgreement).setOnClickListener {
            ModuleImpl.goToIpoAgreement(this)
        }

        // Toggles the apply button only while a session is valid. Without one, the button stays in
        // unlock mode whatever the box's state.
        findViewById<CheckBox>(R.id.cbAgree)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                val session =
                    TradeSession.getValidSession(mAccountInfo?.brokerId, mAccountInfo?.accountId)
                if (!session.isNullOrBlank()) {
                    findViewById<StateTextView>(R.id.btnApply).isEnabled = isChecked
                }
            }
        // Observers are registered only after every view listener is in place.
        observeData()
        mInitDone = true
    }

    /**
     * Requests init info for the current asset and account. The result arrives through
     * applyInfoLiveData, and every reload on this screen goes through here.
     */
    override fun onLoadData() {
        super.onLoadData()
        //初始化接口
        model.applyForIpo(mAssetId, mAccountInfo)
    }

    override fun isRefreshEnable(): Boolean = true
    override fun showAppBarShadow(): Boolean = true

    private fun observeData() {
        // A non-null result is stored and fills the fields. A null result clears them through
        // resetData.
        model.applyInfoLiveData.success.observe(this, Observer {
            if (it != null) {
                mIpoApplyInitInfo = it
                setState(IStateView.ViewState.SUCCESS)

                findViewById<TextView>(R.id.tvStkName).text = it.name
                findViewById<TextView>(R.id.tvStkCode).text = mAssetId

                // In DecimalFormat pattern syntax, "#,##0.###" groups thousands and keeps up to
                // three decimals, so 12000 shows as "12,000" and 1.5 as "1.5".
                findViewById<TextView>(R.id.tvIpoNum).text =
                    Formatter.formatString(it.defaultQty.quantity, "#,##0.###")
                findViewById<TextView>(R.id.tvIpoAmount).text =
                    Formatter.formatString(it.defaultQty.amount, "#,##0.###")
                findViewById<TextView>(R.id.tvIpoAmountCurrency).text =
                    it.defaultQty.currencyDesc
                // A blank maxQty clears the maximum label instead of showing an empty number.
                if (!it.maxQty.isBlank()) {
                    findViewById<TextView>(R.id.tvMaxIpoNum).text =
                        getString(
                            R.string.trade_ipo_max_num,
                            Formatter.formatString(it.maxQty, "#,##0.###")
                        )
                } else {
                    findViewById<TextView>(R.id.tvMaxIpoNum).text = ""
                }
            }
            if (it == null) {
                resetData()
            }
        })
        model.applyInfoLiveData.error.observe(this, Observer {
            resetData()
        })
        // A toast and a reload follow only when getDataIfNotHandled yields data.
        model.cancelResultLiveData.success.observe(this, Observer {
            if (it?.getDataIfNotHandled() != null) {
                toast(getString(R.string.trade_withdraw_success))
                onLoadData()
            }
        })

        model.applyResultLiveData.success.observe(this, RepeatApplyObserver())
        model.applyResultLiveData.error.observe(this, Observer {
            // A timeout code or code 90001 shows a non-cancelable dialog whose OK reloads the init
            // data. Every other error shows its message with a plain OK.
            if (it?.code == GlobalCode.TIMEOUT || it?.code == 90001) {
                DialogBuilderProxy(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.trade_place_order_timeout_title))
                    .setMessage(getString(R.string.trade_place_order_timeout))
                    .setPositiveButton(R.string.trade_ok) { _, _ ->
                        onLoadData()
                    }
                    .show()
            } else {
                DialogBuilderProxy(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.trade_apply_fail_title))
                    .setMessage(it?.message)
                    .setPositiveButton(R.string.trade_ok, null)
                    .show()
            }
        })

        ModuleImpl.getAccounts(this).observe(this, AccountListObserver())
        TradeSession.sessionChangeLiveData.observe(this, Observer {
            refreshSessionState()
        })
    }

    /**
     * isFail marks a repeat application. Its dialog offers to withdraw the existing repeatOrderId
     * through cancelOrder, whose result reaches the cancelResultLiveData observer and reloads. On
     * success, a non-cancelable dialog finishes the screen on OK, and a reload starts at once.
     */
    private inner class RepeatApplyObserver : Observer<DataWrapper<IpoApplyResult>?> {
        override fun onChanged(dataWrapper: DataWrapper<IpoApplyResult>?) {
            val data = dataWrapper?.getDataIfNotHandled()
            if (data != null) {
                if (data.isFail()) { //重复申购
                    DialogBuilderProxy(this@IpoApplyActivity)
                        .setTitle(getString(R.string.trade_title_ipo_apply_repeat))
                        .setMessage(getString(R.string.trade_content_ipo_apply_repeat))
                        .setNegativeButton(R.string.trade_cancel, null)
                        .setPositiveButton(R.string.trade_btn_withdraw) { _, _ ->
                            model.cancelOrder(mAccountInfo, data.repeatOrderId)
                        }
                        .show()
                } else { //订单成功
                    DialogBuilderProxy(this@IpoApplyActivity)
                        .setCancelable(false)
                        .setTitle(getString(R.string.trade_apply_succeed_title))
                        .setMessage(getString(R.string.trade_place_order_success))
                        .setPositiveButton(R.string.trade_ok) { _, _ -> finish() }
                        .show()
                    onLoadData()
                }
            }
        }
    }

    /**
     * Rebuilds every tab on each emission of the account list.
     */
    private inner class AccountListObserver : Observer<List<TradeAccount>?> {
        private var mTabListener: TabLayout.OnTabSelectedListener? = null

        override fun onChanged(it: List<TradeAccount>?) {
            val tabLayout = findViewById<TabLayout>(R.id.tabLayoutTradeNav)
            // The old listener is detached before removeAllTabs and addTab, so rebuilding fires no
            // selection with a stale list.
            mTabListener?.let { l -> tabLayout.removeOnTabSelectedListener(l) }
            mTabListener = null
            tabLayout.tabMode =
                TabLayout.MODE_SCROLLABLE
            tabLayout.removeAllTabs()
            var hasCurrent = false
            // Accounts with blank ids are dropped. Tab positions therefore match indices in this
            // filtered list, which onTabSelected relies on.
            val list = it?.filter { t -> t.accountId.isNotBlank() }
            list?.forEachIndexed { index, account ->
                val current = mAccountInfo
                // When the current account has an id, the tab matching both accountId and brokerId
                // is added selected and its list object replaces mAccountInfo. The scroll is
                // posted so it runs after layout.
                if (current != null && !current.accountId.isNullOrBlank()) {
                    val isLink = current.accountId == account.accountId &&
                            current.brokerId == account.brokerId
                    if (isLink) {
                        mAccountInfo = account
                        hasCurrent = true
                        tabLayout.post {
                            tabLayout.setScrollPosition(index, 0f, false)
                        }
                    }
                    tabLayout.addTab(
                        tabLayout
                            .newTab()
                            .setText(account.accountAlias), isLink
                    )

                } else {
                    // Without a current id, the first account becomes current. TabLayout selects
                    // the first tab added when none is selected yet.
                    if (index == 0) {
                        mAccountInfo = account
                        hasCurrent = true
                    }
                    tabLayout.addTab(
                        tabLayout
                            .newTab()
                            .setText(account.accountAlias)
                    )
                }

            }
            // This is the fallback when no tab matched. For example, with the list [A, B] and a
            // current account C that is not in it, A becomes current and its tab is selected.
            if (!hasCurrent && !list.isNullOrEmpty()) {
                mAccountInfo = list[0]
                tabLayout.getTabAt(0)?.select()
            }

            // With exactly one account, the title shows its alias, the tabs are hidden and no
            // listener is attached.
            if (list?.size == 1) {
                findViewById<TextView>(R.id.tvTradeTitle).text = mAccountInfo?.accountAlias
                tabLayout.visibility = View.GONE
            } else {
                val tabListener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    // Maps the selected position back into the filtered list, clears the picker
                    // choice and rechecks the session, which reloads data for the new account.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        val mAccount = list?.get(tabLayout.selectedTabPosition)
                        if (mAccount != null) mAccountInfo = mAccount
                        mSelectedValue = -1
                        refreshSessionState()
                    }

                }
                mTabListener = tabListener
                tabLayout.addOnTabSelectedListener(tabListener)
            }
            // When the session LiveData already holds a value, the observer registered in
            // observeData receives it and calls refreshSessionState, so this call covers only the
            // empty case.
            if (TradeSession.sessionChangeLiveData.value == null) {
                refreshSessionState()
            }
        }
    }

    /**
     * Without a session, the button switches to unlock mode. Visitors then get a session refresh,
     * while others see the unlock dialog and a reload. With a session, the button switches to
     * apply mode and a spinner plus a reload run when an asset is set.
     */
    internal fun refreshSessionState() {
        val session =
            TradeSession.getValidSession(mAccountInfo?.brokerId, mAccountInfo?.accountId)
        if (session.isNullOrBlank()) {
            setUnlockTradeBtn()
            if (ModuleImpl.isVisitor(this)) {
                ModuleImpl.refreshSession(this)
            } else {
                showUnlockDialog()
                onLoadData()
            }
        } else {
            setApplyTradeBtn()
            if (mAssetId.isNotBlank()) {
                showWaiting()
                onLoadData()
            }
        }

    }

    /**
     * The dismiss listener reloads only if the account's session has become valid and an asset is
     * set. Closing the dialog without unlocking therefore loads nothing.
     */
    private fun showUnlockDialog() {
        TradeSession.showUnlockDialog(
            supportFragmentManager,
            mAccountInfo,
            DialogInterface.OnDismissListener {
                if (mAccountInfo?.isQuerySessionValid() == true &&
                    mAssetId.isNotBlank()
                ) {
                    showWaiting()
                    onLoadData()
                }
            }
        )
    }

    /**
     * Unlock mode is always enabled so that taps reach the session check in the apply click
     * handler.
     */
    private fun setUnlockTradeBtn() {
        findViewById<StateTextView>(R.id.btnApply).let {
            it.text = getString(R.string.trade_unlock_apply)
            it.isEnabled = true

            it.stateHelper.setNormalBackgroundColor(getColorExt(R.color.re_btn_third))
            it.stateHelper.setPressedBackgroundColor(getColorExt(R.color.re_btn_third_pressed))
        }
    }

    /**
     * Apply mode uses the configured buy colors, and its enabled state follows the agreement
     * checkbox.
     */
    private fun setApplyTradeBtn() {
        findViewById<StateTextView>(R.id.btnApply).let {
            it.stateHelper.setNormalBackgroundColor(
                ConfigCenter.getBuyColor(
                    this
                )
            )
            it.stateHelper.setPressedBackgroundColor(
                ConfigCenter.getBuyColorPressed(
                    this
                )
            )
            it.stateHelper.setUnableBackgroundColor(
                ConfigCenter.getBuyColorDisable(
                    this
                )
            )
            it.stateHelper.setUnableTextColor(
                ColorHelper.changeAlpha(
                    getColorExt(R.color.re_text_1),
                    153
                )
            )
            it.text = getString(R.string.trade_ipo_apply)

            val box = findViewById<CheckBox>(R.id.cbAgree)
            it.isEnabled = box.isChecked

        }


    }

    /**
     * The confirm sheet copies the name, code, quantity and amount from the screen's text and
     * hides the price group.
     */
    private fun orderConfirm() {
        val dialog = BottomSheetDialog(this)
        //填充dialog的布局
        val dialogView = LayoutInflater.from(this).inflate(R.layout.trade_dialog_confirm_order, null)
        dialogView.findViewById<View>(R.id.btnConfirm) as StateTextView
        dialogView.findViewById<StateTextView>(R.id.btnConfirm).text =
            getString(R.string.trade_dialog_confirm_apply)
        dialogView.findViewById<TextView>(R.id.confirmTitle).text =
            getString(R.string.trade_dialog_confirm_order)

        dialogView.findViewById<TextView>(R.id.confirmAccountValue).text =
            mAccountInfo?.accountAlias
        dialogView.findViewById<TextView>(R.id.confirmNameValue).text = getString(
            R.string.trade_dialog_confirm_two_value,
            findViewById<TextView>(R.id.tvStkName).text,
            findViewById<TextView>(R.id.tvStkCode).text
        )
        dialogView.findViewById<View>(R.id.groupPrice).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.confirmNumValue).text =
            findViewById<TextView>(R.id.tvIpoNum).text
        dialogView.findViewById<TextView>(R.id.confirmAmountValue).text =
            findViewById<TextView>(R.id.tvIpoAmount).text
        dialogView.findViewById<View>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<StateTextView>(R.id.btnConfirm).let {
            it.stateHelper.setNormalBackgroundColor(getColorExt(R.color.re_colorAssist))
            it.stateHelper.setPressedBackgroundColor(getColorExt(R.color.re_assist_pressed))
        }
        // The confirm click is throttled the same way. The sheet closes before the order is
        // placed, and the result arrives through applyResultLiveData.
        RxView.clicks(dialogView.findViewById<View>(R.id.btnConfirm))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dialog.dismiss()
                // The quantity sent is the displayed, formatted text of tvIpoNum, such as
                // "12,000", not a raw number.
                model.placeIpoOrder(
                    mAssetId,
                    findViewById<TextView>(R.id.tvIpoNum).text.toString(),
                    mAccountInfo
                )
            }
        dialog.setContentView(dialogView)
        // The content view's parent is cleared to transparent so the layout's own background
        // shows. A failure is only logged, and the sheet still opens.
        try {
            val parent = dialogView.parent as ViewGroup
            parent.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.show()
    }

    @SuppressLint("InflateParams")
    private fun showNumPicker(selectedValue: Int = -1) {
        mIpoApplyInitInfo?.let {
            val dialog = BottomSheetDialog(this)
            //填充dialog的布局
            val dialogView = LayoutInflater.from(this).inflate(R.layout.trade_dialog_ipo_num, null)
            val numPicker = dialogView.findViewById<View>(R.id.npIpoNum) as NumberPicker
            setNumberPickerDivider(numPicker)
            // Stores the picker index and writes the quantity, amount and currency at that index,
            // then vibrates. An index with no entry leaves the fields unchanged.
            dialogView.findViewById<View>(R.id.btnConfirm).setOnClickListener { _ ->
                mSelectedValue = numPicker.value
                val value = it.qtyList?.getOrNull(numPicker.value)
                if (value != null) {
                    findViewById<TextView>(R.id.tvIpoNum).text =
                        Formatter.formatString(value.quantity, "#,##0.###")
                    findViewById<TextView>(R.id.tvIpoAmount).text =
                        Formatter.formatString(value.amount, "#,##0.###")
                    findViewById<TextView>(R.id.tvIpoAmountCurrency).text =
                        value.currencyDesc
                    vibrator()
                }
                dialog.dismiss()
            }
            dialogView.findViewById<View>(R.id.btnCancel).setOnClickListener {
                dialog.dismiss()
            }

            //处理数据
            val valueStringArray = Array(it.qtyList?.size?.takeIf { n -> n > 0 } ?: 1) {
                ""
            }
            // With no earlier choice, the first item whose quantity equals defaultQty.quantity is
            // chosen. For quantities [100, 200, 300] with default 200, the index becomes 1. With
            // no match it stays -1, and the picker opens on the last entry.
            var selectedPosition = selectedValue
            it.qtyList?.forEachIndexed { index, ipoApplyQty ->
                if (selectedPosition == -1) {
                    if (it.defaultQty.quantity == ipoApplyQty.quantity) {
                        selectedPosition = index
                    }
                }
                valueStringArray[index] = getString(
                    R.string.trade_apply_num_amount,
                    Formatter.formatString(ipoApplyQty.quantity, "#,##0.###"),
                    Formatter.formatString(ipoApplyQty.amount, "#,##0.###")
                )
            }
            numPicker.let { picker ->
                picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                picker.minValue = 0
                picker.maxValue = valueStringArray.size - 1

                picker.value =
                    if (selectedPosition >= 0) selectedPosition else valueStringArray.size - 1
                picker.wrapSelectorWheel = true
                // displayedValues is set after minValue and maxValue, so the array length matches
                // the range it fills.
                picker.displayedValues = valueStringArray

            }

            dialog.setContentView(dialogView)
            try {
                val parent = dialogView.parent as ViewGroup
                parent.setBackgroundResource(android.R.color.transparent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.show()
        }
    }

    /**
     * Puts the empty-data text in both number fields and clears the maximum label. The text
     * watchers skip their pulse for "--".
     */
    private fun resetData() {
        findViewById<TextView>(R.id.tvIpoNum).text = getString(R.string.trade_empty_data)
        findViewById<TextView>(R.id.tvIpoAmount).text = getString(R.string.trade_empty_data)
        findViewById<TextView>(R.id.tvMaxIpoNum).text = ""
    }

    /**
     * Sets NumberPicker's private divider fields by name through reflection. If no field has
     * either name, the loop changes nothing, and failures while setting are only logged.
     */
    private fun setNumberPickerDivider(picker: NumberPicker) {
        //通过反射修改NumberPicker的分割线
        val fields = NumberPicker::class.java.declaredFields
        for (field in fields) {
            when {
                field.name == "mSelectionDivider" -> {//设置分割线的颜色
                    field.isAccessible = true
                    try {
                        val drawable =
                            ColorDrawable(ColorHelper.changeAlpha(getColorExt(R.color.re_text_1), 200))
                        field.set(picker, drawable)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                field.name == "mSelectionDividerHeight" -> {
                    field.isAccessible = true
                    try {
                        field.set(picker, 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Vibrates only when the config enables it. On API 26 and later it makes a one-shot effect at
     * the default amplitude; older versions use the duration-only call. The default is 16 ms.
     */
    private fun vibrator(time: Long = 16) {
        if (ConfigCenter.getVibration(this)) {
            val vibrator = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(time, -1))
            } else {
                vibrator?.vibrate(time)
            }
        }
    }

    /**
     * start only delegates to launch. The extra keys written there must match those read in
     * initLayout.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, assetId: String, accountId: String, brkId: String) {
            launch(context, assetId, accountId, brkId)
        }

        @JvmStatic
        fun launch(context: Context, assetId: String, accountId: String, brkId: String) {
            val bundle = Bundle()
            bundle.putString("assetId", assetId)
            bundle.putString("account_id", accountId)
            bundle.putString("brk_id", brkId)

            val intent = Intent(context, IpoApplyActivity::class.java)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }
    }
}
