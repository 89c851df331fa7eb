/*
 * Binds Information items to rows of the given layout for BaseQuickAdapter. convert hands each row
 * to bindInformation, which fills in the time, an optional user name, the title with its first
 * tag, an optional first image and the divider. tvUserName and ivImage are checked for presence,
 * so the same binding works with layouts that leave them out.
 */
package com.zenrira.user.view.information

import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.basemodule.helper.TimeHelper
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.user.R
import com.zenrira.user.repo.bean.Information

import org.jetbrains.anko.dip

/**
 * 咨询adapter
 */
class InformationAdapter(layoutId: Int) :
    BaseQuickAdapter<Information, BaseViewHolder>(layoutId) {
    public override fun convert(helper: BaseViewHolder?, item: Information?) {
        bindInformation(helper, item)
    }

    /**
     * 绑定资讯数据
     */
    protected fun bindInformation(helper: BaseViewHolder?, m: Information?) {
        // Nothing is bound when either the holder or the item is null.
        helper?.run {
            m?.run {

                val tvTitle = getView<AppCompatTextView>(R.id.tvTitle)
                setText(R.id.tvTime, TimeHelper.getTimeFromNowDetail(this@InformationAdapter.mContext, timestamp))

                val tagTV = getView<AppCompatTextView>(R.id.tvTag)

                if (!username.isBlank()
                    && getView<View>(R.id.tvUserName) != null
                ) {
                    setText(R.id.tvUserName, username)
                }
                if (tag.isNullOrEmpty()) {
                    tagTV.visibility = View.GONE
                    tvTitle.text = title
                } else {
                    tagTV.visibility = View.VISIBLE
                    tagTV.text = tag!![0]
                    val spannableString = SpannableString(title)
                    spannableString.setSpan(
                        LeadingMarginSpan.Standard(mContext.dip(28), 0),
                        0,
                        title.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvTitle.text = spannableString
                }
                var iv: ImageView? = null
                // iv takes the view only when it is an ImageView. With no image URLs the view is
                // set GONE; otherwise only the first URL is loaded.
                if (getView<View>(R.id.ivImage).also { iv = it as? ImageView } != null) {
                    if (imageUrl.isNullOrEmpty()) {
                        setGone(R.id.ivImage, false)
                    } else {
                        setVisible(R.id.ivImage, true)
                        ImageLoaderProxy.instant().loadImage(mContext, iv!!, imageUrl!![0])
                    }
                }

                // The divider is hidden at adapter position 0, the first row.
                setVisible(R.id.viewLine, adapterPosition != 0)
            }
        }
    }
}
