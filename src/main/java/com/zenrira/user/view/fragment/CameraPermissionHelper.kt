package com.zenrira.user.view.fragment

import android.Manifest

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

// Request kept until the permission result arrives
private var pendingRequest: GrantableRequest? = null
val REQUEST_CODE = 0
val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun LoginDialogFragment.selectImage(avatarName : String) {
        if (PermissionUtils.hasSelfPermissions(activity, *PERMISSIONS)) {
            startSelectImage(avatarName)
        } else {
            // Stored before asking, so the result handler can grant it and start image selection.
            pendingRequest = StartSelectImageRequest(this, avatarName)

            // The rationale path gets the request, whose proceed asks again and whose cancel shows
            // the denial.
            if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                    *PERMISSIONS)) {
                pendingRequest?.let {
                    showRationaleForCamera(it)
                }
            } else {
                requestPermissions(PERMISSIONS, REQUEST_CODE);

            }
        }
}

fun LoginDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.grant()
        } else {
            // A denial that needs no rationale means the user chose not to be asked again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                    *PERMISSIONS)) {
                showNeverAskForCamera()
            } else {
                showDeniedForCamera()
            }
        }
        // Cleared after every result with this code, so a later result cannot grant a stale
        // request.
        pendingRequest = null
    }
}
