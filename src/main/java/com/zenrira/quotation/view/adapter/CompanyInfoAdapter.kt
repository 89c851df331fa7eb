/*
 * Binds a list of company information rows, where each CompanyInfoWrapper goes to one of five
 * layouts chosen by the holder's item view type: plain text, expandable text, link grid, title or
 * event. Expandable rows keep their expand state in the wrapper's expandableViewInfo, so the state
 * is kept across holder recycling. One shared listener updates each row's toggle label and arrow.
 * Link rows build a nested CompanyInfoUrlAdapter on a holder's first bind and afterwards only swap
 * its data and click listener. A tap on a link opens http URLs in WebActivity and passes any other
 * URL to Router.dynamicJump, and the load-more footer is restyled when it is inflated.
 */
package com.zenrira.quotation.view.adapter

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.basemodule.view.widget.AppLoadMoreView
import com.zenrira.modulerouter.Router
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.CompanyInfoContent
import com.zenrira.quotation.repo.bean.CompanyInfoWrapper
import com.zenrira.quotation.view.widget.ExpandableTextView
import org.jetbrains.anko.dip

class CompanyInfoAdapter : BaseMultiItemQuickAdapter<CompanyInfoWrapper, BaseViewHolder>(arrayListOf()) {

    /**
     * Must stay above the init block, because property initializers and init run in textual order
     * and init reads this holder through the loadMoreView getter.
     */
    private val loadMoreViewLazy = lazy { AppLoadMoreView() }

