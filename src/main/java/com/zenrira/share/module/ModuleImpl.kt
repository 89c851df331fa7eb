/*
 * Makes the share feature reachable through IShareModule by forwarding URL and image share
 * requests, with their arguments unchanged, to the object returned by ShareProxy.instant().
 */
package com.zenrira.share.module

import android.content.Context

import com.zenrira.moduledefination.IShareModule
import com.zenrira.share.helper.ShareProxy

class ModuleImpl : IShareModule {
    override fun shareUrl(context: Context, title: String, desc: String, iconUrl: String, webUrl: String) {
        ShareProxy.instant().shareUrl(context, title, desc, iconUrl, webUrl)
    }

    override fun shareImage(context: Context, imagePath: String) {
        ShareProxy.instant().shareImage(context, imagePath)
    }

    override fun dynamicJump(context: Context, url: String) {

    }
}
