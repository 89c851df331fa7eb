/*
 * Provides helpers that walk a Context's wrapper chain to find its Activity, and report a Context
 * as invalid when it is null, has no Activity behind it, or that Activity is finishing.
 */
package com.zenrira.appframework.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

class ContextUtil {
    companion object {
        @JvmStatic
        fun isContextInvalid(context: Context?) = context?.run {
            val activity = scanToActivity(context)
            if (activity != null) {
                activity.isFinishing
            } else true
        } ?: true


        @JvmStatic
        fun scanToActivity(cont: Context?): Activity? {
            return if (cont != null) {
                if (cont is Activity) {
                    cont
                } else {
                    if (cont is ContextWrapper) scanToActivity(cont.baseContext) else null
                }
            } else {
                null
            }
        }
    }
}
