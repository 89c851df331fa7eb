/*
 * Module startup hook: on creation it registers ModuleImpl in Router under the open-account module
 * name. If a non-blank base url was passed, it also overrides ModuleImpl's default.
 */
package com.zenrira.app.openaccount.module

import android.app.Application
import com.zenrira.moduledefination.IOpenAccountModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router

class OpenAccountModuleApp(app: Application, private var baseUrl: String = "") :
    ModuleApplication(app) {

  override fun onCreate() {
    super.onCreate()
    Router.register(IOpenAccountModule.NAME, ModuleImpl)

    if (baseUrl.isNotBlank()) {
      ModuleImpl.baseUrl = baseUrl
    }
  }
}
