/*
 * Plays a video from a raw resource in a loop on this TextureView's own surface, and reports a
 * first-frame bitmap and render start through mCallback. The view is its own
 * SurfaceTextureListener. When a surface becomes available and no player exists, initPlayer grabs
 * frame 0 with MediaMetadataRetriever, then builds and synchronously prepares a MediaPlayer that
 * draws into that surface. Video size changes go to updateTransform, which crops the video so it
 * covers the view. A destroyed texture is kept rather than released, so play() can reattach it.
 * release() frees the player, the surface and that kept texture. mRawResource, mCallback and
 * isAutoPlay only take effect if set before the surface becomes available.
 */
package com.zenrira.app.trade.view.widget

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import com.zenrira.log.LogProxy

import kotlin.math.max

class TextureAudioView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {
    /**
     * 0 means no video: initPlayer returns at once and no player is created.
     */
    var mRawResource: Int = 0
    private var savedPosition: Int = 0
    private var mediaPlayer: MediaPlayer? = null
    var isAutoPlay: Boolean = false
    private var scaleType: Int = 0
    /**
     * Only set when the surface is destroyed, and holds the first texture destroyed; play()
     * reattaches it and release() frees it.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var surfaceDestroyed = false
    private var surface: Surface? = null
    private var metadataRetriever: MediaMetadataRetriever? = null
    /**
     * Called with (true, frame 0) once the thumbnail is read, and with (false, null) when
     * rendering starts or setup fails.
     */
    var mCallback: ((success: Boolean, bitmap: Bitmap?) -> Unit)? = null

