/*
 * Presents a full-height bottom-sheet login dialog: the user enters a phone number, requests an
 * SMS code, logs in, and may then set a nickname, avatar and invitation code. The network work
 * runs through two view models. CaptchaViewModel supplies the smsCaptchaCodeId that login needs,
 * and LoginViewModel handles login, national codes, default avatars and profile setup. Their
 * results come back through LiveData observers registered once in addObserver. Views are bound in
 * init during onCreateDialog. The profile form is inflated from a ViewStub only after a login
 * whose result says no user info is set. Picking an avatar goes through runtime permission checks,
 * then a crop screen whose result arrives in onActivityResult.
 */
package com.zenrira.user.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupMenu
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.helper.SimpleTextWatcher
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.log.LogProxy
import com.zenrira.user.R
import com.zenrira.user.account.LengthLimitFilter
import com.zenrira.user.account.UserManager
import com.zenrira.user.click.throttleClicks
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.repo.account.AccountRepository2
import com.zenrira.user.repo.bean.CaptchaResult
import com.zenrira.user.repo.bean.LoginResult
import com.zenrira.user.repo.bean.NationalCodeBean
import com.zenrira.user.viewmodel.CaptchaViewModel
import com.zenrira.user.viewmodel.LoginViewModel
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import jp.wasabeef.blurry.Blurry
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * RuntimePermissions makes the permission library generate a dispatcher for the annotated methods
 * at the end of the class; the two-argument onRequestPermissionsResult call comes from that
 * generated code.
 */
@RuntimePermissions
class LoginDialogFragment : BottomSheetDialogFragment() {

    private var mClHolder: View? = null
    private var mPopup: View? = null
    private var mClParent: ConstraintLayout? = null
    private var mTvSendCaptcha: AppCompatTextView? = null
    private var mCardParent: CardView? = null
    private var mBtnLogin: AppCompatButton? = null
    /**
     * Internal because the national-code listeners write it through the fragment they receive as
     * an argument.
     */
    internal var mTvAreaPhone: AppCompatTextView? = null
    private var mTvTitle: AppCompatTextView? = null
    private var mEtPhone: AppCompatEditText? = null
    private var mEtSmsCaptchaCode: AppCompatEditText? = null
    private var mClInputParent: ConstraintLayout? = null
    private var mClBtnParent: ConstraintLayout? = null
    /**
     * Holds the countdown subscription from startTimer; it is disposed in resetClock and again in
     * onDestroyView so ticks stop touching views.
     */
    private var mDisposable: Disposable? = null
    /**
     * Set in onCreateDialog from the sheet's layout params; stays null if no design_bottom_sheet
     * frame is found, and onStart then skips expanding.
     */
    private var mBehavior: BottomSheetBehavior<*>? = null
    private var mDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Scoped to this fragment through ViewModelProviders, so the same instance survives
     * configuration changes; first touched in onCreate.
     */
    private val mLoginViewModel by lazy { ViewModelProviders.of(this@LoginDialogFragment).get(LoginViewModel::class.java) }
    private val mCaptchaViewModel by lazy { ViewModelProviders.of(this@LoginDialogFragment).get(CaptchaViewModel::class.java) }

