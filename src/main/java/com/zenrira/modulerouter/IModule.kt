/*
 * Contract that each routed module implements to handle a jump driven by a URL.
 */
package com.zenrira.modulerouter

import android.content.Context

interface IModule {
    fun dynamicJump(context: Context, url: String)
}
