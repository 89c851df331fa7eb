/*
 * Resumes or abandons the storage-permission request for sharing after a rationale; the activity
 * is held weakly, so both calls do nothing once it has been collected.
 */
package com.zenrira.quotation.view.activity

import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class SharePermissionRequest(target: QuotationDetailActivity)
    : PermissionRequest {

    private val target: WeakReference<QuotationDetailActivity> = WeakReference(
        target)

    override fun proceed() {
        val activity = this.target.get() ?: return
        // Reuses the shared request code so handleShareResult recognizes the answer.
        ActivityCompat.requestPermissions(
            activity,
            getPermissions(),
            getRequestCode()
        )
    }

    override fun cancel() {
        val activity = this.target.get() ?: return
        activity.showDeniedForShare()
    }

}
