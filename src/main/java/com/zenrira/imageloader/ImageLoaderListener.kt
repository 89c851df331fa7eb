/*
 * Receives the outcome of an image load: a nullable Drawable on success, or a nullable Throwable
 * on failure.
 */
package com.zenrira.imageloader

import android.graphics.drawable.Drawable

interface ImageLoaderListener {
    fun onLoadComplete(drawable: Drawable?)
    fun onLoadFailed(throwable: Throwable?)
}
