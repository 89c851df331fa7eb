/*
 * Loads a warrant list and its filter conditions from repositories and publishes each result or
 * error on LiveData. It also manages a socket subscription for warrant-list push messages. Every
 * non-push load saves a copy of its request. When a WARRANT_LIST push tagged with this instance's
 * hash code arrives, that saved request is reloaded with isPush set. A new non-push load disposes
 * one still running, while a push load is skipped if one is running.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import com.zenrira.quotation.repo.bean.ParamsWarrant
import com.zenrira.quotation.repo.bean.WarrantResponse
import com.zenrira.quotation.repo.entry.FilterConditionRepository
import com.zenrira.quotation.repo.entry.WarrantRepo
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.disposables.Disposable

class WarrantListViewModel : FwViewModel() {
    val warrantLiveData by lazy { LiveDataWrapper<WarrantResponse>() }
    val filterConditionsData by lazy { LiveDataWrapper<CBBCWithWarrantFilter>() }
    private val mWarrantRepo by lazy { WarrantRepo() }
    val resetLiveData = MutableLiveData<Boolean>()
    // Copy of the last non-push request, reused when a push asks for a refresh
    private var warrantParams: ParamsWarrant? = null
    private var disposable: Disposable? = null

    fun loadWarrants(params: ParamsWarrant, loadMore: Boolean = false, isPush: Boolean = false) {
        // A live disposable means a request is still in flight. A push reload yields to it rather
        // than cancelling a user-driven load.
        if (disposable != null && !disposable!!.isDisposed) {
            if (isPush) return
            else disposable?.dispose()
        }
        // The level is set before the copy below, so the saved request carries it too.
        params.level = QuotDisplayHelper.getDefaultQuotLevel()
        if (!isPush) {
            // Sets are rebuilt and nested values copied, so later changes the caller makes to
            // params do not reach the request that pushes replay.
            warrantParams = params.copy(
                type = params.type?.toHashSet(),
                publisher = params.publisher?.toHashSet(),
                dueDate = params.dueDate?.copy(),
                strikePrice = params.strikePrice?.copy(),
                outstandingRatio = params.outstandingRatio?.copy()
            )
        }
        mWarrantRepo.fetchWarrants(lifecycleOwner, params).subscribe(object : AppSubscriber<WarrantResponse>(context) {
            override fun onNext(t: WarrantResponse) {
                t.isLoadMore = loadMore
                // If params.count is 20 and 15 items return, noMoreData is true. A null list
                // counts as 0 items.
                t.noMoreData = (t.list?.size ?: 0) < params.count
                t.isPushData = isPush
                warrantLiveData.success.value = t
                // Clearing the reference after success lets the next push reload pass the
                // in-flight guard.
                disposable?.dispose()
                disposable = null
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun handleError(appException: AppException): Boolean {
                warrantLiveData.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    fun loadCbbcWarrants(targetType: String) {
        FilterConditionRepository().getFilterByType(targetType, lifecycleOwner).subscribe(object : AppSubscriber<CBBCWithWarrantFilter>(context) {
            override fun onNext(t: CBBCWithWarrantFilter) {
                filterConditionsData.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                filterConditionsData.error.value = appException
                return super.handleError(appException)
            }

        })
    }

    fun subscribeWarrantList() {
        // The hash-code tag is what observePushData matches against. Unsubscribing must send the
        // same tag.
        val tag = this.hashCode().toString()
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(listOf(""), listOf(PushCommonDefine.Command.WARRANT_LIST), tag, QuotDisplayHelper.normalizeLevel(
                QuotDisplayHelper.getDefaultQuotLevel()
            ))
        )
    }

    fun unsubscribeWarrantList() {
        val tag = this.hashCode().toString()
        SocketHelper.write(
            ProbufHelper.buildUnSubscribeMsg(listOf(""), listOf(PushCommonDefine.Command.WARRANT_LIST), tag, QuotDisplayHelper.normalizeLevel(
                QuotDisplayHelper.getDefaultQuotLevel()
            ))
        )
    }

    fun observePushData() {
        SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer {
            // RESET is handled before the tag check, so it is acted on whatever its tag.
            if (it?.cmd == PushCommonDefine.Command.RESET) {
                resetLiveData.value = true
                return@Observer
            }

            // Pushes with another tag, or with no tag, belong to other subscribers and are
            // ignored.
            if (!it?.tag.equals(this.hashCode().toString())) {
                return@Observer
            }

            when (it?.cmd) {
                PushCommonDefine.Command.WARRANT_LIST -> {
                    // Nothing is reloaded until a non-push load has saved a request.
                    if (warrantParams != null)
                        loadWarrants(warrantParams!!, isPush = true)
                }
            }
        })
    }
}
