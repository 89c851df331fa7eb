/*
 * Shows where a trade account opening request stands and lets the user act on it. The TradeAccount
 * comes in through the "account" argument set by newInstance, is read in initLayout, and can be
 * replaced later through refresh. updateView looks at openStatus and residence, inflates the
 * matching ViewStub panel the first time it is needed, hides the other panels and sets the state
 * view. The one shared button sends the current account, together with the user's mobile number
 * and id, as a JSON string to ModuleImpl.startOpenAccount. Panels are inflated once and kept in
 * fields, so later updates only switch visibility.
 */
package com.zenrira.app.trade.view.fragment.openaccount

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class OpenAccountStatusFragment : BaseFragment<FwViewModel>() {
    companion object {
        //  参数定义
        private const val OPEN_ACCOUNT_STEP_0 = 0
        /**
         * Phase numbers matched in getOpenAccountProcess; any phase not listed there falls to its
         * default of 10.
         */
        private const val OPEN_ACCOUNT_STEP_1 = 1
        private const val OPEN_ACCOUNT_STEP_2 = 2
        private const val OPEN_ACCOUNT_STEP_3 = 3
        private const val OPEN_ACCOUNT_STEP_4 = 4
        private const val OPEN_ACCOUNT_STEP_5 = 5
        private const val OPEN_ACCOUNT_STEP_6 = 6
        private const val OPEN_ACCOUNT_STEP_7 = 7

        /**
         * Stores the account under the "account" key, which initLayout reads back, so the two keys
         * must stay identical.
         */
        fun newInstance(tradeAccount: TradeAccount): OpenAccountStatusFragment {
            val fragment = OpenAccountStatusFragment()
            val bundle = Bundle()
            bundle.putSerializable("account", tradeAccount)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Current account shown by the fragment; null sends updateView to the error branch.
     */
    private var mTradeAccount: TradeAccount? = null
    /**
     * The panel fields below stay null until their ViewStub is first inflated. An inflated
     * ViewStub removes itself from the hierarchy, so a second findViewById on the stub id would
     * return null; that is why each panel is kept here.
     */
    private var mOtherProcess: View? = null
    private var mProcessView: View? = null
    private var mAppointmentSuccess: View? = null
    private var mApplySuccessView: View? = null
    private var mRejectView: View? = null


    override fun getLayoutResource(): Int = R.layout.trade_oa_fragment_open_account_status

    override fun initLayout(view: View) {
        super.initLayout(view)
        // A missing argument gives null here rather than an exception, and the fragment then shows
        // the error state.
        mTradeAccount = arguments?.getSerializable("account") as TradeAccount?
        if (mTradeAccount == null) {
            LogProxy.instant().info("错误的 channelId -- $mTradeAccount")
            setState(IStateView.ViewState.ERROR)
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // throttleFirst accepts one click and then drops further clicks for one second.
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxView.clicks(view.findViewById<AppCompatButton>(R.id.button))
                .bindToLifecycle(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (mTradeAccount != null) {
                        val jsonObject = JSONObject()
                        // Joins the market codes with commas and no trailing comma, for example
                        // ["HK","US"] gives "HK,US". A null array gives an empty string.
                        val mktCodes = StringBuilder()
                        val mktCodeArray = mTradeAccount!!.mktCodeArray
                        if (mktCodeArray != null) {
                            for ((index, mktCode) in mktCodeArray.withIndex()) {
                                if (index == mktCodeArray.size - 1) {
                                    mktCodes.append(mktCode)
                                } else {
                                    mktCodes.append("$mktCode,")
                                }
                            }
                        }

                        JsonUtil.putValue(jsonObject, "brokerId", mTradeAccount!!.brokerId)
                        JsonUtil.putValue(jsonObject, "mktCode", mktCodes.toString())
                        //  用户信息
                        val mobile = (Router.get(IUserModule.NAME) as IUserModule?)?.getUserMobileNo(activity!!)
                                ?: ""
                        val userId = (Router.get(IUserModule.NAME) as IUserModule?)?.getUserId(activity!!)
                                ?: ""
                        JsonUtil.putValue(jsonObject, "mobileNo", mobile)
                        JsonUtil.putValue(jsonObject, "userId", userId)

                        //  添加其他信息
                        JsonUtil.putValue(jsonObject, "openAccountInfoId", mTradeAccount!!.openAccountInfoId)
                        // The reject fields are sent whatever the status, so the open account flow
                        // gets the same payload for "continue" and "re-edit".
                        JsonUtil.putValue(jsonObject, "residence", mTradeAccount!!.residence)
                        JsonUtil.putValue(jsonObject, "openAccountFlowPhase", mTradeAccount!!.openAccountFlowPhase)
                        JsonUtil.putValue(jsonObject, "rejectReason", mTradeAccount!!.rejectReason)
                        JsonUtil.putValue(jsonObject, "rejectPhase", mTradeAccount!!.rejectPhase)
                        // Each flagged field becomes an object with fieldName, remark and
                        // openAccountFlowPhase. When the list is null, an empty array is still
                        // added.
                        val fieldFlagInfoListJSONArray = JSONArray()
                        mTradeAccount!!.fieldFlagInfoList?.forEach { openAccountRejectReason ->
                            val jsonObject1 = JSONObject()
                            JsonUtil.putValue(jsonObject1, "fieldName", openAccountRejectReason.fieldName)
                            JsonUtil.putValue(jsonObject1, "remark", openAccountRejectReason.remark)
                            JsonUtil.putValue(jsonObject1, "openAccountFlowPhase", openAccountRejectReason.openAccountFlowPhase)
                            fieldFlagInfoListJSONArray.put(jsonObject1)
                        }
                        jsonObject.put("fieldFlagInfoList", fieldFlagInfoListJSONArray)
                        LogProxy.instant().info("开户信息 --- $jsonObject")
                        // Hands the request id, channel id and serialized payload to the open
                        // account module, which needs the activity to be attached.
                        ModuleImpl.startOpenAccount(activity!!, mTradeAccount!!.openAccountRequestId, mTradeAccount!!.channelId, jsonObject.toString())
                    }
                }
        // Renders once at creation so the panel matches the account before any onVisible or
        // refresh call.
        updateView()
    }

    /**
     * Hides every panel and the button before the error state is shown. It reads view!!, so it may
     * only run while the fragment has a view.
     */
    private fun error() {
        mRejectView?.visibility = View.GONE
        mProcessView?.visibility = View.GONE
        mAppointmentSuccess?.visibility = View.GONE
        mApplySuccessView?.visibility = View.GONE
        mOtherProcess?.visibility = View.GONE
        val button = view!!.findViewById<AppCompatButton>(R.id.button)
        button.visibility = View.GONE
        setState(IStateView.ViewState.ERROR)
    }

    /**
     * Replaces the account. The screen is redrawn only when isUpdateView is true; otherwise the
     * new data appears on the next onVisible.
     */
    fun refresh(tradeAccount: TradeAccount, isUpdateView: Boolean = false) {
        mTradeAccount = tradeAccount
        if (isUpdateView) updateView()
    }

    /**
     * Redraws each time the fragment becomes visible, picking up any account passed to refresh
     * without redrawing.
     */
    override fun onVisible() {
        super.onVisible()
        updateView()
    }

    @SuppressLint("StringFormatMatches")
    private fun updateView() {
        if (mTradeAccount != null) {
            // openStatus is a string code: "1" is in progress, "2" is submitted, "3" is rejected,
            // and any other value, including null, shows the error state.
            when (mTradeAccount!!.openStatus) {
                "1" -> {
                    // Residence 2 shows the appointment panel and button text in place of the
                    // progress panel.
                    if (mTradeAccount!!.residence == 2) {
                        //  residence 为 2 时显示预约开户
                        if (mOtherProcess == null) mOtherProcess = view!!.findViewById<ViewStub>(R.id.vsOtherProcess).inflate()
                        view!!.findViewById<AppCompatButton>(R.id.button)?.visibility = View.VISIBLE
                        view!!.findViewById<AppCompatButton>(R.id.button)?.text = getString(R.string.trade_oa_status_appointment_open_account)
                        mOtherProcess?.visibility = View.VISIBLE
                        mProcessView?.visibility = View.GONE
                    } else {
                        if (mProcessView == null) mProcessView = view!!.findViewById<ViewStub>(R.id.vsProcess).inflate()
                        val tvTitle = mProcessView?.findViewById<AppCompatTextView>(R.id.tvTitle)
                        // The phase is shifted by one before lookup. For example, phase 3 becomes
                        // 4 and maps to 50, phase 0 becomes 1 and maps to 10, and phase 7 becomes
                        // 8 and also falls back to 10.
                        val process = getOpenAccountProcess(mTradeAccount!!.openAccountFlowPhase + 1)
                        LogProxy.instant().info("process - $process")
                        // The mapped number is put into the title's format string.
                        tvTitle?.text = getString(R.string.trade_oa_status_process_title, process)
                        view!!.findViewById<AppCompatButton>(R.id.button)?.visibility = View.VISIBLE
                        view!!.findViewById<AppCompatButton>(R.id.button)?.text = getString(R.string.trade_oa_continue_open_account)
                        mProcessView?.visibility = View.VISIBLE
                        mOtherProcess?.visibility = View.GONE
                    }
                    mApplySuccessView?.visibility = View.GONE
                    mRejectView?.visibility = View.GONE
                    mAppointmentSuccess?.visibility = View.GONE
                    // Every branch that shows a panel ends by setting SUCCESS, which clears an
                    // ERROR set earlier by initLayout or error().
                    setState(IStateView.ViewState.SUCCESS)
                }
                "2" -> {
                    //  判断是否是预约
                    if (mTradeAccount != null && mTradeAccount!!.residence == 2) {
                        // Appointment requests that have been submitted show a confirmation with
                        // no button.
                        if (mAppointmentSuccess == null)
                            mAppointmentSuccess = view!!.findViewById<ViewStub>(R.id.vsAppointmentSuccess).inflate()
                        mAppointmentSuccess?.visibility = View.VISIBLE
                        view!!.findViewById<AppCompatButton>(R.id.button)?.visibility = View.GONE
                        mApplySuccessView?.visibility = View.GONE
                    } else {
                        if (mApplySuccessView == null)
                            // The listener is set again on every update. setOnClickListener
                            // replaces the earlier one, so clicks never stack.
                            mApplySuccessView = view!!.findViewById<ViewStub>(R.id.vsApplySuccess)?.inflate()
                        mApplySuccessView?.findViewById<AppCompatTextView>(R.id.tvOpenCard)?.setOnClickListener {
                            ModuleImpl.jumpToOpenBankCard(activity!!)
                        }
                        mApplySuccessView?.visibility = View.VISIBLE
                        view!!.findViewById<AppCompatButton>(R.id.button)?.visibility = View.GONE
                        mAppointmentSuccess?.visibility = View.GONE
                    }
                    mProcessView?.visibility = View.GONE
                    mRejectView?.visibility = View.GONE
                    // Each status branch hides every panel it does not show, because panels from
                    // an earlier status stay inflated.
                    mOtherProcess?.visibility = View.GONE
                    setState(IStateView.ViewState.SUCCESS)
                }
                "3" -> {
                    // The panel title shows the overall rejectReason, and the rows below list the
                    // individual flagged fields.
                    if (mRejectView == null) mRejectView = view!!.findViewById<ViewStub>(R.id.vsReject).inflate()
                    mRejectView?.findViewById<AppCompatTextView>(R.id.tvTitle)?.text = mTradeAccount?.rejectReason
                    val linearLayout = mRejectView?.findViewById<LinearLayout>(R.id.llContent)
                    linearLayout?.apply {
                        // Old rows are cleared first so that repeated updates do not duplicate the
                        // reason list.
                        removeAllViews()
                    }
                    mTradeAccount?.fieldFlagInfoList?.let { rejectReasonList ->
                        rejectReasonList.forEachIndexed { index, reason ->
                            val textView = AppCompatTextView(activity!!)
                            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.re_font_30))
                            textView.setTextColor(getColorExt(R.color.re_colorAssist))
                            textView.text = getString(R.string.trade_oa_description, "$index", reason.openAccountFlowPhase)
                            linearLayout?.addView(textView)
                        }
                    }
                    // The button reads "re-edit data" here, but its click handler still sends the
                    // same payload as in the other statuses.
                    view!!.findViewById<AppCompatButton>(R.id.button).visibility = View.VISIBLE
                    view!!.findViewById<AppCompatButton>(R.id.button).text = getString(R.string.trade_oa_re_edit_data)

                    mRejectView?.visibility = View.VISIBLE
                    mProcessView?.visibility = View.GONE
                    mAppointmentSuccess?.visibility = View.GONE
                    mOtherProcess?.visibility = View.GONE
                    mApplySuccessView?.visibility = View.GONE
                    setState(IStateView.ViewState.SUCCESS)
                }
                else -> error()
            }
        } else {
            error()
        }
    }


    /**
     * Maps a one-based step to the progress number shown in the title. Steps 2 to 7 map to 20, 30,
     * 50, 60, 80 and 90, and every other value maps to 10.
     */
    private fun getOpenAccountProcess(openAccountFlowPhase: Int): Int {
        return when (openAccountFlowPhase) {
            OPEN_ACCOUNT_STEP_2 -> 20
            OPEN_ACCOUNT_STEP_3 -> 30
            OPEN_ACCOUNT_STEP_4 -> 50
            OPEN_ACCOUNT_STEP_5 -> 60
            OPEN_ACCOUNT_STEP_6 -> 80
            OPEN_ACCOUNT_STEP_7 -> 90
            else -> 10
        }
    }
}
