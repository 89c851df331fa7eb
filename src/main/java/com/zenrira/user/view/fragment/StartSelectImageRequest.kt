package com.zenrira.user.view.fragment

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

/**
 * Holds the fragment weakly so a pending request does not keep it alive. Every action does nothing
 * once the fragment is gone.
 */
internal class StartSelectImageRequest(target: LoginDialogFragment, private val avatarName : String) : GrantableRequest {
    private val targetRef: WeakReference<LoginDialogFragment>

    init {
        this.targetRef = WeakReference(target)
    }

    override fun proceed() {
        targetRef.get()?.requestPermissions(PERMISSIONS, REQUEST_CODE)
    }

    override fun cancel() {
        targetRef.get()?.showDeniedForCamera()
    }

    override fun grant() {
        targetRef.get()?.startSelectImage(avatarName)
    }
}
