/*
 * Loads an image into an ImageView from a URL or a drawable resource through the shared
 * ImageLoaderProxy instance. Each function picks one of two proxy calls by radius: the plain
 * loader, which gets the circle flag, or the rounded-corner loader, which gets the radius. The
 * placeholder and an optional listener are passed through unchanged.
 */
package com.zenrira.basemodule.ext

import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.zenrira.imageloader.ImageLoaderListener
import com.zenrira.imageloader.ImageLoaderProxy

fun ImageView.loadUrl(url:String,@DrawableRes placeholder:Int = 0,
                       isCircle:Boolean = false,radius:Int=0,
                       listener: ImageLoaderListener?=null){
    // A nonzero radius wins and isCircle is ignored; isCircle only applies when radius is 0.
    if (radius==0){
        ImageLoaderProxy.instant().loadImage(context,this,url,placeholder,listener,
                isCircle)
    }else{
        ImageLoaderProxy.instant().loadCornerRoundImage(context,this,url,placeholder,listener,
                radius)
    }
}


fun ImageView.loadRes(@DrawableRes resId:Int,@DrawableRes placeholder:Int = 0,
                      round:Boolean = false,radius:Int=0,
                      listener: ImageLoaderListener?=null){
    // As in loadUrl, a nonzero radius selects the rounded-corner loader and the round flag is then
    // not passed on.
    if (radius==0){
        ImageLoaderProxy.instant().loadImageByRes(context,this,resId,placeholder,listener,
                round)
    }else{
        ImageLoaderProxy.instant().loadCornerRoundImageByRes(context,this,resId,placeholder,listener,
                radius)
    }
}
