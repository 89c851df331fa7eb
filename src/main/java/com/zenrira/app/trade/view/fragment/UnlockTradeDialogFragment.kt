/*
 * Asks a brokerage account holder to re-enter the trading password to unlock trading. Arguments
 * set by newInstance fill the broker logo, name and login id. A "trade" preference keyed by broker
 * and account ids shows or hides a device-verification hint. The password goes out on the IME send
 * or done action, or automatically once six characters are typed. It is encrypted with a key from
 * TradeSession and passed to TradeLoginViewModel.login. A result with a non-blank advancedSession
 * saves the session and dismisses the dialog. A result requiring SMS 2FA opens a child
 * SmsVerifyDialogFragment that shares the same model, and its session result also saves and
 * dismisses.
 */
package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.crypto.CryptoUtils
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.viewmodel.TradeLoginViewModel
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.ext.loadUrl
import com.zenrira.basemodule.helper.SimpleTextWatcher
import com.zenrira.basemodule.view.activity.BaseActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast
import java.lang.ref.WeakReference

/**
 * 重新登录对话框（解锁交易）
 *
 */
class UnlockTradeDialogFragment : DialogFragment() {

    /**
     * Broker and account ids from the arguments; they are used for the preference key and when
     * saving the session.
     */
    private var mBrkId: String = ""
    private var mAccountId: String = ""
    /**
     * An external listener, invoked after the dialog's own dismissal handling.
     */
    private var mDismissCallback: DialogInterface.OnDismissListener? = null

