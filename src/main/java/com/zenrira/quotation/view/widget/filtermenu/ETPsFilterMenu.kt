/*
 * Drives a drop-down filter panel with three lazily inflated sections: fund type, tracking index,
 * and a "more" section with turnover, currency and fund manager. showFilter picks a section, wires
 * it through its setup method and hands it to showChild with a height. Each user choice goes
 * straight out through OnUpdateFilterCallback, which keeps the filter state itself.
 * mFilterConditions supplies the index and custodian lists, and it must be set before those
 * sections are first shown, because their adapters and the index height are built only then.
 * currentFilter tracks the visible section, and any collapse resets it to -1.
 */
package com.zenrira.quotation.view.widget.filtermenu

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.FilterCustodian
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import com.zenrira.quotation.repo.bean.FilterIndex
import com.zenrira.quotation.repo.bean.FilterIndexInfo
import com.zenrira.quotation.view.adapter.FilterCustodianAdapter
import com.zenrira.quotation.view.adapter.FilterIndexInfoAdapter

import org.jetbrains.anko.dip

class ETPsFilterMenu(context: Context, attrs: AttributeSet) : FilterMenuPanel(context, attrs) {

    /**
     * Each section is inflated on first access with mFrameContent as the layout parent but without
     * attaching, so it gets matching layout params, and showChild adds it later.
     */
    private val mFilterTypeView: View by lazy {
        LayoutInflater.from(context)
                .inflate(R.layout.quot_layout_filter_etps_type, mFrameContent as ViewGroup, false)
    }

    // <指数类型, 指数名称>
    private val mIndexNames by lazy {
        // Keys are asset ids, and LinkedHashMap keeps insertion order, which decides which three
        // names appear in the tracking-index label.
        LinkedHashMap<String, String>()
    }

    /**
     * Pixel height for the index section, computed once in setupIndexView and reused by
     * showFilter. A value of 0 means it has not been computed yet.
     */
    private var indexListHeight = 0
    /**
     * The shown section (1 type, 2 index, 3 more), or -1 when none is shown.
     */
    private var currentFilter = -1

    private val mFilterIndexView: View by lazy {
        LayoutInflater.from(context)
                .inflate(R.layout.quot_layout_filter_etps_index, mFrameContent as ViewGroup, false)
    }

    private val mFilterMoreView: View by lazy {
        LayoutInflater.from(context)
                .inflate(R.layout.quot_layout_filter_etps_more, mFrameContent as ViewGroup, false)
    }

    /**
     * Read only when a section is first set up, so replacing it later does not refresh adapters
     * already built or the cached index height.
     */
    var mFilterConditions: FilterETPsConditions? = null

    fun showFilter(filter: Int) {
        // Asking again for the section already shown does nothing. closeMenu and collapse reset
        // currentFilter to -1 so the next call goes through.
        if (currentFilter == filter)
            return

        currentFilter = filter
        // Any value other than 1 to 3 leaves showView null, so nothing is shown, yet currentFilter
        // still keeps that value.
        var showView: View? = null
        // 1: type, 2: tracking index, 3: more
        when (filter) {
            1 -> {
                showView = mFilterTypeView
                setupTypeView()

            }
            2 -> {
                showView = mFilterIndexView
                setupIndexView()

            }
            3 -> {
                showView = mFilterMoreView
                setupMoreView()

            }
        }

        showView?.let {
            // The index section gets the height computed from its data. The other sections use the
            // height given in their layout XML.
            showChild(it, if (filter == 2) indexListHeight else it.layoutParams.height)
        }
    }

    fun closeMenu() {
        collapse()
        currentFilter = -1
    }

    /**
     * Seeds a name so it counts in labels built by later index clicks. Putting an existing assetId
     * again replaces the name but keeps its position.
     */
    fun putIndexName(assetId: String, name: String) {
        mIndexNames.put(assetId, name)
    }

    /**
     * Overriding here means any collapse, not only closeMenu, clears currentFilter.
     */
    override fun collapse() {
        super.collapse()
        currentFilter = -1
    }

