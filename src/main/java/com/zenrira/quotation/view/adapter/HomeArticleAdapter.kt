/*
 * Binds each news-headline row by casting the item to Information and filling it two ways:
 * articleType 5 rows show only the first image in ivAd and blank the article views, while every
 * other row fills time, user name, an optional tag and title, and a thumbnail. Because holders are
 * recycled between both kinds, each branch resets the views the other branch sets. Separately, the
 * first attach of a type-273 view puts a HomeIPOListFragment into that view's flMainIPO container
 * through the adapter's fragment manager, and the fragment's callback then shows or hides that
 * container.
 */
package com.zenrira.quotation.view.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.AppCompatTextView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.basemodule.ext.loadUrl
import com.zenrira.basemodule.helper.BaseAppAdapter
import com.zenrira.basemodule.helper.TimeHelper
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.Information
import com.zenrira.quotation.view.fragment.HomeIPOListFragment

import org.jetbrains.anko.dip

/**
 * 资讯头条列表适配器
 */
class HomeArticleAdapter(
    private var fragmentManager: FragmentManager,
    layoutId: Int
) : BaseAppAdapter<Any, BaseViewHolder>(layoutId) {

    /** IPO 列表是否已添加 */
    private var ipoAdded: Boolean = false

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Items must be Information or null, since any other type makes this cast throw.
        convertArticle(holder, item as Information?)
    }

    /**
     * 更新文章
     */
    protected fun convertArticle(holder: BaseViewHolder?, article: Information?) {
        if (holder == null || article == null) return

        if (article.articleType == 5) {       //  广告类型
            val imageView = holder.getView<ImageView>(R.id.ivAd)

            // Only the first URL is used, and only when the list is non-empty and that entry is
            // not blank.
            if (article.imageUrls?.isNotEmpty() == true && !article.imageUrls?.get(0).isNullOrBlank()) {
                val imageUrl = article.imageUrls!![0]
                if (imageView != null) {
                    imageView.loadUrl(url = imageUrl, radius = mContext.dip(4))
                }
            }
            // A recycled holder may still carry article text, so the three fields are cleared and
            // the article image and tag are hidden.
            holder.setText(R.id.tvTime, "")   //   清空资讯头条相关内容
            holder.setText(R.id.tvTitle, "")
            holder.setText(R.id.tvUserName, "")
            holder.setGone(R.id.ivImage, false)
            holder.setGone(R.id.tvTag, false)
            // With BaseViewHolder.setGone, false means GONE and true means VISIBLE, so only the ad
            // image stays shown.
            holder.setGone(R.id.ivAd, true)
        } else {                   //   其他类型就会清除广告图
            val imageView = holder.getView<ImageView>(R.id.ivAd)
            // Hides any ad image left over from a type-5 row bound earlier to this holder.
            imageView?.visibility = View.GONE
            val tvTitle = holder.getView<AppCompatTextView>(R.id.tvTitle)
            holder.setText(R.id.tvTime, TimeHelper.getTimeFromNowDetail(mContext, article.timestamp))
            val tvTag = holder.getView<AppCompatTextView>(R.id.tvTag)
            if (article.username.isNotBlank()) {
                // The null checks allow layouts without tvUserName, and a blank name clears text
                // left from an earlier row.
                if (holder.getView<View>(R.id.tvUserName) != null) {
                    holder.setText(R.id.tvUserName, article.username)
                }
            } else if (holder.getView<View>(R.id.tvUserName) != null) {
                holder.setText(R.id.tvUserName, "")
            }
            val contents = article.tags

            // Only the first tag is shown.
            if (contents?.isNotEmpty() == true) {         //   资讯头条可能没有 标签
                tvTag.visibility = View.VISIBLE
                tvTag.text = article.tags!![0]
                val spannableString = SpannableString(article.title)   //  标题首行缩进，为标签留出位置
                // LeadingMarginSpan.Standard indents only the first line, by 28dp, so the title
                // starts beside the tag; at density 3.0, dip(28) gives 84 px.
                spannableString.setSpan(LeadingMarginSpan.Standard(mContext.dip(28), 0), 0, article.title.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                tvTitle.text = spannableString
            } else {
                tvTag.visibility = View.GONE
                tvTitle.text = article.title
            }

            val imageView1 = holder.getView<View>(R.id.ivImage)
            if (imageView1 != null) {
                // With no usable first URL, ivImage is set to GONE rather than INVISIBLE, so it
                // takes no space.
                if (article.imageUrls?.isNotEmpty() == true && !article.imageUrls?.get(0).isNullOrBlank()) {  //  包含图片
                    holder.setVisible(R.id.ivImage, true)
                    val ivImage = holder.getView<ImageView>(R.id.ivImage)
                    if (ivImage != null) {
                        ivImage.loadUrl(url = article.imageUrls!![0], placeholder = R.drawable.quot_ic_placeholder, radius = mContext.dip(4))
                    }
                } else {
                    holder.setGone(R.id.ivImage, false)
                }
            }
        }
        // The divider is hidden on adapter position 0 only, and setVisible(false) makes it
        // INVISIBLE, so it keeps its space.
        holder.setVisible(R.id.viewLine, holder.adapterPosition != 0)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder?) {
        super.onViewAttachedToWindow(holder)
        if (holder == null) return
        // The IPO fragment is attached at most once per adapter, on the first attach of a type-273
        // view. The flag is set when committing, so recycled or re-attached holders skip this
        // block.
        if (holder.itemViewType == 273 && !ipoAdded) {
            val ft = fragmentManager.beginTransaction()
            addIpoFragment(ft, holder.itemView)
            // If state is already saved, the transaction is dropped without a commit and the flag
            // stays clear, so a later attach tries again.
            if (!fragmentManager.isStateSaved) {
                ipoAdded = true
                ft.commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Queues removal of any fragment already tagged "home_ipo" before the replace, so the
     * container ends up with one IPO fragment; if the view has no flMainIPO, the method returns
     * before adding a fragment.
     */
    private fun addIpoFragment(ft: FragmentTransaction, itemView: View) {
        val existFragment = fragmentManager.findFragmentByTag("home_ipo")
        if (existFragment != null) {
            ft.remove(existFragment)
        }
        val flMainIPO = itemView.findViewById<View>(R.id.flMainIPO) ?: return
        val flMainIPOId = flMainIPO.id

        val fragment = HomeIPOListFragment()
        // The lambda captures the itemView from this attach, always hides both shadow views, and
        // sets the container to VISIBLE or GONE.
        fragment.ipoStatusCallback = { show ->
            val ipoVisibility = if (show) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.viewIPOTopShadow).visibility = View.GONE
            itemView.findViewById<View>(R.id.flMainIPO).visibility = ipoVisibility
            itemView.findViewById<View>(R.id.viewIPOBottomShadow).visibility = View.GONE
        }
        ft.replace(flMainIPOId, fragment, "home_ipo")
    }

    companion object {
    }
}
