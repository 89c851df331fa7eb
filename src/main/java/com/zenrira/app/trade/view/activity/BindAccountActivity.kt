/*
 * Lets the user log in to a broker account and bind it to the app, then hands RESULT_OK back to
 * the caller. start packs the broker id, name and logo into extras, and initLayout reads them
 * back. The login button encrypts the password and calls model.login. observeData then routes the
 * login result in one of two ways: a session token goes straight to model.bindAccount, while a
 * required SMS check first opens SmsVerifyDialogFragment, whose own result also ends in
 * bindAccount. A successful bind refreshes the account through ModuleImpl, sets the result and
 * closes the screen.
 */
package com.zenrira.app.trade.view.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.zenrira.app.trade.R
import com.zenrira.app.trade.util.CryptoUtils
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.LoginResult
import com.zenrira.app.trade.repo.bean.TradeLoginResult
import com.zenrira.app.trade.session.TextWatcherAdapter
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.fragment.SmsVerifyDialogFragment
import com.zenrira.app.trade.viewmodel.TradeLoginViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.loadUrl
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.activity.BaseActivity
import kotlinx.android.synthetic.main.trade_activity_bind_account.*
import org.jetbrains.anko.toast

/**
 * 绑定券商账号
 * */
class BindAccountActivity : BaseActivity<TradeLoginViewModel>() {
    /**
     * The same tag is used to show the SMS dialog and to look it up again, so an existing instance
     * is reused instead of adding a second one.
     */
    companion object {
        const val TAG_SMS = "trade_sms"
        @JvmStatic
        fun start(context: Context, brkId: String, brkName: String, brkLogo: String, requestCode: Int) {
            val bundle = Bundle()
            val intent = Intent(context, BindAccountActivity::class.java)
            bundle.putString("brk_id", brkId)
            bundle.putString("brk_name", brkName)
            bundle.putString("brk_logo", brkLogo)
            intent.putExtras(bundle)
            // Only an Activity context can receive the result under requestCode; with any other
            // context the screen is just started and requestCode is unused.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * mBrkId comes from the extras and is passed to both bindAccount and the SMS dialog; mPhone
     * and mDevice2faEnable are filled from the login response before the dialog is created.
     */
    private var mBrkId = ""
    private var mPhone = ""
    private var mDevice2faEnable = false

    override fun getLayoutResource(): Int = R.layout.trade_activity_bind_account

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Missing extras fall back to "", so the fields never hold null.
        mBrkId = intent?.getStringExtra("brk_id") ?: ""
        val brkLogo = intent?.getStringExtra("brk_logo") ?: ""

        ivBrkLogo.loadUrl(brkLogo, isCircle = true)
        tvBrkName.text = intent?.getStringExtra("brk_name") ?: ""

        tvAgreement.setOnClickListener {
            ModuleImpl.goToTradeAgreement(this)
        }

        tvForgetPwd.setOnClickListener {
            TradeSession.showForgetPasswordDialog(this)
        }

        tvServicePhone.setOnClickListener {
            AppHelper.showCustomerServiceDialog(this)
        }

        btnBrkLogin.setOnClickListener {
            // The waiting indicator shown here is dismissed by both login observers, on success
            // and on error.
            showWaiting()

            var brkPwd = etBrkPwd.text.toString().trim()
            val brkAccount = etBrkAccount.text.toString().trim()

            // Only the password is encrypted, with a key built from the session; the account is
            // sent trimmed but in plain form.
            brkPwd = CryptoUtils.encrypt(brkPwd, TradeSession.buildSignatureKey(this), "UTF-8")
            model.login(brkAccount, brkPwd, true)
        }

        etBrkAccount.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Each watcher checks its own new text plus the other field, so an edit to either
                // field keeps the button enabled only while both are non-blank.
                btnBrkLogin.isEnabled = (s.toString().isNotBlank() && etBrkPwd.text.isNotBlank())
            }
        })

        etBrkPwd.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                btnBrkLogin.isEnabled = (s.toString().isNotBlank() && etBrkAccount.text.isNotBlank())
            }
        })

        // Send or Done submits through the button when both fields are filled and shows a toast
        // otherwise; returning true consumes the action, while false leaves other actions to
        // default handling.
        etBrkPwd.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                if (etBrkPwd.text.isNotBlank() && etBrkAccount.text.isNotBlank()) {
                    btnBrkLogin.performClick()
                } else {
                    val msg = getString(R.string.trade_empty_account_or_pwd)
                    toast(msg)
                }
                true
            } else {
                false
            }
        }

        // Log in automatically once the password reaches 6 characters
        etBrkPwd.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s?.length == 6 && etBrkAccount.text.isNotBlank()) {
                    btnBrkLogin.performClick()
                }
            }
        })

        etBrkAccount?.requestFocus()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        observeData()
    }

    private fun observeData() {
        model.liveDataLogin.success.observe(this, object : Observer<TradeLoginResult?> {
            override fun onChanged(t: TradeLoginResult?) {
                // The password is cleared on every login response; its length becomes 0, not 6, so
                // the auto-login watcher does not fire again.
                etBrkPwd?.setText("")
                dismissWaiting()
                t ?: return

                // A session token takes priority over the SMS check; when there is neither,
                // nothing more happens and the user stays on this screen.
                if (!t.advancedSession.isBlank()) {
                    model.bindAccount(etBrkAccount.text.toString().trim(), t.accountId, t.advancedSession, mBrkId)
                } else if (t.requiredSms2FA) {
                    // These are stored before showSmsDialog because getSmsDialogFragment reads
                    // them when it builds a new dialog.
                    mPhone = t.smsMobileNo
                    mDevice2faEnable = t.isDevice2FA
                    showSmsDialog()
                }

            }
        })

        model.liveDataLogin.error.observe(this, object : Observer<AppException?> {
            override fun onChanged(t: AppException?) {
                etBrkPwd?.setText("")
                dismissWaiting()
                // When no dialog is registered under the tag, this call builds a fresh instance
                // that has not been shown.
                getSmsDialogFragment().resetClock()
            }
        })

        model.liveDataBindResult.success.observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                // onBackPressed closes the screen, so the caller of start receives RESULT_OK.
                ModuleImpl.updateAccount(this@BindAccountActivity)
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }
        })
    }

    /**
     * Looks up the dialog by TAG_SMS; otherwise it creates one from the current mBrkId, mPhone and
     * mDevice2faEnable, which is only added when show is called.
     */
    private fun getSmsDialogFragment(): SmsVerifyDialogFragment {
        return supportFragmentManager.findFragmentByTag(TAG_SMS) as SmsVerifyDialogFragment?
                ?: SmsVerifyDialogFragment.newInstance(mBrkId, mPhone, true, mDevice2faEnable)
    }

    private fun showSmsDialog() {
        val df = getSmsDialogFragment()
        // If the dialog is already on screen, for example after a second SMS-required login, only
        // its clock restarts; the observer is added only in the other branch, so repeated logins
        // do not stack observers.
        if (df.dialog?.isShowing == true) {
            df.startClock()
        } else {
            df.show(supportFragmentManager, TAG_SMS)
            df.model = model
            df.liveDataTradeSession.observe(this, object : Observer<LoginResult?> {
                override fun onChanged(t: LoginResult?) {
                    // A non-null session result binds the account; a null result means
                    // verification produced no session, and a failure toast is shown.
                    if (t != null) {
                        model.bindAccount(etBrkAccount.text.toString().trim(), t.accountId, t.advancedSession, mBrkId)
                    } else {
                        val msg = getString(R.string.trade_bind_fail)
                        toast(msg)
                    }
                }
            })
        }
    }

    override fun showAppBarShadow(): Boolean {
        return true
    }
}
