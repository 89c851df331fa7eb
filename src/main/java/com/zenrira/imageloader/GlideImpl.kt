package com.zenrira.imageloader

import android.app.Fragment
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Default IImageLoader, backed by Glide 4.
 */
class GlideImpl : IImageLoader {

    override fun init(context: Context) {
        Glide.get(context)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, placeHolder: Int,
                           listener: ImageLoaderListener?, isCircle: Boolean, disallowHardwareConfig: Boolean,
                           centerCrop: Boolean) {
        var options = options(placeHolder, isCircle, 0, disallowHardwareConfig)
        if (centerCrop && !isCircle) {
            options = options.centerCrop()
        }
        Glide.with(context).load(url)
                .apply(options)
                .listenBy(listener)
                .into(imageView)
    }

    override fun loadCornerRoundImage(context: Context, imageView: ImageView, url: String, placeHolder: Int,
                                      listener: ImageLoaderListener?, radius: Int, disallowHardwareConfig: Boolean) {
        Glide.with(context).load(url)
                .apply(options(placeHolder, false, radius, disallowHardwareConfig))
                .listenBy(listener)
                .into(imageView)
    }

    override fun loadCornerRoundImageByRes(context: Context, imageView: ImageView, resId: Int, placeHolder: Int,
                                           listener: ImageLoaderListener?, radius: Int, disallowHardwareConfig: Boolean) {
        Glide.with(context).load(resId)
                .apply(options(placeHolder, false, radius, disallowHardwareConfig))
                .listenBy(listener)
                .into(imageView)
    }

    override fun loadImageByRes(context: Context, imageView: ImageView, resId: Int, placeHolder: Int,
                                listener: ImageLoaderListener?, round: Boolean, disallowHardwareConfig: Boolean) {
        Glide.with(context).load(resId)
                .apply(options(placeHolder, round, 0, disallowHardwareConfig))
                .listenBy(listener)
                .into(imageView)
    }

    override fun loadImageByUri(context: Context, imageView: ImageView, uri: Uri, placeHolder: Int,
                                listener: ImageLoaderListener?, round: Boolean, disallowHardwareConfig: Boolean) {
        Glide.with(context).load(uri)
                .apply(options(placeHolder, round, 0, disallowHardwareConfig))
                .listenBy(listener)
                .into(imageView)
    }

    override fun loadImageInFragment(fragment: Fragment, imageView: ImageView, url: String, placeHolder: Int,
                                     listener: ImageLoaderListener?, round: Boolean, disallowHardwareConfig: Boolean) {
        Glide.with(fragment).load(url)
                .apply(options(placeHolder, round, 0, disallowHardwareConfig))
                .listenBy(listener)
                .into(imageView)
    }

    override fun preloadImage(context: Context, url: String, listener: ImageLoaderListener?, disallowHardwareConfig: Boolean) {
        Glide.with(context).load(url)
                .apply(options(0, false, 0, disallowHardwareConfig))
                .listenBy(listener)
                .preload()
    }

    /**
     * placeHolder 0 means none; round crops to a circle; a radius above 0 rounds the corners.
     */
    private fun options(placeHolder: Int, round: Boolean, radius: Int, disallowHardwareConfig: Boolean): RequestOptions {
        var options = RequestOptions()
        if (placeHolder != 0) {
            options = options.placeholder(placeHolder).error(placeHolder)
        }
        if (round) {
            options = options.circleCrop()
        } else if (radius > 0) {
            options = options.transform(RoundedCorners(radius))
        }
        if (disallowHardwareConfig) {
            options = options.disallowHardwareConfig()
        }
        return options
    }

    private fun RequestBuilder<Drawable>.listenBy(loaderListener: ImageLoaderListener?): RequestBuilder<Drawable> {
        loaderListener ?: return this
        return listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                loaderListener.onLoadFailed(e)
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                loaderListener.onLoadComplete(resource)
                return false
            }
        })
    }
}
