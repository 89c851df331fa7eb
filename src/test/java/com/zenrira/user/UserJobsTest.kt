/*
 * Runs the user module's jobs end to end through AppDriver against the standIn servers, which the
 * companion object starts once for the whole class. Each test seeds users, favourites, messages or
 * a release in standIn, starts a fresh app, signs in through the driver, then taps, types and
 * waits on views found by id or shown text. It checks both the screen and what standIn stored.
 * standIn's data outlives each test, so every test registers its own phone number, and a release
 * published by one test is still offered in later ones.
 */
package com.zenrira.user

import android.content.Intent
import android.support.design.widget.CollapsingToolbarLayout
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.askCode
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.app.astock.Browser
import com.zenrira.app.astock.page
import com.zenrira.app.netimagestorage.helper.config.ConfigProviderProxy
import com.zenrira.app.netimagestorage.helper.params.ParamsProviderProxy
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.modulerouter.Router
import com.zenrira.standin.MessageApis
import com.zenrira.standin.StandIn
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.view.activity.SettingsActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The user module's jobs, from the app's start against the stand-in servers, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Browser::class])
class UserJobsTest {
    companion object {
        /**
         * Set only in startServers; any use before the class's first test throws, because the
         * property is lateinit.
         */
        lateinit var standIn: StandIn

        // Up before each test's Application starts: the app asks for the user and the unread counts at its start.
        @JvmStatic @BeforeClass fun startServers() { standIn = StandIn.start() }
        /**
         * Runs once after the last test, so every user, message and release stays in standIn until
         * then.
         */
        @JvmStatic @AfterClass fun stopServers() = standIn.close()
    }


    /**
     * Runs after each test, whether it passed or failed.
     */
    @After fun closeApp() = AppDriver.endApps()

    /**
     * Reads the collapsing toolbar's title, which the tests expect to be the signed-in user's name
     * or the signed-out label. The cast fails the test if no view has this id, and a missing title
     * gives null.
     */
    private fun title(d: AppDriver) = (d.find("toolBar") as CollapsingToolbarLayout).title?.toString()

    /** The address of the H5 page on top (a WebActivity), or null. */
    private fun webUrl(d: AppDriver) = (d.top as? WebActivity)?.intent?.getStringExtra("url")

    /** Taps the link [text] of the H5 page on screen once it has loaded. */
    private fun tapOnPage(d: AppDriver, text: String) = d.until("the page's $text") { d.page()?.tap(text) == true }.settle()

    /**
     * Signing in with an unregistered number makes standIn register it, so the app opens the
     * profile form instead of returning straight to the Me tab.
     */
    @Test
    fun aNewUserRegistersFromTheMeTabAndCompletesTheProfile() {
        val d = AppDriver.start()
        d.signIn(standIn, "13800000001")
        assertEquals("完善资料", d.text("tvTitle"))
        d.tap("换一个").waitFor(300).type("etName", "小明").tap("完成").until("the profile") { d.find("etName") == null }

        // Looked up by area code, then number; the !! fails the test if sign-in created no user.
        val user = standIn.users.userByPhone("86", "13800000001")!!
        assertEquals("小明", user.username)
        // No picture was picked, so the saved avatar is one of the default ones.
        assertTrue(user.avatar.contains("avatar/default_"))
        assertEquals("小明", title(d))
        assertNotNull(d.find("clUserInfo"))
        assertNull(d.find("clNotLogin"))
    }

    @Test
    fun theMeTabShowsTheSignedInUsersCountsAndUnreadMessages() {
        val user = standIn.users.register("86", "13800000002", "老王")
        // The first id follows the second, so the tab should show one fan and no followed users.
        standIn.users.follow(standIn.users.register("86", "13800000012", "小李").userId, user.userId)
        standIn.users.collectArticle(user.userId, "港股早报", "http://127.0.0.1:18000/a/1", "编辑部")
        standIn.users.collectArticle(user.userId, "A股收评", "http://127.0.0.1:18000/a/2", "编辑部")
        standIn.messages.send(user.userId, MessageApis.BIZ_SYSTEM, "系统维护通知", "今晚系统维护", "")
        standIn.messages.send(user.userId, MessageApis.BIZ_ACTIVITY, "新春活动", "开户送好礼", "")

        val d = AppDriver.start()
        d.signIn(standIn, "13800000002")
        // The toast check comes straight after signIn, before any other step can show a toast of
        // its own.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("老王", title(d))
        // The four counts trace the seeding above: 1 fan, 0 followed, 2 favourites, 2 unread
        // messages.
        assertEquals("1", d.text("tvFansNum"))
        assertEquals("0", d.text("tvAttentionNum"))
        assertEquals("2", d.text("tvFavNum"))
        assertEquals("2", d.text("tvNumPoint"))
    }

