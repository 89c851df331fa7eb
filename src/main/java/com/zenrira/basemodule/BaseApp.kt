/*
 * Base Application that holds itself as a process-wide singleton, seeds two shared-preference
 * values, starts the framework and then listens for connectivity broadcasts. Subclasses override
 * the open getters to set the environment, provider authority, package name, app id and DNS
 * resolver.
 */
package com.zenrira.basemodule

import android.content.IntentFilter
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.putSharedPreferencesValue
import java.net.InetAddress
import okhttp3.Dns

abstract class BaseApp : FwApp() {
    companion object {
        private lateinit var instance: BaseApp

        @JvmStatic
        fun instance(): BaseApp = instance
    }

    open fun isDevEnv() : Boolean = false
    open fun getProviderAuthorities() : String = ""
    open fun getAppPkgName() : String = ""
    open fun getAppId() : String = "20"

    /**
     * Property and function forms of the members above, for callers that use the other style.
     */
    val providerAuthorities: String
        @JvmName("providerAuthoritiesOf") get() = getProviderAuthorities()

    val dnsImpl: Dns
        @JvmName("dnsImplOf") get() = getDnsImpl()

    override fun onCreate() {
        // Set first so that instance() works for the rest of startup; because the field is
        // lateinit, calling instance() before this throws.
        instance = this
        // Both values are written to the "basemodule" preferences before super.onCreate(), so they
        // already exist when the framework's onCreate runs.
        putSharedPreferencesValue(this, "bm_common_fixed_id", "YOUR_COMMON_FIXED_ID", "basemodule")
        putSharedPreferencesValue(this, "bm_fixed_app_id", "YOUR_FIXED_APP_ID", "basemodule")
        super.onCreate()

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        val receiver = NetworkReceiver()
        registerReceiver(receiver, intentFilter)
    }

    /**
     * The default resolver passes each hostname to Dns.SYSTEM. dnsImpl reads through this method,
     * so an override changes both.
     */
    open fun getDnsImpl() : Dns {
        return object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                return Dns.SYSTEM.lookup(hostname)
            }
        }
    }
}
