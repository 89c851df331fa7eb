package com.zenrira.message.module

import android.app.Application
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router

class MessageModuleApp(app: Application, private val baseUrl: String = "") : ModuleApplication(app) {

    override fun onCreate() {
        super.onCreate()
        // A blank baseUrl keeps MessageModuleImpl's default address. It is set before
        // registration, so the Router hands out a configured module.
        if (baseUrl.isNotBlank()) {
            MessageModuleImpl.baseUrl = baseUrl
        }
        Router.register(IMessageModule.NAME, MessageModuleImpl)
        MessageModuleImpl.updateUnreadMessageNum(app)

        // Unread counts belong to the signed-in user: reload them on every session change.
        (Router.get(IUserModule.NAME) as IUserModule?)?.getLiveDataSessioin()?.observeForever {
            MessageModuleImpl.updateUnreadMessageNum(app)
        }
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
        MessageModuleImpl.updateUnreadMessageNum(app)
    }
}
