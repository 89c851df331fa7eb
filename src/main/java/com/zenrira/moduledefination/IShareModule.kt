/*
 * Declares sharing of a web link or an image; every parameter but context defaults to an empty
 * string.
 */
package com.zenrira.moduledefination

import android.content.Context
import com.zenrira.modulerouter.IModule

interface IShareModule : IModule{
    companion object {
        val NAME = "share"
    }
    fun shareUrl(context: Context, title: String="", desc: String="", iconUrl: String="",webUrl: String="")
    fun shareImage(context: Context, imagePath: String="")
}
