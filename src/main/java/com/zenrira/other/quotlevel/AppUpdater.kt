/*
 * Runs the in-app update flow: it decides whether to show an update dialog, downloads the new APK
 * with live progress, checks its MD5 and launches the installer. showUpdateIfNeeded is the entry
 * point and calls showUpdateDialog, which sets up the button's click listener. That listener
 * starts a download whose progress, success and error callbacks rewrite the button and finally
 * attach the install step. All of this shares the dialog, the APK file, the progress-bar width and
 * the progress text held in the companion object, so one download outlives any single dialog
 * instance. "Shown" and "downloaded" flags are kept per version in the "other" preferences.
 */
package com.zenrira.other.quotlevel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.appframework.utils.DownloadUtil
import com.zenrira.appframework.utils.IntentUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.utils.EncryptUtils
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.imageloader.ImageLoaderListener
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.log.LogProxy
import com.zenrira.other.repo.bean.AppUpdateInfo
import com.zenrira.user.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.jetbrains.anko.toast

class AppUpdater {
    companion object UpdateActions {
        /**
         * The single update dialog; a new one replaces it, and the download callbacks look up
         * their views in whichever instance is current.
         */
        private var dialog: Dialog? = null
        /**
         * The APK to verify and install; set when showUpdateDialog finds a file, cleared when a
         * download starts, and set to the file that download produced.
         */
        private var apkFile: File? = null
        /**
         * Full width in pixels of the progress bar, taken from the button's measured width when a
         * download starts.
         */
        private var progress = 0
        /**
         * Non-blank only while a download is running, so a dialog rebuilt mid-download shows
         * progress instead of offering a new download.
         */
        private var progressText = ""

        fun dismissDialog() {
            // If dismiss throws, the exception is swallowed and the field keeps the old dialog.
            try {
                dialog?.dismiss()
                dialog = null
            } catch (e: Exception) {
            }
        }

        /**
         * checkSuggest false shows the dialog for any new version, as for a manual check. True
         * limits it to forced updates and to suggested updates not yet shown for that version.
         */
        fun showUpdateIfNeeded(context: Context, info: AppUpdateInfo?, checkSuggest: Boolean) {
            if (info == null) {
                // do nothing
            } else {
                if (info.hasNewVersion()) {
                    // Records the pending version, or "" when there is none, and posts true to the
                    // LiveData in both cases so observers re-read it.
                    putSharedPreferencesValue(context, "new_version", info.versionNo, "other")
                    QuotLevelStore.liveDataNewVersion.value = DataWrapper(true)
                    // A non-Activity context can't host a dialog, so the helper's current activity
                    // is used instead, if there is one.
                    val activity = if (context is Activity) {
                        context
                    } else {
                        AppHelper.app.currentActivity?.get()
                    }

                    if (activity != null) {
                        if (info.isForceUpdate) {
                            showUpdateDialog(activity, info)
                        } else if (!checkSuggest) {
                            showUpdateDialog(activity, info)
                        } else {
                            if (info.isSuggestUpdate && shouldShowDialog(info.versionNo, context)) {
                                showUpdateDialog(activity, info)
                            } else {
                                LogProxy.instant().info("已经提示过，不提示更新，或升级为无须提醒的Level")
                            }
                        }
                    } else {
                        LogProxy.instant().info("找不到弹窗的Activity")
                        // Returning here skips the deletion of the stale APK below.
                        return
                    }
                } else {
                    putSharedPreferencesValue(context, "new_version", "", "other")
                    QuotLevelStore.liveDataNewVersion.value = DataWrapper(true)
                }
            }
            //删除以当前版本号命名的已下载APK
            try {
                // Removes a leftover download named after the running app's own version, e.g.
                // "2.1.0.apk" when running 2.1.0, since that update is already installed.
                val folder: File = context.getFilesDir()
                val apkPath: String = folder.getPath() + "/" + AppHelper.app.versionName + ".apk"
                val file = File(apkPath)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun shouldShowDialog(targetVersionNo: String, context: Context): Boolean {
            // A missing or non-Boolean value counts as true, so a version never shown before is
            // shown once.
            val value: Boolean? = getSharedPreferencesValue(
                context,
                "new_version_dialog_$targetVersionNo",
                Boolean::class.javaObjectType,
                true,
                "other"
            ) as? Boolean
            return value ?: true
        }

        @SuppressLint("CheckResult")
        private fun showUpdateDialog(activity: Activity, info: AppUpdateInfo) {
            // Only one dialog at a time; dismissDialog clears the field before it is reassigned
            // below.
            if (dialog != null && dialog!!.isShowing) {
                dismissDialog()
            }

            val view = LayoutInflater.from(activity).inflate(R.layout.user_dialog_update, null)
            // Not cancelable, so a forced update can't be dismissed with back; only the close
            // icon, added for non-forced updates, dismisses it.
            dialog = AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .create()

            val tvTitle = view.findViewById<View>(R.id.tvUpdateTitle) as TextView
            val tvContent = view.findViewById<View>(R.id.tvUpdateContent) as TextView
            val ivImg = view.findViewById<View>(R.id.ivUpdateImg) as ImageView
            val ivClose = view.findViewById<View>(R.id.ivUpdateClose) as ImageView
            val tvProgress = view.findViewById<View>(R.id.tvProgress) as StateTextView
            val btnUpdate = view.findViewById<View>(R.id.btnUpdate) as StateTextView
            if (!info.isForceUpdate) {
                ivClose.visibility = View.VISIBLE
                ivClose.setOnClickListener(DismissClickListener.instance)
            }

            val folder: File = activity.getFilesDir()
            val apkPath: String = folder.getPath() + "/" + apkFileName(info.versionNo)
            // A download from an earlier dialog is still running: the button stays disabled until
            // the progress callbacks re-enable it through the new dialog's views.
            if (progressText.isNotBlank()) {
                btnUpdate.isEnabled = false
                tvProgress.visibility = View.VISIBLE
                btnUpdate.text = activity.getString(R.string.user_app_download_progress, progressText)
                btnUpdate.setOnClickListener(RetryClickListener(activity, btnUpdate, tvProgress, info, apkPath))
            } else {
                val isApkDownloaded: Boolean? = getSharedPreferencesValue(
                    activity,
                    "new_version_downloaded_${info.versionNo}",
                    Boolean::class.javaObjectType,
                    false,
                    "other"
                ) as? Boolean
                apkFile = File(apkPath)
                // The install button is offered only when the preference says the download
                // finished and the file is still on disk. Otherwise any partial file and the flag
                // are cleared, and tapping starts a fresh download.
                if (isApkDownloaded == true && apkFile != null && apkFile!!.exists()) {
                    showInstallButton(activity, btnUpdate, tvProgress, info, apkPath)
                } else {
                    discardDownload(activity, apkFile, info.versionNo)
                    btnUpdate.setOnClickListener(RetryClickListener(activity, btnUpdate, tvProgress, info, apkPath))
                }
            }
            if (info.title.isNotBlank()) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = info.title
            }
            if (info.declare.isNotBlank()) {
                tvContent.visibility = View.VISIBLE
                tvContent.text = info.declare
            }
            // The dialog is shown only after the image loads or fails, through ImageLoadListener,
            // or right away when there is no image.
            if (info.image.isNotBlank()) {
                ImageLoaderProxy.instant().preloadImage(activity, info.image, ImageLoadListener(ivImg))
            } else {
                ivImg.setImageResource(R.drawable.user_ic_update)
                dialog?.show()
            }

            // Marks this version as shown as soon as the dialog is built, whether or not the user
            // acts, so shouldShowDialog skips it next time.
            putSharedPreferencesValue(activity, "new_version_dialog_${info.versionNo}", false, "other")
        }

        private fun apkFileName(versionNo: String): String {
            // Taking the name of a File drops any path segments, so "a/b/3.0" gives "3.0.apk" and
            // the APK stays inside the files directory.
            return File(versionNo).name + ".apk"
        }

        private class DismissClickListener: View.OnClickListener {
            companion object {
                val instance = DismissClickListener()
            }
            override fun onClick(v: View?) {
                dismissDialog()
            }
        }

        private class Md5Verifier(private val file: File, private val serverMd5: String): Function<String, Boolean> {
            override fun apply(ignored: String): Boolean {
                // Reads the whole APK into memory; the hex strings are compared exactly, so they
                // must agree in letter case.
                val localMd5 = EncryptUtils.md5DigestAsHex(file.readBytes())
                LogProxy.instant().info("local md5: $localMd5")
                LogProxy.instant().info("server md5: $serverMd5")
                return localMd5 == serverMd5
            }
        }

        private class ImageLoadListener(private val imageView: ImageView): ImageLoaderListener {
            override fun onLoadComplete(drawable: Drawable?) {
                imageView.setImageDrawable(drawable)
                dialog?.show()
            }

            override fun onLoadFailed(ex: Throwable?) {
                imageView.setImageResource(R.drawable.user_ic_update)
                dialog?.show()
            }
        }

        private class RetryClickListener(
            private val activity: Activity,
            private val btnUpdate: StateTextView,
            private val tvProgress: StateTextView,
            private val info: AppUpdateInfo,
            private val apkPath: String
        ): View.OnClickListener {
            override fun onClick(v: View?) {
                startDownload(activity, btnUpdate, tvProgress, info, apkPath)
            }
        }

        @SuppressLint("CheckResult")
        private fun checkMd5Async(file: File?, serverMd5: String): Observable<Boolean> {
            // A null file gives false at once, with no thread switch. Otherwise hashing runs on
            // the IO scheduler and the result comes back on the main thread.
            val ob = if (file == null) {
                Observable.just(false)
            } else {
                Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map(Md5Verifier(file, serverMd5))
                    .observeOn(AndroidSchedulers.mainThread())
            }
            return ob
        }

        @SuppressLint("CheckResult")
        private fun discardDownload(activity: Activity, file: File?, versionNo: String) {
            if (file != null) {
                try {
                    file.delete()
                } catch (e: Exception) {
                    // do nothing
                }
            }
            // A blank version has no flag key worth resetting, so only the file is deleted.
            if (versionNo.isNotBlank()) {
                putSharedPreferencesValue(activity, "new_version_downloaded_$versionNo", false, "other")
            }
        }

        @SuppressLint("CheckResult")
        private fun startDownload(
            activity: Activity,
            btnUpdate: StateTextView,
            tvProgress: View,
            info: AppUpdateInfo,
            apkPath: String
        ) {
            // Taken at tap time, when the button is laid out; a zero width would keep the bar at
            // zero throughout.
            progress = btnUpdate.measuredWidth
            btnUpdate.isEnabled = false
            btnUpdate.text = activity.getString(R.string.user_app_download_progress, "0%")
            tvProgress.visibility = View.VISIBLE
            // Cleared so a stale file from an earlier attempt is not used; DownloadSuccessConsumer
            // sets it again.
            apkFile = null
            DownloadUtil.downloadToFile(info.url, apkPath, DownloadProgressListener(
                activity, btnUpdate, tvProgress, info, apkPath
            )).observeOn(AndroidSchedulers.mainThread())
                .subscribe(DownloadSuccessConsumer(info, activity), DownloadErrorConsumer(activity, info))
        }

        private class DownloadProgressListener(
            private val activity: Activity,
            private val btnUpdate: StateTextView,
            private val tvProgress: View,
            private val info: AppUpdateInfo,
            private val apkPath: String
        ): DownloadUtil.ProgressListener {
            /**
             * The callback can come off the main thread, so all view work is posted to the UI
             * thread.
             */
            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                activity.runOnUiThread {
                    // Prefers the views of the current dialog, which may have been rebuilt since
                    // the download began, and falls back to the views captured at start.
                    val btn = dialog?.findViewById<StateTextView>(R.id.btnUpdate) ?: btnUpdate
                    val bar = dialog?.findViewById<View>(R.id.tvProgress) ?: tvProgress
                    progressText = Formatter.formatDouble(bytesRead.toDouble() / contentLength.toDouble(), "0", true)
                    btn.text = activity.getString(R.string.user_app_download_progress, progressText)
                    val params = bar.layoutParams
                    // Bar width is the full width scaled by the fraction read, e.g. a 600 px width
                    // and 300 of 1200 bytes gives 150 px.
                    params.width = (progress * (bytesRead.toFloat() / contentLength)).toInt()
                    bar.layoutParams = params
                    // On completion the in-progress text is cleared and the version is marked
                    // downloaded, so a later dialog offers install directly.
                    if (done) {
                        progressText = ""
                        putSharedPreferencesValue(
                            activity,
                            "new_version_downloaded_${info.versionNo}",
                            true,
                            "other"
                        )
                        showInstallButton(activity, btn, bar, info, apkPath)
                    }
                }
            }
        }

        private fun showInstallButton(
            activity: Activity,
            btnUpdate: StateTextView,
            tvProgress: View,
            info: AppUpdateInfo,
            apkPath: String
        ) {
            // Re-enables the button disabled during download and hides the progress bar.
            btnUpdate.isEnabled = true
            btnUpdate.text = activity.getString(R.string.user_install_new_version)
            tvProgress.visibility = View.GONE
            btnUpdate.setOnClickListener(
                InstallClickListener(info, activity, btnUpdate, tvProgress, apkPath)
            )
        }

        private class InstallClickListener(
            private val info: AppUpdateInfo,
            private val activity: Activity,
            private val btnUpdate: StateTextView,
            private val tvProgress: View,
            private val apkPath: String
        ): View.OnClickListener {
            override fun onClick(v: View?) {
                // Re-checks the file at tap time. On mismatch, or when no file is set, the
                // download is discarded and started again automatically.
                checkMd5Async(apkFile, info.md5)
                    .subscribe(Consumer {
                        if (it) {
                            installApk(activity, apkFile)
                        } else {
                            LogProxy.instant().error("md5校验失败")
                            discardDownload(activity, apkFile, info.versionNo)
                            startDownload(activity, btnUpdate, tvProgress, info, apkPath)
                        }
                    })
            }
        }

        private fun installApk(activity: Activity, apkFile: File?) {
            // The existence check uses the parameter, while the intent is built from the shared
            // apkFile field; each caller here passes that same field.
            if (apkFile != null && apkFile.exists()) {
                try {
                    //给目标文件设置读写权限
                    val absolutePath = apkFile.absolutePath
                    grantFileAccess(absolutePath)
                    //安装APP
                    activity.startActivity(IntentUtil.getInstallAppIntent(activity, UpdateActions.apkFile, AppHelper.app.providerAuthorities))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                LogProxy.instant().error("已下载的文件不存在")
            }
        }

        private fun grantFileAccess(absolutePath: String) {
            // Only on Android 6.0 and below is the file made readable with chmod 644 (owner
            // read/write, others read). The command is started but its result is not awaited.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // 高于 Android 6.0 时不修改文件权限
            } else {
                try {
                    val command = "chmod 644 $absolutePath"
                    val runtime = Runtime.getRuntime()
                    runtime.exec(command)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogProxy.instant().info("权限获取失败 ----------- ")
                }
            }
        }

        @SuppressLint("CheckResult")
        private class DownloadSuccessConsumer(
            private val info: AppUpdateInfo,
            private val activity: Activity
        ): Consumer<File?> {
            override fun accept(t: File?) {
                // A null result does nothing: no check and no UI change.
                if (t != null) {
                    apkFile = t
                    // 下载完成，校验MD5
                    checkMd5Async(apkFile, info.md5)
                        .subscribe(Consumer {
                            // After a successful check, installation starts at once without
                            // another tap. A failed check shows a toast and discards the file but,
                            // unlike InstallClickListener, does not restart the download.
                            if (it) {
                                installApk(activity, apkFile)
                            } else {
                                activity.toast(activity.getString(R.string.user_app_md5_fail))
                                discardDownload(activity, apkFile, info.versionNo)
                            }
                        })
                }
            }
        }

        private class DownloadErrorConsumer(
            private val activity: Activity,
            private val info: AppUpdateInfo
        ): Consumer<Throwable> {
            override fun accept(e: Throwable?) {
                e?.printStackTrace()
                // Clearing the progress text lets a later dialog offer the download again. The
                // button and bar are reset only if a dialog is still open, so the user can tap the
                // button's current listener again.
                progressText = ""
                dialog?.findViewById<StateTextView>(R.id.btnUpdate)?.let {
                    it.isEnabled = true
                    it.text = activity.getString(R.string.other_update_now)
                }
                dialog?.findViewById<View>(R.id.tvProgress)?.visibility = View.GONE
                putSharedPreferencesValue(activity, "new_version_downloaded_${info.versionNo}", false, "other")
            }
        }
    }
}
