package com.zenrira.quotation.view.activity

import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Both the direct request and SharePermissionRequest.proceed use this code, so either result
 * reaches handleShareResult.
 */
private val requestCode = 0

private val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun getPermissions(): Array<String> {
    return permissions
}

fun getRequestCode(): Int {
    return requestCode
}

/**
 * Shares right away when storage permission is held, otherwise shows the rationale or asks for it.
 */
fun QuotationDetailActivity.shareWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        share()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                *permissions)) {

            showRationaleForShare(SharePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }
}

/**
 * Handles the result of the storage permission request made for sharing.
 */
fun QuotationDetailActivity.handleShareResult(
    requestCode: Int, grantResults: IntArray
) {
    // Results for other request codes are ignored. This one must equal the code passed to
    // requestPermissions.
    if (requestCode == getRequestCode()) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            share()
        } else {
            // A denial with no rationale to show means the user chose not to be asked again, so
            // the never-ask message is shown instead of the denied one.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                showNeverAskForShare()

            } else {
                showDeniedForShare()
            }
        }
    }
}
