/*
 * Builds a guided account-opening screen that shows a looping raw-resource video, with a
 * background image and two action buttons. A raw video resource plays on a TextureAudioView, and
 * its callback passes frame bitmaps that are scaled to cover the ivBg image view, or hides that
 * view when loading fails. Both buttons are throttled and go through the same steps: an optional
 * visitor toast, then a session check whose true result opens the account flow or starts
 * BindAccountActivity. Visibility callbacks play and pause the video and set or clear the
 * full-screen flags, and onDestroyView releases the view.
 */
package com.zenrira.app.trade.view.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.view.ViewTreeObserver
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.view.activity.BindAccountActivity
import com.zenrira.app.trade.view.widget.TextureAudioView
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.find
import org.jetbrains.anko.toast

class GuidedOpenAccountFragment : BaseFragment<FwViewModel>() {
    companion object {
        private const val KEY_IS_HIDE_STATUS_BAR = "is_hide_status_bar"
        private const val KEY_IS_HOME = "is_home"
        /**
         * Passed as the request code when the login button starts BindAccountActivity, so a host
         * can match the result.
         */
        const val REQUEST_CODE = 10000

        /**
         * Stores both flags in the arguments bundle; a fragment created without this factory reads
         * both flags as false in initLayout.
         */
        fun newInstance(isHideStatusBar: Boolean, isHome: Boolean) =
            GuidedOpenAccountFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean(
                            KEY_IS_HIDE_STATUS_BAR,
                            isHideStatusBar
                        )
                        putBoolean(KEY_IS_HOME, isHome)
                    }
            }
    }

    /**
     * Kept as a field because onVisible and onInvisible reapply or undo the full-screen flags long
     * after initLayout has run.
     */
    private var mIsHideStatusBar = false

    override fun getLayoutResource() = R.layout.trade_fragment_guided_open_account

    @SuppressLint("CheckResult")
    override fun initLayout(view: View) {
        super.initLayout(view)

        mIsHideStatusBar = arguments?.getBoolean(KEY_IS_HIDE_STATUS_BAR) ?: false
        val isHome = arguments?.getBoolean(KEY_IS_HOME) ?: false
        if (mIsHideStatusBar) {
            hideStatusBar()
        }

        // The cast with as? sets the text to null if the stored preference value is not a String;
        // the string resources are the fallback default passed to the lookup.
        getView()!!.find<AppCompatTextView>(R.id.tvTitle).text =
            getSharedPreferencesValue(
                activity!!,
                "guided_open_account_title",
                String::class.java,
                getString(R.string.trade_home_open_account_title),
                "trade"
            ) as? String
        getView()!!.find<AppCompatTextView>(R.id.tvContent).text =
            getSharedPreferencesValue(
                activity!!,
                "guided_open_account_content",
                String::class.java,
                getString(R.string.trade_home_open_account_hint),
                "trade"
            ) as? String

        getView()!!.find<TextureAudioView>(R.id.surfaceView).mRawResource = R.raw.trade_guided
        // The callback gets a load flag and an optional bitmap: a successful load with a frame
        // fills the background, and a failed load makes the background fully transparent.
        getView()!!.find<TextureAudioView>(R.id.surfaceView)?.mCallback =
            { load, bitmap ->
                try {
                    if (load && bitmap != null) {
                        // Scale the frame so that it covers the background view
                        val bgWidth = getView()!!.find<AppCompatImageView>(R.id.ivBg).measuredWidth
                        val bgHeight =
                            getView()!!.find<AppCompatImageView>(R.id.ivBg).measuredHeight
                        val oldWidth = bitmap.width
                        val oldHeight = bitmap.height
                        // The larger ratio is chosen so the frame covers the view and may crop,
                        // never letterbox; a 1080x1920 view with a 1280x720 frame gives
                        // max(0.84375, 2.667), so the frame becomes about 3413x1920.
                        val tmpScale = Math.max(
                            bgWidth.toFloat() / oldWidth.toFloat(),
                            bgHeight.toFloat() / oldHeight.toFloat()
                        )
                        val matrixS =
                            Matrix().apply {
                                postScale(
                                    tmpScale,
                                    tmpScale
                                )
                            }
                        // The last argument turns on filtering, which smooths the scaled pixels.
                        val bitmapScale =
                            Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                oldWidth,
                                oldHeight,
                                matrixS,
                                true
                            )
                        getView()!!.find<AppCompatImageView>(R.id.ivBg).alpha = 1.0f
                        getView()!!.find<AppCompatImageView>(R.id.ivBg).setImageBitmap(bitmapScale)
                        // The source frame is recycled after the scaled copy is shown, so the view
                        // holds only the scaled bitmap.
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                        LogProxy.instant()
                            .info("图片信息 --- $oldHeight -- $oldWidth    --- $tmpScale")
                    } else if (!load) {
                        getView()!!.find<AppCompatImageView>(R.id.ivBg).alpha = 0.0f
                    }
                } catch (e: Exception) {
                    LogProxy.instant().error("默认图异常 -- ${e.printStackTrace()}")
                }
            }

        // Outside the home screen, the video plays as soon as it can, and the back arrow closes
        // the hosting activity.
        if (!isHome) {
            getView()!!.find<TextureAudioView>(R.id.surfaceView).isAutoPlay = true;

            getView()!!.find<AppCompatImageView>(R.id.ivBack).visibility = View.VISIBLE
            getView()!!.find<AppCompatImageView>(R.id.ivBack).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        activity?.apply {
                            onBackPressed()
                        }
                    }
                }
            )
        } else {
            // On the home screen, the fragment may sit in a pager while hidden, so autoplay is
            // decided at the first draw and only if the fragment is visible then.
            view.find<View>(R.id.ivBack)?.run {
                this.viewTreeObserver?.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // The listener removes itself first, so this check runs once;
                            // returning true lets that draw go ahead.
                            this@run.viewTreeObserver.removeOnPreDrawListener(this)

                            if (this@GuidedOpenAccountFragment.isViewPagerFragmentVisible() || this@GuidedOpenAccountFragment.isFragmentVisible) {
                                this@GuidedOpenAccountFragment.view!!.find<TextureAudioView>(R.id.surfaceView)?.isAutoPlay =
                                    true
                            }
                            return true
                        }
                    }
                )
            }
        }

        // throttleFirst drops any repeat taps within one second of the first, and bindUntilEvent
        // ends the subscription when the fragment reaches ON_DESTROY.
        RxView.clicks(getView()!!.find<StateTextView>(R.id.tvOpenAccountNow))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY).throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The toast does not stop the flow; the session check below still runs for
                // visitors.
                if (ModuleImpl.isVisitor(activity!!)) {
                    toast(R.string.trade_no_login_label)
                }

                // The session result is observed with this fragment as lifecycle owner; only an
                // explicit true continues, so false or null does nothing.
                ModuleImpl.isSessionValid(activity!!)?.observe(this@GuidedOpenAccountFragment, Observer {
                    if (it == true) {
                        ModuleImpl.openAccount(activity!!, "1", this)
                        // Only a stand-alone screen finishes its activity; the home screen stays
                        // in place.
                        if (!isHome) {
                            activity?.finish()
                        }
                    }
                })
            }

        // Same guard as the open-account button, but a valid session starts the binding screen
        // with fixed arguments and REQUEST_CODE.
        RxView.clicks(getView()!!.find<AppCompatButton>(R.id.btLoginAccount))
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY).throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (ModuleImpl.isVisitor(activity!!)) {
                    toast(R.string.trade_no_login_label)
                }

                ModuleImpl.isSessionValid(activity!!)?.observe(this@GuidedOpenAccountFragment, Observer {
                    if (it == true) {
                        BindAccountActivity.start(
                            activity!!,
                            "1",
                            "示例投资",
                            "https://assets.example/trade/broker-logo-v3.png",
                            REQUEST_CODE
                        )
                        if (!isHome) {
                            activity?.finish()
                        }
                    }
                })
            }
    }

    /**
     * The status-bar flags are set again on each show because onInvisible clears them.
     */
    override fun onVisible() {
        super.onVisible()
        if (mIsHideStatusBar) {
            hideStatusBar()
        }
        view!!.find<TextureAudioView>(R.id.surfaceView)?.run {
            play()
        }
    }

    /**
     * View.VISIBLE is 0, so this assignment clears every system UI flag that hideStatusBar set.
     */
    override fun onInvisible() {
        super.onInvisible()
        view!!.find<TextureAudioView>(R.id.surfaceView)?.run {
            pause()
        }
        if (mIsHideStatusBar) {
            activity!!.window.decorView.systemUiVisibility = View.VISIBLE
        }
    }

    /**
     * Releases the player when the view is destroyed, after the pause in onInvisible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view!!.find<TextureAudioView>(R.id.surfaceView)?.run {
            release()
        }
    }

    /**
     * Does nothing below API 16; API 19 and up also adds the sticky immersive flag, so the bars
     * hide again after the user reveals them.
     */
    private fun hideStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            val window = this.activity!!.window ?: return
            // Full screen, sticky immersive where available
            val option =
                if (android.os.Build.VERSION.SDK_INT >= 19)
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                else
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = option
        }
    }

    override fun isFragmentPageStatisticsEnable() = true
}
