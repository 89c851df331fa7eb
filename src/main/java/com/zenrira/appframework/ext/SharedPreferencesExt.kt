package com.zenrira.appframework.ext

import android.content.Context
import android.support.v4.app.Fragment

/**
 * Preferences file used when no file name is given
 */
const val SP_NAME_COMMON = "Common"

/**
 * Read a value of type clazz (String, Int, Boolean, Long or Float, boxed or primitive class) from
 * the preferences file spName; a missing key gives defaultValue.
 */
@JvmName("getSharedPreferencesValueOfContext")
fun getSharedPreferencesValue(context: Context, key: String, clazz: Class<*>, defaultValue: Any?, spName: String): Any? {
    val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    return when (clazz) {
        String::class.java -> sp.getString(key, defaultValue as String?)
        Int::class.java, Int::class.javaObjectType -> sp.getInt(key, defaultValue as Int)
        Boolean::class.java, Boolean::class.javaObjectType -> sp.getBoolean(key, defaultValue as Boolean)
        Long::class.java, Long::class.javaObjectType -> sp.getLong(key, defaultValue as Long)
        Float::class.java, Float::class.javaObjectType -> sp.getFloat(key, defaultValue as Float)
        else -> sp.all[key] ?: defaultValue
    }
}

fun Context.getSharedPreferencesValue(key: String, clazz: Class<*>, defaultValue: Any?, spName: String): Any? =
    getSharedPreferencesValue(this, key, clazz, defaultValue, spName)

/**
 * The value type is taken from defaultValue.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Context.getSharedPreferencesValue(key: String, defaultValue: T, spName: String = SP_NAME_COMMON): T? =
    getSharedPreferencesValue(this, key, (defaultValue as Any).javaClass, defaultValue, spName) as T?

/**
 * Write value to the preferences file spName; a null value removes the key, and a type that
 * preferences cannot hold is stored as its string.
 */
@JvmName("putSharedPreferencesValueOfContext")
fun putSharedPreferencesValue(context: Context, key: String, value: Any?, spName: String) {
    val editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}

@JvmName("putSharedPreferencesValueOfFragment")
fun putSharedPreferencesValue(fragment: Fragment, key: String, value: Any?, spName: String) =
    putSharedPreferencesValue(fragment.activity!!, key, value, spName)

fun Context.putSharedPreferencesValue(key: String, value: Any?, spName: String = SP_NAME_COMMON) =
    putSharedPreferencesValue(this, key, value, spName)

fun Fragment.putSharedPreferencesValue(key: String, value: Any?, spName: String = SP_NAME_COMMON) =
    putSharedPreferencesValue(this.activity!!, key, value, spName)

/**
 * Remove every value in the preferences file spName.
 */
fun Context.clearSharePreferencesValues(spName: String) =
    getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().apply()
