/*
 * A single screen edits one user field (nickname, bio or invitation code), chosen by an int extra
 * that start sets. preInit reads the type and sets the title. initLayout loads the cached UserInfo
 * from UserManager, inflates only the matching ViewStub and wires the Save button in the nav bar.
 * Save compares the trimmed input with the cached value and closes without a request when nothing
 * changed; otherwise it calls the view model. On success the new value is written back into the
 * cached UserInfo, or reloaded through the repository for invitation codes, and the screen
 * finishes.
 */
package com.zenrira.user.view.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.InputFilter
import android.view.View
import android.view.ViewStub

import com.jakewharton.rxbinding2.widget.RxTextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.log.LogProxy
import com.zenrira.user.R
import com.zenrira.user.account.LengthLimitFilter
import com.zenrira.user.account.UserManager
import com.zenrira.user.click.throttleClicks
import com.zenrira.user.repo.account.AccountRepository2
import com.zenrira.user.repo.bean.UserInfo
import com.zenrira.user.viewmodel.UserInfoEditVM

class UserInfoEditActivity : BaseActivity<UserInfoEditVM>() {

    companion object {
        private const val KEY_EDIT_TYPE = "edit_type"

        const val EDIT_TYPE_NAME = 1
        const val EDIT_TYPE_BIO = 2
        const val EDIT_TYPE_INVITATION = 3

        /**
         * rule should be one of the EDIT_TYPE_ constants. Zero or a negative value closes the
         * screen at once, and any other positive value gives an empty title and no editor.
         */
        fun start(context: Context, rule: Int) {
            val intent = Intent(context, UserInfoEditActivity::class.java)
            intent.putExtra(KEY_EDIT_TYPE, rule)
            context.startActivity(intent)
        }
    }

    /**
     * -1 also serves as the getIntExtra default, so a missing extra leads to the early finish in
     * preInit.
     */
    private var mEditType: Int = -1
    private var mUserInfo: UserInfo? = null

    override fun getLayoutResource(): Int {
        return R.layout.user_activity_user_info_edit
    }

    override fun preInit(savedInstanceState: Bundle?) {

        mEditType = intent.getIntExtra(KEY_EDIT_TYPE, mEditType)
        if (mEditType <= 0) {
            LogProxy.instant().info("错误的编辑类型 -- $mEditType")
            // Returning here skips super.preInit, so the base setup never runs for a bad type.
            finish()
            return
        }

        val title = when (mEditType) {
            EDIT_TYPE_NAME -> getString(R.string.user_name)
            EDIT_TYPE_BIO -> getString(R.string.user_edit_bio)
            EDIT_TYPE_INVITATION -> getString(R.string.user_me_invitation)
            else -> ""
        }
        setTitle(title)

        super.preInit(savedInstanceState)
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        // The handler runs only on a later click, after mUserInfo has been assigned below. The !!
        // reads assume UserManager returned a user.
        defaultNavBar?.setRightTextMenu(getString(R.string.user_save), object : View.OnClickListener {
            override fun onClick(view: View?) {
                when (mEditType) {
                    EDIT_TYPE_NAME -> {
                        val newName = findViewById<AppCompatEditText>(R.id.etNickname)
                                .text.toString().trim()
                        // A blank nickname counts as cancel: the screen closes and the old name
                        // stays.
                        if (newName.isBlank()) {
                            finish()
                            return
                        }
                        if (newName == mUserInfo!!.username) {
                            finish()
                            return
                        }
                        // Each branch fills just one of the first three arguments and leaves the
                        // others null.
                        model.updateUserInfo(newName, null, null, null, false)
                    }

                    EDIT_TYPE_BIO -> {
                        val newBio = findViewById<AppCompatEditText>(R.id.etBio)
                                .text.toString().trim()
                        // Example: with a cached bio of null and an empty field, "" != null, so an
                        // empty bio is still sent.
                        if (newBio == mUserInfo!!.bio) {
                            finish()
                            return
                        }
                        model.updateUserInfo(null, newBio, null, null, false)
                    }

                    EDIT_TYPE_INVITATION -> {
                        val invitation = findViewById<AppCompatEditText>(R.id.etInvitationCode)
                                .text.toString().trim()
                        if (invitation == mUserInfo!!.invitationUserInfo?.invitationCode) {
                            finish()
                            return
                        }
                        model.updateUserInfo(null, null, invitation, null, false)
                    }
                }
            }
        }, getColorExt(R.color.re_colorPrimary))

        mUserInfo = UserManager.getUserInfo()

        when (mEditType) {
            EDIT_TYPE_NAME -> initEditNickname()
            EDIT_TYPE_BIO -> initEditBio()
            EDIT_TYPE_INVITATION -> initInvitation()
        }

        addObserver()
    }

