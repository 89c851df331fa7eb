/*
 * Shows a dialog listing the assets behind one financial event type, reading the list from a
 * FinancialInfoVM shared with the parent fragment or activity. newInstance stores the type and an
 * expected count in arguments, and onCreate reads them and dismisses on an invalid type.
 * onViewCreated sets the title, label and count color for the type, then refresh fills the
 * adapter, resizes short lists and animates the content in. Tapping a row opens that asset's
 * detail and closes the dialog, and clicks on the view containing the content also close it.
 * Missing or empty data dismisses the dialog.
 */
package com.zenrira.other.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.log.LogProxy
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.repo.bean.FinancialDetails
import com.zenrira.other.view.adapter.FinancialDetailsAdapter
import com.zenrira.other.viewmodel.FinancialInfoVM
import com.zenrira.user.R
import org.jetbrains.anko.dip
import kotlin.math.max
import kotlin.math.min

class FinancialDetailsDialogFragment : BlurryDialogFragment() {
    /**
     * Scoped to the parent fragment when there is one, otherwise to the activity, so it is the
     * same instance the host gets from ViewModelProviders for that owner.
     */
    private val model: FinancialInfoVM by lazy {
        parentFragment?.let {
            ViewModelProviders.of(it).get(FinancialInfoVM::class.java)
        } ?: ViewModelProviders.of(activity!!).get(FinancialInfoVM::class.java)
    }
    private val mAdapter: FinancialDetailsAdapter by lazy { FinancialDetailsAdapter() }
    private var mCount: Int = 0
    /**
     * Upper bound for the list height, in pixels, from 223dp converted with the application
     * context.
     */
    private val mRvMaxHeight = AppHelper.getAppInstance().applicationContext.dip(223)
    private var mFinancialType: Int = INVALID_FINANCIAL_TYPE


    override fun getLayoutResource() = R.layout.user_fragment_financial_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so the invalid value arises only with no
        // arguments or an explicit -1; a type of 0 passes here and is dismissed later in
        // onViewCreated.
        mFinancialType = arguments?.getInt(KEY_FINANCIAL_TYPE) ?: INVALID_FINANCIAL_TYPE
        if (mFinancialType == INVALID_FINANCIAL_TYPE) {
            LogProxy.instant().info("无效的 target")
            this.dismiss()
            return
        }
        mCount = arguments?.getInt(KEY_COUNT) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window?.setWindowAnimations(R.style.user_financial_details_dialog)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<AppCompatTextView>(R.id.tvCount).apply {
            // Shows the caller's count first; refresh replaces it when the list size differs.
            this.text = mCount.toString()
        }
        getView()!!.findViewById<RecyclerView>(R.id.rvAssets).apply {
            this.layoutManager = LinearLayoutManager(activity!!)
        }.adapter = mAdapter.apply {
            setOnItemClickListener { _, _, position ->
                mAdapter.getItem(position)?.let {
                    OtherModuleImpl.goAssetDetail(activity!!, it.assetId, it.targetType)
                    dismiss()
                }
            }
        }

        // Clicks on the view that contains clParent close the dialog.
        getView()!!.findViewById<ConstraintLayout>(R.id.clParent)?.run {
            (parent as? View)?.setOnClickListener { dismiss() }
        }

        // Only types 1 to 3 have a list here; any other type, including 4, dismisses at once.
        when (mFinancialType) {
            1 -> {
                getView()!!.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
                    this.text = getString(R.string.user_dividend)
                }
                getView()!!.findViewById<AppCompatTextView>(R.id.tvRightLabel).apply {
                    this.text = getString(R.string.user_program)
                }
                getView()!!.findViewById<AppCompatTextView>(R.id.tvCount).apply {
                    this.setTextColor(getColorExt(this@FinancialDetailsDialogFragment, R.color.re_other_red))
                }

                refresh(model.getDividendList())
            }
            2 -> {
                getView()!!.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
                    this.text = getString(R.string.user_delist_and_resumption)
                }
                getView()!!.findViewById<AppCompatTextView>(R.id.tvRightLabel).apply {
                    this.text = getString(R.string.user_delist_and_resumption)
                }
                getView()!!.findViewById<AppCompatTextView>(R.id.tvCount).apply {
                    this.setTextColor(getColorExt(this@FinancialDetailsDialogFragment, R.color.re_colorPrimary))
                }

                refresh(model.getDelistAndResumptionList())
            }
            3 -> {
                getView()!!.findViewById<AppCompatTextView>(R.id.tvTitle).apply {
                    this.text = getString(R.string.user_financial_report)
                }
                getView()!!.findViewById<AppCompatTextView>(R.id.tvRightLabel).apply {
                    this.text = getString(R.string.user_release_time)
                }
                getView()!!.findViewById<AppCompatTextView>(R.id.tvCount).apply {
                    this.setTextColor(getColorExt(this@FinancialDetailsDialogFragment, R.color.re_colorAssist))
                }

                refresh(model.getFinancialReportPublishList())
            }
            else -> dismiss()
        }
    }

    private fun refresh(data: ArrayList<FinancialDetails>?) {
        if (data.isNullOrEmpty()) {
            dismiss()
        } else {
            // The list decides the shown count; for example, a passed count of 5 with 3 rows shows
            // 3.
            if (data.size != mCount) {
                getView()!!.findViewById<AppCompatTextView>(R.id.tvCount).apply {
                    this.text = data.size.toString()
                }
            }
            mAdapter.setNewData(data)
            // For 2 rows the height is max(100dp, 150dp) = 150dp, and for 4 rows it is 200dp. From
            // 5 to 9 rows it is capped to 223dp, and lists of 10 or more keep the layout's own
            // height.
            if (data.size < 10) {
                // Fit the list to its rows, between 150dp and mRvMaxHeight
                val min =
                    min(max(data.size * activity!!.dip(50), activity!!.dip(150)), mRvMaxHeight)
                // Layout params change only when the current height differs, which avoids an extra
                // layout pass.
                if (getView()!!.findViewById<RecyclerView>(R.id.rvAssets).height != min) {
                    getView()!!.findViewById<RecyclerView>(R.id.rvAssets).layoutParams.height = min
                    getView()!!.findViewById<RecyclerView>(R.id.rvAssets).requestLayout()
                }
            }

            // Runs after the data is set, bringing the content to full scale and opacity over 200
            // ms.
            getView()!!.findViewById<ConstraintLayout>(R.id.clContent).animate().scaleX(1.0F)
                .scaleY(1.0F)
                .alpha(1.0F).setDuration(200).start()
        }
    }

    companion object {
        private const val KEY_FINANCIAL_TYPE = "financial_type"
        private const val KEY_COUNT = "count"
        private const val INVALID_FINANCIAL_TYPE = -1


        /**
         * Packs the type and expected count into arguments so they survive fragment recreation.
         */
        fun newInstance(financialType: Int, count: Int) = FinancialDetailsDialogFragment().apply {
            this.arguments = Bundle().apply {
                putInt(KEY_FINANCIAL_TYPE, financialType)
                putInt(KEY_COUNT, count)
            }
        }
    }
}
