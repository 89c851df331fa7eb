/*
 * Wraps a JSONObject as an OkHttp request body with a JSON UTF-8 media type, through a static
 * create method callable from Java.
 */
package com.zenrira.basemodule.helper

import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class RequestBodyHelper {
    companion object {
        @JvmStatic
        fun create(params: JSONObject): RequestBody {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        }
    }
}
