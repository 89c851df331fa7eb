/*
 * Settings screen that reads each preference from ConfigCenter into its switch or colour tile and
 * writes changes back. The notification switch alone is confirmed remotely: its debounced Rx
 * stream calls MessageModuleImpl and saves only on success, otherwise reverting the switch. Logout
 * goes through SettingsVM, whose LiveData result closes the screen. The update row's label follows
 * OtherModuleImpl's stored newest version and is refreshed through its LiveData. initLayout wires
 * all views first, then fills the update label and registers the observers.
 */
package com.zenrira.user.view.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.view.View

import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.message.module.MessageModuleImpl
import com.zenrira.other.quotlevel.AppUpdater
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.user.R
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.viewmodel.SettingsVM

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.user_activity_settings.*

import org.jetbrains.anko.dip

class SettingsActivity : BaseActivity<SettingsVM>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    /**
     * Last notification state confirmed as saved; switch events equal to it are ignored.
     */
    private var notification: Boolean = true

    override fun getLayoutResource(): Int {
        return R.layout.user_activity_settings
    }

    @SuppressLint("CheckResult")
    override fun initLayout(view: View) {
        super.initLayout(view)

        notification = ConfigCenter.getNotification(this)
        switchNotification.isChecked = notification
        // checkedChanges also emits the current value on subscribe, which equals notification and
        // is dropped. Debounce keeps only the last value after 500 ms of quiet, so quick on/off
        // taps cause one remind call. Debounce emits on a background scheduler, so observeOn
        // returns to the main thread before views are touched. The stream is disposed at
        // ON_DESTROY.
        RxCompoundButton.checkedChanges(switchNotification)
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { b ->
                if (notification == b) {
                    return@subscribe
                }
                // The preference is saved only after the remind call succeeds.
                if (b) {
                    MessageModuleImpl.openRemind(this, null)
                        .subscribe { result ->
                            if (!result) {
                                // A failed open reverts the switch; that revert emits false again,
                                // which after the debounce equals the unchanged notification value
                                // and is ignored, so no second remote call follows.
                                switchNotification?.isChecked = false
                            } else {
                                this.notification = b
                                ConfigCenter.setNotification(this, b)
                            }
                        }
                } else {
                    MessageModuleImpl.closeRemind(this, null)
                        .subscribe { result ->
                            if (!result) {
                                // Same revert for a failed close, leaving notification and the
                                // stored preference at true.
                                switchNotification?.isChecked = true
                            } else {
                                this.notification = b
                                ConfigCenter.setNotification(this, b)
                            }
                        }
                }
            }
        // Vibration is written straight to ConfigCenter on each change, with no remote
        // confirmation.
        switchVibration.isChecked = ConfigCenter.getVibration(this)
        switchVibration.setOnCheckedChangeListener { _, b ->
            ConfigCenter.setVibration(this, b)
        }
        // The red tile is selected only when the stored mode is RISE_RED_FALL_GREEN; any other
        // mode selects the green tile.
        updateColorSelected(ConfigCenter.getRiseFallMode(this) == ConfigCenter.RISE_RED_FALL_GREEN)

        bgRedUp.setOnClickListener {
            updateColorSelected(true)
            // Choosing red-up stores green-to-rise as false; the other tile stores true.
            ConfigCenter.setGreenToRise(this, false)
        }
        bgRedDown.setOnClickListener {
            updateColorSelected(false)
            ConfigCenter.setGreenToRise(this, true)
        }
        clUpdate.setOnClickListener {
            AppUpdater.UpdateActions
            OtherModuleImpl.updateCheck(this, false, this, this)
        }
        clPrivacy.setOnClickListener {
            ModuleImpl.goToPrivacyStatement(this)
        }
        clCancelled.setOnClickListener {
            ModuleImpl.goToCancellation(this)
        }
        btnLogout.visibility = if (ModuleImpl.isVisitor(this)) View.GONE else View.VISIBLE
        btnLogout.setOnClickListener {
            model.logout()
        }
        updateNewVersion()
        addObserver()
    }

    @SuppressLint("SetTextI18n")
    private fun updateNewVersion() {
        // Any difference from the installed versionName counts, not only a newer one. With newest
        // "2.1.0" and installed "2.0.0", the row shows the version text and the red dot; a blank
        // newest value shows the up-to-date text.
        val newestVersion = OtherModuleImpl.getNewestVersion(this)
        if (newestVersion.isNotBlank() && (AppHelper.app.versionName != newestVersion)
        ) {
            tvUpdateDesc.text = getString(R.string.user_settings_update_version, newestVersion)
            tvRedPoint.visibility = View.VISIBLE
        } else {
            tvUpdateDesc.text = getString(R.string.user_settings_update_newest)
            tvRedPoint.visibility = View.GONE
        }
    }

    /**
     * upRed 红选中 否则绿选中
     */
    private fun updateColorSelected(upRed: Boolean) {
        // The chosen tile gets a 1dp primary-colour stroke and its check icon. The other gets a
        // 0.5dp re_text_3 stroke and its icon hidden, so exactly one tile looks selected.
        if (upRed) {
            //红
            bgRedUp.stateHelper.setNormalStrokeColor(getColorExt(R.color.re_colorPrimary))
            bgRedUp.stateHelper.setNormalStrokeWidth(dip(1))
            ivRedUpSelected.visibility = View.VISIBLE

            bgRedDown.stateHelper.setNormalStrokeColor(getColorExt(R.color.re_text_3))
            bgRedDown.stateHelper.setNormalStrokeWidth(dip(0.5f))
            ivRedDownSelected.visibility = View.GONE
        } else {
            //绿
            bgRedDown.stateHelper.setNormalStrokeColor(getColorExt(R.color.re_colorPrimary))
            bgRedDown.stateHelper.setNormalStrokeWidth(dip(1))
            ivRedDownSelected.visibility = View.VISIBLE

            bgRedUp.stateHelper.setNormalStrokeColor(getColorExt(R.color.re_text_3))
            bgRedUp.stateHelper.setNormalStrokeWidth(dip(0.5f))
            ivRedUpSelected.visibility = View.GONE
        }
    }

    private fun addObserver() {
        // On logout success, the stored session is overwritten through ModuleImpl and the screen
        // is closed via onBackPressed.
        model.liveDataLogoutResult.success.observe(this, Observer {
            ModuleImpl.setSession(this, "")
            onBackPressed()
        })
        model.liveDataLogoutResult.error.observe(this, Observer<AppException> { })
        OtherModuleImpl.getLiveDataNewVersion().observe(this, Observer {
            // The label refreshes only when getDataIfNotHandled yields data.
            it ?: return@Observer
            if (it.getDataIfNotHandled() != null)
                updateNewVersion()
        })
    }

    override fun showAppBarShadow() = true
}
