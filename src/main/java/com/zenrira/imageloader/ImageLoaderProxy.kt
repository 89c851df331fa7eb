/*
 * Forwards every IImageLoader call, by Kotlin delegation, to a wrapped loader; the shared instance
 * starts out wrapping GlideImpl.
 */
package com.zenrira.imageloader

class ImageLoaderProxy(image: IImageLoader) : IImageLoader by image {
    companion object {
        private var instant: ImageLoaderProxy = ImageLoaderProxy(GlideImpl())

        fun instant(): ImageLoaderProxy {
            return instant
        }

        /**
         * Builds a new proxy rather than changing the old one, so references already taken from
         * instant() keep using the previous loader.
         */
        fun replayInstant(other: IImageLoader) {
            instant = ImageLoaderProxy(other)
        }
    }
}
