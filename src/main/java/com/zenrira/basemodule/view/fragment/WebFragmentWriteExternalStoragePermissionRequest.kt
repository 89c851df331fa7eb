/*
 * Lets the user's answer to the storage rationale resume the flow: proceed issues the system
 * request with the shared code, and cancel reports the denial.
 */
package com.zenrira.basemodule.view.fragment

import com.zenrira.appframework.base.FwViewModel
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WebFragmentWriteExternalStoragePermissionRequest<T: FwViewModel>(target: WebFragment<T>):PermissionRequest {
    private val weakTarget: WeakReference<WebFragment<T>>

    init {
        this.weakTarget = WeakReference<WebFragment<T>>(target)
    }

    override fun proceed() {
        // The fragment is held only weakly, so once it is collected both proceed and cancel do
        // nothing.
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_WRITEEXTERNALSTORAGE, REQUEST_WRITEEXTERNALSTORAGE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForStorage()
    }
}
