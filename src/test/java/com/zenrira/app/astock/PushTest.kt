/*
 * Drives the app under Robolectric, with a new StandIn and AppDriver for each test. Push messages
 * go straight to the SDK's MessageReceiver.deliver as a title, a body and an extras map of mode,
 * action and url. After settle() each test checks what the app shows: an in-app popup in the
 * foreground, a system notification after home(), or a dialog. It then checks that tapping it puts
 * a WebActivity on top whose "url" extra is the pushed address.
 */
package com.zenrira.app.astock

import android.app.NotificationManager
import android.support.v4.app.NotificationCompat
import com.alibaba.sdk.android.push.MessageReceiver
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.zenrira.user.module.ModuleImpl as UserModule

/** Push notifications from the push service stand-in: in app a popup, in the background a notification; both open the URL. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Browser::class])
class PushTest {
    private lateinit var standIn: StandIn
    private lateinit var driver: AppDriver
    /**
     * A getter, not a stored value: WebHelper.webBaseUrl is read on each use, so the pushed
     * address and the expected one come from the same base at that moment.
     */
    private val url get() = WebHelper.webBaseUrl + "#/download"

    @Before
    fun start() {
        standIn = StandIn.start()
        driver = AppDriver.start()
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
    }

    /**
     * Every push from this helper carries action "0" and the same url; only the mode varies, and
     * both callers send 1 and differ only in whether the app is in the foreground.
     */
    private fun push(mode: Int) = MessageReceiver.deliver(driver.app, "新股认购", "明日截止认购",
        mapOf("mode" to "$mode", "action" to "0", "url" to url))

    @Test
    fun aPushInTheAppPopsUpAndItsTapOpensItsPage() {
        push(1)
        driver.settle()
        assertEquals("新股认购", driver.text("tvMsgTitle"))
        assertEquals("明日截止认购", driver.text("tvMsgContent"))
        driver.tap("clRoot").waitFor(300)
        assertEquals(url, (driver.top as WebActivity).intent.getStringExtra("url"))
        // Once tapped, the popup is gone: its title view is no longer found on screen.
        assertNull(driver.find("tvMsgTitle"))
    }

    @Test
    fun aPushInTheBackgroundIsANotificationThatOpensItsPage() {
        driver.home()
        push(1)
        driver.settle()
        // single() fails the test unless exactly one notification is active after the push.
        val shown = driver.app.getSystemService(NotificationManager::class.java).activeNotifications.single().notification
        assertEquals("1001", shown.channelId)
        assertEquals("新股认购", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("明日截止认购", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        driver.tapNotification().waitFor(300)
        assertEquals(url, (driver.top as WebActivity).intent.getStringExtra("url"))
        // Opening the page from the notification also removes it from the notification manager.
        assertTrue(driver.app.getSystemService(NotificationManager::class.java).activeNotifications.isEmpty())
    }

    @Test
    fun aDialogPushOpensItsPageAndItsActionBitsAreDone() {
        // A session is stored first so the test can see that the push's action clears it.
        UserModule.setSession(driver.app, "S-1")
        MessageReceiver.deliver(driver.app, "会话已失效", "请重新登录", mapOf("mode" to "2", "action" to "4", "url" to url))
        driver.settle()
        // With mode 2 and action 4 the stored session is already an empty string before anything
        // is tapped, and the content shows in a dialog whose button opens the url.
        assertEquals("", UserModule.getSession(driver.app))
        assertEquals("请重新登录", driver.text("tvDialogContent"))
        driver.tap("立即前往").waitFor(300)
        assertEquals(url, (driver.top as WebActivity).intent.getStringExtra("url"))
    }
}
