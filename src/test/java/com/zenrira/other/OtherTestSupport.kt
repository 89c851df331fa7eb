package com.zenrira.other

import android.graphics.Rect
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zenrira.app.astock.AppDriver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.standin.StandIn
import com.zenrira.user.module.ModuleImpl

/** The apps the tests of this package started, closed by [closeApps] after each test. */
private val started = ArrayList<AppDriver>()

/** Launches the app (as a visitor), skipping the intro as AppStartTest.skipIntro does, and agrees to the privacy dialog. */
internal fun startApp(): AppDriver = launchApp().tap("同意").waitFor(500)

/** Launches the app from its launcher, as a visitor (the user module's cached session outlives the previous test's app). */
internal fun launchApp(): AppDriver {
    val driver = AppDriver()
    started.add(driver)
    driver.app.putSharedPreferencesValue("open_animation", 1)
    if (started.size == 1) ModuleImpl.setSession(driver.app, "")
    return driver.launch()
}

/** Ends the apps the test started, so that their screens stop answering the app-wide LiveData of the next test. */
internal fun closeApps() {
    started.forEach { it.close() }
    started.clear()
}

/** Lets time pass until [done] holds, for up to [millis]. */
internal fun AppDriver.awaitThat(what: String, millis: Long = 5000, done: () -> Boolean): AppDriver {
    var waited = 0L
    while (!done()) {
        if (waited >= millis) throw AssertionError("$what did not happen")
        waitFor(50)
        waited += 50
    }
    return this
}

/** Signs in through the app's own sign-in (the "me" tab) with the SMS code the stand-in sent; returns the user's id. */
internal fun AppDriver.signIn(standIn: StandIn, phone: String): String {
    tap("我的").tap("clNotLogin").type("etPhone", phone).tap("tvSendCaptcha")
    // The code is typed once the app has the stand-in's answer (the code's id, which the sign-in sends with it): it
    // moves on to the code's field then.
    awaitThat("the SMS code") { standIn.users.lastSmsCode("86", phone) != null && find("etSmsCaptchaCode")!!.isFocused }
    tap("ivSelect").type("etSmsCaptchaCode", standIn.users.lastSmsCode("86", phone)!!)
    awaitThat("the sign-in") { !ModuleImpl.isVisitor(app) }.waitFor(300)
    // The profile step that follows a first sign-in is left for later.
    back()
    return standIn.users.userByPhone("86", phone).userId
}

/** The text of the view on screen with this id name. */
internal fun AppDriver.text(id: String): String =
    (find(id) as? TextView ?: throw AssertionError("no text view $id on screen")).text.toString()

/**
 * Taps the part on screen of the row showing [text] (a marquee row, scrolled partly out of its list), waiting up to
 * [millis] for it to show.
 */
internal fun AppDriver.tapShownPart(text: String, millis: Long = 5000): AppDriver {
    val r = Rect()
    var waited = 0L
    while (true) {
        val row = find(text)?.parent as? View
        if (row != null && row.getGlobalVisibleRect(r) && r.height() >= 8) break
        if (waited >= millis) throw AssertionError("$text did not show")
        waitFor(50)
        waited += 50
    }
    val root = find(text)!!.rootView
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0)
        root.dispatchTouchEvent(e)
        e.recycle()
    }
    return settle()
}

/** The home tab's headline list. */
internal val AppDriver.headlineList: RecyclerView
    get() = find("rvHeadline") as RecyclerView

/** The headlines that list holds, in order. */
internal fun AppDriver.headlines(): List<Information> = (headlineList.adapter as BaseQuickAdapter<*, *>).data.map { it as Information }
