/*
 * Tests the app's image storage proxies against the StandIn's OSS server. A user signs in, and a
 * 3,000-byte picture is uploaded through NetImageStorageProxy with parameters from
 * ParamsProviderProxy. It is fetched back over HTTP from the configured public file host, then
 * deleted. The StandIn is shared by the whole class through the companion, while each test starts
 * its own AppDriver and ends it in stop(). upload() turns the SDK's callbacks into a waiting call
 * with driver.until, and the second test expires the server's credentials between two uploads.
 */
package com.zenrira.app.netimagestorage

import com.zenrira.app.netimagestorage.helper.NetImageStorageProxy
import com.zenrira.app.netimagestorage.helper.callback.DeleteCallback
import com.zenrira.app.netimagestorage.helper.callback.UploadCallback
import com.zenrira.app.netimagestorage.helper.config.ConfigProviderProxy
import com.zenrira.app.netimagestorage.helper.params.ParamsProviderProxy
import com.zenrira.app.netimagestorage.repo.bean.Response
import com.zenrira.app.astock.AppDriver
import com.zenrira.app.astock.signIn
import com.zenrira.app.astock.start
import com.zenrira.standin.StandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileNotFoundException
import java.net.URL

/** Images stored through Aliyun's OSS SDK, on the OSS stand-in, with the STS credentials of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetImageStorageTest {
    companion object {
        lateinit var standIn: StandIn

        // Up before each test's Application starts, which asks for the user at its start.
        @JvmStatic @BeforeClass fun startServers() { standIn = StandIn.start() }
        @JvmStatic @AfterClass fun stopServers() = standIn.close()
    }

    private lateinit var driver: AppDriver

    @After
    fun stop() = AppDriver.endApps()

    private val storage get() = NetImageStorageProxy.instance()
    /**
     * Fixed bytes, each index times 7 truncated to a byte, so a round trip can be compared byte
     * for byte with assertArrayEquals.
     */
    private val picture = ByteArray(3000) { (it * 7).toByte() }

    private fun upload(key: String): Response {
        // Set from the SDK's completion callback; driver.until below waits until it is non-null.
        var done: Response? = null
        val percents = ArrayList<Long>()
        storage.asyncUpload(ParamsProviderProxy.instance().createPublicUploadParams(key, picture, null), object : UploadCallback {
            override fun onComplete(response: Response) { done = response }
            override fun onProgress(progress: Long, addSize: Long, currentSize: Long, totalSize: Long) { percents.add(progress) }
        })
        driver.until("the upload") { done != null }
        // Progress is checked only on success, where the last reported value must be 100; a failed
        // upload may report progress that stops anywhere.
        if (done!!.isSuccess) assertEquals(100L, percents.last())
        return done!!
    }

    @Test
    fun anImageIsUploadedFoundAtItsUrlAndDeleted() {
        driver = AppDriver.start().also { it.signIn(standIn, "13800000031") }
        // The key is the configured avatar folder plus the phone number and ".jpg", so the object
        // lands where this user's avatar is kept.
        val key = ConfigProviderProxy.instance().userAvatarFileFolder + "13800000031.jpg"
        // Built only to read its bucket name for the StandIn lookup after the delete; upload()
        // builds its own parameters from the same key.
        val params = ParamsProviderProxy.instance().createPublicUploadParams(key, picture, null)
        upload(key).let { assertTrue(it.message, it.isSuccess) }
        // Where the app shows it (the avatar's URL): the public file host of the settings.
        val url = URL(ConfigProviderProxy.instance().publicFileHost + key)
        assertArrayEquals(picture, url.readBytes())

        var deleted: Response? = null
        storage.asyncDelete(ParamsProviderProxy.instance().createPublicDeleteParams(key), object : DeleteCallback {
            override fun onComplete(response: Response) { deleted = response }
        })
        driver.until("the delete") { deleted != null }
        assertTrue(deleted!!.isSuccess)
        // The object must be gone from the StandIn's bucket itself, not only reported deleted by
        // the callback.
        assertNull(standIn.oss.`object`(params.bucketName, key))
        // HttpURLConnection throws FileNotFoundException for a not-found response, so only that
        // exception passes; bytes still returned fail with the AssertionError.
        try {
            url.readBytes()
            throw AssertionError("the deleted image is still served")
        } catch (expected: FileNotFoundException) {
        }
    }

    @Test
    fun anUploadWithAnExpiredTokenReportsItsError() {
        driver = AppDriver.start().also { it.signIn(standIn, "13800000032") }
        upload("user/avatar/first.jpg").let { assertTrue(it.message, it.isSuccess) }
        // The first upload shows the signed-in user's credentials work; after expireCredentials
        // the second must fail with the server's error code in its message.
        standIn.oss.expireCredentials()
        val failed = upload("user/avatar/second.jpg")
        assertFalse(failed.isSuccess)
        assertTrue(failed.message, failed.message.contains("SecurityTokenExpired"))
    }
}
