package com.zenrira.user

import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.standin.StandIn
import com.zenrira.user.module.ModuleImpl

/** The app as the user and message tests drive it: launched against [standIn], signed in through its own login dialog. */
class UserApp(private val standIn: StandIn) {
    private var driver: AppDriver? = null

    /** The app from its launcher, privacy agreed, intro skipped, on the Me tab as a visitor. */
    fun launch(): AppDriver {
        val d = AppDriver().also { driver = it }
        d.app.putSharedPreferencesValue("open_animation", 1)
        // The user module is an object: its cached session outlives the previous test's app in this JVM.
        ModuleImpl.setSession(d.app, "")
        d.launch()
        // A second launch in the same test finds the privacy agreement given already.
        if (d.find("同意") != null) d.tap("同意")
        return d.tap("我的")
    }

    /** Opens the login dialog from the Me tab and asks for a code for +86 [phone]. */
    fun askCode(d: AppDriver, phone: String): AppDriver {
        d.tap("clNotLogin").type("etPhone", phone).tap("tvSendCaptcha")
        // The app has the stand-in's answer (the code's id, sent back with the code) once it moves on to the code's field.
        return d.until("the code") { standIn.users.lastSmsCode("86", phone) != null && d.find("etSmsCaptchaCode")!!.isFocused }
    }

    /** Signs in through the login dialog with the code the stand-in's SMS gateway sent. */
    fun signIn(d: AppDriver, phone: String): AppDriver {
        askCode(d, phone).tap("ivSelect").type("etSmsCaptchaCode", standIn.users.lastSmsCode("86", phone)!!)
        return d.until("sign-in") { !ModuleImpl.isVisitor(d.app) }.waitFor(500)
    }

    /** Signs out as the app does and ends the test's app, so neither its session nor its screens reach the next test. */
    fun close() {
        driver?.let { ModuleImpl.setSession(it.app, ""); it.close() }
    }
}

/** Lets time pass until [done], failing after [millis]. */
fun AppDriver.until(what: String, millis: Long = 5000, done: () -> Boolean): AppDriver {
    var left = millis
    while (!done()) {
        if (left <= 0) throw AssertionError("timed out waiting for $what")
        waitFor(50)
        left -= 50
    }
    return this
}

/** The text of the view on screen with this id name, or null. */
fun AppDriver.text(id: String) = (find(id) as TextView?)?.text?.toString()