    /**
     * Every expandable row shares this lambda. It changes tvExpand only when that child is
     * visible, so a row whose toggle is hidden is left as it is.
     */
    private val expandStateListener = { isExpand: Boolean, view: ExpandableTextView ->
        val tvExpand = view.findViewById<AppCompatTextView>(R.id.tvExpand)
        if (tvExpand != null && tvExpand.visibility == View.VISIBLE) {
            tvExpand.text = mContext.getString(if (isExpand) R.string.quot_collapse else R.string.quot_expand)
            tvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isExpand) R.drawable.quot_ic_arrow_primary_up else R.drawable.quot_ic_arrow_primary_down, 0)
        }
        Unit
    }

    init {
        // item types: 0 plain text, 1 expandable text, 2 url list, 3 title, 4 big event
        addItemType(0, R.layout.quot_item_company_info_text)
        addItemType(1, R.layout.quot_item_company_info_text_expanda)
        addItemType(4, R.layout.quot_item_company_info_big_event)
        addItemType(2, R.layout.quot_item_company_info_list)
        addItemType(3, R.layout.quot_item_company_info_title)
        // getItemView later compares each inflated layout id against this footer's layoutId.
        setLoadMoreView(loadMoreView)
    }

    /**
     * The getter has no backing field, so each read returns the single instance that the lazy
     * holder creates.
     */
    private val loadMoreView
        get() = loadMoreViewLazy.value

    override fun convert(helper: BaseViewHolder?, item: CompanyInfoWrapper?) {
        helper?.bindWrapper(item)
    }

    /**
     * Dispatches on the holder's itemViewType, not on anything in the item. Each branch writes
     * only when the nested object it needs is non-null.
     */
    protected fun BaseViewHolder.bindWrapper(item: CompanyInfoWrapper?) {
        if (item == null) return

        when (itemViewType) {
            0, 1 -> item.companyInfo?.apply {
                setText(R.id.tvLabel, key)
                content?.apply {
                    // The type is checked again because types 0 and 1 share the label binding
                    // above and differ only in how the content is shown.
                    when (itemViewType) {
                        0 -> setText(R.id.tvContent, text)
                        1 -> {
                            getView<ExpandableTextView>(R.id.expandableView).apply {
                                layoutParams.apply {
                                    // Gives the view a fixed width before bindText runs. For
                                    // example, a 1080px screen at density 3 gives 1080 − 336 =
                                    // 744px. The link grid uses the same 112dp inset.
                                    width = mContext.resources.displayMetrics.widthPixels - mContext.dip(112)
                                }
                                // The state object is created once per wrapper and stays on the
                                // item, so later binds of the same item pass the same object to
                                // bindText.
                                if (item.expandableViewInfo == null) {
                                    item.expandableViewInfo = ExpandableTextView.ExpandableViewInfo()
                                }
                                expandStateChange = expandStateListener
                                bindText(text, item.expandableViewInfo)
                            }
                        }
                    }
                }
            }
            // The three columns share one colour rule: re_text_3 for the header row and re_text_1
            // for every other row.
            4 -> with(item) {
                companyBigEvent?.also {
                    getView<AppCompatTextView>(R.id.tvExDividendDate).also { tv ->
                        tv.text = it.exDividendDate
                    }
                    getView<AppCompatTextView>(R.id.tvEventType).also { tv ->
                        tv.text = it.eventTypeDesc
                    }
                    getView<AppCompatTextView>(R.id.tvDesc).also { tv ->
                        tv.text = it.desc
                    }
                    // The colours are set on every bind because one holder can be reused for both
                    // header and non-header rows.
                    getView<AppCompatTextView>(R.id.tvExDividendDate).also { tv ->
                        tv.setTextColor(mContext.getColorExt(if (it.isHeader) R.color.re_text_3 else R.color.re_text_1))
                    }
                    getView<AppCompatTextView>(R.id.tvEventType).also { tv ->
                        tv.setTextColor(mContext.getColorExt(if (it.isHeader) R.color.re_text_3 else R.color.re_text_1))
                    }
                    getView<AppCompatTextView>(R.id.tvDesc).also { tv ->
                        tv.setTextColor(mContext.getColorExt(if (it.isHeader) R.color.re_text_3 else R.color.re_text_1))
                    }
                }
            }
            2 -> item.companyInfo?.apply {
                setText(R.id.tvLabel, key)
                content?.also { infoContent ->
                    infoContent.urlList?.also { urlList ->
                        getView<RecyclerView>(R.id.rvContent).apply {
                            // The grid is built only on this holder's first bind. Later binds only
                            // replace the data and click listener, so span count and cell width
                            // stay as first computed.
                            if (adapter == null) {
                                // A single link takes the full width, and any other count gets
                                // three columns. Integer division truncates, so 744px / 3 gives a
                                // 248px cell.
                                val spanCount = if (urlList.size == 1) 1 else 3
                                val itemWidth = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.dip(112)) / spanCount
                                layoutManager = GridLayoutManager(mContext, spanCount, LinearLayoutManager.VERTICAL, false)
                                adapter = CompanyInfoUrlAdapter(urlList, itemWidth).also {
                                    // The listener captures infoContent, so a click position is
                                    // looked up in the urlList of the content bound at that time.
                                    it.setOnItemClickListener(UrlClickListener(infoContent, this@CompanyInfoAdapter, this@bindWrapper, item))
                                }
                            } else {
                                (adapter as? CompanyInfoUrlAdapter)?.also {
                                    it.setNewData(urlList)
                                    // The listener is replaced on every rebind so that clicks
                                    // refer to the row now shown, not to the row from the first
                                    // bind.
                                    it.setOnItemClickListener(UrlClickListener(infoContent, this@CompanyInfoAdapter, this@bindWrapper, item))
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                // A null title becomes an empty string, so the text left over from a previous bind
                // is cleared.
                setText(R.id.tvTitle, item.title ?: "")
            }
        }
    }

    /**
     * Only the load-more footer is changed here: it gets the window background and a fixed 40dp
     * height. Every other layout is returned as inflated.
     */
    override protected fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        return super.getItemView(layoutResId, parent).apply {
            if (layoutResId == loadMoreView.layoutId) {
                setBackgroundColor(mContext.getColorExt(R.color.re_bg_window))
                layoutParams.apply {
                    this.height = mContext.dip(40)
                }
            }
        }
    }

    companion object {

        private class UrlClickListener(val content: CompanyInfoContent, val infoAdapter: CompanyInfoAdapter, val viewHolder: BaseViewHolder, val item: CompanyInfoWrapper) : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getOrNull makes a position outside the list do nothing, and a null url is also
                // ignored.
                content.urlList?.getOrNull(position)?.also {
                    it.url?.also { url ->
                        if (url.startsWith("http")) {
                            WebActivity.start(infoAdapter.mContext, it.url)
                        } else {
                            Router.dynamicJump(infoAdapter.mContext, it.url)
                        }
                    }
                }
            }
        }

    }

}
