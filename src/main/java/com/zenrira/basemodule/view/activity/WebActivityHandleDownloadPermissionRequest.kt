/*
 * Holds the URL for a pending download and a weak reference to the activity. proceed asks for the
 * storage permission again, cancel leads to showDeniedForCamera, and grant runs handleDownload.
 * Each of them returns silently once the activity has been collected.
 */
package com.zenrira.basemodule.view.activity

import android.support.v4.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

// Permission request used by [handleDownloadWithPermissionCheck]
internal class WebActivityHandleDownloadPermissionRequest (target: WebActivity, private val url: String) : GrantableRequest {

    private val weakTarget: WeakReference<WebActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_HANDLEDOWNLOAD, REQUEST_HANDLEDOWNLOAD)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.handleDownload(url)
    }
}
