/*
 * Binds help entries, each with an optional title and divider line, a minor title, HTML content
 * and an optional hint. A blank title hides both the line and the title, and a blank hint hides
 * the hint. Visibility is set in both directions on every bind, so a recycled row that hid a part
 * shows it again for an item that has one.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.text.Html
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.HelpInfo

class HelpAdapter(data: MutableList<HelpInfo>) : BaseQuickAdapter<HelpInfo, BaseViewHolder>(R.layout.quot_item_help, data) {

    override fun convert(helper: BaseViewHolder?, item: HelpInfo?) {
        bindHelpInfo(helper, item)
    }

    protected fun bindHelpInfo(helper: BaseViewHolder?, item: HelpInfo?) {
        if (helper != null && item != null) {
            val safeLineView = helper.getView<View>(R.id.viewLine)
            val safeTitleView = helper.getView<AppCompatTextView>(R.id.tvTitle)
            // isBlank is true for empty or whitespace-only text. A title of "  " therefore hides
            // the divider and the title together.
            if (item.title.isBlank()) {
                safeLineView.visibility = View.GONE
                safeTitleView.visibility = View.GONE
            } else {
                safeLineView.visibility = View.VISIBLE
                safeTitleView.visibility = View.VISIBLE
                safeTitleView.text = item.title
            }
            val safeMinorTitleView = helper.getView<AppCompatTextView>(R.id.tvMinorTitle)
            safeMinorTitleView.text = item.minorTitle
            val safeContentView = helper.getView<AppCompatTextView>(R.id.tvContent)
            // Html.fromHtml turns the content markup into styled text. The title, minor title and
            // hint are set as plain text.
            safeContentView.text = Html.fromHtml(item.content)
            val safeHintView = helper.getView<AppCompatTextView>(R.id.tvHint)
            // A hidden hint keeps its old text, which is overwritten the next time a non-blank
            // hint is bound.
            if (item.hint.isBlank()) {
                safeHintView.visibility = View.GONE
            } else {
                safeHintView.visibility = View.VISIBLE
                safeHintView.text = item.hint
            }
        }
    }
}
