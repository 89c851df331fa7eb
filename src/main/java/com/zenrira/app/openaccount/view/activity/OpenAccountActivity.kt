/*
 * Hosts the web-based account-opening flow in a fragment and links it to the native navigation
 * bar, saved state and module callbacks. The launch ids come from the intent or fall back to
 * shared preferences. If either is still blank, the guide screen opens instead. Progress reported
 * by the page is kept in mOpenAccountProcessData and saved across recreation. It is passed to
 * ModuleImpl.updateOpenAccountProcess when the flow succeeds or when the user confirms leaving.
 */
package com.zenrira.app.openaccount.view.activity

import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.zenrira.app.openaccount.R
import com.zenrira.app.openaccount.helper.FragmentBackPressedHelper
import com.zenrira.app.openaccount.module.ModuleImpl
import com.zenrira.app.openaccount.view.fragment.OpenAccountFragment
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.log.LogProxy
import org.json.JSONObject

class OpenAccountActivity : BaseActivity<FwViewModel>() {


    private var mOpenAccountFragment: OpenAccountFragment? = null
    /**
     * Latest progress payload from the fragment callback; it stays empty until the first report,
     * and while empty nothing is saved in onSaveInstanceState.
     */
    private var mOpenAccountProcessData = ""
    /**
     * Start data for the fragment: restored progress if any, otherwise the intent's
     * open_account_info extra, otherwise empty.
     */
    private var mOpenAccountInfo = ""

    companion object {
        private const val KEY_OPEN_ACCOUNT_DATA = "open_account_data"
    }

    override fun getLayoutResource(): Int = R.layout.oa_activity_open_account

    override fun preInit(savedInstanceState: Bundle?) {
        super.preInit(savedInstanceState)
        defaultNavBar?.setRightImageOne(R.drawable.oa_ic_help) {
            AppHelper.showCustomerServiceDialog(this)
        }
        // With the key absent, the empty default skips JSON parsing; a stored value that is not a
        // JSON object makes JSONObject throw.
        savedInstanceState?.getString(KEY_OPEN_ACCOUNT_DATA, "")?.also {
            mOpenAccountInfo = it
            if (mOpenAccountInfo.isNotBlank()) {
                val data = JSONObject(it)
                // Every restored payload has openAccountFlowPhase overwritten with -1 before it is
                // passed to the page.
                data.put("openAccountFlowPhase", -1)
                mOpenAccountInfo = data.toString()
                LogProxy.instant()
                    .info("开户 ------------------- 写入 $mOpenAccountInfo")
            }
        }
    }


    override fun initLayout(view: View) {
        super.initLayout(view)
        var requestId = intent.getStringExtra("requestId").orEmpty()
        var channelId = intent.getStringExtra("channelId").orEmpty()
        // Becomes 1 when either id had to come from preferences. For example, an intent with
        // requestId but no channelId still gives 1.
        var showAccountStatus = 0
        if (mOpenAccountInfo.isEmpty()) {
            mOpenAccountInfo = intent.getStringExtra("open_account_info").orEmpty()
        }
        // Missing ids fall back to the ones stored by the previous launch
        if (requestId.isBlank()) {
            showAccountStatus = 1
            requestId = getSharedPreferencesValue(
                "latest_request_id", String::class.java,
                "", "open_account"
            ) as? String ?: ""
        } else {
            // A fresh id from the intent replaces the stored one, so later launches without ids
            // reuse it.
            putSharedPreferencesValue("latest_request_id", requestId, "open_account")
        }
        if (channelId.isBlank()) {
            showAccountStatus = 1
            channelId = getSharedPreferencesValue(
                "latest_channel_id", String::class.java,
                "", "open_account"
            ) as? String ?: ""
        } else {
            putSharedPreferencesValue("latest_channel_id", channelId, "open_account")
        }
        // The ids can still be blank after the fallback when nothing was ever stored; the user is
        // then sent to the guide and this screen ends.
        if (requestId.isBlank() || channelId.isBlank()) {
            ModuleImpl.startOpenAccountGuide(this)
            finish()
            return
        }
        LogProxy.instant().info("开户 ------------------- 传给 web 的 $mOpenAccountInfo")
        val url =
            "${WebHelper.getWebBaseUrl()}#/open-account?channelId=$channelId&requestId=$requestId&showAccountStatus=$showAccountStatus"
        mOpenAccountFragment = OpenAccountFragment.newInstance(url, mOpenAccountInfo)
        // Each report replaces the stored payload. Only a success report pushes it to ModuleImpl
        // with true and closes the activity.
        mOpenAccountFragment!!.openAccountProcessCallback = { info, openAccountSuccess ->
            mOpenAccountProcessData = info
            if (openAccountSuccess) {
                ModuleImpl.updateOpenAccountProcess(mOpenAccountProcessData, true)
                finish()
            }
        }
        // Null fields leave the bar unchanged and a blank title is ignored. The close icon, which
        // asks for leave confirmation, appears only while the page reports that it can go back.
        mOpenAccountFragment!!.liveDataWebInfo.observe(this, Observer { webInfo ->
            webInfo?.also {
                it.title?.also { title ->
                    if (title.isNotBlank()) {
                        defaultNavBar?.setTitle(title)
                    }
                }
                it.canGoBack?.also { canGoBack ->
                    if (canGoBack) {
                        defaultNavBar?.setLeftImageTwo(R.drawable.oa_ic_close) {
                            showOpenAccountUndoneTip()
                        }
                    } else {
                        defaultNavBar?.setLeftImageTwo(0, null)
                    }
                }
            }
        })
        // replace removes whatever fragment is in flContent, so only this newly built fragment is
        // shown there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, mOpenAccountFragment!!)
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // State is saved only after the web page has reported progress at least once. The stored
        // value is the latest reported progress.
        if (mOpenAccountProcessData.isNotBlank()) {
            outState?.putString(KEY_OPEN_ACCOUNT_DATA, mOpenAccountProcessData)
            LogProxy.instant().info("开户 ------------------- 保存 $mOpenAccountProcessData")
        }
    }

    override fun onBackPressed() {
        // The helper gets the first chance at a back press; only when it returns false does the
        // leave confirmation appear.
        if (FragmentBackPressedHelper.handleBackPressed(this)) {
            return
        }
        showOpenAccountUndoneTip()
    }

    private fun showOpenAccountUndoneTip() {
        // Cancel only dismisses the dialog. Confirming reports the current progress with success
        // false and finishes. The progress may be empty if the page never reported any.
        DialogBuilderProxy(this)
            .setMessage(getString(R.string.oa_open_account_undone_tip))
            .setNegativeButton(R.string.oa_cancel, null)
            .setPositiveButton(R.string.oa_btn_ok,
                DialogInterface.OnClickListener { _, _ ->
                    ModuleImpl.updateOpenAccountProcess(mOpenAccountProcessData, false)
                    finish()
                }).show()
    }
}
