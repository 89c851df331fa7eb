package com.zenrira.app.openaccount.helper

import android.util.Base64
import java.util.Random
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signature handed to the FaceID ID-card SDK (sign version "hmac_sha1").
 */
object SignUtils {

    /**
     * The raw text is "a=apiKey&b=expire&c=now&d=random" (times in seconds); the sign is the
     * Base64 of the HMAC-SHA1 of that text under secret, followed by the text itself.
     */
    fun genSign(apiKey: String, secret: String, expire: Long): String {
        val now = System.currentTimeMillis() / 1000
        val raw = "a=$apiKey&b=$expire&c=$now&d=${Random().nextInt(Int.MAX_VALUE)}"
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA1"))
        val digest = mac.doFinal(raw.toByteArray())
        return Base64.encodeToString(digest + raw.toByteArray(), Base64.NO_WRAP)
    }
}
