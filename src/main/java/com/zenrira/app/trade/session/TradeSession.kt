/*
 * Keeps trade sessions for broker accounts in memory, keyed by broker id plus account id, and
 * expires any session that has not been refreshed within 15 minutes. saveSession, getValidSession,
 * checkSessions and clearSessions are the only writers of the session map, and each change is
 * announced through liveDataSessionChange so observers can reload. Saving a non-blank session also
 * makes the matching loaded account current and stores its ids in shared preferences, so
 * restoreLatestAccount can pick that account again on a later start. Trade errors that invalidate
 * a session clear it and open a throttled, per-account unlock dialog. The remaining helpers route
 * order buttons to screens, format times and drive the lifecycle of an enclosing
 * TradeMainFragment.
 */
package com.zenrira.app.trade.session

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.ButtonActionInfo
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.openaccount.OpenAccountProcess
import com.zenrira.app.trade.view.activity.IpoApplyActivity
import com.zenrira.app.trade.view.activity.TradeActivity
import com.zenrira.app.trade.view.fragment.TradeMainFragment
import com.zenrira.app.trade.view.fragment.UnlockTradeDialogFragment
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.FwFragment
import com.zenrira.appframework.utils.IntentUtil
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class TradeSession {
    companion object {
        /**
         * Set to true after every saveSession call and whenever a sweep or clear changes the map;
         * LiveData's value setter must run on the main thread, so every caller of those methods
         * must run there too.
         */
        val liveDataSessionChange by lazy {
            MutableLiveData<Boolean>()
        }
        /**
         * Another name for liveDataSessionChange; both return the same instance.
         */
        val sessionChangeLiveData get() = liveDataSessionChange

        /**
         * Changed by saveSession and by AccountLoadObserver; the observer only fills it while it
         * is still null.
         */
        private var currentAccount: TradeAccount? = null

        /**
         * Nothing in this companion writes these two LiveData objects; they are shared holders for
         * other code.
         */
        val orderChangeLiveData by lazy {
            MutableLiveData<Boolean>()
        }

        val liveDataOpenAccountProcess by lazy {
            MutableLiveData<OpenAccountProcess>()
        }

        fun setCurrentAccount(accountInfo: TradeAccount?) {
            currentAccount = accountInfo
        }

        fun getCurrentAccount() = currentAccount

        /**
         * A plain flag that callers set and read; nothing in this companion checks it.
         */
        private var sessionRefreshing = false

        fun setSessionRefreshing(sessionRefreshing: Boolean) {
            this.sessionRefreshing = sessionRefreshing
        }

        fun isSessionRefreshing() = sessionRefreshing

        /*
        kv结构：
        brkId + accountId : session
         */
        val sessionMap by lazy {
            HashMap<String, String>()
        }

        /**
         * Holds the dialog last returned by findOrCreateUnlockDialog, whichever account it belongs
         * to.
         */
        private var unlockDialog: UnlockTradeDialogFragment? = null

        /*
        kv结构：
        session : 时间戳
         */
        private val sessionValidTimeMap by lazy {
            // The key is the session string itself, so two accounts holding the same session
            // string would share one timestamp. Entries are only removed by clearSessions.
            HashMap<String, Long>()
        }

        /**
         * 交易解锁需要：
         * 1.长度限制每500毫秒可以请求一次
         * 2.解锁弹窗只存在一个
         */
        private var unlockTime = 0L

        /**
         * Returns its input unchanged.
         */
        fun normalizeLevel(level: String): String {
            return level
        }

        fun getSession(brkId: String?, accountId: String?): String {
            return getValidSession(brkId, accountId)
        }

        /**
         * A missing or blank entry returns "". A non-blank session whose last refresh is more than
         * 900000 ms old is blanked through saveSession, which also fires the change event, and ""
         * is returned. A session with no recorded time counts as refreshed at 0, so it is always
         * treated as expired. Example: a session saved 16 minutes ago gives a gap of 960000 ms,
         * which is over the limit, so the caller receives "".
         */
        fun getValidSession(brkId: String?, accountId: String?): String {
            val sessionStr = sessionMap[brkId + accountId] ?: ""
            if (!sessionStr.isBlank()) {
                val validTime = sessionValidTimeMap[sessionStr] ?: 0L
                if (System.currentTimeMillis() - validTime > 15 * 60 * 1000) {
                    saveSession(brkId ?: "", accountId ?: "", "")
                    return ""
                }
            }
            return sessionStr
        }

        /**
         * Applies the same 15-minute rule as getValidSession to every account at once. Expired
         * entries are blanked in place rather than removed, and the event fires once at the end,
         * only when at least one entry changed.
         */
        fun checkSessions() {
            LogProxy.instant().info("主动检查交易会话")
            var sessionChanged = false
            sessionMap.entries.forEach {
                val validTime = sessionValidTimeMap[it.value] ?: 0L
                if (!it.value.isBlank() && System.currentTimeMillis() - validTime > 15 * 60 * 1000) {
                    LogProxy.instant().info("有账号的会话过期了，清空会话")
                    // Writing to a key that already exists changes no map structure, so this
                    // assignment is allowed while iterating over entries.
                    sessionMap[it.key] = ""
                    sessionChanged = true
                }
            }
            if (sessionChanged) {
                liveDataSessionChange.value = true
            }
        }

        /**
         * Passing "" blanks an account's session, which is how the expiry and error paths log an
         * account out. The change event fires in both the blank and the non-blank case.
         */
        fun saveSession(brkId: String, accountId: String, newSession: String) {
            sessionMap[brkId + accountId] = newSession
            if (!newSession.isBlank()) {
                sessionValidTimeMap[newSession] = System.currentTimeMillis()
                // Only accounts that are already loaded can be matched. If the account list is
                // still empty, the session is stored but the current account and the cached ids
                // stay unchanged.
                ModuleImpl.getAccounts(AppHelper.getApp()).value?.forEach {
                    if (brkId == it.brokerId && accountId == it.accountId) {
                        setCurrentAccount(it)
                        // 缓存账户信息
                        AppHelper.getApp().putSharedPreferencesValue("latest_account_id", accountId)
                        AppHelper.getApp().putSharedPreferencesValue("latest_brk_id", brkId)
                    }
                }
            }
            liveDataSessionChange.value = true
        }

        /**
         * Fires the change event only when something was actually stored; clearing an empty map
         * stays silent.
         */
        fun clearSessions() {
            if (!sessionMap.isEmpty()) {
                sessionMap.clear()
                sessionValidTimeMap.clear()
                liveDataSessionChange.value = true
            }
        }

        /**
         * Both ids must be non-blank. The observer then waits for the account list and sets the
         * current account from it, unless saveSession has already set one.
         */
        fun restoreLatestAccount(context: Context) {
            val accountId = context.getSharedPreferencesValue(
                "latest_account_id", String::class.java, "", "Common"
            ) as? String ?: ""
            val brkId = context.getSharedPreferencesValue(
                "latest_brk_id", String::class.java, "", "Common"
            ) as? String ?: ""
            if (!accountId.isBlank() && !brkId.isBlank()) {
                ModuleImpl.getAccounts(AppHelper.getApp()).observeForever(
                    AccountLoadObserver(brkId, accountId)
                )
            }
        }

        /**
         * Restarts the 15-minute window for a session. A blank session is ignored, so no timestamp
         * is ever kept under the empty key.
         */
        fun refreshSessionTime(session: String) {
            if (!session.isBlank()) {
                sessionValidTimeMap[session] = System.currentTimeMillis()
            }
        }

        // Repositories name this under several words; each keeps the session used by a request alive.
        fun saveToken(token: String) = refreshSessionTime(token)
        fun setToken(token: String) = refreshSessionTime(token)
        fun updateToken(token: String) = refreshSessionTime(token)
        fun updateSessionToken(token: String) = refreshSessionTime(token)
        fun saveTradeSession(token: String) = refreshSessionTime(token)

        /**
         * Restores the last account that was saved with a non-blank session.
         */
        fun initialize(context: Context) = restoreLatestAccount(context)

        // A changed user login makes every trade session of the previous one stale.
        fun onUserSessionChanged() = clearSessions()

        /**
         * Returns true only for the codes 30001, 30002 and 30003. For those, the account's session
         * is blanked first. The unlock dialog is then shown only when needToast is set and the
         * context is an AppCompatActivity, because it needs that activity's support fragment
         * manager. Any other code is left to the caller and returns false.
         */
        fun handleTradeError(
            context: Context, account: TradeAccount, appException: AppException, needToast: Boolean = true
        ): Boolean {
            when (appException.code) {
                30001, 30002, 30003 -> {
                    saveSession(account.brokerId, account.accountId, "")
                    if (needToast && context is AppCompatActivity) {
                        showUnlockDialog(context.supportFragmentManager, account)
                    }
                    return true
                }
                else -> {
                    return false
                }
            }
        }

        /**
         * The positive button dials the number from the trade_phone string resource; the negative
         * button only closes the dialog.
         */
        fun showForgetPasswordDialog(context: Context) {
            DialogBuilderProxy(context)
                .setMessage(context.getString(R.string.trade_forget_pwd_tip))
                .setNegativeButton(R.string.trade_cancel, null)
                .setPositiveButton(R.string.trade_ok, DialPhoneListener(context))
                .show()
        }

        /**
         * Looks up a dialog fragment already added under the tag "unlock" + brokerId + accountId,
         * so an open dialog is reused instead of stacking a second one. A new instance is built
         * only when no fragment carries that tag. A null account returns null and leaves
         * unlockDialog as it was.
         */
        fun findOrCreateUnlockDialog(
            fm: FragmentManager,
            account: TradeAccount?
        ): UnlockTradeDialogFragment? {
            if (account != null) {
                // 因为没有opened状态的弹窗时，重新构造
                // 有opened状态的弹窗时，不需要重新构造
                unlockDialog =
                        fm.findFragmentByTag("unlock" + account.brokerId + account.accountId) as
                                UnlockTradeDialogFragment?
                if (unlockDialog == null) {
                    unlockDialog =
                            UnlockTradeDialogFragment.newInstance(
                                    account.brokerId,
                                    account.brokerName,
                                    account.brokerIcon,
                                    account.brokerLoginId,
                                    account.accountId
                            )
                }
                return unlockDialog
            }
            return null
        }

        /**
         * Returns early when the account is null or when the previous call was less than 500 ms
         * ago. A dialog that is already added is not shown again. Even then, unlockTime is
         * renewed, so repeated calls keep pushing the 500 ms window forward.
         */
        fun showUnlockDialog(
            fm: FragmentManager,
            account: TradeAccount?,
            dismissListener: DialogInterface.OnDismissListener? = null
        ) {
            if (account == null || System.currentTimeMillis() - unlockTime < 500) {
                LogProxy.instant().error("解锁交易：账户信息为空或解锁间隔过于频繁")
                return
            }
            val dialog = findOrCreateUnlockDialog(fm, account)
            if (dialog?.isAdded != true) {
                dialog?.show(fm, "unlock" + account.brokerId + account.accountId)
                // The dismiss listener is only attached when the dialog is shown by this call; a
                // reused, already added dialog keeps its current listener.
                if (dismissListener != null && dialog != null) {
                    dialog.setOnDismissListener(dismissListener)
                }
            }
            unlockTime = System.currentTimeMillis()
        }

        /**
         * Example: "abc" and "1.5" both return "--". "0" is formatted as the start of the epoch in
         * the default time zone, using the pattern and the locale from ConfigCenter.
         */
        fun formatTimestamp(context: Context, format: String, timestamp: String): String {
            // Input that is not a whole number renders as "--". Date takes milliseconds since the epoch.
            if (timestamp.toLongOrNull() == null) {
                return "--"
            }
            val sdf = SimpleDateFormat(format, ConfigCenter.getLocale(context))
            return sdf.format(
                Date(timestamp.toLong())
            )
        }

        /**
         * Each action string opens one screen. BUY and SELL open TradeActivity with a fixed side.
         * AGAIN also carries the price and uses the order's own side. CHANGE also carries the
         * quantity, order type and order id. When isIpo is set, BUY, AGAIN and CHANGE open
         * IpoApplyActivity instead. PROGRESS, EXCHANGE and any unknown action do nothing.
         */
        fun handleButtonAction(
            action: String, context: Context, buttonActionInfo: ButtonActionInfo, callback: ((String) -> Unit)? = null
        ) {
            when (action) {
                "BUY" -> {
                    if (buttonActionInfo.isIpo) {
                        IpoApplyActivity.start(context, buttonActionInfo.assetId, buttonActionInfo.accountId, buttonActionInfo.brkId)
                    }
                    else {
                        val intent = TradeActivity.buildIntent(
                            context, assetId = buttonActionInfo.assetId, orderAction = "BUY", brkId = buttonActionInfo.brkId, accountId = buttonActionInfo.accountId
                        )
                        // SINGLE_TOP reuses a TradeActivity that is already on top of the stack
                        // instead of stacking another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        context.startActivity(intent)
                    }
                }
                "IPO" -> {
                    ModuleImpl.jumpToIpoDetails(context, buttonActionInfo.assetId)
                }
                "PROGRESS" -> {

                }
                "SELL" -> {
                    val intent = TradeActivity.buildIntent(
                        context, assetId = buttonActionInfo.assetId, orderAction = "SELL", brkId = buttonActionInfo.brkId, accountId = buttonActionInfo.accountId
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    context.startActivity(intent)
                }
                "HISTORY" -> {
                    ModuleImpl.startDealBill(
                        ctx = context,
                        accountId = buttonActionInfo.accountId,
                        brkId = buttonActionInfo.brkId,
                        channelId = buttonActionInfo.channelId
                    )
                }
                "EXCHANGE" -> {

                }
                "QUOT" -> {
                    ModuleImpl.startQuotationDetail(
                        context, buttonActionInfo.assetId, buttonActionInfo.targetType
                    )
                }
                "AGAIN" -> {
                    if (buttonActionInfo.isIpo) {
                        IpoApplyActivity.start(context, buttonActionInfo.assetId, buttonActionInfo.accountId, buttonActionInfo.brkId)
                    }
                    else {
                        val intent = TradeActivity.buildIntent(
                            context, assetId = buttonActionInfo.assetId, orderAction = buttonActionInfo.orderAction,
                            price = buttonActionInfo.orderPrice,
                            brkId = buttonActionInfo.brkId, accountId = buttonActionInfo.accountId
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        context.startActivity(intent)
                    }
                }
                "DEPOSIT" -> {
                    ModuleImpl.startDeposit(
                        ctx = context,
                        accountId = buttonActionInfo.accountId,
                        brkId = buttonActionInfo.brkId,
                        channelId = buttonActionInfo.channelId
                    )
                }
                "TAKEOUT" -> {
                    ModuleImpl.startWithdraw(
                        ctx = context,
                        accountId = buttonActionInfo.accountId,
                        brkId = buttonActionInfo.brkId,
                        channelId = buttonActionInfo.channelId
                    )
                }
                "WITHDRAW" -> {
                    // No request is sent here; confirming the dialog passes the order id to the
                    // callback, and a null callback makes the confirm button do nothing.
                    DialogBuilderProxy(context)
                        .setMessage(context.getString(R.string.trade_withdraw_confirm))
                        .setPositiveButton(context.getString(R.string.trade_ok), WithdrawConfirmListener(callback, buttonActionInfo))
                        .setNegativeButton(context.getString(R.string.trade_cancel), null)
                        .show()
                }
                "CHANGE" -> {
                    if (buttonActionInfo.isIpo) {
                        IpoApplyActivity.start(context, buttonActionInfo.assetId, buttonActionInfo.accountId, buttonActionInfo.brkId)
                    }
                    else {
                        val intent = TradeActivity.buildIntent(
                            context,
                            assetId = buttonActionInfo.assetId, orderAction = buttonActionInfo.orderAction,
                            price = buttonActionInfo.orderPrice, quantity = buttonActionInfo.orderQty,
                            orderType = buttonActionInfo.orderType, orderId = buttonActionInfo.orderId,
                            brkId = buttonActionInfo.brkId, accountId = buttonActionInfo.accountId
                        )
                        // CHANGE is the only branch that starts TradeActivity with NEW_TASK rather
                        // than SINGLE_TOP.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Joins three parts in a fixed order: the trade_public_key string resource, the literal
         * below, and the value stored under trade_key_id. If that stored value is not a String,
         * the cast gives null and StringBuilder appends the text "null".
         */
        fun buildSignatureKey(context: Context): String {
            return buildString {
                append(context.getString(R.string.trade_public_key))
                append("LErg13vZA4QW+DcqL5RNZyR7oggGBGhHe+AjWfkRvTDOGqODTJZiPvDJFHs0tuE4")
                append(context.getSharedPreferencesValue("trade_key_id", String::class.java, "", "trade") as? String)
            }
        }

        /**
         * An openAccountId of -1 is what gets stored when the caller does not pass one.
         */
        fun saveSelectedAccount(context: Context, accountId: String, brkId: String, openAccountId: Int = -1) {
            context.putSharedPreferencesValue("selected_account_id", accountId, "trade")
            context.putSharedPreferencesValue("selected_brk_id", brkId, "trade")
            context.putSharedPreferencesValue("selected_open_account_id", openAccountId, "trade")
        }

        /**
         * Passes all three arguments straight to ColorHelper.getColor.
         */
        fun getColor(data1: String, data2: String, color: Int): Int {
            return ColorHelper.getColor(data1, data2, color)
        }

        /**
         * Walks up the parent fragments for as long as each parent is a FwFragment, and stops at
         * the first parent that is not. If more than one TradeMainFragment is passed on the way,
         * the outermost one is kept. When none is found, nothing changes.
         */
        fun setTradeMainFragmentActive(current: Fragment, isActive: Boolean) {
            var tradeMainFragment: TradeMainFragment? = null
            var fragment: Fragment? = current
            // 沿父Fragment向上查找，只经过FwFragment
            while (true) {
                val parent = fragment?.parentFragment as? FwFragment<*> ?: break
                fragment = parent
                if (fragment is TradeMainFragment) {
                    tradeMainFragment = fragment
                }
            }
            // Pauses or resumes the fragment's data updates together with its lifecycle, so both
            // always agree.
            tradeMainFragment?.mStopUpdateData = !isActive
            val lifecycle = tradeMainFragment?.lifecycle
            // Lifecycle events are pushed only when the lifecycle is a LifecycleRegistry. Sending
            // ON_RESUME or ON_STOP moves the registry to that state, and observers of the fragment
            // react as they would to a real resume or stop.
            if (lifecycle is LifecycleRegistry) {
                if (isActive) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                } else {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }
            }
        }

        private class AccountLoadObserver(
            private val brkId: String, private val accountId: String
        ) : Observer<List<TradeAccount>> {
            /**
             * Runs on every emission of the account list. Once a current account exists, later
             * emissions change nothing.
             */
            override fun onChanged(t: List<TradeAccount>?) {
                updateCurrentAccount(t)
            }

            fun updateCurrentAccount(t: List<TradeAccount>?) {
                if (TradeSession.getCurrentAccount() == null && t != null) {
                    t.forEach { account ->
                        if (brkId == account.brokerId && accountId == account.accountId) {
                            setCurrentAccount(account)
                        }
                    }
                }
            }
        }

        /**
         * Holds the dialog's context and starts the dial intent from it, so the caller of
         * showForgetPasswordDialog must pass a context that can start activities.
         */
        private class DialPhoneListener(
            private val context: Context
        ) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val phone = context.getString(R.string.trade_phone)
                val intent = IntentUtil.getDialIntent(phone)
                context.startActivity(intent)
            }
        }

        private class WithdrawConfirmListener(
            private val callback: ((String) -> Unit)?,
            private val buttonActionInfo: ButtonActionInfo
        ) : DialogInterface.OnClickListener {
            /**
             * Receives only the order id, not the whole ButtonActionInfo.
             */
            override fun onClick(di: DialogInterface?, i: Int) {
                callback?.invoke(buttonActionInfo.orderId)
            }
        }
    }
}
