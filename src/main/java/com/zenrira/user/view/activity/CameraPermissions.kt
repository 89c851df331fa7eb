/*
 * Gates image selection in UserInfoActivity behind the camera and external-storage permissions.
 * startSelectImageWithPermission starts selection at once when both are held. Otherwise it stores
 * a CameraPermissionRequest in the file-level pendingRequest and asks the system, showing a
 * rationale first when Android says one is due. The activity must forward its permission result to
 * onCameraPermissionsResult, which grants the stored request or shows a denial message, then
 * clears it.
 */
package com.zenrira.user.view.activity

import android.support.v4.app.ActivityCompat

import permissions.dispatcher.GrantableRequest

private const val CAMERA_REQUEST_CODE = 1

private val CAMERA_PERMISSIONS: Array<String> = arrayOf(
        "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE"
)

// Request waiting for the user's answer to the rationale or the system dialog
private var pendingRequest: GrantableRequest? = null

fun getPermissions(): Array<String> = CAMERA_PERMISSIONS

fun getRequestCode(): Int = CAMERA_REQUEST_CODE

fun UserInfoActivity.startSelectImageWithPermission(avatarName: String) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, *CAMERA_PERMISSIONS)) {
        startSelectImage(avatarName)
    } else {
        // Stored before either branch so that both the rationale path and the direct system
        // request find it when the result arrives.
        pendingRequest = CameraPermissionRequest(this, avatarName)
        if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *CAMERA_PERMISSIONS)) {
            pendingRequest?.run {
                showRationaleForCamera(this) }
        } else {
            ActivityCompat.requestPermissions(this,
                    CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE)
        }
    }
}

fun UserInfoActivity.onCameraPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        CAMERA_REQUEST_CODE -> {
            if (permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)) {
                pendingRequest?.grant()
            } else {
                // After a refusal, a rationale flag that is still true means the user did not
                // choose never ask again, so the softer denial message is shown.
                if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *CAMERA_PERMISSIONS)) {
                    showDeniedForCamera()
                } else {
                    showNeverAskForCamera()
                }
            }
            // Cleared on every result for this code, so a repeated or late result finds no request
            // to grant.
            pendingRequest = null
        }
    }
}
