package com.zenrira.app.astock

import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.standin.StandIn
import com.zenrira.user.module.ModuleImpl

/** A test's app from its launcher: the intro skipped, the privacy consent agreed (a relaunch in the same test finds it given). */
fun AppDriver.Companion.start(): AppDriver {
    val d = AppDriver()
    d.app.putSharedPreferencesValue("open_animation", MainActivity.OPEN_ANIMATION_VERSION_CODE)
    d.launch()
    if (d.find("同意") != null) d.tap("同意")
    return d.waitFor(500)
}

/**
 * Asks the login dialog (opened from the Me tab unless on screen) for a code for +86 [phone]. The app has the stand-in's
 * answer (the code's id, sent back with the code) once it moves on to the code's field.
 */
fun AppDriver.askCode(standIn: StandIn, phone: String): AppDriver {
    if (find("etPhone") == null) tap("我的").tap("clNotLogin")
    type("etPhone", phone).tap("tvSendCaptcha")
    return until("the code", 15000) { standIn.users.lastSmsCode("86", phone) != null && find("etSmsCaptchaCode")!!.isFocused }
}

/** Signs in through the login dialog with the code the stand-in's SMS gateway sent; returns the user's id. A new user is left on the profile step. */
fun AppDriver.signIn(standIn: StandIn, phone: String): String {
    askCode(standIn, phone).tap("ivSelect").type("etSmsCaptchaCode", standIn.users.lastSmsCode("86", phone)!!)
    until("the sign-in", 15000) { !ModuleImpl.isVisitor(app) }.waitFor(500)
    return standIn.users.userByPhone("86", phone).userId
}
