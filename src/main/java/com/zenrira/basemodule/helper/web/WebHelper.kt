/*
 * Holds app-wide web settings in a companion object: a base URL, a user agent string and an
 * optional host delegate. getFinalUrl passes an absolute URL's host through the delegate when one
 * is set. getFinalResponse wraps a JSON result in a code, message and data envelope and returns it
 * as a string.
 */
package com.zenrira.basemodule.helper.web

import android.net.Uri

import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.helper.AppHelper

import org.json.JSONObject

class WebHelper {

    companion object {
        /**
         * The getters read this at call time, so reassigning it changes every later result.
         */
        var webBaseUrl = "http://203.0.113.10/"

        var hostDelegate: IHostDelegate? = null

        var webUserAgent: String = "exampleapp/v${AppHelper.appInstance.versionName}"

        @JvmName("webBaseUrlOf")
        fun getWebBaseUrl() = webBaseUrl

        fun getAppDownlaodPage() : String {
            return "$webBaseUrl#/download"
        }

        fun getFinalUrl(url: String) : String {
            var finalUrl = url
            if (hostDelegate != null)
            {
                if (url.startsWith("http"))
                {
                    val uri = Uri.parse(url)
                    if (uri != null && !uri.host.isNullOrBlank())
                    {
                        // Only the first occurrence of the host text is swapped, which is the one
                        // in the authority; the path and query keep their text.
                        finalUrl = url.replaceFirst(uri.host!!, hostDelegate!!.getHost(uri.host!!))
                    }
                }
            }

            return finalUrl
        }

        /**
         * The code is stored as text, so the default of 0 gives "code":"0".
         */
        fun getFinalResponse(result: JSONObject, code: Int = 0, msg: String = ""): String {
            val resp = JSONObject()
            JsonUtil.putValue(resp, "code", code.toString())
            JsonUtil.putValue(resp, "message", msg)
            resp.put("data", result)
            return resp.toString()
        }

    }

    interface IHostDelegate {
        fun getHost(hostName: String): String
    }
}
