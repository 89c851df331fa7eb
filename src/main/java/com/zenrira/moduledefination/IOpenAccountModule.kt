/*
 * Contract for the "OpenAccount" module that saves the latest open-account channel and request ids
 * and clears them.
 */
package com.zenrira.moduledefination

import android.content.Context

import com.zenrira.modulerouter.IModule

interface IOpenAccountModule : IModule {

    companion object {
        val NAME = "OpenAccount";
    }

    fun saveLatestOpenAccountInfo(context: Context, channelId: String, requestId: String)

    fun clearLatestOpenAccountInfo(context: Context)

}
