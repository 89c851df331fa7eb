package com.zenrira.app.trade.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA encryption of trade passwords and captchas before they are sent. The key is the Base64 X.509
 * public key assembled by TradeSession.buildSignatureKey.
 */
object CryptoUtils {

    /**
     * Encrypts [plain] (encoded with [charset]) with RSA/ECB/PKCS1Padding and returns the cipher
     * text as Base64 without line breaks.
     */
    fun encrypt(plain: String, publicKey: String, charset: String): String {
        val keySpec = X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))
        val key = KeyFactory.getInstance("RSA").generatePublic(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charset.forName(charset))), Base64.NO_WRAP)
    }
}
