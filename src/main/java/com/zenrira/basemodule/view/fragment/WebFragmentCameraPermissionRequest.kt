/*
 * Wraps a WebFragment as a PermissionRequest, so a camera rationale can either re-issue the
 * request or report denial. The fragment is held weakly, and both callbacks do nothing once it has
 * been collected.
 */
package com.zenrira.basemodule.view.fragment

import com.zenrira.appframework.base.FwViewModel
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WebFragmentCameraPermissionRequest<T : FwViewModel>(target: WebFragment<T>) : PermissionRequest {
    private val weakTarget: WeakReference<WebFragment<T>> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }

}
