/*
 * Adds JSON helpers to JsonUtil's companion: building request bodies, storing lists as arrays,
 * parsing strings and merging arrays. Parsing and put errors are caught and printed rather than
 * thrown. A failed parse returns null, and a failed put returns the object without the new key.
 */
package com.zenrira.basemodule.ext

import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.utils.RequestIdUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取 json body body数据
 * reqId 必然传
 */
fun JsonUtil.Companion.getBody(p: JSONObject = JSONObject()): JSONObject {
    try {
        // The default JSONObject is created anew on each call, so callers without an argument get
        // a fresh body. A passed object is changed in place, and any existing reqId is
        // overwritten.
        p.put("reqId", RequestIdUtils.createRequestId())
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return p
}


/**
 * 在JsonObject中添加JsonArray数据
 */
fun JsonUtil.Companion.putValue(p: JSONObject, key: String, value: List<*>): JSONObject {
    try {
        // The list is serialized to JSON text with Gson and then parsed back, so its elements
        // become JSON values. On any failure p comes back without the key.
        p.put(key, JSONArray(AppHelper.getGsonInstance().toJson(value)))
    } catch (e: JSONException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return p
}

/**
 *  将String转成JSONArray
 */
fun JsonUtil.Companion.arrayFromString(data: String): JSONArray? {
    var result: JSONArray? = null
    try {
        result = JSONArray(data)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

/**
 * 合并两个JSONArray，array2的元素追加到array1
 */
fun JsonUtil.Companion.mergeArray(array1: JSONArray?, array2: JSONArray?): JSONArray? {
    // array1 is changed in place and returned, not copied. For example, [1,2] and ["a"] give
    // array1 = [1,2,"a"].
    return if (array1 == null && array2 == null) {
        null
    } else if (array1 != null && array2 == null) {
        array1
    } else if (array1 == null) {
        array2
    } else {
        // The earlier branches leave both arrays non-null here, so the !! cannot throw.
        for (i in 0 until array2!!.length()) {
            // opt gives each element as it is, so elements of any type are appended.
            array1.put(array2.opt(i))
        }
        array1
    }
}

/**
 *  将String转成JSONOBJECT
 */
fun JsonUtil.Companion.objectFromString(data: String): JSONObject? {
    // Returns null when data is not a valid JSON object.
    var result: JSONObject? = null
    try {
        result = JSONObject(data)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}
