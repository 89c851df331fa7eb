/*
 * Sets up the whole application. onCreate reads the stored environment index into CURRENT_ENV
 * before the base start-up runs. registerModules then uses that index to pick the web, API,
 * socket, storage endpoint and file-host addresses from the env resource arrays, and passes them
 * to the feature modules it registers. The class also keeps the intro animation frames:
 * preloadImage fills the eight slots, loadImage swaps a decoded frame into a slot, and
 * clearPreloadImage frees them all.
 */
package com.zenrira.app.astock

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenrira.app.astock.helper.AppConstants
import com.zenrira.app.astock.helper.DeviceHelper
import com.zenrira.app.astock.helper.push.PushHelper
import com.zenrira.app.astock.module.ShellModuleApp
import com.zenrira.app.netimagestorage.helper.NetImageStorageProxy
import com.zenrira.app.netimagestorage.module.NetImageStorageConfig
import com.zenrira.app.openaccount.module.OpenAccountModuleApp
import com.zenrira.app.trade.module.TradeModuleApp
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.helper.ShareHelper
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.message.module.MessageModuleApp
import com.zenrira.optional.module.OptionalModuleApp
import com.zenrira.other.module.OtherModuleApp
import com.zenrira.quotation.module.QuotationModuleApp
import com.zenrira.search.module.SearchModuleApp
import com.zenrira.share.module.ShareModuleApp
import com.zenrira.socket.SocketHelper
import com.zenrira.statistics.module.StatisticsModuleApp
import com.zenrira.user.module.UserModuleApp

/**
 * The Application: registers every module and hands each the addresses of the environment in use.
 */
class App : BaseApp() {

    companion object {
        /**
         * 当前环境：0 生产，1 测试，2 UAT。Read from the preference the dev dialog writes, at start.
         */
        @JvmField
        var CURRENT_ENV = 0
    }

    /**
     * 开屏动画的帧
     */
    val animationArray = intArrayOf(
        R.drawable.earth_0, R.drawable.earth_1, R.drawable.earth_2, R.drawable.earth_3,
        R.drawable.earth_4, R.drawable.earth_5, R.drawable.earth_6, R.drawable.earth_7
    )

    /**
     * The 8 display slots of the intro; each holds the decoded frame MainActivity shows next.
     */
    val bitmapArray = arrayOfNulls<Bitmap>(8)

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application's flags.
     */
    override val isDebuggable: Boolean
        get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override val globalLogTag: String = "zenrira"

    override val channel: String = "default"

    /**
     * Computed again on every read, not cached.
     */
    override val deviceId: String
        get() = DeviceHelper.getDeviceId(this)

    override val versionName: String
        get() = packageManager.getPackageInfo(packageName, 0).versionName

    /**
     * Any non-zero index, test or UAT, counts as a dev environment.
     */
    override fun isDevEnv(): Boolean = CURRENT_ENV != 0

    override fun getProviderAuthorities(): String = "$packageName.fileprovider"

    override fun getAppPkgName(): String = packageName

    /**
     * CURRENT_ENV is set before super.onCreate(), so whatever the base start-up reads already sees
     * the stored environment.
     */
    override fun onCreate() {
        // A missing key, or a null result, gives 0 (production). An index past the end of an env
        // array would throw in envUrl.
        CURRENT_ENV = getSharedPreferencesValue(AppConstants.KEY_DEBUG_ENV, 0) ?: 0
        super.onCreate()
        PushHelper.initNotificationChannel(this)
    }

    /**
     * This environment's address from res/values/env.xml.
     */
    private fun envUrl(arrayId: Int): String = resources.getStringArray(arrayId)[CURRENT_ENV]

    override fun registerModules() {
        // Set first, before the share info on the next line is built.
        WebHelper.webBaseUrl = envUrl(R.array.env_web_base_url)
        ShareHelper.initDefaultShareInfo(getString(R.string.app_name), url = WebHelper.getAppDownlaodPage())
        // The port comes from the int array at the same index as the host.
        SocketHelper.init(envUrl(R.array.env_push_socket_host), resources.getIntArray(R.array.env_push_socket_port)[CURRENT_ENV])
        val api = envUrl(R.array.env_api_base_url)
        registerModule(ShellModuleApp(this))
        registerModule(StatisticsModuleApp(this, channel))
        registerModule(ShareModuleApp(this))
        registerModule(SearchModuleApp(this, api))
        registerModule(UserModuleApp(this, api))
        registerModule(MessageModuleApp(this, api))
        registerModule(TradeModuleApp(this, api))
        registerModule(OtherModuleApp(this, api))
        registerModule(OpenAccountModuleApp(this, api))
        // The same API address is passed three times, followed by the quote socket host and its
        // port for this environment.
        registerModule(QuotationModuleApp(this, api, api, api, envUrl(R.array.env_quote_socket_host), resources.getIntArray(R.array.env_quote_socket_port)[CURRENT_ENV]))
        registerModule(OptionalModuleApp(this, api))
        NetImageStorageConfig.ossEndpoint = envUrl(R.array.env_oss_endpoint)
        NetImageStorageConfig.fileHost = envUrl(R.array.env_oss_file_host)
        // Maps the index to a storage constant, for example CURRENT_ENV 2 picks
        // NetImageStorageConfig.UAT. This runs after the endpoint and file host are set.
        NetImageStorageProxy.instance(api, intArrayOf(NetImageStorageConfig.PROD, NetImageStorageConfig.DEV, NetImageStorageConfig.UAT)[CURRENT_ENV]).init(this)
    }

    /**
     * Back in front (the first screen of the start too): the push socket connects, unless it is already up.
     */
    override fun resumeFromBackground() {
        super.resumeFromBackground()
        // Runs after the base class has handled the return to the foreground.
        SocketHelper.connect()
    }

    /**
     * Decodes the first frames into the 8 slots before the intro starts.
     */
    fun preloadImage() {
        for (slot in bitmapArray.indices) {
            // Slot i gets frame i, for example slot 3 gets earth_3. Nothing is recycled here.
            loadImage(slot, slot, false)
        }
    }

    /**
     * Decodes frame [preloadIndex] into [slot]; with [recycle] the bitmap it replaces is freed.
     */
    fun loadImage(preloadIndex: Int, slot: Int, recycle: Boolean) {
        // The old bitmap is kept until the new one is in place, so the slot is never empty while a
        // frame is shown.
        val old = bitmapArray[slot]
        // preloadIndex must be in 0..7 for animationArray, and slot in 0..7 for bitmapArray.
        bitmapArray[slot] = BitmapFactory.decodeResource(resources, animationArray[preloadIndex])
        if (recycle) {
            old?.recycle()
        }
    }

    fun clearPreloadImage() {
        for (slot in bitmapArray.indices) {
            // The slot is nulled after recycling, so a later loadImage finds no old bitmap and
            // does not recycle it twice.
            bitmapArray[slot]?.recycle()
            bitmapArray[slot] = null
        }
    }
}
