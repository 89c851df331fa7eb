/*
 * Shows two news headlines, each opening its event's url in WebActivity when tapped.
 */
package com.zenrira.quotation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.GlobalEvent

import kotlinx.android.synthetic.main.quot_view_realtime_news.view.*

class RealTimeNewsView(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.quot_view_realtime_news, this)
    }

    fun setNews(first: GlobalEvent?, second: GlobalEvent?) {
        if (first != null) {
            tvFirstNews.text = first.title
            tvFirstNews.setOnClickListener {
                // The lambda captures this event, so each call to setNews replaces the link
                // target.
                WebActivity.start(context, first.url)
            }
        } else {
            // A missing event clears the text and removes the listener, so a view reused with
            // fewer events opens no stale link.
            tvFirstNews.text = ""
            tvFirstNews.setOnClickListener(null)
        }

        if (second != null) {
            tvSecondNews.text = second.title
            tvSecondNews.setOnClickListener {
                WebActivity.start(context, second.url)
            }

        } else {
            tvSecondNews.text = ""
            tvSecondNews.setOnClickListener(null)
        }
    }
}
