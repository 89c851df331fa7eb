/*
 * Queues a download through the system DownloadManager into the public Downloads directory and
 * reports whether the request was enqueued. Blank arguments, a missing write-storage permission or
 * a URI the request rejects return false before anything is queued. An IllegalArgumentException
 * from enqueue opens the settings page of the downloads provider package and still returns false.
 */
package com.zenrira.basemodule.helper

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings

import permissions.dispatcher.PermissionUtils

class DownloadHelper {
    companion object {
        fun handleDownload(context: Context, fromUrl: String, toFilename: String): Boolean {
            if (fromUrl.isBlank() || toFilename.isBlank()) {
                return false
            }
            // The permission is checked against the application instance from AppHelper, not
            // against the passed context.
            if (!PermissionUtils.hasSelfPermissions(AppHelper.getAppInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false
            }
            var success = false
            val downloadUri = Uri.parse(fromUrl)
            // DownloadManager.Request throws IllegalArgumentException for URIs that are not http
            // or https, so such URLs return false here.
            val request = try {
                DownloadManager.Request(downloadUri)
            } catch (e: IllegalArgumentException) {
                return false
            }
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFilename)
            val manager = context.getSystemService(Activity.DOWNLOAD_SERVICE) as DownloadManager
            try {
                // On a SecurityException the request is queued again, with the notification shown
                // only while downloading; a second SecurityException is not caught and reaches the
                // caller.
                try {
                    manager.enqueue(request)
                } catch (e: SecurityException) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    manager.enqueue(request)
                }
                success = true
            } catch (e: IllegalArgumentException) {
                // The download manager app is likely disabled; let the user re-enable it
                openAppSettings(context, "com.android.providers.downloads")
            }
            return success
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity; any
         * exception gives false, and handleDownload ignores the result.
         */
        private fun openAppSettings(context: Context, packageName: String): Boolean {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
}
