/*
 * Shows the URL passed in the "url" extra, either as a file download or inside a web page
 * fragment. URLs ending in ".pdf" hide the toolbar and go through the storage permission flow,
 * where handleDownload starts the download and closes the activity. Other URLs load
 * NormalWebFragment, whose liveDataWebInfo updates drive the title, the share, help and close
 * icons, and the progress bar. Permission results are forwarded to the dispatcher extension, which
 * calls back into the annotated rationale, denied and never-ask handlers. Every outcome of that
 * flow that does not retry ends in finish().
 */
package com.zenrira.basemodule.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.DrawableRes
import android.support.v7.app.AlertDialog
import android.view.View
import android.webkit.URLUtil
import android.widget.ProgressBar

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.replaceFragment
import com.zenrira.basemodule.R
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DownloadHelper
import com.zenrira.basemodule.helper.FragmentBackPressedHelper
import com.zenrira.basemodule.view.fragment.NormalWebFragment
import com.zenrira.log.LogProxy
import com.zenrira.modulerouter.Router

import org.jetbrains.anko.toast

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class WebActivity :BaseActivity<FwViewModel>() {
    override fun getLayoutResource(): Int {
        return R.layout.bm_activity_web
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is not locked on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // A missing extra becomes an empty string, so none of the checks below match and the empty
        // URL goes to the web fragment.
        val url = intent.getStringExtra("url")?:""
        val isNeedHelp = url.contains(KEY_URL_WITHDRAW) || url.contains(KEY_URL_DEPOSIT)
        // Only these two exact suffixes count, so "a.pdf?x=1" or "a.Pdf" takes the web page path.
        if (url.endsWith(".PDF") || url.endsWith(".pdf")) {
            defaultNavBar?.visibility = View.GONE
            this.supportActionBar?.hide()
            // When the permission is already held, this downloads and finishes at once, so the PDF
            // branch sets nothing else up.
            handleDownloadWithPermissionCheck(url)
        } else {
            addToolbarShadow()
            // Window.statusBarColor exists only from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = getColorExt(R.color.re_bg_content)
            }
            val fragment = NormalWebFragment.newInstance(url)
            this.replaceFragment(R.id.flSingleFragment, fragment)
            // The observer follows this activity's lifecycle, and each null field in an update
            // leaves the matching part of the bar unchanged.
            fragment.liveDataWebInfo.observe(this, Observer {

                it?.apply {
                    title?.let {
                        defaultNavBar?.title = it
                    }
                    // The share icon goes through setRightIvResource, so it takes whichever right
                    // slot is free and is not added twice.
                    shareEnable?.let { setRightIvResource(R.drawable.bm_ic_share, it, View.OnClickListener { fragment.goShare() }) }
                    // If true, a close icon that finishes the whole activity appears as the second
                    // left image. If false, that image is cleared.
                    canGoBack?.apply {
                        if (this) {
                            defaultNavBar?.setLeftImageTwo(R.drawable.bm_ic_close) {
                                finish()
                            }
                        } else {
                            defaultNavBar?.setLeftImageTwo(0, null)
                        }
                    }
                    customerEnable?.let { setRightIvResource(R.drawable.bm_ic_help, it, View.OnClickListener { AppHelper.showCustomerServiceDialog(this@WebActivity) }) }
                    // A progress of -1 skips the bar. For example, 45 shows the bar at 45, while
                    // 90 or more hides it, although the value is still written.
                    if (progress != -1) {
                        if (progress >= 90) {
                            findViewById<ProgressBar>(R.id.outProgressBar)?.visibility = View.GONE
                        } else {
                            findViewById<ProgressBar>(R.id.outProgressBar)?.visibility = View.VISIBLE
                        }
                        findViewById<ProgressBar>(R.id.outProgressBar)?.progress = progress
                    }
                }
            })
            if (isNeedHelp) {
                // The help icon is placed straight into right slot one and bypasses the tag checks
                // in setRightIvResource.
                defaultNavBar?.setRightImageOne(R.drawable.bm_ic_help) {
                    (AppHelper.showCustomerServiceDialog(this))
                }
            }
        }
    }

    companion object {
        private const val KEY_URL_DEPOSIT = "deposit"
        private const val KEY_URL_WITHDRAW = "withdraw"

        /**
         * A null URL does nothing. A URL starting with "http" (which includes https) opens this
         * activity, and any other value is passed to Router.dynamicJump.
         */
        fun start(context: Context, url: String?) {
            LogProxy.instant().info("WebActivity start url: $url")
            if (url != null) {
                if (url.startsWith("http")) {
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                } else {
                    Router.dynamicJump(context, url)
                }
            }

        }
    }

    override fun onBackPressed() {
        // The helper gets the back press first, and a true result keeps the activity open.
        if (FragmentBackPressedHelper.handleBackPressed(this)) {
            return
        }

        super.onBackPressed()
    }

    override fun showAppBarShadow(): Boolean = false

    override fun isAddRootFrameLayout(): Boolean = true

    /**
     * Keeps one icon per resource id across the two right slots, using each slot's
     * bm_tag_iv_resource tag (0 when unset) to find what it shows. Showing does nothing if either
     * slot already has resId. Otherwise it fills slot one if empty, or else overwrites slot two.
     * Hiding clears every slot whose tag equals resId. For example, share shown first lands in
     * slot one, and help shown later lands in slot two.
     */
    fun setRightIvResource(@DrawableRes resId: Int, isShow: Boolean, clickListener: View.OnClickListener? = null) {
        val ivRightOne = defaultNavBar?.ivRightOne
        val rightOneId = ivRightOne?.getTag(R.id.bm_tag_iv_resource)?:0
        val ivRightTwo = defaultNavBar?.ivRightTwo
        val rightTwoId = ivRightTwo?.getTag(R.id.bm_tag_iv_resource)?:0
        if (isShow) {
            if (rightOneId == resId || rightTwoId == resId) {
                //显示模式，已经显示了
                return
            }
            if (rightOneId == 0) {
                defaultNavBar?.setRightImageOne(resId,clickListener)
            } else {
                defaultNavBar?.setRightImageTwo(resId,clickListener)
            }
        } else {
            if (rightOneId == resId) {
                defaultNavBar?.setRightImageOne(0,null)
            }
            if (rightTwoId == resId) {
                defaultNavBar?.setRightImageTwo(0,null)
            }
        }
    }

    /**
     * Reached only once the storage permission is held, either directly or through the pending
     * request's grant().
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun handleDownload(url: String) {
        //下载文件
        val fileName    = URLUtil.guessFileName(url,"","")
        DownloadHelper.handleDownload(AppHelper.getAppInstance(),url,fileName)
        // The toast goes through the application object rather than this activity, which finishes
        // on the next line.
        AppHelper.getAppInstance().toast(getString(R.string.bm_download_hint,fileName))
        finish()
    }



    /**
     * Runs when the system reports that a rationale is due. The dialog cannot be dismissed, so the
     * user must choose OK, which proceeds and asks again, or Cancel, which cancels and closes the
     * activity.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForCamera(request: PermissionRequest) {
        with(AlertDialog.Builder(this)) {
            setMessage(getString(R.string.bm_download_file_need_storage_permission))
            setPositiveButton(R.string.bm_btn_ok) { di, i ->
                request.proceed()
            }
            setNegativeButton(R.string.bm_btn_cancel, { di, i ->
                request.cancel()
                finish()
            })
            setCancelable(false)
            show()
        }
    }

    /**
     * Called on an ordinary refusal, including from the pending request's cancel().
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForCamera() {
        toast(getString(R.string.bm_download_file_deny_permission_storage))
        finish()
    }


    /**
     * Runs when a refusal comes back with no rationale due. OK opens this package's app details
     * settings in a new task and then closes, while Cancel only closes.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        with(AlertDialog.Builder(this)) {
            setMessage(getString(R.string.bm_download_file_never_ask_storage))
            setPositiveButton(R.string.bm_btn_ok) { di, i ->
                val packageUri = Uri.fromParts("package", packageName, null)
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = packageUri
                startActivity(intent)
                finish()
            }
            setNegativeButton(R.string.bm_btn_cancel, { di, i ->
                finish()
            })
            setCancelable(false)
            show()
        }

    }

    /**
     * The super call runs first. The two-argument call then resolves to the extension of the same
     * name, because the member override takes three parameters.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated method
        onRequestPermissionsResult(requestCode, grantResults)

    }

}
