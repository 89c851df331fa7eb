/*
 * Runs a screen where the user changes a six-digit trade password after confirming an SMS captcha.
 * `start` packs the broker, account and login ids into the intent, and `initLayout` reads them
 * back, wires the input listeners and subscribes to the view model's captcha and modify results. A
 * captcha is requested when data loads. A successful captcha reply starts a 60-second countdown
 * that blocks resending, and `mCountDowning` and `mDisposable` carry that state between
 * `startClock` and `resetClock`. Confirming encrypts both passwords and submits them; the result
 * either saves the session and leaves, or on code -5 forces the session to be cleared.
 */
package com.zenrira.app.trade.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.zenrira.app.trade.R
import com.zenrira.app.trade.util.CryptoUtils
import com.zenrira.app.trade.repo.bean.CaptchaResult
import com.zenrira.app.trade.repo.bean.ModifyPwdResult
import com.zenrira.app.trade.session.TextWatcherAdapter
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.viewmodel.ModifyPwdViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.view.activity.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.trade_activity_modify_pwd.*
import org.jetbrains.anko.toast

class ModifyPwdActivity : BaseActivity<ModifyPwdViewModel>() {

    override fun getLayoutResource(): Int {
        return R.layout.trade_activity_modify_pwd
    }

    companion object {
        /**
         * Keys shared by `start` and `initLayout`; the broker id uses the literal "brk_id" in both
         * places instead, so the two spellings must stay identical.
         */
        private const val KEY_ACCOUNT_ID = "account_id"
        private const val KEY_LOGIN_ID = "login_id"

        /**
         * 进入修改密码页
         */
        @JvmStatic
        fun start(
            context: Context,
            brkId: String,
            accountId: String,
            loginId: String
        ) {
            val bundle = Bundle()
            bundle.putString(KEY_ACCOUNT_ID, accountId)
            bundle.putString("brk_id", brkId)
            bundle.putString(KEY_LOGIN_ID, loginId)
            val intent = Intent(context, ModifyPwdActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun showAppBarShadow(): Boolean {
        return true
    }

    /**
     * Countdown length in seconds; `startClock` subtracts elapsed ticks from it, so the label runs
     * 60 down to 0.
     */
    private val mCountTime = 60
    private var mDisposable: Disposable? = null
    /**
     * Set by `startClock` and cleared by `resetClock`; while true, taps on the send label do
     * nothing.
     */
    private var mCountDowning = false
    private var mAccountId: String = ""
    private var mLoginId: String = ""
    private var mBrkId: String = ""

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Missing extras become empty strings, so later calls never receive null ids.
        mAccountId = intent.getStringExtra(KEY_ACCOUNT_ID) ?: ""
        mLoginId = intent.getStringExtra(KEY_LOGIN_ID) ?: ""
        mBrkId = intent.getStringExtra("brk_id") ?: ""

        // The waiting indicator shown here is dismissed by either captcha observer, success or
        // error.
        tvCaptchaSend.setOnClickListener {
            if (!mCountDowning) {
                showWaiting()
                model.requestCaptcha(mAccountId)
            }
        }
        btnModifyPwdConfirm.setOnClickListener {
            // This repeats the button's enabled rule because `performClick` from the captcha
            // field's editor action can reach here too.
            if (etNewPwdConfirm.text.isNotBlank()
                && etNewPwd.text.isNotBlank()
                && etOldPwd.text.isNotBlank()
                && etCaptcha.text.isNotBlank()) {

                // Values are trimmed before the length checks, so surrounding spaces do not count
                // toward the six characters.
                val oldPwd = etOldPwd.text.toString().trim()
                val newPwd = etNewPwdConfirm.text.toString().trim()
                val newPwdConfirm = etNewPwd.text.toString().trim()

                // 密码不是6位
                if(oldPwd.length != 6 || newPwd.length != 6 || newPwdConfirm.length != 6) {
                    toast(getString(R.string.trade_wrong_pwd_length))
                   return@setOnClickListener
                }

                // 新密码两次输入不一致
                if(newPwdConfirm != newPwd) {
                    toast(getString(R.string.trade_diff_new_pwd))
                    return@setOnClickListener
                }

                // 验证码不是4位
                if(etCaptcha.text.length != 4) {
                    // The captcha is checked and sent untrimmed, so spaces count toward its four
                    // characters.
                    toast(getString(R.string.trade_wrong_captcha_length))
                    return@setOnClickListener
                }

                showWaiting()

                // Both passwords are encrypted the same way, each with a key freshly built by
                // `TradeSession` for this context; the captcha is sent as plain text.
                val oldPwdEncrypt = CryptoUtils.encrypt(oldPwd, TradeSession.buildSignatureKey(this), "UTF-8")
                val newPwdEncrypt = CryptoUtils.encrypt(newPwdConfirm, TradeSession.buildSignatureKey(this), "UTF-8")

                model.modifyPwd(mAccountId, mLoginId,
                    etCaptcha.text.toString(), oldPwdEncrypt, newPwdEncrypt)
            }
        }

        // The four watchers compute the same rule: each uses its own `s` for its field and reads
        // the other three directly, so the button is enabled only when all four fields are
        // non-blank.
        etOldPwd.addTextChangedListener(object :TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                btnModifyPwdConfirm.isEnabled =
                    s.toString().isNotBlank() && etNewPwd.text.isNotBlank()
                            && etNewPwdConfirm.text.isNotBlank() && etCaptcha.text.isNotBlank()
            }
        })

        etNewPwd.addTextChangedListener(object :TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                btnModifyPwdConfirm.isEnabled =
                    s.toString().isNotBlank() && etOldPwd.text.isNotBlank()
                            && etNewPwdConfirm.text.isNotBlank() && etCaptcha.text.isNotBlank()
            }
        })

        etNewPwdConfirm.addTextChangedListener(object :TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                btnModifyPwdConfirm.isEnabled =
                    s.toString().isNotBlank() && etNewPwd.text.isNotBlank()
                            && etOldPwd.text.isNotBlank() && etCaptcha.text.isNotBlank()
            }
        })

        etCaptcha.addTextChangedListener(object :TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                btnModifyPwdConfirm.isEnabled =
                    s.toString().isNotBlank() && etNewPwd.text.isNotBlank()
                            && etOldPwd.text.isNotBlank() && etNewPwdConfirm.text.isNotBlank()
            }
        })

        // Send or Done on the captcha keyboard runs the same validation as tapping confirm;
        // returning true consumes the action.
        etCaptcha.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                btnModifyPwdConfirm.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        observeData()

        // The screen starts in LOADING, and both captcha observers switch it to SUCCESS.
        setState(IStateView.ViewState.LOADING)

        // Posting defers the focus request until the view is attached, then the keyboard is forced
        // visible.
        etOldPwd.post {
            etOldPwd.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onLoadData() {
        super.onLoadData()
        // Unlike the send label, this automatic request shows no waiting indicator and ignores
        // `mCountDowning`.
        model.requestCaptcha(mAccountId)
    }

    private fun observeData() {
        model.captchaLiveData.success
            .observe(this, Observer<CaptchaResult> {
                setState(IStateView.ViewState.SUCCESS)
                dismissWaiting()
                // A null result still leaves the state at SUCCESS but changes neither the phone
                // label nor the countdown.
                if (it != null) {
                    if (it.smsMobileNo.isNotBlank()) {
                        //若不为空，则显示修改密码页面需要的验证信息
                        tvCaptchaPhone.text =
                            getString(R.string.trade_modify_pwd_captcha_phone, it.smsMobileNo)
                        tvCaptchaPhone.visibility = View.VISIBLE
                        // The countdown, and so the resend block, starts only when a phone number
                        // came back.
                        startClock()
                    } else {
                        tvCaptchaPhone.visibility = View.GONE
                    }
                }
            })


        model.captchaLiveData.error
            .observe(this, Observer<AppException> {
                dismissWaiting()
                setState(IStateView.ViewState.SUCCESS)
                // A failed request clears any countdown so the user can tap send again at once.
                resetClock()
            })

        model.modifyPwdLiveData.success
            .observe(this, Observer<ModifyPwdResult> {
                dismissWaiting()
                if (it != null) {
                    // The account id comes from the server result, not from `mAccountId`, and is
                    // stored with the new advanced session before the screen closes.
                    TradeSession.saveSession(mBrkId, it.accountId, it.advancedSession)
                    onBackPressed()
                }
            })

        model.modifyPwdLiveData.error
            .observe(this, Observer<AppException> {
                dismissWaiting()
                // Null errors are ignored; only code -5 produces a dialog, and other codes just
                // dismiss the waiting indicator.
                it ?: return@Observer
                if (it.code == -5) { // 交易需要重新登录验证密码
                    // The dialog cannot be cancelled, so OK is the only exit; it stores an empty
                    // advanced session for `mAccountId` and closes the screen.
                    DialogBuilderProxy(this)
                        .setCancelable(false)
                        .setTitle(getString(R.string.trade_dialog_title_timeout))
                        .setMessage(getString(R.string.trade_relogin_to_verify_pwd))
                        .setPositiveButton(R.string.trade_ok, DialogInterface.OnClickListener { dialog, which ->
                            TradeSession.saveSession(mBrkId, mAccountId, "")
                            onBackPressed()
                        })
                        .show()
                }
            })
    }

    private fun startClock() {
        mCountDowning = true
        tvCaptchaSend?.setTextColor(getColorExt(R.color.re_text_2))
        // `interval(0, 1, SECONDS)` emits 0 at once and then every second, so the mapped values
        // are 60, 59, …, 0: 61 ticks spread over 60 seconds. The lifecycle binding ties the stream
        // to this activity.
        mDisposable =
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxHelper.bindLifecycle<Long>(this))
                .map(Function<Long, Long> { time -> mCountTime - time })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<Long> {
                    override fun accept(time: Long?) {
                        tvCaptchaSend?.text = getString(R.string.trade_sms_clock, time)
                        // When the value reaches 0, `resetClock` disposes the subscription, so no
                        // negative values are shown.
                        if (time != null && time == 0L) {
                            // 保证能及时停止
                            resetClock()
                        }
                    }
                })

    }

    private fun resetClock() {
        // This does nothing if no countdown was started, for example on a captcha error before any
        // success.
        mDisposable?.dispose()
        tvCaptchaSend?.setTextColor(getColorExt(R.color.re_colorPrimary))
        tvCaptchaSend?.text = getString(R.string.trade_resend_sms)
        mCountDowning = false
    }
}
