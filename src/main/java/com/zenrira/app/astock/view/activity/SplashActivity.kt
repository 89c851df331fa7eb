/*
 * Launch screen that gates entry to MainActivity behind a one-time privacy consent dialog. A
 * SharedPreferences flag in the "vstone" file records whether the dialog is still needed. Agreeing
 * clears the flag and continues to MainActivity, while declining closes the splash without opening
 * it. The dialog text is built from string resources and contains two clickable, colored links,
 * one for the user agreement and one for the privacy statement. Both outcomes finish this
 * activity, so it never stays in the back stack.
 */
package com.zenrira.app.astock.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.zenrira.app.astock.R
import com.zenrira.app.astock.helper.NoLineClickSpan
import com.zenrira.app.astock.module.ModuleImpl
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.log.LogProxy

class SplashActivity : AppCompatActivity() {
    /**
     * Holds the dialog returned by show(), so the button listeners can dismiss it later; it stays
     * null when no consent is needed.
     */
    var dialogBuilderProxy: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-cancelable dialog means only one of the two buttons can leave this screen.
        if (checkRemindPrivacyPolicy()) {
            dialogBuilderProxy = DialogBuilderProxy(this)
                    .setMsgViewMovementMethod(true)
                    .setCancelable(false)
                    .setTitle(R.string.privacy_statement_dialog_title)
                    .setMessage(dialogBuilderProxyMsg)
                    .setPositiveButton(R.string.privacy_statement_dialog_agreed,
                            DialogInterface.OnClickListener { di, i ->
                                setNoRemindPrivacyPolicy()
                                // The flag is written before navigating, so the dialog is skipped
                                // on the next launch.
                                dialogBuilderProxy?.dismiss()
                                goToMainActivity()
                            })
                    .setNegativeButton(R.string.privacy_statement_dialog_against,
                            DialogInterface.OnClickListener { di, i ->
                                dialogBuilderProxy?.dismiss()
                                // Declining finishes without starting MainActivity and without
                                // touching the flag, so the dialog shows again on the next launch.
                                finish()
                            })
                    .show()
        } else {
            goToMainActivity()
        }
    }

    private fun goToMainActivity() {
        // When the launcher only brought an existing task to the front, the app's activities
        // already exist, so no new MainActivity is started. The splash still finishes in both
        // cases.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            LogProxy.instant().info("brought app to front, do nothing")
        } else {
            MainActivity.start(this)
        }
        finish()
    }

    /**
     * Builds the message each time it is read: content_one, then the user agreement link, then the
     * privacy statement link, then content_two.
     */
    private val dialogBuilderProxyMsg: SpannableStringBuilder
        private get() {
            val ssb = SpannableStringBuilder()
            val ps = resources.getString(R.string.privacy_statement_dialog_url_ps)
            val psSpan = SpannableString(ps)
            val clickableSpanPS: ClickableSpan = object : NoLineClickSpan() {
                override fun onClick(widget: View) {
                    ModuleImpl.goToPrivacyStatement(this@SplashActivity)
                }
            }
            psSpan.setSpan(clickableSpanPS, 0, ps.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            psSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.re_colorPrimary)), 0, ps.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val ua = resources.getString(R.string.privacy_statement_dialog_url_ua)
            val uaSpan = SpannableString(ua)
            val clickableSpanUA: ClickableSpan = object : NoLineClickSpan() {
                override fun onClick(widget: View) {
                    ModuleImpl.goToUserAgreement(this@SplashActivity)
                }
            }
            // Unlike the privacy span, this one stops one character short. For a 6-character ua
            // string it covers indices 0 to 4, leaving the last character plain and not clickable.
            uaSpan.setSpan(clickableSpanUA, 0, ua.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            uaSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.re_colorPrimary)), 0, ua.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(SpannableString(resources.getString(R.string.privacy_statement_dialog_content_one)))
                    .append(uaSpan)
                    .append(psSpan)
                    .append(SpannableString(resources.getString(R.string.privacy_statement_dialog_content_two)))
            return ssb
        }

    /**
     * Returns true, meaning show the dialog, when the stored value is true, missing (default
     * true), or not a Boolean.
     */
    private fun checkRemindPrivacyPolicy(): Boolean {
        val bool = getSharedPreferencesValue(this,
                "key_remind_privacy_policy", Boolean::class.javaObjectType, true, "vstone") as? Boolean
        return bool ?: return true
    }

    /**
     * Only the agree button calls this; the key and file name must match checkRemindPrivacyPolicy.
     */
    private fun setNoRemindPrivacyPolicy() {
        putSharedPreferencesValue(this,
                "key_remind_privacy_policy", false, "vstone")
    }
}
