/*
 * Loads a filtered list of ETPs through ETPsRepo and publishes each result or error on
 * ETPsLiveData, and loads the filter choices into ETPsFilterConditions. A non-silent fetchETPs
 * call stores a copy of its filter, and a pushed ETPS_LIST message whose tag matches this
 * instance's hashCode reruns that stored filter as a silent fetch. A push arrives only after
 * subscribeETPsList has registered that tag and observePushData is listening, and it does nothing
 * until at least one non-silent fetch has run. A RESET push, whatever its tag, only sets
 * resetLiveData to true.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.BaseListDataWrapper
import com.zenrira.quotation.repo.bean.ETPs
import com.zenrira.quotation.repo.bean.FilterETPsConditions
import com.zenrira.quotation.repo.bean.ParamsETPsFilter
import com.zenrira.quotation.repo.entry.ETPsRepo
import com.zenrira.quotation.repo.entry.FilterConditionRepository
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.disposables.Disposable

class ETPsListViewModel : FwViewModel() {

    /**
     * The request in flight. It is set in onSubscribe and cleared in onNext, and the guard in
     * fetchETPs reads it.
     */
    private var disposable: Disposable? = null
    /**
     * The filter of the last non-silent fetch, which push refreshes reuse. Its sets are copied so
     * that later changes the caller makes to its own sets do not alter what a refresh queries.
     */
    private var filterParams: ParamsETPsFilter? = null

    val ETPsLiveData: LiveDataWrapper<BaseListDataWrapper<ETPs>> by lazy { LiveDataWrapper<BaseListDataWrapper<ETPs>>() }
    val ETPsFilterConditions: LiveDataWrapper<FilterETPsConditions> by lazy { LiveDataWrapper<FilterETPsConditions>() }

    private val mETPsRepo by lazy { ETPsRepo() }

    private val resetLiveData = MutableLiveData<Boolean>()

    fun getResetLiveData(): MutableLiveData<Boolean> = resetLiveData

    fun fetchETPs(params: ParamsETPsFilter, append: Boolean = false, silent: Boolean = false) {
        // While a request runs, a silent push refresh is dropped, but a user-started fetch cancels
        // the running request and takes its place.
        if (disposable != null && !disposable!!.isDisposed) {
            if (silent) {
                return
            } else {
                disposable?.dispose()
            }
        }
        // 加载的时候始终使用默认报价
        params.level = QuotDisplayHelper.getDefaultQuotLevel()
        // Silent calls are given filterParams itself, so there is nothing new to store.
        if (!silent) {
            filterParams = params.copy(
                    type = params.type?.toHashSet(),
                    manager = params.manager?.toHashSet(),
                    trackingIndex = params.trackingIndex?.toHashSet(),
                    currency = params.currency?.toHashSet()
            )
        }

        mETPsRepo.fetchEtps(lifecycleOwner, params).subscribe(
                object : AppSubscriber<ArrayList<ETPs>>(context) {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }

                    override fun onNext(t: ArrayList<ETPs>) {

                        // The last-page flag is true when fewer rows come back than were asked
                        // for. For example, count 20 with 12 rows gives true.
                        ETPsLiveData.success.value = BaseListDataWrapper(t, append, t.size < params.count, silent)

                        // Clearing this lets the guard above admit the next silent refresh.
                        disposable?.dispose()
                        disposable = null
                    }

                    override fun handleError(appException: AppException): Boolean {
                        ETPsLiveData.error.value = appException

                        return super.handleError(appException)
                    }
                }
        )
    }

    // 查询过滤条件
    fun loadFilterConditions() {
        FilterConditionRepository().getEtpFilter(lifecycleOwner).subscribe(
                object : AppSubscriber<FilterETPsConditions>(context) {
                    override fun onNext(t: FilterETPsConditions) {
                        ETPsFilterConditions.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        ETPsFilterConditions.error.value = appException
                        return super.handleError(appException)
                    }
                }
        )
    }

    fun subscribeETPsList() {
        // The hashCode tag is how observePushData recognises replies meant for this instance.
        // unsubscribeETPsList must send the same tag and level.
        val subscribeMsg = ProbufHelper.buildSubscribeMsg(
                listOf(""),
                listOf(PushCommonDefine.Command.ETPS_LIST),
                hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel()))
        SocketHelper.write(subscribeMsg)
    }

    fun unsubscribeETPsList() {
        val subscribeMsg = ProbufHelper.buildUnSubscribeMsg(
                listOf(""),
                listOf(PushCommonDefine.Command.ETPS_LIST),
                hashCode().toString(),
                QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel()))
        SocketHelper.write(subscribeMsg)
    }

    fun observePushData() {
        SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer<Base.BaseMsg> { msg ->
            if (msg?.cmd == PushCommonDefine.Command.RESET) {
                resetLiveData.value = true
                return@Observer
            }

            // A null message has a null tag, so it fails this comparison and is ignored.
            if (!msg?.tag.equals(hashCode().toString())) {
                return@Observer
            }
            when (msg?.cmd) {
                PushCommonDefine.Command.ETPS_LIST -> {
                    // This refresh is silent and not appended, so it replaces the list. It is
                    // skipped if no non-silent fetch has stored a filter yet.
                    filterParams?.let { fetchETPs(it, silent = true) }
                }
            }
        })
    }
}
