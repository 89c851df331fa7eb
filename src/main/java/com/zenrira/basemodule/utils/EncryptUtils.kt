/*
 * Computes a lowercase hex MD5 signature for a content string and offers the byte and hex helpers
 * it uses. genSignAsHex builds an app key string, hashes it together with the app id, and appends
 * that 16-byte digest after the content bytes and a common key string. It then hashes the whole
 * buffer and returns the 32-character hex result. In the dev environment both key strings are
 * "test". Any path where MD5 is unavailable ends in an empty string.
 */
package com.zenrira.basemodule.utils

import android.os.Build
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.R
import com.zenrira.log.LogProxy
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class EncryptUtils {
    companion object {
        private const val FIXED_APP_SECRET = "<FIXED_APP_SECRET>"
        private const val COMMON_FIXED_SECRET = "<COMMON_FIXED_SECRET>"

        /**
         * Lowercase digits indexed by nibble value 0..15, so output is always lowercase hex.
         */
        private val HEX_CHARS = charArrayOf(
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
        )

        fun genSignAsHex(content: String): String {
            LogProxy.instant().info("签名数据 ---- $content")
            // Blank input, such as "" or "  ", returns "" before any hashing is done.
            if (content.isBlank()) {
                return ""
            }
            val call: String = if (BaseApp.instance().isDevEnv()) {
                "test"
            } else {
                FwApp.instance().getString(R.string.bm_fixed_app) + FIXED_APP_SECRET +
                    (getSharedPreferencesValue(FwApp.instance(), "bm_fixed_app_id",
                        String::class.java, "", "basemodule") as? String)
            }
            // The inner digest covers the app id plus the app key, and only its 16 raw bytes go
            // into the final buffer, not its hex form.
            val appDigest = md5Digest(stringToByteArray(BaseApp.instance().getAppId() + call))
            if (appDigest != null) {
                val common: String = if (BaseApp.instance().isDevEnv()) {
                    "test"
                } else {
                    FwApp.instance().getString(R.string.bm_common_fixed) +
                        COMMON_FIXED_SECRET +
                        (getSharedPreferencesValue(FwApp.instance(),
                            "bm_common_fixed_id", String::class.java, "", "basemodule") as? String)
                }
                val commonDigest = stringToByteArray(common)
                val contentDigest: ByteArray = stringToByteArray(content)
                //copy
                var index = 0
                // Layout is content, then common, then appDigest: for content "abc" in dev, 3 + 4
                // ("test") + 16 = 23 bytes, with the common bytes written at offset 3 and the
                // digest at offset 7.
                var targetResult = ByteArray(contentDigest.size + commonDigest.size + appDigest.size)
                contentDigest.copyInto(targetResult)
                index += contentDigest.size
                commonDigest.copyInto(targetResult, index)
                index += commonDigest.size
                appDigest.copyInto(targetResult, index)
                //sign
                val result: String = md5DigestAsHex(targetResult)
                LogProxy.instant().info("result ---- $result")
                return result
            }
            // Reached only when getDigest returned null for MD5.
            return ""
        }

        fun stringToByteArray(value: String): ByteArray {
            // Both branches encode as UTF-8; the split only avoids StandardCharsets on API levels
            // below 19.
            if (Build.VERSION.SDK_INT >= 19) {
                return value.toByteArray(StandardCharsets.UTF_8)
            } else {
                return value.toByteArray(charset("UTF-8"))
            }
        }

        /**
         * Turns NoSuchAlgorithmException into a logged null so callers can test for it rather than
         * catch it.
         */
        private fun getDigest(algorithm: String): MessageDigest? {
            return try {
                MessageDigest.getInstance(algorithm)
            } catch (e: NoSuchAlgorithmException) {
                LogProxy.instant().info(e.message)
                null
            }
        }

        fun md5Digest(bytes: ByteArray): ByteArray? {
            return getDigest("MD5")?.digest(bytes)
        }

        fun md5DigestAsHex(bytes: ByteArray): String {
            val result = encodeHex(md5Digest(bytes))
            return if (result == null) {
                ""
            } else {
                String(result)
            }
        }

        /**
         * Always writes exactly 32 chars from bytes 0..15, two per byte, which matches an MD5
         * digest's 16 bytes; null or empty input gives null.
         */
        private fun encodeHex(bytes: ByteArray?): CharArray? {
            if (bytes == null || bytes.isEmpty()) {
                return null
            }
            val chars = CharArray(32)
            var i = 0
            while (i < chars.size) {
                val char = bytes[i / 2]
                // toInt sign-extends, so the masks keep each nibble in 0..15: byte -1 becomes -1,
                // ushr 4 gives 0x0FFFFFFF, and masking with 0x0F gives 15, so "ff".
                val byte = char.toInt()
                chars[i] = HEX_CHARS[byte ushr 4 and 0x0F]
                chars[i + 1] = HEX_CHARS[byte and 0x0F]
                i += 2
            }
            return chars
        }
    }
}