    private fun setupTypeView() {
        // Returns early once the view has a parent, so listeners and states are not wired again
        // while it stays attached.
        if (mFilterTypeView.parent != null)
            return

        val tvTypeOne: AppCompatTextView = mFilterTypeView.findViewById(R.id.tvTypeOne)
        val tvTypeTwo: AppCompatTextView = mFilterTypeView.findViewById(R.id.tvTypeTwo)
        val tvTypeThree: AppCompatTextView = mFilterTypeView.findViewById(R.id.tvTypeThree)

        // init
        val selectedTypes = mOnUpdateFilterCallback?.getSelectedTypes()
        // Type codes 0, 1 and 2 map to the three text views in order. A null set leaves the states
        // from the layout.
        if (selectedTypes != null) {
            tvTypeOne.isSelected = selectedTypes.contains(0)
            tvTypeTwo.isSelected = selectedTypes.contains(1)
            tvTypeThree.isSelected = selectedTypes.contains(2)
        }

        // 构建类型文本名称
        val buildTypeNames: (currentTextView: AppCompatTextView) -> String = { currenTextView ->
            val sb = StringBuilder()
            if (currenTextView != tvTypeOne && tvTypeOne.isSelected) {
                sb.append(tvTypeOne.text)
            }
            if (currenTextView != tvTypeTwo && tvTypeTwo.isSelected) {
                if (sb.isNotEmpty())
                    sb.append(context.getString(R.string.quot_filter_dayton_symbol))
                if (tvTypeTwo.isSelected)
                    sb.append(tvTypeTwo.text)
            }
            if (currenTextView != tvTypeThree && tvTypeThree.isSelected) {
                if (sb.isNotEmpty())
                    sb.append(context.getString(R.string.quot_filter_dayton_symbol))
                sb.append(tvTypeThree.text)
            }
            if (!currenTextView.isSelected) {
                // The clicked view is added last, and only when it is unselected, that is, about
                // to become selected. A selected clicked view is left out because this click will
                // deselect it.
                if (sb.isNotEmpty())
                    sb.append(context.getString(R.string.quot_filter_dayton_symbol))
                sb.append(currenTextView.text)
            }
            sb.toString()
        }

        // buildTypeNames predicts the label as it will be after the click, so it must run before
        // isSelected flips. Example: with only Two selected, clicking One gives Two, the separator
        // string, then One; clicking Two instead gives an empty string.
        val listener = {view: View ->
            when (view.id) {
                R.id.tvTypeOne -> {
                    mOnUpdateFilterCallback?.updateFilterType(
                            0,
                            buildTypeNames.invoke(tvTypeOne),
                            false
                    )
                    view.isSelected = !view.isSelected
                }

                R.id.tvTypeTwo -> {
                    mOnUpdateFilterCallback?.updateFilterType(
                            1,
                            buildTypeNames.invoke(tvTypeTwo),
                            false
                    )
                    view.isSelected = !view.isSelected
                }
                R.id.tvTypeThree -> {
                    mOnUpdateFilterCallback?.updateFilterType(
                            2,
                            buildTypeNames.invoke(tvTypeThree),
                            false
                    )
                    view.isSelected = !view.isSelected
                }
            }
            Unit
        }

        tvTypeOne.setOnClickListener(listener)
        tvTypeTwo.setOnClickListener(listener)
        tvTypeThree.setOnClickListener(listener)

        mFilterTypeView.findViewById<StateTextView>(R.id.btFilterReset)
                .setOnClickListener {
                    // Clears all three views locally, then sends type -1 with isReset true, the
                    // reset form the other sections use as well.
                    tvTypeOne.isSelected = false
                    tvTypeTwo.isSelected = false
                    tvTypeThree.isSelected = false

                    mOnUpdateFilterCallback?.updateFilterType(
                            -1,
                            "",
                            true
                    )
                }

        mFilterTypeView.findViewById<StateTextView>(R.id.btFilterSure)
                .setOnClickListener {
                    // Only closes the menu, since each selection was already sent when it was
                    // clicked.
                    closeMenu()
                }
    }

