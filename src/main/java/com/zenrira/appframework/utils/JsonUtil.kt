/*
 * Wraps org.json parsing and field writes so that failures are printed and swallowed instead of
 * thrown. The two parse helpers return null when the text cannot be parsed, and the putValue
 * overloads write one typed field into the given object and hand back that same object, so calls
 * can be chained.
 */
package com.zenrira.appframework.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonUtil {
    companion object {
        @JvmStatic
        fun arrayFromString(data: String): JSONArray? {
            var jsonArray: JSONArray? = null
            // Any exception during parsing leaves jsonArray null, so callers must null-check the
            // result rather than catch.
            try {
                jsonArray = JSONArray(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonArray
        }

        @JvmStatic
        fun objectFromString(data: String?): JSONObject? {
            var jsonArray: JSONObject? = null
            try {
                jsonArray = JSONObject(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonArray
        }

        @JvmStatic
        fun putValue(p: JSONObject, name: String, value: Boolean): JSONObject {
            try {
                // p is changed in place, and the return value is that same instance.
                p.put(name, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return p
        }

        @JvmStatic
        fun putValue(p: JSONObject, name: String, value: Double): JSONObject {
            try {
                // org.json rejects NaN and infinite doubles with JSONException; the field is then
                // not written and p comes back unchanged.
                p.put(name, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return p
        }

        @JvmStatic
        fun putValue(p: JSONObject, name: String, value: Int): JSONObject {
            try {
                p.put(name, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return p
        }

        @JvmStatic
        fun putValue(p: JSONObject, name: String, value: Long): JSONObject {
            try {
                p.put(name, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return p
        }

        @JvmStatic
        fun putValue(p: JSONObject, key: String, value: String): JSONObject {
            try {
                p.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return p
        }
    }
}
