/*
 * Registers ModuleImpl with the Router under IShellModule.NAME when the module application is
 * created, after the base setup has run.
 */
package com.zenrira.app.astock.module

import android.app.Application

import com.zenrira.moduledefination.IShellModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router

class ShellModuleApp(app: Application) : ModuleApplication(app) {
    override fun onCreate() {
        super.onCreate()
        Router.register(IShellModule.NAME, ModuleImpl)
    }
}