    @Test
    fun theMeTabsEntriesOpenTheirPagesAndTheServiceDialogAndInviteAsksForASession() {
        // No sign-in here, so the invite entry leads to the sign-in form, found by its phone
        // field.
        val d = AppDriver.start().tap("我的")
        d.tap("entryInvite")
        assertNotNull(d.find("etPhone"))
        d.back().tap("entryService")
        assertNotNull(d.find("400-000-0000"))
        d.tap("拨打")
        // The dial intent is only recorded by the driver as leaving the app, so its action and
        // tel: address can be checked.
        assertEquals(Intent.ACTION_DIAL, d.external.last().action)
        assertEquals("tel:400-000-0000", d.external.last().dataString)
        d.tap("entryHelp")
        assertTrue(webUrl(d)!!.endsWith("#/help"))
    }

    @Test
    fun settingsSwitchTheColoursAndTheRemindAndLogOut() {
        standIn.users.register("86", "13800000004", "阿美")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000004")
        d.tap("设置")
        assertTrue(d.top is SettingsActivity)

        // Choosing the option changes the stored mode at once, and the selected mark follows.
        d.tap("绿涨红跌")
        assertEquals(ConfigCenter.RISE_GREEN_FALL_RED, ConfigCenter.getRiseFallMode(d.app))
        assertNotNull(d.find("ivRedDownSelected"))

        // The remind switch is saved on the server, so the test waits until standIn reports it
        // off. Vibration is kept locally and is read back at once.
        d.tap("switchNotification").until("the remind switch") { !standIn.messages.remindOn(standIn.users.userByPhone("86", "13800000004")!!.userId) }
        d.tap("switchVibration")
        assertFalse(ConfigCenter.getVibration(d.app))

        // Logging out leaves the settings page; the app is then a visitor's, with the sign-in
        // entry and the signed-out title.
        d.tap("退出登录").until("logout") { d.top !is SettingsActivity }
        assertTrue(ModuleImpl.isVisitor(d.app))
        assertNotNull(d.find("点击登录/注册"))
        assertEquals("未登录", title(d))
    }

    @Test
    fun theSettingsCheckForUpdatesAndOpenThePrivacyStatement() {
        standIn.users.register("86", "13800000010", "阿安")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000010")
        d.tap("设置")
        // Nothing has been released yet in this run, so the app is told it is up to date.
        assertEquals("已是最新版本", d.text("tvUpdateDesc"))

        // Published once, this release stays in standIn and is offered to every later test's app.
        standIn.other.release("1.1.0", 2, "发现新版本", "修复若干问题")
        d.tap("clUpdate").until("the offer") { d.find("tvUpdateTitle") != null }
        d.tap("ivUpdateClose")
        // Once the offer is closed, the description joins the release's title and version with a
        // space.
        assertEquals("发现新版本 1.1.0", d.text("tvUpdateDesc"))
        assertNotNull(d.find("tvRedPoint"))
        d.tap("clPrivacy")
        assertTrue(webUrl(d)!!.endsWith("#/archives/privacy-statement"))
    }

    @Test
    fun theUserEditsTheNicknameInTheProfile() {
        standIn.users.register("86", "13800000005", "旧名字")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000005")
        // The H5 user page opens the profile through the router.
        d.tap("clUserInfo")
        // The link is on the H5 user page; it opens the native profile, where the current name
        // shows.
        tapOnPage(d, "编辑资料")
        assertEquals("旧名字", d.text("tvNickname"))
        // The new name shows only once the save has come back, and standIn holds it too.
        d.tap("clNickname").type("etNickname", "新名字").tap("保存").until("the save") { d.text("tvNickname") == "新名字" }
        assertEquals("新名字", standIn.users.userByPhone("86", "13800000005")!!.username)
    }

    @Test
    fun theUserChangesTheAvatarToAPictureThatIsUploaded() {
        val user = standIn.users.register("86", "13800000011", "阿丽")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000011")
        // Opens the profile directly through the router, without going through the H5 page.
        Router.dynamicJump(d.top!!, "router://User/view.activity.UserInfoActivity")
        // The permission prompt is answered yes before the picture is picked.
        d.settle().tap("clAvatar").answerPermissions(true)
        d.pick(File(javaClass.getResource("/camera/face.png")!!.toURI()))
            .until("the upload") { standIn.users.user(user.userId).avatar.contains("user/avatar/${user.userId}_") }

        // The avatar is the stored picture's public address.
        val key = standIn.users.user(user.userId).avatar.removePrefix(ConfigProviderProxy.instance().publicFileHost)
        // The key is what is left of the avatar address once the public file host is taken off; it
        // should be a .jpg under user/avatar/.
        assertTrue(key.startsWith("user/avatar/") && key.endsWith(".jpg"))
        // The upload counts only if the object exists in the bucket that the public upload
        // parameters name for this key.
        assertNotNull(standIn.oss.`object`(ParamsProviderProxy.instance().createPublicUploadParams(key).bucketName, key))
    }

