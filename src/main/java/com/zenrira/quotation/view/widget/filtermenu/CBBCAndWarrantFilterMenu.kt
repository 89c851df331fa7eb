/*
 * Builds a drop-down filter panel for CBBC or warrant quote lists with four tabs: type, publisher,
 * due date and more. Each tab has its own layout, inflated into mFrameContent on first use without
 * being attached. selectTab picks the tab's view, wires its listeners through a bind method, then
 * passes the view and a height to showChild from FilterMenuPanel. Every choice goes out through
 * mOnUpdateFilterCallback, and the current values are read back through its get methods. Text
 * watchers compare a field against the stored value before clearing a preset, so a preset stays
 * checked when its own setText echoes back.
 */
package com.zenrira.quotation.view.widget.filtermenu

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.FilterPublisher
import com.zenrira.quotation.repo.bean.ParamsFilterMaxMin
import com.zenrira.quotation.view.adapter.FilterPublisherAdapter
import kotlin.math.ceil
import org.jetbrains.anko.dip

/**
 * isCBBCFilter and mOnUpdateFilterCallback should be set before the first tab is selected, because
 * both are read while the tab views are inflated and bound.
 */
class CBBCAndWarrantFilterMenu constructor(
    context: Context,
    attrs: AttributeSet
) :
    FilterMenuPanel(context, attrs) {
    /**
     * Each tab view is inflated with mFrameContent as parent so that its layout params get
     * resolved, but with attachToRoot false so it stays detached; selectTab reads those params for
     * the height, and they would be missing without a parent.
     */
    private val filterTypeLazy = lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.quot_layout_filter_type, mFrameContent, false)
    }

    private val filterTypeView: View
        get() = filterTypeLazy.value

    private val publisherLazy = lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.quot_layout_filter_publisher, mFrameContent, false)
    }
    private val filterPublisherView: View
        get() = publisherLazy.value

    private val dueDateLazy = lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.quot_layout_filter_due_date, mFrameContent, false)
    }
    private val filterDueDateView: View
        get() = dueDateLazy.value

    /**
     * isCBBCFilter is read only at first access, so changing it after the more tab has been opened
     * keeps the layout already inflated.
     */
    private val moreLazy = lazy {
        if (isCBBCFilter)
            LayoutInflater.from(context)
                .inflate(R.layout.quot_layout_filter_cbbc_more, mFrameContent, false)
        else
            LayoutInflater.from(context)
                .inflate(R.layout.quot_layout_filter_warrant_more, mFrameContent, false)
    }
    private val filterMoreView: View
        get() = moreLazy.value

    // selected publisher ids and names, in selection order
    private val publisherNameLazy = lazy {
        // Insertion order matters: the publisher label is built from the first three entries.
        LinkedHashMap<Int, String>()
    }
    private val publisherNames: LinkedHashMap<Int, String>
        get() = publisherNameLazy.value

    /**
     * Pixel height of the publisher tab, computed once in bindPublisherView; 0 means it has not
     * been computed yet.
     */
    private var publisherViewHeight = 0

    var isCBBCFilter = true

    /**
     * -1 means no tab is open; collapse resets it so the same tab can be opened again.
     */
    private var selectedTab = -1
    var mOnUpdateFilterCallback: OnUpdateFilterCallback? = null

    //input filter
    var mFilterPublishers: ArrayList<FilterPublisher>? = null

    // tabs: 1 type, 2 publisher, 3 due date, 4 more
    fun selectTab(position: Int) {
        // Selecting the open tab again does nothing; a position outside 1..4 still updates
        // selectedTab but shows nothing.
        if (selectedTab == position) {
            return
        }

        selectedTab = position
        var childView: View? = null
        when (position) {
            1 -> {
                childView = filterTypeView
                bindTypeView()
            }
            2 -> {
                childView = filterPublisherView
                bindPublisherView()
            }
            3 -> {
                childView = filterDueDateView
                bindDueDateView()
            }

            4 -> {
                childView = filterMoreView
                bindMoreView()
            }
            else -> {
            }
        }
        if (childView != null) {
            // bindPublisherView has just run, so publisherViewHeight is already set; the other
            // tabs use the height given by their inflated layout params.
            val height =
                if (position == 2)
                    publisherViewHeight
                else childView.layoutParams.height
            showChild(childView, height)
        }
    }

    /**
     * Closes the panel; called by each confirm button and by a type choice.
     */
    private fun resetState() {
        collapse()
        selectedTab = -1
    }

    /**
     * Overridden so that any collapse run through FilterMenuPanel also forgets the open tab;
     * otherwise the next selectTab with the same position would return early.
     */
    override fun collapse() {
        super.collapse()
        selectedTab = -1
    }


    private fun bindTypeView() {
        // Listeners are wired only while the view has no parent; selectTab binds before showChild,
        // so the first opening of a freshly inflated view always sets them up.
        if (filterTypeView.parent != null) {
            return
        }
        if (isCBBCFilter) {
            filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeOne).text =
                context.getString(R.string.quot_filter_cb)
            filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeTwo).text =
                context.getString(R.string.quot_filter_bc)
        } else {
            filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeOne).text =
                context.getString(R.string.quot_filter_subscription_certificate)
            filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeTwo).text =
                context.getString(R.string.quot_filter_putting_certificate)
        }
        val tvTypeOne = filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeOne)
        val tvTypeTwo = filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeTwo)
        val tvTypeAll = filterTypeView.findViewById<AppCompatTextView>(R.id.tvTypeAll)
        // Restores the checks from the callback's set. A null set leaves the views as inflated,
        // and the all check is hidden whenever a set is returned, even an empty one.
        mOnUpdateFilterCallback?.getSelectedTypes()?.let {
            tvTypeOne.isSelected = it.contains(1)
            tvTypeTwo.isSelected = it.contains(2)
            filterTypeView.findViewById<View>(R.id.ivCheckOne).visibility =
                if (tvTypeOne.isSelected) View.VISIBLE else View.GONE
            filterTypeView.findViewById<View>(R.id.ivCheckTwo).visibility =
                if (tvTypeTwo.isSelected) View.VISIBLE else View.GONE
            filterTypeView.findViewById<View>(R.id.ivCheckAll).visibility = View.GONE
        }
        // Shared by the three options. It clears every selection, reports the choice, shows only
        // the matching check and closes the panel; choosing all sends type -1 with reset true
        // instead of a label.
        val listener = View.OnClickListener { view ->
            tvTypeOne.isSelected = false
            tvTypeTwo.isSelected = false
            tvTypeAll.isSelected = false
            when (view.id) {
                R.id.tvTypeOne -> {
                    mOnUpdateFilterCallback?.updateFilterType(1, tvTypeOne.text.toString())
                    view.isSelected = true
                    filterTypeView.findViewById<View>(R.id.ivCheckOne).visibility = View.VISIBLE
                    filterTypeView.findViewById<View>(R.id.ivCheckTwo).visibility = View.GONE
                    filterTypeView.findViewById<View>(R.id.ivCheckAll).visibility = View.GONE
                    resetState()
                }
                R.id.tvTypeTwo -> {
                    mOnUpdateFilterCallback?.updateFilterType(2, tvTypeTwo.text.toString())
                    view.isSelected = true
                    filterTypeView.findViewById<View>(R.id.ivCheckOne).visibility = View.GONE
                    filterTypeView.findViewById<View>(R.id.ivCheckTwo).visibility = View.VISIBLE
                    filterTypeView.findViewById<View>(R.id.ivCheckAll).visibility = View.GONE
                    resetState()
                }
                R.id.tvTypeAll -> {
                    mOnUpdateFilterCallback?.updateFilterType(-1, "", true)
                    view.isSelected = true
                    filterTypeView.findViewById<View>(R.id.ivCheckOne).visibility = View.GONE
                    filterTypeView.findViewById<View>(R.id.ivCheckTwo).visibility = View.GONE
                    filterTypeView.findViewById<View>(R.id.ivCheckAll).visibility = View.VISIBLE
                    resetState()
                }
            }
        }
        tvTypeOne.setOnClickListener(listener)
        tvTypeTwo.setOnClickListener(listener)
        tvTypeAll.setOnClickListener(listener)
    }

    private fun bindPublisherView() {
        if (filterPublisherView.parent != null) {
            return
        }
        // The adapter needs a list, so missing input becomes an empty one, giving zero rows.
        if (mFilterPublishers == null) {
            mFilterPublishers = ArrayList()
        }

        val publisherRecycler =
            filterPublisherView.findViewById<RecyclerView>(R.id.rvFilterPublisher)
        // Four columns, matching the divisor of 4 in the height formula below.
        publisherRecycler.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        val publisherAdapter = FilterPublisherAdapter(mFilterPublishers!!)
        publisherRecycler.adapter = publisherAdapter
        // Height is rows of four at 35dp each, plus 15dp twice, plus a fixed 70dp. For example, 10
        // publishers gives ceil(10/4.0) = 3 rows, so 105 + 30 + 70 = 205dp, with each dip part
        // rounded to pixels on its own. Because the height is computed only once, later changes to
        // the list size do not resize the tab.
        if (publisherViewHeight == 0) {
            val rowCount = ceil(mFilterPublishers!!.size / 4.0).toInt()
            val itemHeight = rowCount * context.dip(35)
            val rvHeight = itemHeight + context.dip(15) * 2
            publisherViewHeight = rvHeight + context.dip(70)
        }
        // Toggles one publisher and reports it with type 1 for added or 2 for removed. The tips
        // label names at most the first three selected publishers, joined by
        // quot_filter_dayton_symbol, and tips is null when those first three names did not change.
        publisherAdapter.setOnItemClickListener { _, _, position ->
            val publisher = publisherAdapter.data[position] as FilterPublisher
            val publisherId = publisher.publisherId
            var tips: String? = null
            if (publisher.isSelected) {
                //查找包含3个发行商名称
                val removed = publisherNames.keys.indexOf(publisherId)
                publisherNames.remove(publisherId)
                if (removed <= 2) {
                    // Removing the last selected publisher sends an empty label.
                    if (publisherNames.size == 0) {
                        tips = ""
                    } else {
                        val symbolDayton = context.getString(R.string.quot_filter_dayton_symbol)
                        val builder = StringBuilder()
                        for ((j, value) in publisherNames.values.withIndex()) {
                            // Only the first three remaining names are joined.
                            if (j <= 2) {
                                if (j == 0) {
                                    builder.append(value)
                                } else {
                                    builder.append(symbolDayton)
                                    builder.append(value)
                                }
                            }

                        }
                        tips = builder.toString()
                    }

                }
                mOnUpdateFilterCallback?.updateFilterPublisher(2, publisherId, tips)
                publisher.isSelected = false
            } else {
                publisherNames[publisherId] = publisher.name
                // A fourth or later selection leaves tips null because the first three names are
                // unchanged. For two or three selections the whole map is joined, so selecting A
                // then B gives A, the symbol, then B.
                when (publisherNames.size) {
                    1 -> tips = publisher.name
                    2, 3 -> {
                        val symbolDayton = context.getString(R.string.quot_filter_dayton_symbol)
                        val builder = StringBuilder()
                        for ((j, value) in publisherNames.values.withIndex()) {
                            if (j == 0) {
                                builder.append(value)
                            } else {
                                builder.append(symbolDayton)
                                builder.append(value)
                            }
                        }
                        tips = builder.toString()
                    }
                }
                mOnUpdateFilterCallback?.updateFilterPublisher(1, publisherId, tips)
                // The flag is flipped after the callback, so the payload refresh below draws the
                // new state.
                publisher.isSelected = true
            }
            // partial refresh of the clicked item with a payload
            publisherAdapter.notifyItemChanged(position, 1)
        }
        // Reset clears the local names, tells the callback with type -1 and reset true, unselects
        // every publisher in the shared list and redraws the whole grid.
        filterPublisherView.findViewById<StateTextView>(R.id.btFilterReset).setOnClickListener {
            publisherNames.clear()
            mOnUpdateFilterCallback?.updateFilterPublisher(-1, -1, "", true)
            mFilterPublishers?.forEach { data -> data.isSelected = false }
            publisherAdapter.notifyDataSetChanged()
        }
        filterPublisherView.findViewById<StateTextView>(R.id.btFilterSure).setOnClickListener {
            resetState()
        }
    }

    @SuppressLint("CheckResult", "StringFormatMatches")
    private fun bindDueDateView() {
        if (filterDueDateView.parent != null) {
            return
        }
        val etStartDate: AppCompatEditText = filterDueDateView.findViewById(R.id.etStartDate)
        val etEndDate: AppCompatEditText = filterDueDateView.findViewById(R.id.etEndDate)
        val rgDueDay: RadioGroup = filterDueDateView.findViewById(R.id.rgDueDate)
        // Start-field watcher: the text is parsed to months, and empty or non-numeric text gives
        // null. It acts only when the value differs from the callback's stored minimum, so the
        // setText echo from a preset button, which has already stored the same value, does not
        // clear that preset.
        RxTextView.afterTextChangeEvents(etStartDate).subscribe {
            val min = it.editable()?.toString() ?: ""
            val minMonth = min.toIntOrNull()
            if (minMonth != mOnUpdateFilterCallback?.getDueDateMin()) {
                val maxMonth = mOnUpdateFilterCallback?.getDueDateMax()
                val tips: String
                val filterOption: Int
                // The label depends on which bounds exist; min 3 with a stored max of 6 gives the
                // months string with 3 and 6. Option 0 marks a typed range, and -1 with an empty
                // label means no bounds at all.
                when {
                    minMonth != null && maxMonth != null -> {
                        tips = context.getString(R.string.quot_filter_due_date_months, minMonth, maxMonth)
                        filterOption = 0
                    }
                    minMonth != null -> {
                        tips = context.getString(R.string.quot_filter_due_date_than_month, minMonth)
                        filterOption = 0
                    }
                    maxMonth != null -> {
                        tips = context.getString(R.string.quot_filter_due_date_less_month, maxMonth)
                        filterOption = 0
                    }
                    else -> {
                        tips = ""
                        filterOption = -1
                    }
                }
                mOnUpdateFilterCallback?.updateDueDateFilterInfo(
                    minMonth
                    , maxMonth
                    , tips
                    , filterOption
                )
                // A typed value overrides any preset, so the radio check is cleared.
                rgDueDay.clearCheck()

            }

        }
        // Mirror of the start watcher for the end field: it compares against the stored maximum
        // and keeps the stored minimum.
        RxTextView.afterTextChangeEvents(etEndDate).subscribe {
            val max = it.editable()?.toString() ?: ""
            val maxMonth = max.toIntOrNull()
            if (maxMonth != mOnUpdateFilterCallback?.getDueDateMax()) {
                val minMonth = mOnUpdateFilterCallback?.getDueDateMin()
                val tips: String
                val filterOption: Int
                when {
                    minMonth != null && maxMonth != null -> {
                        tips = context.getString(R.string.quot_filter_due_date_months, minMonth, maxMonth)
                        filterOption = 0
                    }
                    minMonth != null -> {
                        tips = context.getString(R.string.quot_filter_due_date_than_month, minMonth)
                        filterOption = 0
                    }
                    maxMonth != null -> {
                        tips = context.getString(R.string.quot_filter_due_date_less_month, maxMonth)
                        filterOption = 0
                    }
                    else -> {
                        tips = ""
                        filterOption = -1
                    }
                }
                mOnUpdateFilterCallback?.updateDueDateFilterInfo(
                    minMonth
                    , maxMonth
                    , tips
                    , filterOption
                )
                rgDueDay.clearCheck()
            }

        }

        // clearCheck reports -1, which is ignored, so a clear coming from the text watchers does
        // not reapply a preset.
        rgDueDay.setOnCheckedChangeListener { _, buttonId ->
            if (buttonId != -1) {
                val dueDateButton = rgDueDay.findViewById<RadioButton>(buttonId)
                if (dueDateButton.isChecked) {
                    // Stores the preset in the callback before writing the fields, so the text
                    // watchers see matching values and leave the radio checked; the cursor is then
                    // moved to the end of each new text.
                    fun selectDueDate(min: Int, max: Int?, tips: String, filterOption: Int) {
                        mOnUpdateFilterCallback?.updateDueDateFilterInfo(
                            min
                            , max
                            , tips
                            , filterOption
                        )
                        etStartDate.setText(min.toString())
                        etStartDate.setSelection(etStartDate.text?.length ?: 0)
                        if (max != null) {
                            etEndDate.setText(max.toString())
                            etEndDate.setSelection(etEndDate.text?.length ?: 0)
                        } else {
                            etEndDate.setText("")
                        }
                    }
                    // Presets in months with option codes 1 to 4: 0-3, 3-6, 6-12, and 12 with no
                    // upper bound, which empties the end field.
                    when (buttonId) {
                        R.id.rbDueDateOne -> selectDueDate(
                            0,
                            3,
                            context.getString(R.string.quot_filter_due_date_less_three_months),
                            1
                        )
                        R.id.rbDueDateTwo -> selectDueDate(
                            3,
                            6,
                            context.getString(R.string.quot_filter_due_date_three_to_six_months),
                            2
                        )
                        R.id.rbDueDateThree -> selectDueDate(
                            6,
                            12,
                            context.getString(R.string.quot_filter_due_date_six_to_twelve_months),
                            3
                        )
                        R.id.rbDueDateFour -> selectDueDate(
                            12,
                            null,
                            context.getString(R.string.quot_filter_due_date_less_year),
                            4
                        )
                    }
                }
            }
        }

        // Sends reset true with 0, 0 and option -1, then clears the preset and both fields;
        // clearing the fields also passes through the text watchers.
        filterDueDateView.findViewById<StateTextView>(R.id.btFilterReset).setOnClickListener {
            mOnUpdateFilterCallback?.updateDueDateFilterInfo(0, 0, "", -1, true)
            rgDueDay.clearCheck()
            etStartDate.setText("")
            etEndDate.setText("")
        }

        filterDueDateView.findViewById<StateTextView>(R.id.btFilterSure).setOnClickListener {
            resetState()
        }
    }

    @SuppressLint("CheckResult")
    private fun bindValueInputs() {
        // Each field reports only its own side and passes null for the other. There is no compare
        // guard here, so every text change is sent.
        val etMaxValue = filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxValue)
        val etMinValue = filterMoreView.findViewById<AppCompatEditText>(R.id.etMinValue)
        RxTextView.afterTextChangeEvents(etMaxValue).subscribe {
            val text = it.editable()?.toString() ?: ""
            mOnUpdateFilterCallback?.updateCallOrStrikePrice(null, text)
        }
        RxTextView.afterTextChangeEvents(etMinValue).subscribe {
            val text = it.editable()?.toString() ?: ""
            mOnUpdateFilterCallback?.updateCallOrStrikePrice(text, null)
        }
    }

    @SuppressLint("CheckResult")
    private fun bindTurnoverInputs() {
        val etdTurnover = filterMoreView.findViewById<AppCompatEditText>(R.id.etdTurnover)
        val rgdTurnover = filterMoreView.findViewById<RadioGroup>(R.id.rgdTurnover)
        // Presets fill the turnover field with 500, 1000, 5000 or 10000 after storing the same
        // string in the callback. The watcher below, which compares against getTurnoverValue, can
        // therefore tell this echo apart from typing.
        rgdTurnover.setOnCheckedChangeListener { _, buttonId ->
            if (buttonId != -1) {
                val turnoverButton = rgdTurnover.findViewById<RadioButton>(buttonId)
                if (turnoverButton.isChecked) {
                    var turnover = ""
                    when (buttonId) {
                        R.id.rbdTurnoverThanFiveMillion -> turnover = "500"
                        R.id.rbdTurnoverThanTenMillion -> turnover = "1000"
                        R.id.rbdTurnoverThanFiftyMillion -> turnover = "5000"
                        R.id.rbdTurnoverThanHundredMillion -> turnover = "10000"
                    }
                    mOnUpdateFilterCallback?.updateFilterTurnover(turnover)
                    etdTurnover.setText(turnover)
                    etdTurnover.clearFocus()
                }
            }
        }
        // A typed value that differs from the stored turnover replaces it and clears the preset.
        RxTextView.afterTextChangeEvents(etdTurnover).subscribe {
            val newT = it.editable()?.toString() ?: ""
            if (newT != mOnUpdateFilterCallback?.getTurnoverValue()) {
                mOnUpdateFilterCallback?.updateFilterTurnover(newT)
                rgdTurnover.clearCheck()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun bindOutstandingInputs() {
        val etMinOutstanding = filterMoreView.findViewById<AppCompatEditText>(R.id.etMinOutstanding)
        val etMaxOutstanding = filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxOutstanding)
        val rgOutstanding = filterMoreView.findViewById<RadioGroup>(R.id.rgOutstanding)
        // Presets set only the minimum ratio (10, 30, 50 or 70) with the default empty maximum,
        // then fill the min field and empty the max field.
        rgOutstanding.setOnCheckedChangeListener { _, buttonId ->
            if (buttonId != -1) {
                val outstandingButton = rgOutstanding.findViewById<RadioButton>(buttonId)
                if (outstandingButton.isChecked) {
                    var min = ""
                    when (buttonId) {
                        R.id.rbOutstandingTen -> {
                            min = "10"
                        }
                        R.id.rbOutstandingThirty -> {
                            min = "30"
                        }
                        R.id.rbOutstandingFifty -> {
                            min = "50"
                        }
                        R.id.rbOutstandingThanSeventy -> {
                            min = "70"
                        }
                    }
                    mOnUpdateFilterCallback?.updateFilterOutstandingRatio(min)
                    etMinOutstanding.setText(min)
                    etMaxOutstanding.clearFocus()
                    etMaxOutstanding.setText("")
                    etMaxOutstanding.clearFocus()
                }
            }
        }

        // Each side keeps the other stored bound, or an empty string when none is stored; a
        // differing value clears the preset.
        RxTextView.afterTextChangeEvents(etMinOutstanding).subscribe {
            val min = it.editable()?.toString() ?: ""
            val oldRange = mOnUpdateFilterCallback?.getOutstandingRange()
            if (min != oldRange?.min) {
                mOnUpdateFilterCallback?.updateFilterOutstandingRatio(min, oldRange?.max ?: "")
                rgOutstanding.clearCheck()
            }
        }
        RxTextView.afterTextChangeEvents(etMaxOutstanding).subscribe {
            val max = it.editable()?.toString() ?: ""
            val oldRange = mOnUpdateFilterCallback?.getOutstandingRange()
            if (max != oldRange?.max) {
                mOnUpdateFilterCallback?.updateFilterOutstandingRatio(oldRange?.min ?: "", max)
                rgOutstanding.clearCheck()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun bindPremiumInputs() {
        val etMinPremium = filterMoreView.findViewById<AppCompatEditText>(R.id.etMinPremium)
        val etMaxPremium = filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxPremium)
        val rgPremium = filterMoreView.findViewById<RadioGroup>(R.id.rgPremium)
        // Presets set only the maximum premium (0, 5, 10 or 20) and empty the minimum. The
        // callback is cast to OnUpdateCBBCFilterCallback, so in CBBC mode, the only mode where
        // this is bound, the callback must implement that interface.
        rgPremium.setOnCheckedChangeListener { _, buttonId ->
            if (buttonId != -1) {
                val premiumButton = rgPremium.findViewById<RadioButton>(buttonId)
                if (premiumButton.isChecked) {
                    var max = ""
                    when (buttonId) {
                        R.id.rbPremiumLessZero -> {
                            max = "0"
                        }
                        R.id.rbPremiumTen -> {
                            max = "5"
                        }
                        R.id.rbPremiumTwenty -> {
                            max = "10"
                        }
                        R.id.rbPremiumThanTwenty -> {
                            max = "20"
                        }
                    }
                    mOnUpdateFilterCallback?.let {
                        (it as OnUpdateCBBCFilterCallback).updateFilterPremium("", max)
                    }
                    etMinPremium.setText("")
                    etMinPremium.clearFocus()
                    etMaxPremium.setText(max)
                    etMaxPremium.clearFocus()
                }
            }
        }
        // These watchers do nothing while no callback is set; otherwise they keep the other stored
        // bound and clear the preset when the value changes.
        RxTextView.afterTextChangeEvents(etMinPremium).subscribe {
            val min = it.editable()?.toString() ?: ""
            if (mOnUpdateFilterCallback != null) {
                val oldRange = (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).getPremiumRange()
                if (min != oldRange?.min) {
                    (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).updateFilterPremium(
                        min,
                        oldRange?.max ?: ""
                    )
                    rgPremium.clearCheck()
                }
            }
        }
        RxTextView.afterTextChangeEvents(etMaxPremium).subscribe {
            val max = it.editable()?.toString() ?: ""
            if (mOnUpdateFilterCallback != null) {
                val oldRange = (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).getPremiumRange()
                if (max != oldRange?.max) {
                    (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).updateFilterPremium(
                        oldRange?.min ?: "",
                        max
                    )
                    rgPremium.clearCheck()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun bindCallPriceInputs() {
        val etMinToCallPrice = filterMoreView.findViewById<AppCompatEditText>(R.id.etMinToCallPrice)
        val etMaxToCallPrice = filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxToCallPrice)
        val rgToCallPrice = filterMoreView.findViewById<RadioGroup>(R.id.rgToCallPrice)
        // Presets map to ranges, with an empty string as an open bound: up to 2, 2 to 4, 4 to 8,
        // and 8 upward.
        rgToCallPrice.setOnCheckedChangeListener { _, buttonId ->
            if (buttonId != -1) {
                val callPriceButton = rgToCallPrice.findViewById<RadioButton>(buttonId)
                if (callPriceButton.isChecked) {
                    var min = ""
                    var max = ""
                    when (buttonId) {
                        R.id.rbToCallPriceOne -> {
                            max = "2"
                        }
                        R.id.rbToCallPriceTwo -> {
                            min = "2"
                            max = "4"
                        }
                        R.id.rbToCallPriceThree -> {
                            min = "4"
                            max = "8"
                        }
                        R.id.rbToCallPriceFour -> {
                            min = "8"
                        }
                    }
                    mOnUpdateFilterCallback?.let {
                        (it as OnUpdateCBBCFilterCallback).updateToCallPrice(
                            min,
                            max
                        )
                    }
                    etMinToCallPrice.setText(min)
                    etMinToCallPrice.clearFocus()
                    etMaxToCallPrice.setText(max)
                    etMaxToCallPrice.clearFocus()
                }
            }
        }
        // Same compare-then-clear pattern as the premium watchers, checked against
        // getCallPriceRange.
        RxTextView.afterTextChangeEvents(etMinToCallPrice).subscribe {
            val min = it.editable()?.toString() ?: ""
            if (mOnUpdateFilterCallback != null) {
                val oldRange =
                    (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).getCallPriceRange()
                if (min != oldRange?.min) {
                    (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).updateToCallPrice(
                        min,
                        oldRange?.max ?: ""
                    )
                    rgToCallPrice.clearCheck()
                }
            }
        }
        RxTextView.afterTextChangeEvents(etMaxToCallPrice).subscribe {
            val max = it.editable()?.toString() ?: ""
            if (mOnUpdateFilterCallback != null) {
                val oldRange =
                    (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).getCallPriceRange()
                if (max != oldRange?.max) {
                    (mOnUpdateFilterCallback as OnUpdateCBBCFilterCallback).updateToCallPrice(
                        oldRange?.min ?: "",
                        max
                    )
                    rgToCallPrice.clearCheck()
                }
            }
        }
    }


    /**
     * Turnover, outstanding ratio and value fields are bound in both modes, while call price and
     * premium are bound only for the CBBC layout.
     */
    private fun bindMoreView() {
        if (filterMoreView.parent != null) {
            return
        }
        bindTurnoverInputs()
        bindOutstandingInputs()
        bindValueInputs()
        if (isCBBCFilter) {
            bindCallPriceInputs()
            bindPremiumInputs()
        }

        // Reset sends reset true for each more-tab filter, then empties the fields and presets;
        // the empty setText calls also pass through the watchers, whose guards compare against the
        // stored values.
        filterMoreView.findViewById<StateTextView>(R.id.btFilterReset).setOnClickListener {
            mOnUpdateFilterCallback?.updateFilterTurnover("", true)
            filterMoreView.findViewById<RadioGroup>(R.id.rgdTurnover).clearCheck()
            filterMoreView.findViewById<AppCompatEditText>(R.id.etdTurnover).setText("")

            mOnUpdateFilterCallback?.updateFilterOutstandingRatio("", "", true)
            val etMinOutstanding =
                filterMoreView.findViewById<AppCompatEditText>(R.id.etMinOutstanding)
            val etMaxOutstanding =
                filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxOutstanding)
            val rgOutstanding = filterMoreView.findViewById<RadioGroup>(R.id.rgOutstanding)
            etMinOutstanding.setText("")
            etMaxOutstanding.setText("")
            rgOutstanding.clearCheck()

            // The cast happens only in CBBC mode, the same condition under which bindMoreView
            // binds these fields.
            if (isCBBCFilter) {
                mOnUpdateFilterCallback?.let {
                    val cbbcCallback = it as OnUpdateCBBCFilterCallback
                    cbbcCallback.updateFilterPremium(
                        "",
                        "",
                        true
                    )
                    cbbcCallback.updateToCallPrice(
                        "",
                        "",
                        true
                    )
                }
                val etMinPremium =
                    filterMoreView.findViewById<AppCompatEditText>(R.id.etMinPremium)
                val etMaxPremium =
                    filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxPremium)
                etMinPremium.setText("")
                etMaxPremium.setText("")
                filterMoreView.findViewById<RadioGroup>(R.id.rgPremium).clearCheck()
                val etToMinCallPrice =
                    filterMoreView.findViewById<AppCompatEditText>(R.id.etMinToCallPrice)
                val etToMaxCallPrice =
                    filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxToCallPrice)
                filterMoreView.findViewById<RadioGroup>(R.id.rgToCallPrice).clearCheck()
                etToMinCallPrice.setText("")
                etToMaxCallPrice.setText("")
            }

            // The value fields are cleared before the reset call, so their unguarded watchers
            // report empty text first and the reset-true call is the last one the callback gets
            // for them.
            filterMoreView.findViewById<AppCompatEditText>(R.id.etMinValue).setText("")
            filterMoreView.findViewById<AppCompatEditText>(R.id.etMaxValue).setText("")
            mOnUpdateFilterCallback?.updateCallOrStrikePrice(null, null, true)
        }
        filterMoreView.findViewById<StateTextView>(R.id.btFilterSure).setOnClickListener {
            resetState()
        }

    }

    companion object


    /**
     * Codes used by the panel: updateFilterType takes 1, 2, or -1 for all; updateFilterPublisher
     * takes 1 for add, 2 for remove, and -1 with reset; updateDueDateFilterInfo takes option 0 for
     * typed, 1 to 4 for presets, and -1 for none.
     */
    interface OnUpdateFilterCallback {
        fun updateFilterPublisher(
            type: Int = -1,
            id: Int = -1,
            tips: String? = "",
            reset: Boolean = false
        )

        fun updateFilterType(type: Int = -1, tips: String = "", reset: Boolean = false)
        fun updateDueDateFilterInfo(
            min: Int?,
            max: Int?,
            tips: String = "",
            option: Int = -1,
            reset: Boolean = false
        )

        fun updateFilterTurnover(turnover: String = "", reset: Boolean = false)
        fun updateFilterOutstandingRatio(
            min: String = "",
            max: String = "",
            reset: Boolean = false
        )

        fun updateCallOrStrikePrice(
            min: String? = null,
            max: String? = null,
            reset: Boolean = false
        )

        /**
         * The panel reads these back to restore type checks and to let text watchers tell their
         * own echoes from user input.
         */
        fun getSelectedTypes(): HashSet<Int>?
        fun getDueDateMin(): Int?
        fun getDueDateMax(): Int?
        fun getTurnoverValue(): String?
        fun getOutstandingRange(): ParamsFilterMaxMin?
    }

    /**
     * Extra range filters used only in CBBC mode, where the panel casts mOnUpdateFilterCallback to
     * this type.
     */
    interface OnUpdateCBBCFilterCallback : OnUpdateFilterCallback {
        fun updateToCallPrice(
            min: String = "",
            max: String = "",
            reset: Boolean = false
        )

        fun updateFilterPremium(
            min: String = "",
            max: String = "",
            reset: Boolean = false
        )

        fun getPremiumRange(): ParamsFilterMaxMin?
        fun getCallPriceRange(): ParamsFilterMaxMin?
    }
}
