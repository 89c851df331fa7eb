/*
 * Answers connectivity questions for the app: whether an active network exists and is connected,
 * whether that network is Wi-Fi, and which local IP address the device holds. The first two read
 * ConnectivityManager's active network on each call and keep no state, while the address lookup
 * walks the JVM's network interfaces directly.
 */
package com.zenrira.appframework.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

class NetworkUtil {
    companion object {
        @SuppressLint("MissingPermission")
        @JvmStatic
        private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
            var connectivity: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Null when the device has no active network, which isConnected maps to false.
            return connectivity?.activeNetworkInfo
        }

        @JvmStatic
        fun isConnected(context: Context): Boolean {
            var networkInfo = getActiveNetworkInfo(context)
            return networkInfo?.isConnected ?: false
        }

        @SuppressLint("MissingPermission")
        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // Only the type of the active network is compared here; its connection state is not
            // consulted.
            if (null != networkInfo && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return true
            } else {
                return false
            }
        }

        @JvmStatic
        fun getIPAddress(useIPv4: Boolean): String? {
            try {
                var interfaces: MutableList<NetworkInterface?>? = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in interfaces!!) {
                    if (!intf!!.isUp) continue
                    var addrs = Collections.list(intf.inetAddresses)
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            var sAddr = addr.hostAddress
                            // A colon appears only in IPv6 text forms, so its absence marks an
                            // IPv4 address.
                            var isIPv4 = sAddr.indexOf(':') < 0
                            if (useIPv4) {
                                if (isIPv4) return sAddr
                            } else {
                                if (!isIPv4) {
                                    var delim = sAddr.indexOf('%') // drop ip6 zone suffix

                                    // Returns the first match in interface enumeration order; for
                                    // example fe80::1%wlan0 becomes FE80::1.
                                    return if (delim < 0) sAddr.toUpperCase() else sAddr.substring(0, delim).toUpperCase()
                                }
                            }
                        }
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            } // for now eat exceptions
            // Reached when no up, non-loopback interface has an address of the requested family,
            // or when enumeration threw SocketException.
            return null
        }
    }
}