    init {
        surfaceTextureListener = this
        // Value 2 makes updateTransform align the top edge when the scaled video is taller than
        // the view.
        scaleType = 2
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        if (surfaceTexture == null) {
            surfaceTexture = surface
        }
        surfaceDestroyed = true
        LogProxy.instant().info("生命周期 ---- onSurfaceTextureDestroyed")
        // Returning false tells TextureView not to release the texture itself, so it stays
        // reusable by play() until release().
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
        LogProxy.instant().info("生命周期 ---- onSurfaceTextureSizeChanged")
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        if (mediaPlayer == null) {
            initPlayer(surface)
            LogProxy.instant().info("生命周期 ---- onSurfaceTextureAvailable  init")
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

    /**
     * Undoes TextureView's stretch-to-fit and center-crops instead. The pre steps shrink the
     * content back to the video's pixel size and center it. postScale then grows it about the view
     * center by the larger ratio so it covers the view. Example: view 1080x1920 and video
     * 1920x1080 give scale max(0.5625, 1.778) = 1.778, so the video shows 3413x1920 with the sides
     * cropped.
     */
    private fun updateTransform(videoWidth: Int, videoHeight: Int) {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val videoWidthF = videoWidth.toFloat()
        val videoHeightF = videoHeight.toFloat()
        val matrix = Matrix()
        val scale = max(viewWidth / videoWidthF, viewHeight / videoHeightF)
        matrix.preTranslate(
            (width - videoWidth) / 2f,
            (height - videoHeight) / 2f//按照原来的位置居中 裁剪
        )
        matrix.preScale(
            videoWidthF / width,
            videoHeightF / height
        )//按照比例展示居中视频
        matrix.postScale(
            scale,
            scale,
            width / 2f,
            height / 2f
        ) //按照比例填满屏幕 从中心
        // Example: view 1080x1920 and video 1080x2400 give scale 1, dHeight 2400 and delta 240.
        // Moving down 240 puts the video's top edge at y 0, so only the bottom is cropped.
        if (scaleType == 2) {
            val dHeight = videoHeightF * scale
            if (dHeight > height) {
                val delta = (dHeight - height) / 2
                matrix.postTranslate(0f, delta)
            }
        }
        setTransform(matrix)
        postInvalidate()
    }


    private fun initPlayer(surface: SurfaceTexture?) {
        var openedDescriptor: AssetFileDescriptor? = null
        try {
            if (mRawResource == 0) {
                return
            }
            val descriptor = resources.openRawResourceFd(mRawResource)
            openedDescriptor = descriptor
            // The retriever reads the same descriptor range as the player, so the thumbnail is
            // frame 0 of the exact clip that will play.
            metadataRetriever = MediaMetadataRetriever()
            metadataRetriever?.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length)
            val bitmap = metadataRetriever?.getFrameAtTime(0)
            mCallback?.invoke(true, bitmap)
            LogProxy.instant().info("生命周期 ---- callback bitmap ${bitmap?.width}")
            // Releases any previous player first. That also frees the kept texture and surface.
            if (mediaPlayer != null) {
                release()
            }
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer?) {
                    // Starts only when isAutoPlay is set; otherwise the player stays prepared
                    // until play() is called.
                    if (mediaPlayer?.isPlaying == false) {
                        if (isAutoPlay) {
                            mediaPlayer?.start()
                        }
                        LogProxy.instant().info("生命周期 ---- pre start")
                    }
                }
            })
            mediaPlayer?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                    if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                        mCallback?.invoke(false, null)
                        LogProxy.instant().info("生命周期 ---- callback")
                    }
                    LogProxy.instant().info("生命周期 ---- init")
                    // Returns true for every info event, not only for render start.
                    return true
                }
            })


            mediaPlayer?.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
                override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {

                    updateTransform(width, height)
                    LogProxy.instant().info("生命周期 ---- setOnVideoSizeChangedListener")
                }
            })

            // The player draws into a Surface wrapped around the given texture, which release()
            // frees later.
            this.surface = Surface(surface)
            mediaPlayer?.setSurface(this.surface)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
                mediaPlayer?.setAudioAttributes(audioAttributes)
            } else {
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer?.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )

            mediaPlayer?.isLooping = true
            // prepare() blocks until the clip is ready, and any failure goes to the catch below.
            mediaPlayer?.prepare()
        } catch (e: Exception) {
            LogProxy.instant().info("生命周期 ---- 异常 $e")
            // Failure tears down whatever was built and reports (false, null), even if (true,
            // bitmap) was already sent.
            release()
            mCallback?.invoke(false, null)
        } finally {
            // Runs on every exit, including the early return for resource 0. Closing the
            // descriptor is fine here because MediaPlayer.setDataSource with a FileDescriptor lets
            // the caller close it once the call returns.
            metadataRetriever?.release()
            metadataRetriever = null
            openedDescriptor?.close()
        }

    }

    fun pause() {
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
                LogProxy.instant().info("生命周期 ---- pause")
            }
        } catch (e: Exception) {
            LogProxy.instant().info("生命周期 ---- pause 异常 ${e.printStackTrace()}")
        }

    }

    fun play() {
        try {
            surfaceTexture?.let {
                // After the surface was destroyed, reattaching the kept texture lets the existing
                // player's Surface draw on screen again without rebuilding the player.
                if (surfaceDestroyed) {
                    surfaceDestroyed = false
                    setSurfaceTexture(it)
                }
            }
            if (mediaPlayer?.isPlaying == true) {
                return
            }
            // Does nothing when no player exists, for example before the surface first became
            // available or after release().
            mediaPlayer?.start()
            LogProxy.instant().info("生命周期 ---- 手动 start")
        } catch (e: Exception) {
            LogProxy.instant().info("生命周期 ---- 手动 start 异常 ${e.printStackTrace()}")
        }

    }

    fun release() {
        try {
            // stop and the position read are wrapped so that an illegal player state cannot skip
            // the releases below; a failed read stores 0.
            runCatching { mediaPlayer?.stop() }
            savedPosition = runCatching { mediaPlayer?.currentPosition }.getOrNull() ?: 0
            surfaceTexture?.release()
            surfaceTexture = null
            mediaPlayer?.release()
            surface?.release()
            surface = null
            // Clearing the player lets the next onSurfaceTextureAvailable build a new one through
            // initPlayer.
            mediaPlayer = null
            LogProxy.instant().info("生命周期 ---- release")
        } catch (e: Exception) {
            LogProxy.instant().error("生命周期 ---- release -- 异常 ${e.printStackTrace()}")
        }
    }

    companion object
}
