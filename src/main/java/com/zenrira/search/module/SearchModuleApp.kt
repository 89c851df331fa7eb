/*
 * Module application that, on creation, optionally overrides ModuleImpl's base URL and then
 * registers a new ModuleImpl with Router under the search module name.
 */
package com.zenrira.search.module

import android.app.Application

import com.zenrira.moduledefination.ISearchModule
import com.zenrira.modulerouter.IModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router

class SearchModuleApp(app: Application, var baseUrl:String = "") : ModuleApplication(app) {

    override fun onCreate() {
        super.onCreate()
        // A blank value, including the default empty string, keeps ModuleImpl's built-in URL.
        if(baseUrl.isNotBlank()){
            ModuleImpl.baseUrl = baseUrl
        }
        Router.register(ISearchModule.NAME, ModuleImpl() as IModule)
    }
    override fun goToBackground() {
        super.goToBackground()
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
    }
}
