/*
 * Adds or replaces a fragment in a container view, through either a fragment's child fragment
 * manager or an activity's support fragment manager. Each function opens its own transaction,
 * picks a tag and commits in one call. Callers who pass no tag get the fragment's class simple
 * name.
 */
package com.zenrira.appframework.ext

import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * Add fragment to fragment
 */
fun Fragment.addFragment(layoutId: Int, fragment: Fragment, tag:String? = ""): Unit =
 with(this.childFragmentManager.beginTransaction()) {
    val value = tag.orEmpty()
    // A null, empty or whitespace-only tag falls back to the class name, so "  " gives
    // "MyFragment".
    val currentTag = if(value.isNotBlank()) {
        // A non-blank value means tag was not null here.
        tag!!
    } else {
        fragment.javaClass.simpleName
    }
    // Commits even after the host saved its state, so the change can be lost on restore.
    add(layoutId, fragment, currentTag).commitAllowingStateLoss()
}

/**
 * Replace fragment to fragment
 */
fun Fragment.replaceFragment(layoutId: Int, fragment: Fragment, tag:String? = ""): Unit
=
 with(this.childFragmentManager.beginTransaction()) {
    val value = tag.orEmpty()
    val currentTag = if(value.isNotBlank()) {
        tag!!
    } else {
        fragment.javaClass.simpleName
    }
    // Replace removes the fragments already in layoutId before adding this one.
    replace(layoutId, fragment, currentTag).commitAllowingStateLoss()
}


/**
 * Add fragment to activity
 */
fun AppCompatActivity.addFragment(layoutId: Int, fragment: Fragment, tag:String? = ""): Unit =
 with(this.supportFragmentManager.beginTransaction()) {
    val value = tag.orEmpty()
    val currentTag = if(value.isNotBlank()) {
        tag!!
    } else {
        fragment.javaClass.simpleName
    }
    // Uses the activity's own manager, not a child manager.
    add(layoutId, fragment, currentTag).commitAllowingStateLoss()
}

/**
 * Replace fragment to activity
 */
fun AppCompatActivity.replaceFragment(layoutId: Int, fragment: Fragment,tag:String? = ""): Unit
=
    with(this.supportFragmentManager.beginTransaction()) {
    val value = tag.orEmpty()
        val currentTag = if(value.isNotBlank()) {
            tag!!
        } else {
            fragment.javaClass.simpleName
        }
        replace(layoutId, fragment,currentTag).commitAllowingStateLoss()
    }
