// Replacement for Anko's commons (org.jetbrains.anko), written for this project from its callers:
// only the members it uses.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import java.io.Serializable

/** Density-independent pixels to whole pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Int = context.dip(value)

fun Fragment.dip(value: Int): Int = requireContext().dip(value)

/** Shows a short toast and returns it. */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Fragment.toast(message: Int): Toast = requireActivity().toast(message)

/** Builds an alert with [init]; the caller shows it with show(). */
fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder =
    AlertBuilder(this).apply { init() }

inline fun <reified T : View> View.find(id: Int): T = findViewById(id) as T

inline fun <reified T : View> Activity.find(id: Int): T = findViewById(id) as T

/** Runs [f] on the main thread: at once when already there, otherwise posted. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

/** Starts activity [T] with the pairs as extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(intentFor<T>(*params))
}

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, T::class.java)
    params.forEach { (key, value) -> putExtraValue(intent, key, value) }
    return intent
}

fun putExtraValue(intent: Intent, key: String, value: Any?) {
    when (value) {
        null -> intent.putExtra(key, null as Serializable?)
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        is CharSequence -> intent.putExtra(key, value)
        is String -> intent.putExtra(key, value)
        is Float -> intent.putExtra(key, value)
        is Double -> intent.putExtra(key, value)
        is Char -> intent.putExtra(key, value)
        is Short -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is Bundle -> intent.putExtra(key, value)
        is Parcelable -> intent.putExtra(key, value)
        is Serializable -> intent.putExtra(key, value)
        else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
    }
}

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

/** Sets the text size from a dimension resource; there is nothing to read back. */
var TextView.textSizeDimen: Int
    get() = throw UnsupportedOperationException("textSizeDimen has no getter")
    set(v) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(v))
