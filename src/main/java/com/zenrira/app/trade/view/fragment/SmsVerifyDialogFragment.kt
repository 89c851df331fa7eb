/*
 * Shows a dialog that takes an SMS code after a trade login and sends it through the shared view
 * model. If the server requires it, the same dialog switches to a six-digit new-password form. The
 * caller assigns `model` before the view is created, then watches liveDataTradeSession, which gets
 * a LoginResult on success or null when the flow is abandoned. onViewCreated wires the inputs,
 * starts the 60-second resend countdown and subscribes to the model's login, SMS-login and
 * modify-password results, and each of those observers clears the host's waiting indicator.
 * mCountDowning is shared between the countdown and the resend link, and it decides whether a
 * resend is allowed.
 */
package com.zenrira.app.trade.view.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatCheckBox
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
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.LoginResult
import com.zenrira.app.trade.session.TextWatcherAdapter
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.viewmodel.TradeLoginViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.helper.SimpleAnimatorListener
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.basemodule.view.widget.HelpPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.dip
import org.jetbrains.anko.toast
import java.util.concurrent.TimeUnit

class SmsVerifyDialogFragment : DialogFragment() {

    /**
     * The only outcome channel for callers. Null means the flow was abandoned, either through the
     * close button or a modify-password error with code -5. A LoginResult carries accountId and
     * both sessions. It is created lazily, so callers can observe it before the view exists.
     */
    val liveDataTradeSession: MutableLiveData<LoginResult?> by lazy { MutableLiveData<LoginResult?>() }

    /**
     * Holds the running countdown subscription so that resetClock can dispose it.
     */
    private var mDisposable: Disposable? = null
    /**
     * Every call through this property is null-safe. If it is never assigned, resend, code
     * submission and password change silently do nothing, and observeData registers no observers.
     */
    var model:TradeLoginViewModel ?=null

    /**
     * True while the countdown runs. It blocks resend clicks and keeps onViewCreated from starting
     * a second ticker.
     */
    private var mCountDowning = false
    /**
     * Countdown length in seconds. With the map in startClock, the label shows 60, 59, … 0.
     */
    private val mCountTime = 60

