/*
 * Shows one text ad for a placement and reports whether it loaded. newInstance packs the
 * placement, asset id, icon and close flags and a wait-for-icon flag into arguments. initLayout
 * reads them back, registers observers on the view model and asks it for ads. The first ad of a
 * non-empty result fills the text, optional icon and click target, and loadSuccessLiveData gets
 * true or false; a load error gives false.
 */
package com.zenrira.other.view.fragment

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.imageloader.ImageLoaderListener
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.log.LogProxy
import com.zenrira.other.quotlevel.QuotLevelStore
import com.zenrira.other.repo.bean.Ad
import com.zenrira.other.viewmodel.AdViewModel
import com.zenrira.user.R

class TextAdFragment : BaseFragment<AdViewModel>() {
    /**
     * Required placement key; when it is blank, initLayout logs and returns before observing or
     * loading, so loadSuccessLiveData never gets a value.
     */
    private var mPosition = ""
    private var mAssetId = ""
    private var showLeftIcon = true
    private var showClose = true
    /**
     * When true, the load result follows the outcome of the icon load instead of being reported as
     * soon as the text is shown.
     */
    private var mWaitImageLoad = false

    /**
     * Zero stands for no stored color, so a color of 0 set before the view exists is not applied
     * by initLayout.
     */
    @ColorInt
    private var mTextColor = 0

    /**
     * Load result for the host: true once the ad is shown, false on a load error or on icon
     * failure while waiting.
     */
    var loadSuccessLiveData = MutableLiveData<Boolean>()
    var singleAdLiveData = MutableLiveData<Boolean>()

    override fun getLayoutResource() = R.layout.user_fragment_text_ad

    override fun initLayout(view: View) {
        super.initLayout(view)
        mPosition = arguments?.getString(KEY_POSITION, "").orEmpty()
        if (mPosition.isBlank()) {
            LogProxy.instant().error("position 不可为空")
            return
        }
        mAssetId = arguments?.getString(KEY_ASSET_ID, "").orEmpty()
        showLeftIcon = arguments?.getBoolean(KEY_SHOW_LEFT_ICON, true) ?: true
        showClose = arguments?.getBoolean(KEY_SHOW_CLOSE, true) ?: true
        mWaitImageLoad = arguments?.getBoolean(KEY_WAIT_IMAGE_LOAD, false) ?: false
        // The close button gets a listener that does nothing, so taps on it are consumed here
        // without closing anything.
        this.view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener(EmptyClickListener)
        if (mPosition == "QUOT_DETAIL_MID") {
            this.view!!.findViewById<ImageView>(R.id.ivClose)
                .setImageResource(R.drawable.user_ic_mid_ad_close)
        }

        if (mTextColor != 0) {
            this.view!!.findViewById<TextView>(R.id.tvTips)?.setTextColor(mTextColor)
        }

        observeData()
        setState(IStateView.ViewState.SUCCESS)
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        // The request carries the placement, the asset id and the quote levels QuotLevelStore
        // loads for the hosting activity.
        model.loadAds(
            mPosition, mAssetId,
            QuotLevelStore.loadQuotLevels(activity)
        )
    }

    /**
     * Before the view is created only the color is stored; initLayout applies it.
     */
    fun setTextColor(@ColorInt color: Int) {
        view?.findViewById<TextView>(R.id.tvTips)?.setTextColor(color)
        mTextColor = color
    }

    private fun observeData() {
        // Only the first ad is used; a null or empty list leaves the layout as it was and sets no
        // load result.
        model.adsLiveData.success.observe(this, Observer<List<Ad>> { ads ->
            if (!ads.isNullOrEmpty()) {
                view!!.findViewById<TextView>(R.id.tvTips).text = ads[0].title
                view!!.findViewById<ImageView>(R.id.ivLeft).visibility =
                    if (showLeftIcon) View.VISIBLE else View.GONE
                view!!.findViewById<ImageView>(R.id.ivClose).visibility =
                    if (showClose) View.VISIBLE else View.GONE
                if (showLeftIcon) {
                    // With showLeftIcon and mWaitImageLoad both true, only these callbacks set the
                    // result; with mWaitImageLoad false it becomes true right after this call and
                    // the callbacks change nothing.
                    ImageLoaderProxy.instant().loadImage(activity,
                        view!!.findViewById<ImageView>(R.id.ivLeft),
                        ads[0].iconUrl,
                        listener = object : ImageLoaderListener {
                            override fun onLoadComplete(drawable: Drawable?) {
                                if (mWaitImageLoad) {
                                    loadSuccessLiveData.value = true
                                }
                            }

                            override fun onLoadFailed(throwable: Throwable?) {
                                if (mWaitImageLoad) {
                                    loadSuccessLiveData.value = false
                                }
                            }
                        }
                    )
                    // Without waiting for the icon, the ad counts as loaded right away.
                    if (!mWaitImageLoad) {
                        loadSuccessLiveData.value = true
                    }
                } else {
                    // There is no icon to wait for, so the ad counts as loaded once its text is
                    // set.
                    loadSuccessLiveData.value = true
                }
                // Tapping the content opens the first ad's target URL in WebActivity; each new
                // result replaces this listener.
                view!!.findViewById<ConstraintLayout>(R.id.clContent)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            WebActivity.start(activity, ads[0].targetUrl)
                        }
                    })
            }
        })
        // A failed load reports false whatever the wait flag is.
        model.adsLiveData.error.observe(this, Observer<AppException> {
            loadSuccessLiveData.value = false
        })
    }

    companion object {
        private const val KEY_POSITION = "position"
        private const val KEY_ASSET_ID = "asset_id"
        private const val KEY_SHOW_LEFT_ICON = "show_left_icon"
        private const val KEY_SHOW_CLOSE = "show_close"
        private const val KEY_WAIT_IMAGE_LOAD = "wait_image_load"
        /**
         * Builds the fragment with the arguments initLayout reads back under the same keys;
         * waitImageLoad defaults to false.
         */
        fun newInstance(
            position: String, assetId: String, showLeftIcon: Boolean,
            showClose: Boolean, waitImageLoad: Boolean = false
        ): TextAdFragment {
            val args = Bundle()
            args.putString(KEY_POSITION, position)
            args.putString(KEY_ASSET_ID, assetId)
            args.putBoolean(KEY_SHOW_LEFT_ICON, showLeftIcon)
            args.putBoolean(KEY_SHOW_CLOSE, showClose)
            args.putBoolean(KEY_WAIT_IMAGE_LOAD, waitImageLoad)
            val fragment = TextAdFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
