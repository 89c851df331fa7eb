/*
 * Builds a tooltip-style popup holding a help text and anchors it below or above a view, using the
 * EasyPopup library. Both functions inflate the same layout, change only its background drawable
 * and the vertical gravity, and return null when the text is null or blank. Width fits the
 * measured text plus 60dp unless a close icon is shown, in which case it wraps its content and the
 * icon dismisses the popup. With isShow false the popup is built and returned but not shown,
 * leaving the caller to show it.
 */
package com.zenrira.basemodule.view.widget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zenrira.basemodule.R
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity
import org.jetbrains.anko.dip

/**
 * Has no state; both functions live in the companion object and are called without creating an
 * instance.
 */
class HelpPopup {
    companion object {

        fun showAsDown(
                context: Context,
                target: View,
                text: String?,
                xOffset: Int = 0,
                yOffset: Int = 0,
                isShowClose: Boolean = false,
                isBold: Boolean = false,
                isShow: Boolean = true,
                onDismissListener: PopupWindow.OnDismissListener? = null
        ): EasyPopup? {
            val content = text ?: ""
            // Treating null as an empty string lets one blank check reject both.
            if (content.isBlank()) return null
            // Inflated with no parent, so the size comes from setContentView below rather than
            // from the layout root's params.
            val inflate = LayoutInflater.from(context).inflate(R.layout.bm_popup_help, null)
            val llHelp = inflate.findViewById<View>(R.id.llHelp)
            llHelp.setBackgroundResource(R.drawable.bm_bg_help_down)
            val tvHelp = inflate.findViewById<TextView>(R.id.tvHelp)
            tvHelp.text = content
            tvHelp.paint.isFakeBoldText = isBold
            val width: Int = if (!isShowClose) {
                val rect = Rect()
                // Example: at density 2 a text measuring 120 px wide gets 120 plus 120, that is
                // 240 px.
                tvHelp.paint.getTextBounds(content, 0, content.length, rect)
                rect.width() + context.dip(60)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The dismiss listener is passed to the popup, so it also runs when the close icon
            // dismisses it.
            val popup = EasyPopup
                    .create(context)
                    .setContentView(inflate, width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setFocusable(false)
                    .setOutsideTouchable(false)
                    .setOnDismissListener(onDismissListener)
                    .apply()
            // The close icon is shown only with isShowClose, which is also the case that uses a
            // wrap-content width.
            if (isShowClose) {
                inflate.findViewById<AppCompatImageView>(R.id.ivClose)
                        .apply {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                popup.dismiss()
                            }
                        }
            }
            // Offsets are in pixels and are applied relative to the anchor's bottom edge.
            if (isShow) popup.showAtAnchorView(target, YGravity.BELOW, 0, xOffset, yOffset)
            return popup
        }


        /**
         * Mirrors showAsDown but uses the upward-pointing background and places the popup above
         * the anchor.
         */
        fun showAsUp(
                context: Context,
                target: View,
                text: String?,
                xOffset: Int = 0,
                yOffset: Int = 0,
                isShowClose: Boolean = false,
                isBold: Boolean = false,
                isShow: Boolean = true,
                onDismissListener: PopupWindow.OnDismissListener? = null
        ): EasyPopup? {
            val content = text ?: ""
            if (content.isBlank()) return null
            val inflate = LayoutInflater.from(context).inflate(R.layout.bm_popup_help, null)
            val llHelp = inflate.findViewById<View>(R.id.llHelp)
            llHelp.setBackgroundResource(R.drawable.bm_bg_help_up)
            val tvHelp = inflate.findViewById<TextView>(R.id.tvHelp)
            tvHelp.text = content
            tvHelp.paint.isFakeBoldText = isBold
            val width: Int = if (!isShowClose) {
                val rect = Rect()
                tvHelp.paint.getTextBounds(content, 0, content.length, rect)
                rect.width() + context.dip(60)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val popup = EasyPopup
                    .create(context)
                    .setContentView(inflate, width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFocusAndOutsideEnable(true)
                    .setFocusable(false)
                    .setOutsideTouchable(false)
                    .setOnDismissListener(onDismissListener)
            if (isShowClose) {
                inflate.findViewById<AppCompatImageView>(R.id.ivClose)
                        .apply {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                popup.dismiss()
                            }
                        }
            }
            // Shows above the anchor, offset by xOffset and yOffset.
            if (isShow) popup.showAtAnchorView(target, YGravity.ABOVE, 0, xOffset, yOffset)
            return popup
        }
    }
}