    private val model: TradeLoginViewModel by lazy { TradeLoginViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout's own background is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return LayoutInflater.from(activity).inflate(R.layout.trade_dialog_unlock_trade, container)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // Width is the screen width minus 30dp. For example, a 1080px screen at density 3
            // gives 1080 - 90 = 990px. Height keeps the window's current height attribute, or
            // WRAP_CONTENT if none is available.
            val width = resources.displayMetrics.widthPixels - activity.dip(30)
            val height = dialog?.window?.attributes?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            window.setLayout(width, height)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mDismissCallback?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model gets a weak reference to the host activity and uses this fragment as its
        // lifecycle owner.
        model.setContext(WeakReference<Context>(activity))
        model.lifecycleOwner = this

        // Missing arguments become empty strings, so the later string concatenation and
        // saveSession never see null.
        mBrkId = arguments?.getString("brk_id") ?: ""
        mAccountId = arguments?.getString("account_id") ?: ""

        // init UI
        val brkLogo = arguments?.getString("brk_logo", "") ?: ""
        val ivBrkLogo = this.view.findViewById<ImageView>(R.id.ivBrkLogoInDialog)
        ivBrkLogo.loadUrl(brkLogo, isCircle = true)

        val tvBrkName = this.view.findViewById<TextView>(R.id.tvBrkNameInDialog)
        val brkName = arguments?.getString("brk_name", "") ?: ""
        tvBrkName.text = brkName

        val tvBrkAccount = this.view.findViewById<TextView>(R.id.tvBrkAccount)
        val brkLoginId = arguments?.getString(KEY_BRK_LOGIN_ID, "") ?: ""
        tvBrkAccount.text = brkLoginId

        // The ids are joined with no separator. For example, brkId "B1" and accountId "A2" give
        // "device_verify_B1A2". The stored value is cast back to Boolean, and false is used when
        // it is absent or of another type.
        val prefKey = "device_verify_${mBrkId}${mAccountId}"
        mIsDevice2faEnable = activity.getSharedPreferencesValue(
            prefKey, Boolean::class.javaObjectType
            , false
            , "trade"
        ) as? Boolean ?: false
        if (mIsDevice2faEnable) {
            val tvDeviceVerify = this.view.findViewById<TextView>(R.id.tvDeviceVerify)
            tvDeviceVerify.visibility = View.VISIBLE
        } else {
            val tvDeviceVerify = this.view.findViewById<TextView>(R.id.tvDeviceVerify)
            tvDeviceVerify.visibility = View.GONE
        }

        this.view.findViewById<ImageView>(R.id.ivCloseInDialog).setOnClickListener {
            dismiss()
        }


        this.view.findViewById<TextView>(R.id.tvForgetPwdInDialog).setOnClickListener {

            TradeSession.showForgetPasswordDialog(activity)
        }

        // Returning true consumes the send or done action. A blank trimmed password shows a toast
        // instead of logging in, and any other action returns false so default handling runs.
        this.view.findViewById<EditText>(R.id.etBrkPwd).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                val etBrkPwd = this.view.findViewById<EditText>(R.id.etBrkPwd)
                val brkPassword = etBrkPwd.text.toString().trim()
                if (brkPassword.isBlank()) {
                    activity.toast(R.string.trade_empty_account_or_pwd)
                    return@setOnEditorActionListener true
                }
                login(brkPassword)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Fires login as soon as the raw, untrimmed text reaches exactly six characters. Clearing
        // the field with setText("") after a result gives length 0 and does not trigger a login.
        this.view.findViewById<EditText>(R.id.etBrkPwd)
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    if (s != null) {
                        if (s.length == 6) {
                            // auto login for trade account
                            login(s.toString())
                        }
                    }
                }
            })

        // Focuses the password field and forces the soft keyboard to show, so the user can type
        // right away.
        this.view.findViewById<EditText>(R.id.etBrkPwd)?.requestFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        observeData()
    }

    /**
     * The login id comes from tvBrkAccount, which holds the brk_login_id argument. Only the
     * encrypted password is passed to the model.
     */
    private fun login(pwd: String) {
        showWaiting()
        // encrypt password
        val encryptKey = TradeSession.buildSignatureKey(activity)
        val encryptPwd = CryptoUtils.encrypt(pwd, encryptKey, "UTF-8")
        val username = view.findViewById<TextView>(R.id.tvBrkAccount).text.toString()
        model.login(username, encryptPwd, false)
    }

    /**
     * mPhone and mDevice2faEnable are copied from the login result before the SMS dialog is built.
     * mIsDevice2faEnable is overwritten from preferences in onViewCreated.
     */
    private var mPhone = ""
    private var mIsDevice2faEnable = true
    private var mDevice2faEnable = false

    fun setOnDismissListener(dismissCallback: DialogInterface.OnDismissListener) {
        mDismissCallback = dismissCallback
    }

    private fun observeData() {
        // On any response the field is cleared and the waiting indicator is hidden. A non-blank
        // advancedSession takes priority over requiredSms2FA. A null result, or one with neither,
        // leaves the dialog open.
        model.liveDataLogin.success.observe(this, Observer { tradeLoginResult ->

            view.findViewById<EditText>(R.id.etBrkPwd)?.setText("")
            dismissWaiting()
            if (tradeLoginResult != null) {
                if (tradeLoginResult.advancedSession.isNotBlank()) {
                    TradeSession.saveSession(
                        mBrkId,
                        tradeLoginResult.accountId,
                        tradeLoginResult.advancedSession
                    )
                    dismiss()
                } else if (tradeLoginResult.requiredSms2FA) {
                    mPhone = tradeLoginResult.smsMobileNo
                    mDevice2faEnable = tradeLoginResult.isDevice2FA
                    showSmsDialog()
                }
            }
        })
        // On error the same cleanup runs, then resetClock is called on the SMS dialog found by
        // tag, or on a newly built one.
        model.liveDataLogin.error.observe(this, Observer {
            view.findViewById<EditText>(R.id.etBrkPwd)?.setText("")
            dismissWaiting()
            getSmsDialogFragment().resetClock()
        })
    }

    /**
     * A newly built instance captures the current mPhone and mDevice2faEnable, so these must be
     * set before the first call. A fragment found by tag keeps the values it was created with.
     */
    private fun getSmsDialogFragment(): SmsVerifyDialogFragment {
        var fragment: SmsVerifyDialogFragment? =
            childFragmentManager.findFragmentByTag("trade_sms") as SmsVerifyDialogFragment?
        if (fragment == null) {
            fragment = SmsVerifyDialogFragment.newInstance(mBrkId, mPhone, true, mDevice2faEnable)
        }
        return fragment
    }

    /**
     * If the SMS dialog is not showing, it is shown, handed this dialog's model, and its session
     * result is observed. If it is already showing, its clock is started again.
     */
    private fun showSmsDialog() {
        val smsDialogFragment = getSmsDialogFragment()
        val smsDialog = smsDialogFragment.dialog
        if (smsDialog == null || !smsDialog.isShowing) {
            smsDialogFragment.show(childFragmentManager, "trade_sms")
            smsDialogFragment.model = model
            smsDialogFragment.liveDataTradeSession.observe(this, Observer {
                if (it != null) {
                    TradeSession.saveSession(
                        mBrkId,
                        it.accountId, it.advancedSession
                    )
                    dismiss()
                }
            })
        } else {
            smsDialogFragment.startClock()
        }
    }

    /**
     * The waiting indicator is shown only when the host is a BaseActivity; other hosts get none.
     * dismissWaiting follows the same rule.
     */
    private fun showWaiting() {
        val activity = activity
        if (activity is BaseActivity<*>) {
            activity.showWaiting()
        }
    }

    private fun dismissWaiting() {
        val activity = activity
        if (activity is BaseActivity<*>) {
            activity.dismissWaiting()
        }
    }

    companion object {
        private const val KEY_BRK_LOGIN_ID = "brk_login_id"

        /**
         * Nullable values are stored as given; onViewCreated turns any null into an empty string.
         */
        fun newInstance(
            brkId: String?,
            brkName: String?,
            brkLogoUrl: String?,
            brkLoginId: String?,
            accountId: String?
        ): UnlockTradeDialogFragment {
            val unlockTradeDialogFragment =
                UnlockTradeDialogFragment()
            val bundle = Bundle()
            bundle.putString("brk_id", brkId)
            bundle.putString("brk_name", brkName)
            bundle.putString("brk_logo", brkLogoUrl)
            bundle.putString("account_id", accountId)
            bundle.putString(KEY_BRK_LOGIN_ID, brkLoginId)
            unlockTradeDialogFragment.arguments = bundle
            return unlockTradeDialogFragment
        }
    }

}
