/*
 * Wires this module into the app at startup. It can override the shared base URL, registers the
 * implementation with the router, and reloads quote levels when the network comes back, when the
 * session changes or when the app returns to the foreground.
 */
package com.zenrira.other.module

import android.app.Application
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router
import com.zenrira.user.module.ModuleImpl

class OtherModuleApp(app: Application, var baseUrl: String = "") : ModuleApplication(app) {
    override fun onCreate() {
        super.onCreate()
        // A blank or empty value keeps the default URL already held by OtherModuleImpl.
        if (baseUrl.isNotBlank()) OtherModuleImpl.baseUrl = baseUrl
        Router.register(IOtherModule.NAME, OtherModuleImpl)
        AppHelper.getLiveDataNetwork().observeForever {
            // Matches only a non-null true, so losing the connection or an unknown state triggers
            // no reload.
            if (true == it) OtherModuleImpl.updateQuotLevel(app)
        }

        ModuleImpl.getLiveDataSessioin().observeForever {
            OtherModuleImpl.updateQuotLevel(app)
        }
    }

    override fun goToBackground() {
        super.goToBackground()
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
        OtherModuleImpl.updateQuotLevel(app)
        // Only check for updates while an activity is on screen
        if (AppHelper.getApp().currentActivity?.get() != null)
            OtherModuleImpl.updateCheck(app)
    }

}
