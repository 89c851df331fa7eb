/*
 * Drives the storage permission check around handleDownload. If the permission is held, the
 * download runs at once. Otherwise a pending request is stored and either the rationale dialog is
 * shown or the system is asked directly. The result for request code 0 grants that request or
 * shows the never-ask or denied handler, then clears it. PENDING_HANDLEDOWNLOAD is a single
 * file-level slot, so a newer check replaces an older pending request.
 */
package com.zenrira.basemodule.view.activity

import android.support.v4.app.ActivityCompat

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_HANDLEDOWNLOAD = 0

internal val PERMISSION_HANDLEDOWNLOAD = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

// Generated extension methods which are used in [WebActivity]
fun WebActivity.handleDownloadWithPermissionCheck ( url : String) = when {
    PermissionUtils.hasSelfPermissions (this, *PERMISSION_HANDLEDOWNLOAD ) -> handleDownload(url)
    PermissionUtils.shouldShowRequestPermissionRationale (this, *PERMISSION_HANDLEDOWNLOAD) -> {
        val permissionRequest = WebActivityHandleDownloadPermissionRequest(this, url)
        PENDING_HANDLEDOWNLOAD = permissionRequest
        showRationaleForCamera(permissionRequest)
    }
    else -> {
        PENDING_HANDLEDOWNLOAD = WebActivityHandleDownloadPermissionRequest(this, url)
        ActivityCompat.requestPermissions(this, PERMISSION_HANDLEDOWNLOAD, REQUEST_HANDLEDOWNLOAD)
    }
}

private var PENDING_HANDLEDOWNLOAD: GrantableRequest? = null

// Generated extension methods which are used in [WebActivity]
fun WebActivity.onRequestPermissionsResult( requestCode: Int,  grantResults: IntArray) {
    // Results for any other request code are ignored.
    when (requestCode) {
        REQUEST_HANDLEDOWNLOAD -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> PENDING_HANDLEDOWNLOAD?.grant()
                // A refusal with no rationale due is treated as the user having chosen never to be
                // asked again.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_HANDLEDOWNLOAD) ->  showNeverAskForCamera()
                else -> showDeniedForCamera()
            }
            // The request is cleared after every result for this code, so a later result cannot
            // grant it again.
            PENDING_HANDLEDOWNLOAD = null
        }
    }
}