    private var mPhone = ""
    private var mBrkId = ""
    /**
     * Initial checked state of the no-SMS checkbox, read from arguments in onViewCreated.
     */
    private var mIsDevice2faEnable = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before content is set, so it is done here before
        // inflating. The transparent background lets the layout draw its own shape.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply { setBackgroundDrawableResource(android.R.color.transparent) }
        return LayoutInflater.from(requireActivity()).inflate(R.layout.trade_dialog_sms_verify, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticker when the view goes away, because its subscriber dereferences view with
        // !! and would throw after destruction.
        resetClock()
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen width minus 30dp, which leaves 15dp on each side. For example, a
        // 1080px screen at density 3 gives 1080 − 90 = 990px. Height keeps the current attribute,
        // or WRAP_CONTENT if there is none.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels - requireActivity().dip(30)),
            dialog?.window?.attributes?.height ?: WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog, so it only closes through the
        // close button or a result handler.
        isCancelable = false
        // This flag only controls whether the checkbox and its help icon are visible. A missing
        // argument or bundle counts as true.
        val isDevice2faEnableOn = arguments?.getBoolean(KEY_SHOW_DEVICE_2FA, true) ?: true

        view.findViewById<AppCompatCheckBox>(R.id.cbNoSms).visibility =
            if (isDevice2faEnableOn) {
                View.VISIBLE
            } else {
                View.GONE
            }
        view.findViewById<ImageView>(R.id.ivNoSmsHelp).visibility = if (isDevice2faEnableOn) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Separate from the visibility flag: this sets the initial check. The live checked value
        // is what smsLogin receives and what gets stored per account on success.
        mIsDevice2faEnable = arguments?.getBoolean(KEY_DEVICE_2FA, true) ?: true
        view.findViewById<AppCompatCheckBox>(R.id.cbNoSms).isChecked = mIsDevice2faEnable

        mPhone = arguments?.getString(KEY_PHONE, "") ?: ""
        // This key is a literal rather than a constant, so it must stay identical to the one used
        // in newInstance.
        mBrkId = arguments?.getString("brk_id", "") ?: ""
        view.findViewById<TextView>(R.id.tvPhoneTip).text = getString(R.string.trade_check_sms_with_phone, mPhone)

        // Resend only re-runs the original login through reLogin and shows the waiting indicator.
        // This handler does not restart the clock itself.
        view.findViewById<TextView>(R.id.tvReSendSms).setOnClickListener {
            if (!mCountDowning) {
                showWaiting()
                model?.reLogin()
            }
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Publishes null before dismissing, so observers learn that the user gave up.
            liveDataTradeSession.value = null
            this@SmsVerifyDialogFragment.dismiss()
        }
        // showAsUp returns a nullable popup, so the calls below are null-safe. The popup is
        // anchored to the help icon with a 15dp offset.
        view.findViewById<ImageView>(R.id.ivNoSmsHelp).setOnClickListener { anchor ->
            HelpPopup.showAsUp(requireActivity(), anchor, getString(R.string.trade_no_sms_tips), xOffset = requireActivity().dip(15)).apply {
                this?.setOutsideTouchable(true)
                this?.showAtAnchorView(anchor, 1, 0, 0, requireActivity().dip(15))
            }
        }

        // Once the confirm field reaches six characters it submits automatically, and the IME Send
        // or Done action submits too. Either way, modifyFwd does the validation.
        view.findViewById<EditText>(R.id.etNewPwdConfirm).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s?.length == 6) {
                    modifyFwd()
                }
            }
        })
        view.findViewById<EditText>(R.id.etNewPwdConfirm).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE -> {
                    modifyFwd()
                    true
                }
                else -> false
            }
        })

        // etHide is the hidden field behind the four digit boxes. Each change first blanks all
        // four boxes, then refills them from the text, so deletions show correctly. For example,
        // "123" fills boxes one to three with highlighted lines and leaves box four blank.
        // Characters past index 3 are never displayed.
        view.findViewById<EditText>(R.id.etHide).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                view.findViewById<TextView>(R.id.tvNumberOne).text = ""
                view.findViewById<View>(R.id.vLineOne).setBackgroundColor(getColorExt(R.color.re_bg_extra))
                view.findViewById<TextView>(R.id.tvNumberTwo).text = ""
                view.findViewById<View>(R.id.vLineTwo).setBackgroundColor(getColorExt(R.color.re_bg_extra))
                view.findViewById<TextView>(R.id.tvNumberThree).text = ""
                view.findViewById<View>(R.id.vLineThree).setBackgroundColor(getColorExt(R.color.re_bg_extra))
                view.findViewById<TextView>(R.id.tvNumberFour).text = ""
                view.findViewById<View>(R.id.vLineFour).setBackgroundColor(getColorExt(R.color.re_bg_extra))
                s?.forEachIndexed { index, char ->
                    when (index) {
                        0 -> {
                            view.findViewById<TextView>(R.id.tvNumberOne).text = char.toString()
                            view.findViewById<View>(R.id.vLineOne).setBackgroundColor(getColorExt(R.color.re_colorPrimary))
                        }
                        1 -> {
                            view.findViewById<TextView>(R.id.tvNumberTwo).text = char.toString()
                            view.findViewById<View>(R.id.vLineTwo).setBackgroundColor(getColorExt(R.color.re_colorPrimary))
                        }
                        2 -> {
                            view.findViewById<TextView>(R.id.tvNumberThree).text = char.toString()
                            view.findViewById<View>(R.id.vLineThree).setBackgroundColor(getColorExt(R.color.re_colorPrimary))
                        }
                        3 -> {
                            view.findViewById<TextView>(R.id.tvNumberFour).text = char.toString()
                            view.findViewById<View>(R.id.vLineFour).setBackgroundColor(getColorExt(R.color.re_colorPrimary))
                        }
                    }
                }

                // Submits as soon as exactly four digits are present. The eventId comes from the
                // last password-login success, or "" if there is none.
                if (s?.length == 4) {
                    showWaiting()
                    this@SmsVerifyDialogFragment.model?.apply {
                        smsLogin(liveDataLogin?.success?.value?.eventId?:"",ModuleImpl.getDeviceId(requireActivity()),
                                s.toString(), view.findViewById<AppCompatCheckBox>(R.id.cbNoSms).isChecked)
                    }
                }
            }
        })
        // Forces the keyboard open and focuses the hidden field, so typing goes straight into the
        // code boxes.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        view.findViewById<EditText>(R.id.etHide)?.requestFocus()


        // The countdown starts with the first view and is not restarted if it is already running.
        if (!mCountDowning) {
            startClock()
        }
        observeData()
    }

    private fun observeData() {
        // Any failed login, including one triggered by resend, ends the countdown so the user can
        // resend right away.
        model?.liveDataLogin?.error?.observe(this@SmsVerifyDialogFragment, Observer {
            dismissWaiting()
            resetClock()
        })
        // If requiredModifyPwd is set, the dialog stays open and animates into the password form.
        // Otherwise the checkbox state is saved in the "trade" preferences under device_verify_
        // followed by brkId and accountId, the dialog is dismissed and the result is emitted.
        model?.liveDataSmsLogin?.success?.observe(this@SmsVerifyDialogFragment, Observer {
            dismissWaiting()
            it?.apply {
                if(requiredModifyPwd){
                    setNewPwd()
                    return@Observer
                }
                putSharedPreferencesValue("device_verify_${mBrkId}${accountId}", view!!.findViewById<AppCompatCheckBox>(R.id.cbNoSms).isChecked, "trade")
                dismiss()
                liveDataTradeSession.value = LoginResult(accountId, advancedSession, querySession)
            }
        })

        model?.liveDataSmsLogin?.error?.observe(this@SmsVerifyDialogFragment, Observer {
            dismissWaiting()
        })
        // After a successful password change, this stores the same preference key and emits the
        // same kind of LoginResult as a direct SMS success.
        model?.liveDataModifyPwd?.success?.observe(this@SmsVerifyDialogFragment, Observer {
            dismissWaiting()
            it?.apply {
                putSharedPreferencesValue("device_verify_${mBrkId}$accountId", view!!.findViewById<AppCompatCheckBox>(R.id.cbNoSms).isChecked, "trade")
                dismiss()
                liveDataTradeSession.value = LoginResult(accountId, advancedSession, querySession)
            }
        })
        // Only code -5 ends the flow, with null. Any other error leaves the form open for another
        // try.
        model?.liveDataModifyPwd?.error?.observe(this@SmsVerifyDialogFragment, Observer {
            dismissWaiting()
            it?.apply {
                if (code == -5) {
                    dismiss()
                    liveDataTradeSession.value = null
                }
            }
        })
    }

    /**
     * Greys out the resend label, then ticks once per second starting immediately. interval emits
     * 0, 1, 2…, and the map turns each tick into the seconds left, so tick 15 shows 45. At 0 it
     * calls resetClock. bindLifecycle ties the stream to this fragment.
     */
    fun startClock() {
        mCountDowning = true
        view!!.findViewById<TextView>(R.id.tvReSendSms)?.setTextColor(getColorExt(R.color.re_text_2))
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxHelper.bindLifecycle(this))
            .map {
                mCountTime - it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view!!.findViewById<TextView>(R.id.tvReSendSms)?.text = getString(R.string.trade_sms_clock, it)
                if (it == 0L) {
                    resetClock()
                }
            }
    }

    /**
     * Disposes the ticker, restores the resend label's text and color, and clears the flag so the
     * link accepts taps again.
     */
    fun resetClock() {
        mDisposable?.dispose()
        // A failed login resets the clock of a dialog that may not have been shown (no view yet).
        view?.findViewById<TextView>(R.id.tvReSendSms)?.setTextColor(getColorExt(R.color.re_colorPrimary))
        view?.findViewById<TextView>(R.id.tvReSendSms)?.text = getString(R.string.trade_resend_sms)
        mCountDowning = false
    }

    /**
     * Runs a two-phase transition. The first 500ms set moves the tip to the top, fades the tip and
     * the SMS section, and pushes that section down to the view's measured height. When it ends,
     * the tip text is swapped, the SMS section is hidden, the password fields are shown, and the
     * second 500ms set starts.
     */
    private fun setNewPwd() {
        val animator1 = ValueAnimator.ofFloat(view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.y, 0f).apply {
            addUpdateListener { animation ->
                view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.y = (animation.animatedValue as Float)
            }
        }
        val animator2 = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animation ->
                view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.alpha = (animation.animatedValue as Float)
                view!!.findViewById<ConstraintLayout>(R.id.clDownPart)!!.alpha = (animation.animatedValue as Float)
            }
        }
        val animator3 = ValueAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.clDownPart)!!.y, view?.measuredHeight?.toFloat() ?: 0f).apply {
            addUpdateListener { animation ->
                view!!.findViewById<ConstraintLayout>(R.id.clDownPart)!!.y = (animation.animatedValue as Float)
            }
        }
        // The end value is read now, before animator1 moves the tip, so the second phase returns
        // the tip to its original layout position.
        val animator4 = ValueAnimator.ofFloat(0f, view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.y).apply {
            addUpdateListener { animation ->
                view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.y = (animation.animatedValue as Float)
            }
        }
        // Slides the new-password field and its divider in from one full view width off the left
        // edge to their laid-out x.
        val animator5 = ValueAnimator.ofFloat(0f - view!!.measuredWidth, view!!.findViewById<EditText>(R.id.etNewPwd)!!.x).apply {
            addUpdateListener { animation ->
                view!!.findViewById<EditText>(R.id.etNewPwd)!!.x = (animation.animatedValue as Float)
                view!!.findViewById<View>(R.id.vDividerNewPwd)!!.x = (animation.animatedValue as Float)
            }
        }
        // Slides the confirm field and its divider in from the right edge to their laid-out x, so
        // the two fields arrive from opposite sides.
        val animator6 = ValueAnimator.ofFloat(view!!.measuredWidth.toFloat(), view!!.findViewById<EditText>(R.id.etNewPwdConfirm)!!.x).apply {
            addUpdateListener { animation ->
                view!!.findViewById<EditText>(R.id.etNewPwdConfirm)!!.x = (animation.animatedValue as Float)
                view!!.findViewById<View>(R.id.vDividerNewPwdConfirm)!!.x = (animation.animatedValue as Float)
            }
        }
        val animator7 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.alpha = (animation.animatedValue as Float)
                view!!.findViewById<EditText>(R.id.etNewPwd)!!.alpha = (animation.animatedValue as Float)
                view!!.findViewById<EditText>(R.id.etNewPwdConfirm)!!.alpha = (animation.animatedValue as Float)
            }
        }
        val lastSet = AnimatorSet().apply {
            duration = 500
            play(animator4).with(animator5).with(animator7).with(animator6)
        }
        val set = AnimatorSet().apply {
            duration = 500
            play(animator1).with(animator2).with(animator3)
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    view!!.findViewById<TextView>(R.id.tvPhoneTip)!!.text = getString(R.string.trade_modify_pwd_title)
                    view!!.findViewById<ConstraintLayout>(R.id.clDownPart)!!.visibility = View.GONE
                    view!!.findViewById<EditText>(R.id.etNewPwd)!!.visibility = View.VISIBLE
                    view!!.findViewById<EditText>(R.id.etNewPwdConfirm)!!.visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.vDividerNewPwd)!!.visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.vDividerNewPwdConfirm)!!.visibility = View.VISIBLE
                    lastSet.start()
                }
            })
        }
        set.start()
    }

    /**
     * The waiting indicator only exists when the host is a BaseActivity. Otherwise this and
     * dismissWaiting do nothing.
     */
    private fun showWaiting(){
        requireActivity().let {
            if(it is BaseActivity<*>){
                it.showWaiting()
            }
        }
    }
    private fun dismissWaiting(){
        requireActivity().let {
            if(it is BaseActivity<*>){
                it.dismissWaiting()
            }
        }
    }
    /**
     * Both trimmed fields must be six characters long, so "12345" gets the length toast. The
     * untrimmed texts must also match exactly. The new password is encrypted with the session
     * signature key. The eventId prefers the SMS-login result over the password-login result, and
     * the call also passes the SMS code from etHide and the stored login password.
     */
    private fun modifyFwd() {
        val newPwd = view!!.findViewById<EditText>(R.id.etNewPwd).text.toString().trim()
        val newPwdConfirm = view!!.findViewById<EditText>(R.id.etNewPwdConfirm).text.toString().trim()
        if (newPwd.length != 6 || newPwdConfirm.length != 6) {
            requireActivity().toast(getString(R.string.trade_wrong_pwd_length))
            return
        }
        if (view!!.findViewById<EditText>(R.id.etNewPwd).text.toString() != view!!.findViewById<EditText>(R.id.etNewPwdConfirm).text.toString()) {
            requireActivity().toast(getString(R.string.trade_diff_new_pwd))
            return
        }
        showWaiting()
        val encryptedPwd = CryptoUtils.encrypt(newPwd, TradeSession.buildSignatureKey(requireActivity()),"UTF-8")
        model?.apply {
            modifyPassword(liveDataSmsLogin?.success?.value?.eventId
                    ?: liveDataLogin?.success?.value?.eventId ?: "", "",
                    this@SmsVerifyDialogFragment.view!!.findViewById<EditText>(R.id.etHide).text.toString(),
                    getLoginPwd() ?: "", encryptedPwd)
        }
    }

    companion object {
        const val KEY_PHONE = "phone"
        const val KEY_DEVICE_2FA = "device_2fa"
        const val KEY_SHOW_DEVICE_2FA = "show_device_2fa"

        /**
         * Packs the four arguments under the keys that onViewCreated reads back. The model is not
         * part of the arguments and must still be assigned separately.
         */
        fun newInstance(brkId: String, phone: String, showDevice2faOption: Boolean, isDevice2faEnable: Boolean): SmsVerifyDialogFragment {
            return SmsVerifyDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PHONE, phone)
                    putString("brk_id", brkId)
                    putBoolean(KEY_DEVICE_2FA, isDevice2faEnable)
                    putBoolean(KEY_SHOW_DEVICE_2FA, showDevice2faOption)
                }
            }
        }
    }

}
