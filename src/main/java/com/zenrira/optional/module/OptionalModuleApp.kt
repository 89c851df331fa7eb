/*
 * Exposes the optional module. On creation it applies a non-blank base URL to OptionalModuleImpl,
 * then registers a new OptionalModuleImpl with Router under IOptionalModule.NAME. The background
 * hooks only call the empty defaults.
 */
package com.zenrira.optional.module

import android.app.Application
import com.zenrira.moduledefination.IOptionalModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router

/**
 * 模块对外开放
 */
class OptionalModuleApp(app: Application, var baseUrl: String = "") : ModuleApplication(app) {

    override fun onCreate() {
        super.onCreate()

        if (baseUrl.isNotBlank()) {
            // 初始化 Base 化 URL
            OptionalModuleImpl.baseUrl = baseUrl
        }
        // 路由注册
        Router.register(
                IOptionalModule.NAME,
                OptionalModuleImpl()
        )
    }

    override fun goToBackground() {
        super.goToBackground()
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
    }
}
