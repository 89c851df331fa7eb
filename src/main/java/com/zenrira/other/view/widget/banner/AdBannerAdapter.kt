/*
 * Binds each AdBanner to the banner row layout by loading its imgUrl into the ivResource image
 * view, center-cropped, with a placeholder drawable shown until the image arrives.
 */
package com.zenrira.other.view.widget.banner

import android.support.v7.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.other.repo.bean.AdBanner
import com.zenrira.user.R

class AdBannerAdapter : LoopBannerAdapter<AdBanner,BaseViewHolder>(R.layout.user_item_simple_banner) {
    override fun convert(helper: BaseViewHolder?, item: AdBanner?) {
        bindBanner(helper,item)
    }

    protected fun bindBanner(helper: BaseViewHolder?, item: AdBanner?) {
        // Either argument may be null in this callback, and then the row is left unbound.
        if (helper != null && item != null) {
            val imageView = helper.getView<AppCompatImageView>(R.id.ivResource)
            ImageLoaderProxy.instant().loadImage(mContext,imageView,item.imgUrl,R.drawable.user_bg_ad_banner_place_holder, centerCrop = true)
        }
    }
}
