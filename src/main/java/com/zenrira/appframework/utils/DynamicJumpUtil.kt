/*
 * Turns a router-style URL into an explicit Activity Intent and starts it. parseIntent checks the
 * scheme against the shared SCHEMA and the host against moduleName. It then maps the path to a
 * class inside modulePackage and confirms that the package manager can resolve it. Finally it
 * fills extras from query parameters whose key prefix selects the value type. tryToJump runs that
 * parse and launches the result.
 */
package com.zenrira.appframework.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.zenrira.log.LogProxy

/**
 * 参数需要加上前缀。
 * 1.l_    ===>   Long
 * 2.ll_   ===>   Long Long
 * 3.f_    ===>   Float
 * 4.d_    ===>   Double
 * 5.i_    ===>   Integer
 * 7.b_    ===>   Boolean
 * 6.s_    ===>   str
 *
 **/


class DynamicJumpUtil {
    companion object {

        private const val LONG_LONG_KEY_PREFIX = "ll_"
        private const val LONG_KEY_PREFIX = "l_"
        private const val FLOAT_KEY_PREFIX = "f_"
        private const val DOUBLE_KEY_PREFIX = "d_"
        private const val INTEGER_KEY_PREFIX = "i_"
        private const val BOOLEAN_KEY_PREFIX = "b_"
        private const val STRING_KEY_PREFIX = "s_"

        /**
         * Shared mutable scheme read by both tryToJump and parseIntent; changing routerSchema
         * affects every later parse.
         */
        private var SCHEMA = "router"

        var routerSchema: String
            get() = SCHEMA
            set(schema) {
                SCHEMA = schema
            }

        /**
         * Builds extras from the query string; keys with no known prefix are ignored, and empty
         * keys or values are skipped.
         */
        private fun parseParameters(uri: Uri?): Bundle {
            val bundle = Bundle()
            if (uri == null) {
                LogProxy.instant().error("uri cannot be null!!!")
                return bundle
            }
            val querySet = uri.queryParameterNames
            if (querySet != null && querySet.size > 0) {
                querySet.forEach {
                    if (TextUtils.isEmpty(it)) {
                        return@forEach
                    }
                    val value = uri.getQueryParameter(it)
                    if (TextUtils.isEmpty(value)) {
                        return@forEach
                    }
                    try {
                        when {
                            // The prefix is stripped from the key. For example, i_count=5 becomes
                            // putInt("count", 5), and ll_ and l_ both store a Long.
                            it.startsWith(LONG_LONG_KEY_PREFIX) -> bundle.putLong(it.substring(3), java.lang.Long.parseLong(value))
                            it.startsWith(LONG_KEY_PREFIX) -> bundle.putLong(it.substring(2), java.lang.Long.parseLong(value))
                            it.startsWith(FLOAT_KEY_PREFIX) -> bundle.putFloat(it.substring(2), java.lang.Float.parseFloat(value))
                            it.startsWith(DOUBLE_KEY_PREFIX) -> bundle.putDouble(it.substring(2), java.lang.Double.parseDouble(value))
                            it.startsWith(INTEGER_KEY_PREFIX) -> bundle.putInt(it.substring(2), Integer.parseInt(value))
                            it.startsWith(STRING_KEY_PREFIX) -> bundle.putString(it.substring(2), value)
                            // getBooleanQueryParameter gives false for "false" or "0" and true for
                            // other values.
                            it.startsWith(BOOLEAN_KEY_PREFIX) -> bundle.putBoolean(it.substring(2), uri.getBooleanQueryParameter(it, false))
                        }
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            return bundle
        }

        /**
         * 解析schema并跳转，目前仅支持Activity。作为一个通用工具类，无法预知模块的跳转规则，所以modulePackage和拼接规则由主App配置。
         */
        @JvmStatic
        fun tryToJump(context: Context, url: String, moduleName: String, modulePackage: String): Boolean {
            // This is only a prefix check; parseIntent then compares the parsed scheme exactly.
            if (url.startsWith(SCHEMA)) {
                val intent = parseIntent(context, url, moduleName, modulePackage)
                return if (intent != null) {
                    // Starting an Activity from a context with no Activity behind it needs
                    // FLAG_ACTIVITY_NEW_TASK. The assignment replaces any existing flags.
                    if (ContextUtil.scanToActivity(context) == null) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                    true
                } else false
            }
            return false
        }

        /**
         * 解析Intent
         */

        @JvmStatic
        fun parseIntent(context: Context?, uri: String?, moduleName: String, modulePackage: String): Intent? {
            var url = uri
            if (context == null || url == null) {
                LogProxy.instant().error("context or uri is null!!!")
                return null
            }
            val parsedUri: Uri = Uri.parse(url)
            if (SCHEMA != parsedUri.scheme) {
                return null
            }
            if (parsedUri.host != moduleName) {
                return null
            }
            //form:router://XXX/activities.XXXAc  or router://xx/XXXAc
            url = parsedUri.path?.drop(1)
            if (url.isNullOrBlank()) {
                return null
            }
            val intent = Intent()
            var clazzName = "$modulePackage.$url"
            // A path such as ".MainAc" is appended directly to give "pkg.MainAc" without a doubled
            // dot.
            if (url.startsWith(".")) {
                clazzName = modulePackage + url
            }
            intent.component = ComponentName(context, clazzName)
            // Returning null here keeps tryToJump from calling startActivity with an unresolvable
            // component.
            if (context.packageManager.resolveActivity(intent, 0) == null) {
                LogProxy.instant().error("Specific intent not found")
                return null
            }
            val querySet = parsedUri.queryParameterNames
            if (querySet != null && querySet.size > 0) {
                intent.putExtras(parseParameters(parsedUri))
            }
            return intent
        }
    }
}
