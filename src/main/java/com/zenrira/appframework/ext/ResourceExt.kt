package com.zenrira.appframework.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

/**
 * Get color extension of Context
 */
fun Context.getColorExt(@ColorRes colorId:Int) :Int = ContextCompat.getColor(this, colorId)

/**
 * Get color extension of Fragment
 */
fun Fragment.getColorExt(@ColorRes colorId:Int) =
    ContextCompat.getColor(activity!!,colorId)

/**
 * Get color state list extension of Context
 */
fun Context.getColorStateListExt(@ColorRes colorId:Int): ColorStateList? =
    ContextCompat.getColorStateList(this,colorId)

/**
 * Get color state list extension of Fragment
 */
fun Fragment.getColorStateListExt(@ColorRes colorId:Int): ColorStateList? =
    ContextCompat.getColorStateList(this.activity!!,colorId)

/**
 * Get Drawable extension of Context
 */
fun Context.getDrawableExt(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * Get Drawable extension of Fragment
 */
fun Fragment.getDrawableExt(@ColorRes colorId:Int): Drawable? = ContextCompat.getDrawable(this.activity!!, colorId)

/**
 * Get color of Context
 */
@JvmName("getColorExtOfContext")
fun getColorExt(context: Context, @ColorRes colorId: Int): Int = context.getColorExt(colorId)

/**
 * Get color of Fragment
 */
@JvmName("getColorExtOfFragment")
fun getColorExt(fragment: Fragment, @ColorRes colorId: Int): Int = fragment.getColorExt(colorId)

/**
 * Get Drawable of Context
 */
@JvmName("getDrawableExtOfContext")
fun getDrawableExt(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableExt(id)
