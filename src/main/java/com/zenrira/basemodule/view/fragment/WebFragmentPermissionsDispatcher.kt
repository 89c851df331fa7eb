/*
 * Gates the fragment's camera and storage actions behind Android runtime permissions. Each
 * *WithPermissionCheck extension runs the action at once if the permission is already held.
 * Otherwise it either passes a request object to the fragment's rationale method or asks the
 * system directly. The system's answer returns through onRequestPermissionsResult, which matches
 * the request code. The codes and permission arrays are shared with the request objects, so they
 * must stay in step.
 */
package com.zenrira.basemodule.view.fragment

import android.support.v4.app.Fragment
import com.zenrira.appframework.base.FwViewModel
import permissions.dispatcher.PermissionUtils

internal val REQUEST_CAMERA = 1

internal val PERMISSION_CAMERA = arrayOf("android.permission.CAMERA")

fun <T : FwViewModel> WebFragment<T>.cameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_CAMERA)) {
        camera()
    } else {
        // The rationale path defers the system prompt, which is issued only if the request
        // object's proceed is called.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this as Fragment, *PERMISSION_CAMERA)) {
            showRationaleForCamera(WebFragmentCameraPermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA)
        }
    }
}

internal var REQUEST_WRITEEXTERNALSTORAGE = 2

internal val PERMISSION_WRITEEXTERNALSTORAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun <T : FwViewModel> WebFragment<T>.writeExternalStorageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_WRITEEXTERNALSTORAGE)) {
        writeExternalStorage()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this as Fragment, *PERMISSION_WRITEEXTERNALSTORAGE)) {
            showRationaleForStorage(WebFragmentWriteExternalStoragePermissionRequest(this))
        } else {
            requestPermissions(PERMISSION_WRITEEXTERNALSTORAGE, REQUEST_WRITEEXTERNALSTORAGE)
        }
    }
}

/**
 * The fragment's own permission callback must forward to this; any code other than the two defined
 * here reaches the empty else branch and is ignored.
 */
fun <T : FwViewModel> WebFragment<T>.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                camera()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so the never-ask message replaces the plain denial message.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this as Fragment, *PERMISSION_CAMERA)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
        REQUEST_WRITEEXTERNALSTORAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                writeExternalStorage()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this as Fragment, *PERMISSION_WRITEEXTERNALSTORAGE)) {
                    showNeverAskForStorage()
                } else {
                    showDeniedForStorage()
                }
            }
        }
        else -> {
        }
    }
}
