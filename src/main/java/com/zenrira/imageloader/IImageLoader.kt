/*
 * Declares the image-loading operations the rest of the code calls. Each one loads a URL, drawable
 * resource or Uri into an ImageView, or preloads a URL without a view. Every call can take a
 * placeholder, an optional ImageLoaderListener and shape or hardware-config flags, and most of
 * these have defaults, so callers can pass only the context, view and source. ImageLoaderProxy
 * exposes this interface by delegating to whichever implementation it currently wraps.
 */
package com.zenrira.imageloader

import android.app.Fragment
import android.content.Context
import android.net.Uri
import android.support.annotation.DrawableRes
import android.widget.ImageView

interface IImageLoader {
    fun init(context: Context)

    /**
     * Defaults declared here apply to calls through every implementation, because Kotlin does not
     * let overriding members redeclare them. Both placeHolder and listener default to "none
     * given": 0 and null.
     */
    fun loadImage(context: Context,
                  imageView: ImageView,
                  url: String,
                  placeHolder: Int = 0,
                  listener: ImageLoaderListener? = null,
                  isCircle: Boolean = false,
                  disallowHardwareConfig: Boolean = false,
                  centerCrop: Boolean = false)

    /**
     * Load image with rounded corners
     */
    fun loadCornerRoundImage(context: Context,
                             imageView: ImageView,
                             url: String,
                             @DrawableRes placeHolder: Int = 0,
                             listener: ImageLoaderListener? = null,
                             radius: Int = 0,
                             disallowHardwareConfig: Boolean = false)

    /**
     * Load image resource with rounded corners
     */
    fun loadCornerRoundImageByRes(context: Context,
                                  imageView: ImageView,
                                  @DrawableRes resId: Int,
                                  @DrawableRes placeHolder: Int = 0,
                                  listener: ImageLoaderListener? = null,
                                  radius: Int = 0,
                                  disallowHardwareConfig: Boolean = false)

    /**
     * Shape is chosen by a single round flag rather than isCircle, and unlike loadImage there is
     * no centerCrop option; loadImageByUri and loadImageInFragment follow the same shape.
     */
    fun loadImageByRes(context: Context,
                       imageView: ImageView,
                       @DrawableRes resId: Int,
                       placeHolder: Int = 0,
                       listener: ImageLoaderListener? = null,
                       round: Boolean = false,
                       disallowHardwareConfig: Boolean = false)

    fun loadImageByUri(context: Context,
                       imageView: ImageView,
                       uri: Uri,
                       placeHolder: Int = 0,
                       listener: ImageLoaderListener? = null,
                       round: Boolean = false,
                       disallowHardwareConfig: Boolean = false)

    /**
     * Load image in android.app.Fragment
     */
    fun loadImageInFragment(fragment: Fragment,
                            imageView: ImageView,
                            url: String,
                            placeHolder: Int = 0,
                            listener: ImageLoaderListener? = null,
                            round: Boolean = false,
                            disallowHardwareConfig: Boolean = false)

    /**
     * No ImageView is passed, so the listener is the only hook the signature offers for learning
     * the outcome.
     */
    fun preloadImage(context: Context,
                     url: String,
                     listener: ImageLoaderListener? = null,
                     disallowHardwareConfig: Boolean = false)
}
