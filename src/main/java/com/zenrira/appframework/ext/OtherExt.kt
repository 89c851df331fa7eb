package com.zenrira.appframework.ext

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Dismiss softkeyboard of activity
 */
fun Activity.dismissSoftKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(window?.peekDecorView()?.windowToken, 0)
}

/**
 * Dismiss softkeyboard of fragment
 */
fun Fragment.dismissSoftKeyboard() {
    // Does nothing when the fragment has no activity.
    activity?.dismissSoftKeyboard()
}

/**
 * Remove itself from parent
 */
fun View.removeSelfFromParent(){
    val viewParent = this.parent
    if (viewParent != null && viewParent is ViewGroup) {
        viewParent.removeView(this)
    }
}

/**
 * The anonymous TypeToken subclass keeps the full generic type, such as List<String>, which
 * erasure would drop.
 */
private inline fun <reified T> Gson.fromJson(json: String) :T = fromJson(json,object : TypeToken<T>() {}.type)
