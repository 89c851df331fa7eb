/*
 * Gives each of the seven lifecycle callbacks an empty body, so a subclass overrides only the ones
 * it needs. It holds no state, and a callback that is not overridden does nothing.
 */
package com.zenrira.appframework.simple

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * FW提供的生命周期管理类，需要的时候重写对应的生命周期方法
 */
open class SimpleActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

    }
}