    /**
     * Runs before onCreateDialog, so both view models have their owner and context before init
     * triggers loadNationalCodes. The context is wrapped weakly so the view models do not keep the
     * activity alive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoginViewModel.lifecycleOwner = this@LoginDialogFragment
        mLoginViewModel.setContext(WeakReference(activity as Context))
        mCaptchaViewModel.lifecycleOwner = this@LoginDialogFragment
        mCaptchaViewModel.setContext(WeakReference(activity as Context))
    }

    override fun getTheme() = R.style.user_Login_Dialog

    /**
     * Order matters: the transparent window lets the blurred snapshot show through, views must be
     * bound before the blur starts, and mBehavior must be set before onStart expands the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Inflated without a parent; setContentView puts it inside the bottom sheet's
        // design_bottom_sheet frame, so the parent is only looked up afterwards.
        val inflate = View.inflate(context, R.layout.user_dialog_login, null)
        dialog.setContentView(inflate)

        val parent = inflate.parent as View
        val sheet: FrameLayout? = parent.findViewById(R.id.design_bottom_sheet)
        sheet?.let {
            val layoutParams = it.layoutParams
            // Forces the sheet to fill the screen instead of wrapping its content.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            // The unchecked casts require the sheet's coordinator behavior to be a
            // BottomSheetBehavior; any other type throws ClassCastException here.
            val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior
            mBehavior = behavior as BottomSheetBehavior<*>
        }

        // A missing argument bundle or key both fall back to false; the flag is passed through to
        // every login call.
        mIsLoginWithAccountList = arguments?.getBoolean(KEY_WITH_ACCOUNT_LIST, false) ?: false
        init(inflate)

        val iv = inflate.findViewById<AppCompatImageView>(R.id.ivBg)
        val decorView = ((activity as Activity).window.decorView)
        val rootView = decorView.rootView

        // Captures the activity's root view, downsamples it by 3 and blurs it with radius 20 plus
        // a tint; BlurBackgroundListener installs the result as the window background.
        Blurry.with(activity)
            .radius(20)
            .sampling(3)
            .animate()
            .color(getColorExt(R.color.user_transparent_8))
            .async(BlurBackgroundListener(dialog))
            .capture(rootView)
            .into(iv)

        return dialog
    }

    /**
     * Expanding in onStart shows the full-height sheet at once instead of the collapsed peek; the
     * keyboard is forced open because init focused the phone field.
     */
    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposable?.dispose()
    }

    /**
     * Only one listener is kept; a later call replaces it, and null clears it.
     */
    fun setOnDismissCallback(onDismissListener: DialogInterface.OnDismissListener?) {
        mDismissListener = onDismissListener
    }

    /**
     * Forwards after super so the outside listener sees the dialog already dismissed.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mDismissListener?.onDismiss(dialog)
    }

    private var isSelectProtocol = false
    /**
     * Empty until a captcha request succeeds; auto-login waits for it, and the manual login button
     * sends whatever it holds.
     */
    private var smsCaptchaCodeId: String = ""
    /**
     * Prefixed to the phone number when it is sent, e.g. "852" and "12345678" become
     * "852-12345678"; only the national-code listeners change it.
     */
    internal var mSelectedNationalCode = "86"
    /**
     * Empty on first login; filled from the inviter's data or from the invite field, then sent
     * with uploadAvatar.
     */
    private var mInvitationCode: String = ""
    /**
     * Holds either a server URL or a local cropped-file path; paths not starting with "http" are
     * deleted from disk when replaced or uploaded.
     */
    private var mSelectedAvatar: String = ""
    /**
     * Starting value of the resend countdown in startTimer, in seconds.
     */
    private val mCountTime = 60
    private var mIsLoginWithAccountList = false

    /**
     * A plain nested class, not inner, so the async blur callback holds only the dialog and not
     * the fragment.
     */
    private class BlurBackgroundListener(private val dialog: Dialog) : Blurry.ImageComposer.ImageComposerListener {
        override fun onImageReady(drawable: BitmapDrawable) {
            dialog.window?.setBackgroundDrawable(drawable)
        }
    }

    /**
     * Binds the views once and wires every click and text listener; it also starts the
     * national-code load and registers the LiveData observers.
     */
    private fun init(contentView: View) {
        mClHolder = contentView.findViewById<View>(R.id.clHolder)
        mPopup = contentView.findViewById<View>(R.id.popup)
        mClParent = contentView.findViewById(R.id.clParent)
        mTvSendCaptcha = contentView.findViewById(R.id.tvSendCaptcha)
        mCardParent = contentView.findViewById(R.id.cardView)
        mBtnLogin = contentView.findViewById(R.id.btnLogin)
        mTvAreaPhone = contentView.findViewById(R.id.tvAreaPhone)
        mTvTitle = contentView.findViewById(R.id.tvTitle)
        mEtPhone = contentView.findViewById(R.id.etPhone)
        // Focusing the phone field here pairs with the always-visible soft input mode set in
        // onStart.
        mEtPhone?.requestFocus()
        mEtSmsCaptchaCode = contentView.findViewById(R.id.etSmsCaptchaCode)
        mClInputParent = contentView.findViewById(R.id.clInputParent)
        mClBtnParent = contentView.findViewById(R.id.clBtnParent)
        val protocol = contentView.findViewById<AppCompatImageView>(R.id.ivSelect)
        protocol.setOnClickListener {
            // Local toggle only; the login handler checks it after the phone and code checks.
            isSelectProtocol = !isSelectProtocol
            protocol.setImageResource(if (isSelectProtocol) R.drawable.user_protocol_selected else R.drawable.user_protocol_unselected)
        }
        val agreementTv = contentView.findViewById<AppCompatTextView>(R.id.tvAgreement)
        val privacyTv = contentView.findViewById<AppCompatTextView>(R.id.tvPrivacy)
        mVsPerfectInfo = contentView.findViewById(R.id.vsPerfectInfo)

        mLoginViewModel.loadNationalCodes()
        addObserver()
        agreementTv.setOnClickListener { ModuleImpl.goToUserAgreement(activity as Context) }
        privacyTv.setOnClickListener { ModuleImpl.goToPrivacyStatement(activity as Context) }

        // Tapping the dim area around the card dismisses the dialog.
        mClParent?.setOnClickListener { dismiss() }
        // Giving the card a listener makes it clickable, so taps inside the card are consumed
        // there instead of reaching clParent and dismissing.
        mCardParent?.setOnClickListener(NoOpClickListener)

        // Checks run in order: phone, code, then agreement. The first failure aborts with a toast;
        // the two getters show their own toasts.
        mBtnLogin?.throttleClicks(this, {
            // 手机号码
            val phoneNumber = getPhoneNumber()
            if (phoneNumber.isBlank()) {
                return@throttleClicks
            }
            val captchaNumber = getCaptchaCode()
            if (captchaNumber.isBlank()) {
                return@throttleClicks
            }
            // 用户协议
            if (!isSelectProtocol) {
                activity.toast(R.string.user_login_agree_protocol)
                return@throttleClicks
            }
            showWaiting()
            mLoginViewModel.login("$mSelectedNationalCode-$phoneNumber", smsCaptchaCodeId, captchaNumber, mInvitationCode, mIsLoginWithAccountList)
        })

        // The button is disabled before the request so repeated taps cannot send twice. The error
        // observer re-enables it; on success it stays disabled until resetClock.
        mTvSendCaptcha?.throttleClicks(this, {
            val phoneNumber = getPhoneNumber()
            if (phoneNumber.isBlank()) {
                return@throttleClicks
            }
            showWaiting()
            mTvSendCaptcha!!.isEnabled = false
            mCaptchaViewModel.sendCaptcha("$mSelectedNationalCode-$phoneNumber")
        })

        mTvAreaPhone?.throttleClicks(this, { showNationalCodeMenu() })

        // Auto-submits once exactly 4 characters are typed. This only happens if a phone is
        // present and a captcha id has arrived; it simulates a tap on the login button, so the
        // agreement check still applies.
        mEtSmsCaptchaCode?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s?.length == 4) {
                    val phoneNumber = mEtPhone?.text.toString()
                    if (phoneNumber.trim().isBlank()) {
                        return
                    }
                    if (smsCaptchaCodeId.isBlank()) {
                        return
                    }
                    // 自动登录
                    mBtnLogin?.performClick()
                }
            }
        })
    }

    /**
     * Returns the trimmed number, or "" after showing a tip; callers treat a blank result as a
     * signal to stop.
     */
    private fun getPhoneNumber(): String {
        val phoneNumber = mEtPhone?.text.toString().trim()
        if (phoneNumber.isBlank()) {
            activity.toast(R.string.user_login_cellphone_number_tip)
            return ""
        }
        return phoneNumber
    }

    /**
     * Same contract as getPhoneNumber, but for the SMS code field.
     */
    private fun getCaptchaCode(): String {
        val captchaCode = mEtSmsCaptchaCode?.text.toString().trim()
        if (captchaCode.isBlank()) {
            activity.toast(R.string.user_login_captcha_tip)
            return ""
        }
        return captchaCode
    }

    /**
     * Observable.interval emits 0, 1, 2 and so on, starting at once. The map turns these into 60,
     * 59, down to 0, and at 0 resetClock restores the button, so the label counts down over 60
     * seconds. Interval ticks arrive off the main thread, which is why observeOn is needed before
     * touching the view.
     */
    private fun startTimer() {
        mTvSendCaptcha?.isEnabled = false
        mTvSendCaptcha?.setTextColor(getColorExt(R.color.re_text_2))
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxHelper.bindLifecycle(this@LoginDialogFragment))
            .map { mCountTime - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mTvSendCaptcha?.let { _ ->
                    mTvSendCaptcha?.text = AppHelper.app.getString(R.string.user_login_has_send_clock, it)
                }
                if (it == 0L) {
                    resetClock()
                }
            }
    }

    /**
     * Disposes first so no later tick overwrites the restored label, colour and enabled state.
     */
    private fun resetClock() {
        mDisposable?.let { it.dispose() }
        mTvSendCaptcha?.let { _ ->
            mTvSendCaptcha?.setTextColor(getColorExt(R.color.re_colorPrimary))
            mTvSendCaptcha?.text = AppHelper.app.getString(R.string.user_login_send_captcha)
            mTvSendCaptcha?.isEnabled = true
        }
    }

    /**
     * Shows the code-picker overlay and re-attaches its four entry listeners each time it opens.
     * Each listener hides the overlay and stores its code.
     */
    private fun showNationalCodeMenu() {
        mPopup?.let { pop ->
            pop.visibility = View.VISIBLE
            pop.findViewById<View>(R.id.vMainland).setOnClickListener(MainlandCodeClickListener(pop, this@LoginDialogFragment))
            pop.findViewById<View>(R.id.vHk).setOnClickListener(HkCodeClickListener(pop, this@LoginDialogFragment))
            pop.findViewById<View>(R.id.vAM).setOnClickListener(MacauCodeClickListener(pop, this@LoginDialogFragment))
            pop.findViewById<View>(R.id.vTW).setOnClickListener(TaiwanCodeClickListener(pop, this@LoginDialogFragment))
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * A lambda that builds a listener; getString resolves against this fragment, while the field
     * writes go through the fragment argument, which is the same instance when called from
     * showNationalCodeMenu.
     */
    private val MainlandCodeClickListener = { popup: View, fragment: LoginDialogFragment ->
        View.OnClickListener {
            popup.visibility = View.GONE
            fragment.mSelectedNationalCode = "86"
            fragment.mTvAreaPhone?.text = getString(R.string.user_login_plus, "86")
        }
    }

    private val HkCodeClickListener = { popup: View, fragment: LoginDialogFragment ->
        View.OnClickListener {
            popup.visibility = View.GONE
            fragment.mSelectedNationalCode = "852"
            fragment.mTvAreaPhone?.text = getString(R.string.user_login_plus, "852")
        }
    }

    private val MacauCodeClickListener = { popup: View, fragment: LoginDialogFragment ->
        View.OnClickListener {
            popup.visibility = View.GONE
            fragment.mSelectedNationalCode = "853"
            fragment.mTvAreaPhone?.text = getString(R.string.user_login_plus, "853")
        }
    }

    private val TaiwanCodeClickListener = { popup: View, fragment: LoginDialogFragment ->
        View.OnClickListener {
            popup.visibility = View.GONE
            fragment.mSelectedNationalCode = "886"
            fragment.mTvAreaPhone?.text = getString(R.string.user_login_plus, "886")
        }
    }

    /**
     * Used for national-code load errors, which are ignored.
     */
    private object NoOpErrorObserver : Observer<AppException> {
        override fun onChanged(ex: AppException?) {}
    }

    /**
     * All observers use this fragment as lifecycle owner, so they stop receiving values once it is
     * destroyed.
     */
    private fun addObserver() {
        mLoginViewModel.liveDataLoginResult.apply {
            success.observe(this@LoginDialogFragment, Observer {
                // The code field is cleared on both success and error; its new length of 0 keeps
                // the auto-login watcher from firing again.
                mEtSmsCaptchaCode?.setText("")
                dismissWaiting()
                it?.let { result ->
                    UserManager.liveDataUserInfoChange.value?.apply {
                        this.userType = result.userType
                        this.username = result.username
                        this.userId = result.userId
                        this.avatar = result.avatar
                        this.mobileNo = getPhoneNumber()
                        this.invitationUserInfo = result.invitationUserInfo
                        UserManager.saveUserInfo(activity as Context, this)
                    }
                    // The session is stored before the branch, so the profile step below already
                    // runs with the new session.
                    ModuleImpl.setSession(activity as Context, result.sessionId)
                    // Users without profile info stay in this dialog for the profile step; the
                    // others are done.
                    if (!result.hasSetUserInfo) {
                        showPerfectInfo(result)
                    } else {
                        activity.toast(R.string.user_login_success)
                        dismiss()
                    }
                }
            })
            error.observe(this@LoginDialogFragment, Observer<AppException> {
                mEtSmsCaptchaCode?.setText("")
                dismissWaiting()
            })
        }

        mLoginViewModel.liveDataNationalCode.apply {
            success.observe(this@LoginDialogFragment, Observer<ArrayList<NationalCodeBean>> {
                mNationalCodes = it
            })
            error.observe(this@LoginDialogFragment, NoOpErrorObserver)
        }

        mCaptchaViewModel.liveDataCaptchaResult.apply {
            // Starting the timer keeps the send button disabled, and the stored id lets auto-login
            // fire once 4 digits are typed.
            success.observe(this@LoginDialogFragment, Observer<CaptchaResult> {
                it?.let {
                    dismissWaiting()
                    startTimer()
                    smsCaptchaCodeId = it.smsCaptchaCodeId
                    mEtSmsCaptchaCode!!.requestFocus()
                }
            })
            // Undoes the disable from the send click so the user can retry right away.
            error.observe(this@LoginDialogFragment, Observer<AppException> {
                mTvSendCaptcha!!.isEnabled = true
                dismissWaiting()
                it?.let {
                    activity.toast(it.message.toString())
                }
            })
        }

        // A null or blank avatar shows a failure toast and keeps the current one; the non-null
        // assertion needs the profile form to be inflated already.
        mLoginViewModel.liveDataDefaultAvatar.observe(this@LoginDialogFragment, Observer<String> {
            if (it == null || it.isBlank()) {
                activity.toast(R.string.user_login_avatar_load_failure)
                return@Observer
            }
            mSelectedAvatar = it
            ImageLoaderProxy.instant().loadImage(activity as Context, mIvAvatar!!, it, R.drawable.user_ic_avatar_place_holder, null, true)
        })

        // A non-blank value is taken as the new avatar. A previously selected local file is
        // deleted, and the cached user gets the avatar and the typed name. The dialog closes; a
        // blank value only hides the spinner.
        mLoginViewModel.liveDataSetupInfo.apply {
            success.observe(this@LoginDialogFragment, Observer {
                dismissWaiting()
                if (it != null && it.isNotBlank()) {
                    if (!mSelectedAvatar.startsWith("http")) {
                        UserManager.deleteFile(mSelectedAvatar)
                    }
                    UserManager.liveDataUserInfoChange.value?.apply {
                        this.avatar = it
                        this.username = mEtName!!.text.toString()
                        UserManager.saveUserInfo(activity as Context, this)
                    }
                    // A non-blank invitation code triggers a separate user-info refresh after
                    // profile setup.
                    if (mInvitationCode.isNotBlank()) {
                        AccountRepository2().refreshUserInfo(activity as Context)
                    }
                    dismiss()
                }
            })
            error.observe(this@LoginDialogFragment, Observer<AppException> {
                dismissWaiting()
                it?.let {
                    activity.toast(it.message.toString())
                }
            })
        }
    }

    private var mVsPerfectInfo: ViewStub? = null
    /**
     * Null until showPerfectInfo inflates the stub; the avatar observer and onActivityResult
     * dereference it with non-null assertions, so they rely on that order.
     */
    private var mIvAvatar: AppCompatImageView? = null
    private var mEtName: AppCompatEditText? = null
    private var mNationalCodes: ArrayList<NationalCodeBean>? = null
    private var mNationalCodeMenu: PopupMenu? = null

    /**
     * Replaces the login buttons with the profile form in the same sheet. ViewStub.inflate works
     * only once, since the stub removes itself from its parent.
     */
    private fun showPerfectInfo(data: LoginResult) {
        mVsPerfectInfo?.visibility = View.GONE
        mClBtnParent?.visibility = View.GONE
        mTvTitle?.text = getString(R.string.user_login_perfect_info)
        val inflate = mVsPerfectInfo?.inflate()
        inflate?.let {
            val changeOneTv = it.findViewById<AppCompatTextView>(R.id.tvChangeOne)
            mIvAvatar = it.findViewById(R.id.ivAvatar)
            val uploadTv = it.findViewById<AppCompatTextView>(R.id.tvUploadAvatar)
            val etInviteCode = it.findViewById<AppCompatEditText>(R.id.etInviteCode)
            val tvInviteCodeTitle = it.findViewById<AppCompatTextView>(R.id.tvInviteInfoLabel)
            val groupInviteInfo = it.findViewById<Group>(R.id.groupInviteInfo)
            val ivInviteAvatar = it.findViewById<AppCompatImageView>(R.id.ivInviteAvatar)
            val tvInviteNickname = it.findViewById<AppCompatTextView>(R.id.tvInvitePeople)
            val ivEdit = it.findViewById<AppCompatImageView>(R.id.ivEdit)
            val completeBtn = it.findViewById<AppCompatButton>(R.id.btComplete)
            mEtName = it.findViewById(R.id.etName)
            mEtName!!.requestFocus()
            // The name field is limited by LengthLimitFilter with 20 as its limit argument.
            mEtName!!.filters = arrayOf(LengthLimitFilter(activity as Context, 20))

            changeOneTv.throttleClicks(this@LoginDialogFragment, {
                mLoginViewModel.loadUserSessionId()
            }, 500)
            // A timestamp in the name gives each pick its own cache file, so older crops can be
            // deleted without clashing.
            uploadTv.setOnClickListener {
                val imageName = "user_temp_avatar${System.currentTimeMillis()}.jpg"
                this@LoginDialogFragment.selectImage(imageName)
            }

            val invitationUserInfo = data.invitationUserInfo
            // Without an inviter the invite-code input is shown. With one, the inviter is
            // displayed and their code is preset; the edit icon clears that code and shows the
            // input instead.
            if (invitationUserInfo == null) {
                etInviteCode.visibility = View.VISIBLE
                tvInviteCodeTitle.text = getString(R.string.user_login_invite_code)
            } else {
                tvInviteCodeTitle.text = getString(R.string.user_login_invite_people)
                groupInviteInfo.visibility = View.VISIBLE
                ImageLoaderProxy.instant().loadImage(activity as Context,
                    ivInviteAvatar,
                    invitationUserInfo.avatar,
                    R.drawable.user_ic_avatar_place_holder_small,
                    null, true)
                tvInviteNickname.text = invitationUserInfo.username
                ivEdit.throttleClicks(this, {
                    groupInviteInfo.visibility = View.GONE
                    etInviteCode.visibility = View.VISIBLE
                    etInviteCode.visibility = View.VISIBLE
                    mInvitationCode = "" // 重置邀请码
                })
                mInvitationCode = invitationUserInfo.invitationCode
            }

            // A name is required. The invite code is re-read from the input only when that input
            // is visible; otherwise the inviter's preset code is sent.
            completeBtn.setOnClickListener {
                val name = mEtName!!.text.toString().trim()
                if (name.isBlank()) {
                    activity.toast(R.string.user_login_name_tip)
                    return@setOnClickListener
                }
                if (etInviteCode.visibility == View.VISIBLE) {
                    mInvitationCode = etInviteCode.text.toString().trim()
                }
                showWaiting()
                mLoginViewModel.uploadAvatar(mSelectedAvatar, name, mInvitationCode, data.userId)
            }

            // Starts from the server-provided avatar, so finishing without a pick uploads that
            // value.
            mSelectedAvatar = data.avatar
            ImageLoaderProxy.instant().loadImage(activity as Context, mIvAvatar!!, data.avatar, R.drawable.user_ic_avatar_place_holder, null, true)
        }
    }

    /**
     * Only hosts that extend BaseActivity get a spinner; for any other host, this and
     * dismissWaiting do nothing.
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

    /**
     * Only a successful pick for this request code counts; a cancelled pick leaves the avatar
     * unchanged. The first URI is shown, and any earlier local file is deleted. The first file
     * path is then kept for upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainResult(data)[0].toString()
            LogProxy.instant().info("uri -- $result")
            ImageLoaderProxy.instant().loadImage(activity as Context, mIvAvatar!!, result, R.drawable.user_ic_avatar_place_holder, null, true)
            if (!mSelectedAvatar.startsWith("http")) {
                UserManager.deleteFile(mSelectedAvatar)
            }
            mSelectedAvatar = Matisse.obtainPathResult(data)[0]
        }
    }

    /**
     * Committing the show transaction after the host saved its state would throw
     * IllegalStateException, so the dialog is simply not shown then.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        // 状态已保存时不显示
        if (manager != null && manager.isStateSaved) {
            return
        }
        super.show(manager, tag)
    }

    companion object {
        private const val REQUEST_CODE_CHOOSE = 1
        const val KEY_WITH_ACCOUNT_LIST = "with_account_list"
        /**
         * The flag goes into arguments so it survives fragment recreation; onCreateDialog reads it
         * back.
         */
        fun newInstance(isLoginWithAccountList: Boolean) = LoginDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_WITH_ACCOUNT_LIST, isLoginWithAccountList)
            }
        }
    }

    /*************************************************** 申请权限 start ***************************************************/
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun startSelectImage(avatarName: String) {
        // Runs only once both permissions are granted. The crop output goes to a named file in the
        // app's cache directory, and the capture strategy uses the app's provider authority.
        val takeImagePath = activity!!.cacheDir.absolutePath.plus(File.separator)
        LogProxy.instant().info("imageName -- $avatarName")
        Matisse
            .startCrop(this, REQUEST_CODE_CHOOSE, File(takeImagePath, avatarName),
                CaptureStrategy(true, BaseApp.instance().providerAuthorities))
    }

    /**
     * The message depends on which permission is missing: with the camera already granted, only
     * storage can be the reason. The buttons continue or cancel the pending request.
     */
    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForCamera(request: PermissionRequest) {
        activity.alert {
            message = if (PermissionUtils.hasSelfPermissions(ctx, Manifest.permission.CAMERA)) {
                getString(R.string.user_upload_image_need_storage_permission) // 没有权限保存
            } else {
                getString(R.string.user_upload_image_need_camera_permission) // 没有权限拍照
            }
            positiveButton(R.string.user_btn_ok) { request.proceed() }
            negativeButton(R.string.user_btn_cancel) { request.cancel() }
        }.show()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForCamera() {
        // Same branching as the rationale, to name the permission that was refused.
        if (PermissionUtils.hasSelfPermissions(activity as Context, Manifest.permission.CAMERA)) {
            activity.toast(R.string.user_upload_image_deny_permission_storage) // 拒绝读写权限
        } else {
            activity.toast(R.string.user_upload_image_deny_permission_camera) // 拒绝相机权限
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        // After a permanent denial, OK opens this app's system settings page so the user can grant
        // the permissions by hand.
        activity.alert {
            message = if (PermissionUtils.hasSelfPermissions(ctx, Manifest.permission.CAMERA)) {
                getString(R.string.user_upload_image_never_ask_storage) // 申请不到权限保存
            } else {
                getString(R.string.user_upload_image_never_ask_camera) // 申请不到相机权限
            }
            positiveButton(R.string.user_btn_ok) {
                startActivity(
                    Intent().apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        data = Uri.fromParts("package", ctx.packageName, null)
                    })
            }
            negativeButton(R.string.user_btn_cancel, NoOpDialogAction)
        }.show()
    }

    /**
     * Negative-button action that does nothing itself.
     */
    private object NoOpDialogAction : (DialogInterface) -> Unit {
        override fun invoke(p1: DialogInterface) = onIgnoreClick(p1)

        fun onIgnoreClick(p1: DialogInterface) {
        }
    }

    /**
     * Lint is suppressed because the result is forwarded by hand to the generated dispatcher,
     * which calls the annotated handlers above.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
    /*************************************************** 申请权限 end ***************************************************/
}
