/*
 * Builds shareable images and keeps default share text in process-wide fields. The default title,
 * description, icon and URL live in the companion object and are set together by
 * initDefaultShareInfo. getShotBitmap takes the activity window below the status bar and can place
 * a scaled drawable above it. It returns both as one bitmap, or null if it fails before the bitmap
 * is allocated. The save methods write a bitmap as a PNG to a directory plus a file name, either
 * on the calling thread or on a new one.
 */
package com.zenrira.basemodule.helper

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import com.zenrira.log.LogProxy
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread

class ShareHelper {
    companion object {

        var defaultIcon = ""
        var defaultTitle = ""
        var defaultDesc = ""
        var defaultUrl = ""

        /**
         * Every call replaces all four defaults, so an omitted argument resets that field to an
         * empty string rather than keeping its earlier value.
         */
        @JvmStatic
        fun initDefaultShareInfo(title: String = "", desc: String = "", icon: String = "", url: String = "") {
            defaultDesc = desc
            defaultTitle = title
            defaultUrl = url
            defaultIcon = icon
        }


        /**
         * The result is as wide as the display, and its height is the cropped screen height plus
         * the drawable's scaled height. Example: a 1080-wide screen with a 540x270 drawable gets a
         * 1080x540 band on top.
         */
        fun getShotBitmap(activity: Activity, bottomOffset: Int = 0, @DrawableRes qrResId: Int = 0): Bitmap? {
            var bitmap: Bitmap? = null
            try {

                val width = Resources.getSystem().displayMetrics.widthPixels

                val view = activity.window.decorView
                // The drawing cache must be enabled before drawingCache is read. It is switched
                // off again once the cropped copy exists.
                view.isDrawingCacheEnabled = true
                val bmp = view.drawingCache
                val statusBarHeight = AppHelper.getStatusBarHeight(activity)
                // Crops from statusBarHeight downward and drops bottomOffset pixels at the bottom.
                // The crop keeps the cache's width, which may differ from the display width used
                // for the result.
                val screenBmp = Bitmap.createBitmap(bmp, 0, statusBarHeight, bmp.width,
                        activity.windowManager.defaultDisplay.height - AppHelper.getStatusBarHeight(activity) - bottomOffset, null, true)
                var contentHeight = screenBmp.height
                view.isDrawingCacheEnabled = false

                val drawable = if (qrResId != 0) ContextCompat.getDrawable(activity, qrResId) else null
                if (drawable == null) {
                    LogProxy.instant().error("decode qr code failed")
                } else {
                    // Scales the drawable to the full width and keeps its aspect ratio. A 200x100
                    // drawable on a 1080-wide screen gets a height of 1080 * 100 / 200 = 540.
                    val height = (drawable.intrinsicHeight.toFloat() * width / drawable.intrinsicWidth).toInt()
                    drawable.setBounds(0, 0, width, height)
                    contentHeight += drawable.bounds.height()
                }

                // RGB_565 has no alpha channel, so transparent pixels become opaque.
                bitmap = Bitmap.createBitmap(width, contentHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                canvas.save()

                // 绘制扫描二维码
                drawable?.draw(canvas)

                // 绘制屏幕截屏
                canvas.translate(0f, (drawable?.bounds?.height() ?: 0).toFloat())
                // The translate above moves the screenshot below the drawable. With no drawable
                // the offset is 0, so the screenshot starts at the top.
                canvas.drawBitmap(screenBmp, 0f, 0f, Paint())

                canvas.restore()

            } catch (ex: Exception) {
                ex.printStackTrace()
                if (bitmap?.isRecycled == false) {
                    bitmap.recycle()
                }
            }

            return bitmap
        }


        /**
         * Starts a new thread and returns at once, so the bitmap must stay unrecycled until the
         * write finishes.
         */
        fun saveImageToSdcardInThread(bitmap: Bitmap, dirName: String, fileName: String) {
            thread {
                saveImageToSdcard(bitmap, dirName, fileName)
            }
        }

        fun saveImageToSdcard(bitmap: Bitmap, dirName: String, fileName: String) {
            try {
                val dirFile = File(dirName)
                if (!dirFile.exists()) {
                    dirFile.mkdir()
                }

                // The path is plain concatenation, so dirName needs its own trailing separator.
                // The mkdir above creates only the last directory level.
                val file = File(dirName + fileName)
                if (!file.exists()) {
                    file.createNewFile()
                }

                // use closes the stream even if compress throws. Every exception is printed and
                // swallowed, so the caller is not told whether the write worked.
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
