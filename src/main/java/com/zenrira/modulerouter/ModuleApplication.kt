/*
 * Base class for the lifecycle hooks a module gets from the host Application; every hook does
 * nothing by default.
 */
package com.zenrira.modulerouter

import android.app.Application

abstract class ModuleApplication(var app: Application) {

    open fun onCreate(){}

    open fun goToBackground(){}

    open fun resumeFromBackground(){}
}
