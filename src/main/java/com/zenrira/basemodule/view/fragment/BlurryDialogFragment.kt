/*
 * Shows a full-screen dialog whose content sits over a blurred, tinted snapshot of the activity
 * behind it. onCreateView wraps the subclass layout in a FrameLayout and adds a bottom margin when
 * a navigation bar exists. It also inserts an image view under the content to hold the blurred
 * capture. The capture is blurred asynchronously and may finish before the image view is measured,
 * in which case padding waits for the first pre-draw. onStart stretches the window to full size,
 * and onResume hides the status bar each time the dialog comes back.
 */
package com.zenrira.basemodule.view.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.R
import com.zenrira.basemodule.helper.AppHelper
import jp.wasabeef.blurry.Blurry

abstract class BlurryDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background removes the default dialog frame, so only the blurred
        // image and the content show.
        dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val linearLayout = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        val ivBg = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.MATRIX
        }

        val view = inflater.inflate(getLayoutResource(), null)
        linearLayout.addView(view)
        // add margin bottom so the content is not covered by the navigation bar.
        if (AppHelper.isNavigationBarExist(activity!!)) {
            val rootViewLayoutParams = view.layoutParams
            // The bottom margin can only be set on margin-based params; with any other params the
            // content keeps its position.
            if (rootViewLayoutParams is ViewGroup.MarginLayoutParams) {
                rootViewLayoutParams.bottomMargin = AppHelper.getNavigationBarHeight(activity!!)
                view.requestLayout()
            }
        }
        blurry(ivBg)
        // Index 0 puts the blurred image behind the inflated content in the FrameLayout's drawing
        // order.
        linearLayout.addView(ivBg, 0, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return linearLayout
    }

    abstract fun getLayoutResource(): Int

    private fun blurry(ivBg: AppCompatImageView) {
        // The decor view's root is captured, so the blur shows the whole activity window as it
        // looks when the dialog view is created.
        val content = activity!!.window.decorView
        val rootView = content.rootView
        // blurry bg
        Blurry.with(activity!!)
                .radius(20)
                .sampling(3)
                .color(activity!!.getColorExt(R.color.bm_transparent_8))
                .animate()
                .async(object : Blurry.ImageComposer.ImageComposerListener {
                    override fun onImageReady(drawable: BitmapDrawable?) {
                        val ivHeight = ivBg.measuredHeight
                        if (ivHeight == 0)// not measured yet, wait for the first draw.
                            ivBg.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    // Removed first so the padding is applied only once, on the
                                    // first draw after measurement.
                                    ivBg.viewTreeObserver.removeOnPreDrawListener(this)
                                    setIvBgPadding(ivBg, ivBg.measuredHeight, rootView.measuredHeight)
                                    return true
                                }
                            })
                        else setIvBgPadding(ivBg, ivHeight, rootView.measuredHeight)
                        ivBg.setImageDrawable(drawable)
                    }
                })
                .capture(rootView)
                .into(ivBg)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // On Lollipop and later the translucent status flag is cleared and bar-background
            // drawing is enabled. Older versions only get the full-size layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        hideStatusBar()
    }

    private fun hideStatusBar() {
        // Immersive sticky mode exists only from KitKat, so older versions get the plain
        // fullscreen flags. This runs again on every resume.
        if (Build.VERSION.SDK_INT >= 16) {
            dialog!!.window?.let {
                val uiOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                else
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                it.decorView.systemUiVisibility = uiOptions
            }
        }
    }

    companion object {
        const val NAVIGATION = "navigationBarBackground"
    }

    /**
     * Shifts the image up when the captured root is taller than the image view. For example,
     * ivHeight 1800 and bgHeight 1920 give a top padding of -120, so the bottom of the capture
     * lines up with the bottom of the view. Equal or shorter captures leave the padding unchanged.
     */
    private fun setIvBgPadding(ivBg: AppCompatImageView, ivHeight: Int, bgHeight: Int) {
        if (ivHeight == bgHeight) return

        if (bgHeight > ivHeight)
            ivBg.setPadding(0, ivHeight - bgHeight, 0, 0)
    }
}