    private fun setupIndexView() {
        if (mFilterIndexView.parent != null)
            return

        val rvIndex = mFilterIndexView.findViewById<RecyclerView>(R.id.rvIndex)
        rvIndex.layoutManager = LinearLayoutManager(context)
        // The adapter holds the list taken from mFilterConditions at setup time; with no
        // conditions it starts empty.
        val indexAdapter = FilterIndexInfoAdapter(mFilterConditions?.trackingIndexes ?: ArrayList())
        // calculate height according to length of data
        if (indexListHeight == 0) {
            // Each group with n indexes adds ceil(n/4) rows of 35dp plus 45dp, and empty groups
            // add nothing. Example: groups of 5 and 3 give 2*35+45 + 1*35+45 = 195dp.
            val trackingIndexes = mFilterConditions?.trackingIndexes
            if (trackingIndexes != null) {
                for (indexInfo in trackingIndexes) {
                    val indexSize = indexInfo.index?.size ?: 0
                    if (indexSize > 0) {
                        indexListHeight += Math.ceil(indexSize / 4.0).toInt() * context.dip(35) +
                                context.dip(45)
                    }
                }
            }

            // Adds a fixed 70dp and caps the total at 435dp. The 195dp example becomes 265dp, and
            // with no conditions the height is just 70dp.
            indexListHeight += context.dip(70)
            indexListHeight = Math.min(indexListHeight, context.dip(435))
        }

        // Clicked items are cast to FilterIndex. The label sent holds up to the first three
        // selected names in insertion order, and null is sent when those first three have not
        // changed.
        indexAdapter.setItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val index = adapter.data[position] as FilterIndex
            var trackingIndexText: String? = null
            val assetId = index.assetId

            if (index.isSelected) {
                // indexOf returns -1 when the assetId was never recorded, which also passes the <=
                // 2 test and rebuilds the label.
                val indexOf = mIndexNames.keys.indexOf(assetId)
                mIndexNames.remove(assetId)
                // Removing an entry at position 0 to 2 shifts the first three. Example: with A, B,
                // C, D stored, removing B gives A, C, D joined by the separator. Removing D at
                // position 3 leaves the text null.
                if (indexOf <= 2) {
                    if (mIndexNames.size == 0) {
                        trackingIndexText = ""
                    } else {
                        val split = context.getString(R.string.quot_filter_dayton_symbol)

                        var sb = StringBuilder()
                        mIndexNames.values.forEachIndexed { i, s ->
                            if (i <= 2) {
                                if (i == 0)
                                    sb.append(s)
                                else {
                                    sb.append(split).append(s)
                                }
                            }
                        }
                        trackingIndexText = sb.toString()
                    }
                }

                // isSelected false asks the callback to drop this asset id from the filter.
                mOnUpdateFilterCallback?.updateFilterTrackingIndex(
                        index.assetId,
                        trackingIndexText,
                        false,
                        false
                )

                index.isSelected = false

            } else {
                // A new key is appended at the end of the insertion order.
                mIndexNames[assetId] = index.name
                val indexSize = mIndexNames.size
                // With four or more names the first three stay the same, so the text stays null.
                // Example: the third selection sends A, B, C and the fourth sends null.
                if (indexSize <= 3) {
                    if (indexSize == 1)
                        trackingIndexText = index.name
                    else {
                        val split = context.getString(R.string.quot_filter_dayton_symbol)

                        var sb = StringBuilder()
                        mIndexNames.values.forEachIndexed { i, s ->
                            if (i == 0)
                                sb.append(s)
                            else {
                                sb.append(split).append(s)
                            }
                        }
                        trackingIndexText = sb.toString()
                    }
                }

                mOnUpdateFilterCallback?.updateFilterTrackingIndex(
                        index.assetId,
                        trackingIndexText,
                        true,
                        false
                )

                index.isSelected = true


            }
            // Passes payload 1 so the adapter can rebind this row partially instead of fully.
            adapter.notifyItemChanged(position, 1)
        })
        rvIndex.adapter = indexAdapter

        mFilterIndexView.findViewById<StateTextView>(R.id.btFilterReset)
                .setOnClickListener {
                    // Sends an empty id and name with isReset true. It then clears mIndexNames and
                    // every FilterIndex flag, so the next click builds its label from nothing.
                    mOnUpdateFilterCallback?.updateFilterTrackingIndex(
                            "",
                            "",
                            false,
                            true
                    )

                    // 初始化 界面选中 数据
                    mIndexNames.clear()
                    mFilterConditions?.trackingIndexes?.forEach {
                        it.index?.forEach {
                            it.isSelected = false
                        }
                    }
                    indexAdapter.notifyDataSetChanged()
                }

        mFilterIndexView.findViewById<StateTextView>(R.id.btFilterSure)
                .setOnClickListener {
                    closeMenu()
                }

    }


    @SuppressLint("CheckResult")
    private fun setupMoreView() {
        if (mFilterMoreView.parent != null)
            return

        // 成交金额
        val etdTurnover = mFilterMoreView.findViewById<AppCompatEditText>(R.id.etdTurnover)
        val rgdTurnover = mFilterMoreView.findViewById<RadioGroup>(R.id.rgdTurnover)
        // clearCheck triggers this with -1, and uncheck events are skipped, so only a newly
        // checked button sets the turnover.
        rgdTurnover.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == -1)
                return@setOnCheckedChangeListener
            val radioButton = rgdTurnover.findViewById<RadioButton>(checkId)
            if (!radioButton.isChecked)
                return@setOnCheckedChangeListener

            // Each preset button maps to a fixed turnover string, and an unknown id gives an empty
            // string.
            val turnoverText = when (checkId) {
                R.id.rbdTurnoverThanFiveMillion -> {
                    "500"
                }
                R.id.rbdTurnoverThanTenMillion -> {
                    "1000"
                }
                R.id.rbdTurnoverThanFiftyMillion -> {
                    "5000"
                }
                R.id.rbdTurnoverThanHundredMillion -> {
                    "10000"
                }
                else -> {
                    ""
                }
            }
            // The callback is updated before setText. That way, when the text watcher fires,
            // getTurnoverText can already equal the new text and the radio choice stays.
            mOnUpdateFilterCallback?.updateFilterTurnover(turnoverText, false)
            etdTurnover.setText(turnoverText)
            etdTurnover.clearFocus()
        }

        // Text that differs from the callback's stored turnover counts as typed. It is forwarded
        // and clears the radio group, since it no longer matches a preset. The returned Disposable
        // is not kept, and the CheckResult lint on this method is suppressed.
        RxTextView.afterTextChangeEvents(etdTurnover)
                .subscribe {
                    val currentText = it.editable()?.toString() ?: ""
                    if (currentText != mOnUpdateFilterCallback?.getTurnoverText()) {
                        mOnUpdateFilterCallback?.updateFilterTurnover(currentText, false)
                        rgdTurnover.clearCheck()
                    }
                }


        // 成交币种
        val listener = { view: View ->
            when (view.id) {
                // Currency codes are 0, 1 and 2. Unlike the type section, the flag flips first and
                // the new state is sent.
                R.id.tvCurrencyHK -> {
                    view.isSelected = !view.isSelected
                    mOnUpdateFilterCallback?.updateFilterCurrency(
                            0,
                            view.isSelected,
                            false
                    )
                }
                R.id.tvCurrencyUS -> {
                    view.isSelected = !view.isSelected
                    mOnUpdateFilterCallback?.updateFilterCurrency(
                            1,
                            view.isSelected,
                            false
                    )
                }

                R.id.tvCurrencyCNY -> {
                    view.isSelected = !view.isSelected
                    mOnUpdateFilterCallback?.updateFilterCurrency(
                            2,
                            view.isSelected,
                            false
                    )
                }
            }
            Unit
        }

        val tvCurrencyHK = mFilterMoreView.findViewById<AppCompatTextView>(R.id.tvCurrencyHK)
        val tvCurrencyUS = mFilterMoreView.findViewById<AppCompatTextView>(R.id.tvCurrencyUS)
        val tvCurrencyCNY = mFilterMoreView.findViewById<AppCompatTextView>(R.id.tvCurrencyCNY)
        tvCurrencyHK.setOnClickListener(listener)
        tvCurrencyUS.setOnClickListener(listener)
        tvCurrencyCNY.setOnClickListener(listener)

        // 基金管理人
        val rvManagers = mFilterMoreView.findViewById<RecyclerView>(R.id.rvManagers)
        // Custodians come from mFilterConditions and are shown in a three-column vertical grid.
        // Nested scrolling is off so the grid scrolls with its enclosing container.
        val custodianAdapter =
                FilterCustodianAdapter(mFilterConditions?.custodian ?: ArrayList())
        rvManagers.adapter = custodianAdapter
        rvManagers.isNestedScrollingEnabled = false
        rvManagers.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
        custodianAdapter.setOnItemClickListener { _, _, position ->
            val custodian = custodianAdapter.data[position] as FilterCustodian
            // The callback gets the new state before the model flag changes, and the row is then
            // rebound.
            if (custodian.isSelected) {
                mOnUpdateFilterCallback?.updateFilterManager(
                        custodian.custodianId,
                        false,
                        false
                )
                custodian.isSelected = false
            } else {
                mOnUpdateFilterCallback?.updateFilterManager(
                        custodian.custodianId,
                        true,
                        false
                )
                custodian.isSelected = true
            }
            custodianAdapter.notifyItemChanged(position, 1)
        }

        // Reset
        mFilterMoreView.findViewById<StateTextView>(R.id.btFilterReset)
                .setOnClickListener {
                    // Turnover is reset first with isReset true. clearCheck then calls the radio
                    // listener with -1, which returns early. setText("") fires the text watcher,
                    // which forwards "" only if the stored text differs.
                    mOnUpdateFilterCallback?.updateFilterTurnover(
                            "",
                            true
                    )

                    val checkedRadioButtonId = rgdTurnover.checkedRadioButtonId
                    if (checkedRadioButtonId != -1) {
                        val radioButton =
                                rgdTurnover.findViewById<RadioButton>(checkedRadioButtonId)
                        if (radioButton.isChecked)
                            rgdTurnover.clearCheck()
                    }
                    etdTurnover.setText("")

                    tvCurrencyHK.isSelected = false
                    tvCurrencyUS.isSelected = false
                    tvCurrencyCNY.isSelected = false
                    mOnUpdateFilterCallback?.updateFilterCurrency(
                            -1,
                            false,
                            true
                    )

                    mOnUpdateFilterCallback?.updateFilterManager(
                            -1,
                            false,
                            true
                    )
                    // Clears the flags on the shared model list, then rebinds the whole grid.
                    mFilterConditions?.custodian?.forEach {
                        it.isSelected = false
                    }
                    custodianAdapter.notifyDataSetChanged()
                }

        // 确定
        mFilterMoreView.findViewById<StateTextView>(R.id.btFilterSure)
                .setOnClickListener {
                    closeMenu()
                }

    }

    /**
     * When this is null, every update is skipped, and getSelectedTypes and getTurnoverText act as
     * null.
     */
    var mOnUpdateFilterCallback: OnUpdateFilterCallback? = null

    /**
     * Each update takes -1 or an empty string together with isReset true to clear that whole
     * filter. Otherwise isSelected says whether one entry is added or removed.
     */
    interface OnUpdateFilterCallback {
        fun getSelectedTypes(): HashSet<Int>?
        fun updateFilterType(
                type: Int = -1,
                typeName: String = "",
                isReset: Boolean = false
        )

        fun updateFilterCurrency(
                currency: Int = -1,
                isSelected: Boolean = true,
                isReset: Boolean = false
        )


        /**
         * The index click handler passes null for trackingIndexName when the first three selected
         * names are unchanged.
         */
        fun updateFilterTrackingIndex(
                trackingIndex: String = "",
                trackingIndexName: String? = "",
                isSelected: Boolean = true, // indicate to add or remove
                isReset: Boolean = false
        )

        fun updateFilterTurnover(
                turnover: String = "",
                isReset: Boolean = false
        )

        /**
         * Compared with the edited text to tell text the user typed from text set by a radio
         * choice.
         */
        fun getTurnoverText(): String?

        fun updateFilterManager(
                custodianId: Int = -1,
                isSelected: Boolean = true,
                isReset: Boolean = false
        )

    }

    companion object {
    }

}
