/*
 * Wraps one camera permission request for a UserInfoActivity, so a rationale prompt can later
 * proceed, cancel or grant it. The activity is held only weakly, and each action does nothing once
 * it has been collected.
 */
package com.zenrira.user.view.activity

import android.support.v4.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class CameraPermissionRequest(
        target: UserInfoActivity,
        avatarName: String
) : GrantableRequest {
    private val avatarName = avatarName
    private val targetActivity: WeakReference<UserInfoActivity> = WeakReference(target)

    override fun proceed() {
        val target = targetActivity.get() ?: return
        // Uses the same permissions and request code as the direct path, so the answer reaches
        // onCameraPermissionsResult.
        ActivityCompat.requestPermissions(
                target,
                getPermissions(),
                getRequestCode())
    }

    override fun cancel() {
        val target = targetActivity.get() ?: return
        target.showDeniedForCamera()
    }

    override fun grant() {
        val target = targetActivity.get() ?: return
        target.startSelectImage(avatarName)
    }
}