    @Test
    fun theUserPicksAGender() {
        standIn.users.register("86", "13800000006", "阿华")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000006")
        Router.dynamicJump(d.top!!, "router://User/view.activity.UserInfoActivity")
        d.settle().tap("clGender").tap("女").until("the gender") { d.text("tvGender") == "女" }
        // Choosing the second gender option is stored as 0.
        assertEquals(0, standIn.users.userByPhone("86", "13800000006")!!.gender)
    }

    @Test
    fun theBioCounterCountsTheCharactersTyped() {
        standIn.users.register("86", "13800000026", "阿琪")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000026")
        Router.dynamicJump(d.top!!, "router://User/view.activity.UserInfoActivity")
        d.settle().tap("clBio").type("etBio", "港股投资者")
        // Five characters typed give 5 of the 100 allowed, counted by characters, not bytes.
        assertEquals("5/100", d.text("tvNumberWord"))
    }

    @Test
    fun favouritesAreListedAndUncollected() {
        val user = standIn.users.register("86", "13800000007", "阿杰")
        standIn.users.collectArticle(user.userId, "港股早报", "http://127.0.0.1:18000/a/1", "编辑部")
        standIn.users.collectArticle(user.userId, "A股收评", "http://127.0.0.1:18000/a/2", "编辑部")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000007")
        d.tap("tvFavNum")
        tapOnPage(d, "收藏的文章").until("the list") { d.find("A股收评") != null }
        assertNotNull(d.find("港股早报"))

        // A long tap asks for confirmation; only after it does the item leave the list, taking
        // standIn's count from 2 to 1.
        d.longTap("港股早报").tap("确定").until("the uncollect") { d.find("港股早报") == null }
        assertNotNull(d.find("A股收评"))
        assertEquals(1, standIn.users.favouriteCount(user.userId))
    }

    @Test
    fun anArticleCollectedOnItsPageIsListedInTheFavourites() {
        val user = standIn.users.register("86", "13800000013", "阿文")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000013")
        // The update an earlier test published is offered at the start.
        d.find("ivUpdateClose")?.let { d.tap("ivUpdateClose") }
        // The news list can take longer than the default wait, so up to 10 seconds are allowed.
        d.tap("首页").until("the news", 10000) { !d.text("tvFirstNews").isNullOrEmpty() }
        val title = d.text("tvFirstNews")
        tapOnPage(d.tap("tvFirstNews"), "收藏")
        // Collecting on the article's H5 page stores one favourite in standIn.
        assertEquals(1, standIn.users.favouriteCount(user.userId))

        d.back().tap("我的").tap("tvFavNum")
        tapOnPage(d, "收藏的文章").until("the list") { d.find(title) != null }
        // Opened again from the favourites, the article's page offers to uncollect, so it knows it
        // is collected.
        d.tap(title).until("the article") { d.page()?.text()?.contains("取消收藏") == true }
    }

    @Test
    fun favouritesLoadTheNextPageAtTheirEnd() {
        val user = standIn.users.register("86", "13800000003", "阿梅")
        // Thirty-one favourites, numbered 0 to 30 in the order they were collected.
        repeat(31) { standIn.users.collectArticle(user.userId, "早报$it", "http://127.0.0.1:18000/a/$it", "编辑部") }
        val d = AppDriver.start()
        d.signIn(standIn, "13800000003")
        Router.dynamicJump(d.top!!, "router://User/view.activity.FavActivity")
        d.settle().until("the list") { d.find("早报30") != null }
        // Number 30 shows in the first load; number 0 only appears after scrolling to the list's
        // end loads the next page.
        d.until("the next page") { d.scroll("rvFav", 100000).find("早报0") != null }
    }