    private fun addObserver() {
        // The value saved locally is read again from the field rather than taken from the result,
        // so the field text at success time is what gets cached.
        model.liveDataSaveResult.success.observe(this, Observer {
            if (it == null) return@Observer
            when (mEditType) {
                EDIT_TYPE_NAME -> {
                    mUserInfo!!.username = findViewById<AppCompatEditText>(R.id.etNickname)
                            .text.toString().trim()
                    UserManager.saveUserInfo(this, mUserInfo!!)
                    finish()
                }
                EDIT_TYPE_BIO -> {
                    mUserInfo!!.bio = findViewById<AppCompatEditText>(R.id.etBio)
                            .text.toString().trim()
                    UserManager.saveUserInfo(this, mUserInfo!!)
                    finish()
                }
                EDIT_TYPE_INVITATION -> {
                    // Invitation changes are not patched into the cached object; the user info is
                    // refreshed through a new AccountRepository2 instead.
                    val repo = AccountRepository2()
                    repo.refreshUserInfo(this)
                    finish()
                }
            }
        })
        // For name and bio, errors are ignored here, so the screen stays open with no message. For
        // invitation codes, the message becomes a dialog title.
        model.liveDataSaveResult.error.observe(this, Observer {
            if (it == null) return@Observer
            if (mEditType == EDIT_TYPE_INVITATION) {
                DialogBuilderProxy(this).setTitle(it.message ?: "")
                        .setPositiveButton(R.string.user_btn_ok, null)
                        .show()
            }
        })
    }

    override fun showAppBarShadow(): Boolean {
        return true
    }

    private fun initEditNickname() {
        val viewStub = findViewById<ViewStub>(R.id.viewStubNickname)
        viewStub.inflate()

        val nickname = mUserInfo?.username ?: ""
        findViewById<AppCompatEditText>(R.id.etNickname).setText(nickname)
        // Puts the cursor after the existing text.
        findViewById<AppCompatEditText>(R.id.etNickname).setSelection(nickname.length)
        // setFilters replaces the whole filter array, so LengthLimitFilter with limit 20 is the
        // only filter on the nickname.
        findViewById<AppCompatEditText>(R.id.etNickname)
                .filters = arrayOf<InputFilter>(LengthLimitFilter(this, 20))

        findViewById<AppCompatEditText>(R.id.etNickname).requestFocus()

        findViewById<AppCompatImageView>(R.id.ivClear).throttleClicks(this, {
            findViewById<AppCompatEditText>(R.id.etNickname).setText("")
        })
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private fun initEditBio() {
        val viewStub = findViewById<ViewStub>(R.id.viewStubBio)
        viewStub.inflate()

        val bio = mUserInfo?.bio
        // The text and cursor are set only for a non-blank bio, so a blank one leaves the field at
        // its layout default.
        if (bio.isNullOrBlank().not()) {
            findViewById<AppCompatEditText>(R.id.etBio).setText(bio)
            findViewById<AppCompatEditText>(R.id.etBio).setSelection(bio!!.length)
        }
        findViewById<AppCompatEditText>(R.id.etBio).requestFocus()

        RxTextView.afterTextChangeEvents(findViewById<AppCompatEditText>(R.id.etBio))
                .subscribe {
                    // The counter shows the bio's current character count after each change,
                    // formatted with user_number_with_word.
                    val length = findViewById<AppCompatEditText>(R.id.etBio).text?.length ?: 0
                    findViewById<AppCompatTextView>(R.id.tvNumberWord)
                            .text = getString(R.string.user_number_with_word, length)
                }
    }

    private fun initInvitation() {
        val viewStub = findViewById<ViewStub>(R.id.viewStubInvitation)
        viewStub.inflate()

        val invitationCode = mUserInfo?.invitationUserInfo?.invitationCode
        // As with the bio, a blank code leaves the field untouched, and the !! is reached only for
        // a non-blank value.
        if (invitationCode.isNullOrBlank().not()) {
            findViewById<AppCompatEditText>(R.id.etInvitationCode).setText(invitationCode)
            findViewById<AppCompatEditText>(R.id.etInvitationCode).setSelection(invitationCode!!.length)
        }
        findViewById<AppCompatEditText>(R.id.etInvitationCode).requestFocus()

        findViewById<AppCompatImageView>(R.id.ivClearInvitation).throttleClicks(this, {
            findViewById<AppCompatEditText>(R.id.etInvitationCode).setText("")
        })
    }
}
