/*
 * Declares a settings module whose single operation opens settings from a Context.
 */
package com.zenrira.moduledefination

import android.content.Context
import com.zenrira.modulerouter.IModule

interface ISettingsModule:IModule {

    companion object{
        val NAME = "settings"
    }

    fun goSettings(context: Context)
}
