/*
 * An OkHttp interceptor that stamps each outgoing request with JSON content type, app, session,
 * device, channel and locale headers. It then signs the original body text into a SIGN header and
 * sends the rebuilt request down the chain. getRequestBody copies the body into an in-memory
 * buffer and decodes it with the declared charset, falling back to UTF-8.
 */
package com.zenrira.basemodule.interceptor

import android.os.Build

import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.utils.EncryptUtils
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class NetworkInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request
                .newBuilder()
                .header("Content-type", "application/json")
                .header("APP-VERSION", AppHelper.appInstance.versionName)
                .header(
                        "SESSION-ID",
                        (Router.get(IUserModule.NAME) as IUserModule?)?.getSession(AppHelper.appInstance) ?: ""
                )
                .header("APP-ID", AppHelper.app.getAppId())
                .header("OS-TYPE", "android")
                .header("OS-VERSION", "${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT}")
                .header("DEV-TYPE", "${Build.MANUFACTURER}/${Build.MODEL}")
                .header("DEV-NICKNAME", Build.BRAND)
                .header("DEV-CODE", AppHelper.app.deviceId)
                .header("APP-CHANNEL", AppHelper.app.channel)
                .header("CHANNEL-ID", "2")
                .header("LANGUAGE", ConfigCenter.getLocale(AppHelper.appInstance).toString())
        // header() replaces any same-named value the caller set, and a request without a body
        // signs the empty string.
        return chain.proceed(newBuilder.header("SIGN", EncryptUtils.genSignAsHex(getRequestBody(request))).build())
    }

    private fun getRequestBody(request: Request): String {
        val body = request.body() ?: return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        var charset: Charset? = Charset.forName("UTF-8")
        val contentType = body.contentType()
        if (contentType != null) {
            // The declared charset wins; the UTF-8 default applies only when the content type
            // names none.
            charset = contentType.charset(charset)
        }
        return if (charset != null) buffer.readString(charset) else ""
    }
}
