/*
 * Fetches the CBBC list through CBBCRepo into cbbcLiveData and filter conditions into
 * filterConditionsData. The socket subscription for CBBC_LIST is tagged with this object's
 * hashCode string. A push with a matching tag re-runs the last user query held in params, and any
 * RESET push sets resetLiveData. A push that arrives before any non-push load does nothing,
 * because params is still null.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.push.probuf.Base.BaseMsg
import com.zenrira.push.probuf.PushCommonDefine.Command
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.CBBCResponse
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter
import com.zenrira.quotation.repo.bean.ParamsCBBC
import com.zenrira.quotation.repo.entry.CBBCRepo
import com.zenrira.quotation.repo.entry.FilterConditionRepository
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import io.reactivex.disposables.Disposable

class CBBCListViewModel : FwViewModel() {
    val cbbcLiveData by lazy {
        LiveDataWrapper<CBBCResponse>()
    }
    val filterConditionsData by lazy {
        LiveDataWrapper<CBBCWithWarrantFilter>()
    }
    private val mCBBCRepo by lazy {
        CBBCRepo()
    }
    /**
     * Set to true on every RESET push; nothing here sets it back.
     */
    private var resetLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var params: ParamsCBBC? = null

    fun getResetLiveData(): MutableLiveData<Boolean> {
        return resetLiveData
    }

    /**
     * Non-null and undisposed only while a list request is in flight.
     */
    private var subscription: Disposable? = null

    fun loadCbbcList(cbbc: ParamsCBBC, loadMore: Boolean = false, pushData: Boolean = false) {
        // A user load disposes the request in flight so that only the newest query answers, while
        // a push load is dropped rather than queued.
        if (subscription != null && !subscription!!.isDisposed) {
            if (pushData) return
            subscription?.dispose()
        }
        // This is written into the caller's object, so each push re-run picks up the default level
        // current at that time.
        cbbc.level = QuotDisplayHelper.getDefaultQuotLevel()
        if (!pushData) {
            // Only user loads replace params; rebuilding the sets gives the stored query its own
            // type and publisher sets.
            params = cbbc.copy(
                    type = cbbc.type?.toHashSet(),
                    publisher = cbbc.publisher?.toHashSet(),
                    dueDate = cbbc.dueDate?.copy(),
                    callPrice = cbbc.callPrice?.copy(),
                    outstandingRatio = cbbc.outstandingRatio?.copy(),
                    premium = cbbc.premium?.copy())
        }
        mCBBCRepo.fetchCbbc(lifecycleOwner, cbbc).subscribe(object : AppSubscriber<CBBCResponse>(context) {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                subscription = disposable
            }

            override fun onNext(t: CBBCResponse) {
                handleResponse(t)
            }

            private fun handleResponse(t: CBBCResponse) {
                t.isLoadMore = loadMore
                // Elvis binds before <, so a null list counts as 0. For example, count 20 with 12
                // items, or with no list, gives noMoreData true.
                t.noMoreData = t.list?.size ?: 0 < cbbc.count
                t.isPushData = pushData
                cbbcLiveData.success.value = t
                // Clearing this is what lets the next push load get past the check at the top.
                subscription?.dispose()
                subscription = null
            }

            override fun handleError(appException: AppException): Boolean {
                cbbcLiveData.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    /**
     * Each call uses a new repository and is never cancelled, so when calls overlap, the last
     * reply to arrive sets the value.
     */
    fun loadWarrantFilter(targetType: String) {
        FilterConditionRepository().getFilterByType(targetType, lifecycleOwner).subscribe(object : AppSubscriber<CBBCWithWarrantFilter>(context) {
            override fun onNext(t: CBBCWithWarrantFilter) {
                handleFilter(t)
            }

            private fun handleFilter(t: CBBCWithWarrantFilter) {
                filterConditionsData.success.value = t
            }

            override fun handleError(appException: AppException): Boolean {
                filterConditionsData.error.value = appException
                return super.handleError(appException)
            }

        })
    }

    fun subscribeCbbcList() {
        // This tag must match the one sent by unsubscribeCbbcList and the one checked in
        // handlePush.
        SocketHelper.write(ProbufHelper.buildSubscribeMsg(listOf(""), listOf(Command.CBBC_LIST), hashCode().toString(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
    }

    fun unsubscribeCbbcList() {
        SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(listOf(""), listOf(Command.CBBC_LIST), hashCode().toString(), QuotDisplayHelper.normalizeLevel(QuotDisplayHelper.getDefaultQuotLevel())))
    }

    fun observePushData() {
        SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer {
            handlePush(it as BaseMsg?)
        })
    }

    private fun handlePush(msg: BaseMsg?) {
        // RESET is checked before the tag, so it applies whatever tag it carries.
        if (msg?.cmd == Command.RESET) {
            resetLiveData.value = true
            return
        }

        // Only handle pushes tagged for this view model's subscription
        if (!msg?.tag.equals(hashCode().toString())) return

        // A null message has already returned at the tag check. Commands other than CBBC_LIST are
        // ignored.
        when (msg?.cmd ?: return) {
            Command.CBBC_LIST -> {
                params?.let { loadCbbcList(it, pushData = true) }
            }
            else -> {
            }
        }
    }
}