    @Test
    fun aCallWithAnExpiredSessionAsksToSignInAgain() {
        val user = standIn.users.register("86", "13800000009", "阿辉")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000009")
        // The app still holds the session that standIn has now expired, so its next call is
        // refused.
        standIn.users.expireSessions(user.userId)

        // Opening the messages makes such a call, which sends the user back to sign-in with an
        // expiry toast.
        d.tap("ivMsg").until("the sign-in") { d.find("etPhone") != null }
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast())
        assertTrue(ModuleImpl.isVisitor(d.app))
    }

    // ---------------------------------------------------------------- rules

    @Test
    fun thePhoneIsCheckedBeforeACodeIsSent() {
        val d = AppDriver.start().tap("我的")
        d.tap("clNotLogin").tap("tvSendCaptcha")
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        // The server checks the number's form for the area code: a mainland number has 11 digits from 1.
        // (Taps on the button within a second of the last one are dropped.)
        d.waitFor(1000).type("etPhone", "2380000000").tap("tvSendCaptcha")
            .until("the refusal") { ShadowToast.getTextOfLatestToast() == "手机号码格式不正确" }
        // The refused number leaves the button enabled, so no countdown started, and standIn holds
        // no code for it.
        assertTrue(d.find("tvSendCaptcha")!!.isEnabled)
        assertNull(standIn.users.lastSmsCode("86", "2380000000"))

        // Hong Kong numbers have 8 digits.
        d.tap("tvAreaPhone").tap("vHk")
        assertEquals("+852", d.text("tvAreaPhone"))
        d.type("etPhone", "91234567").waitFor(1000).tap("tvSendCaptcha").until("the code") { standIn.users.lastSmsCode("852", "91234567") != null }
    }

    @Test
    fun theCodeIsSubmittedAtFourDigitsAndOnlyWithTheAgreementAndTheRightCode() {
        val d = AppDriver.start().askCode(standIn, "13800000021")
        val code = standIn.users.lastSmsCode("86", "13800000021")!!
        // The code the server sent is four characters long, which is the field's submitting
        // length.
        assertEquals(4, code.length)

        // Three digits send nothing; the fourth submits, but the agreement is not yet accepted.
        d.type("etSmsCaptchaCode", code.substring(0, 3)).waitFor(300)
        // Three digits submit nothing, so the user stays a visitor.
        assertTrue(ModuleImpl.isVisitor(d.app))
        d.type("etSmsCaptchaCode", code).waitFor(300)
        assertEquals("请先阅读并同意用户协议和隐私声明", ShadowToast.getTextOfLatestToast())
        assertTrue(ModuleImpl.isVisitor(d.app))

        // A wrong code is refused and cleared from the field.
        val wrong = ((code.toInt() + 1) % 10000).toString().padStart(4, '0')
        // Tapping ivSelect accepts the agreement, so this wrong code really reaches the server.
        d.waitFor(1000).tap("ivSelect").type("etSmsCaptchaCode", wrong).until("the refusal") { d.text("etSmsCaptchaCode") == "" }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(ModuleImpl.isVisitor(d.app))

        d.waitFor(1000).type("etSmsCaptchaCode", code).until("sign-in") { !ModuleImpl.isVisitor(d.app) }
    }

    @Test
    fun theSessionIsStoredAtSignInAndClearedAtLogout() {
        standIn.users.register("86", "13800000022", "阿伦")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000022")
        // The session is read from the user preferences file, and standIn must know it as signed
        // in.
        val stored = d.app.getSharedPreferencesValue("user_session_id", String::class.java, "", "user") as String
        assertTrue(standIn.users.isSignedIn(stored))
        assertEquals(stored, ModuleImpl.getSession(d.app))
        // ModuleImpl gives the same session, and the user id standIn has for this number.
        assertEquals(standIn.users.userByPhone("86", "13800000022")!!.userId, ModuleImpl.getUserId(d.app))

        d.tap("设置").tap("退出登录").until("logout") { d.top !is SettingsActivity }
        // Logging out ends the session in standIn and leaves empty strings in the preferences and
        // in ModuleImpl.
        assertFalse(standIn.users.isSignedIn(stored))
        assertEquals("", d.app.getSharedPreferencesValue("user_session_id", String::class.java, "", "user"))
        assertEquals("", ModuleImpl.getUserId(d.app))
    }

    @Test
    fun anInvitationCodeMustBeAnotherUsersCode() {
        val inviter = standIn.users.register("86", "13800000024", "邀请人阿成")
        val user = standIn.users.register("86", "13800000025", "阿成")
        val d = AppDriver.start()
        d.signIn(standIn, "13800000025")
        Router.dynamicJump(d.top!!, "router://User/view.activity.UserInfoActivity")
        // The user's own code is refused with a dialog that must be confirmed.
        d.settle().tap("clInvitation").type("etInvitationCode", user.invitationCode).tap("保存")
            .until("the refusal") { d.find("邀请码无效") != null }
        // The other user's code is accepted; the field then shows the inviter's name, and standIn
        // records who invited.
        d.tap("确定").type("etInvitationCode", inviter.invitationCode).tap("保存")
            .until("the inviter") { d.text("tvInvitation") == "邀请人阿成" }
        assertEquals(inviter.userId, user.invitedBy)
    }
}
