/*
 * Starts the user module: it may override ModuleImpl's base URL, registers ModuleImpl with the
 * Router under IUserModule.NAME, then has UserManager load user info, refresh the account and
 * check the app version.
 */
package com.zenrira.user.module

import android.app.Application
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.IModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router
import com.zenrira.user.account.UserManager

class UserModuleApp(app: Application, private val baseUrl: String = "") : ModuleApplication(app) {

    override fun onCreate() {
        super.onCreate()
        // A blank baseUrl, including the empty default, leaves ModuleImpl's current base URL
        // unchanged.
        if (baseUrl.isNotBlank()) {
            ModuleImpl.baseUrl = baseUrl
        }
        Router.register(IUserModule.NAME, ModuleImpl as IModule)

        UserManager.loadUserInfo(app)
        UserManager.refreshAccount(app)
        UserManager.checkAppVersion(app)
    }

    override fun goToBackground() {
        super.goToBackground()
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
    }
}
