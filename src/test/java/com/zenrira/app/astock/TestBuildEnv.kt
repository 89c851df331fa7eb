package com.zenrira.app.astock

import com.zenrira.app.astock.helper.AppConstants
import com.zenrira.appframework.ext.putSharedPreferencesValue
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The test build installed (robolectric.properties names it, for every test and the Launcher): with the system
 * property env (`-Denv=1` test, `-Denv=2` UAT) the `current_env` preference holds that environment before
 * App.onCreate reads it, as the dev dialog leaves it. The shadow of App's instances, so it is ShadowApplication too.
 */
@Implements(App::class)
class TestBuildEnv : ShadowApplication() {
    @RealObject
    private lateinit var real: App

    @Implementation
    fun onCreate() {
        System.getProperty("env")?.let { real.putSharedPreferencesValue(AppConstants.KEY_DEBUG_ENV, it.toInt()) }
        reflector(AppReflector::class.java, real).onCreate()
    }

    @ForType(App::class)
    interface AppReflector {
        @Direct
        fun onCreate()
    }
}
