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
 * The fragment's root view (support Fragment 28 lacks requireView); throws before onCreateView
 * returned a view or after onDestroyView.
 */
fun Fragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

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
