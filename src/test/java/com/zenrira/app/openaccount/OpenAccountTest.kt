/*
 * Takes a visitor from the trade tab's open-account button through sign-in into
 * OpenAccountActivity, then drives its web page by tapping its buttons. The Megvii camera is fed
 * with picture files queued by Camera.show. Each camera step first asks for a permission, which
 * the test checks and grants through the driver. The StandIn's account records are read to confirm
 * the phase and status the page reports. Camera is cleared before and after each test, so queued
 * pictures never carry over.
 */
package com.zenrira.app.openaccount

import android.Manifest
import com.megvii.Camera
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.Browser
import com.zenrira.app.astock.page
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.app.astock.view.activity.MainActivity
import com.zenrira.app.openaccount.view.activity.OpenAccountActivity
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Opening an account from the trade tab: the H5 page's ID-card and liveness steps through the app's bridge and the Megvii SDKs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Browser::class])
class OpenAccountTest {
    private lateinit var standIn: StandIn
    private lateinit var driver: AppDriver

    @Before
    fun start() {
        standIn = StandIn.start()
        Camera.clear()
        driver = AppDriver.start()
    }

    @After
    fun stop() {
        AppDriver.endApps()
        standIn.close()
        Camera.clear()
    }

    /**
     * Resolved against the working directory of the test process.
     */
    private fun picture(name: String) = File("src/test/resources/camera/$name")

    private fun pageShows(text: String) = driver.page()!!.text().contains(text)

    @Test
    fun theOpenAccountPageTakesTheIdCardAndTheLivenessCheckAndTheTradeTabFollows() {
        driver.tap("交易").tap("立即开户")
        val userId = driver.signIn(standIn, "13800000021")
        // If a form with etName is on top after sign-in, back() closes it before the flow is
        // checked.
        if (driver.find("etName") != null) driver.back()
        driver.waitFor(500)
        assertTrue(driver.top is OpenAccountActivity)
        assertTrue(pageShows("请扫描身份证的人像面和国徽面"))

        // The card, both sides, in front of the camera once the app may use it.
        Camera.show(picture("idcard-front.png"))
        Camera.show(picture("idcard-back.png"))
        driver.page()!!.tap("扫描身份证")
        driver.waitFor(300)
        assertEquals(listOf(Manifest.permission.CAMERA), driver.askedPermissions)
        driver.answerPermissions(true).waitFor(500)
        assertTrue(pageShows("姓名：陈大文"))
        assertTrue(pageShows("证件号码：440305199005120011"))
        assertTrue(pageShows("有效期：2015.03.01-2035.03.01"))
        // Scanning both sides moves the user's only account record in the StandIn to phase 1.
        assertEquals(1, standIn.users.accounts(userId).single()["openAccountFlowPhase"])

        // An empty view fails the liveness check; a person in front of the camera passes it.
        driver.page()!!.tap("人脸识别")
        driver.waitFor(300)
        // The liveness step asks for storage access, not the camera, which was granted during the
        // card step.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), driver.askedPermissions)
        driver.answerPermissions(true).waitFor(500)
        assertTrue(pageShows("人脸识别未通过，请重试"))
        Camera.show(picture("face.png"))
        driver.page()!!.tap("人脸识别")
        driver.waitFor(500)
        assertTrue(pageShows("人脸识别已通过"))

        driver.page()!!.tap("提交开户申请")
        driver.waitFor(1000)
        assertTrue(driver.top is MainActivity)
        // Submitting sets openStatus to "2" and returns to MainActivity, where tvOpenCard shows,
        // as it does for the submitted application in the trade tests.
        assertEquals("2", standIn.users.accounts(userId).single()["openStatus"])
        assertNotNull(driver.find("tvOpenCard"))
    }
}
