/*
 * Supplies a home screen with an index quote and a background image. Repository results and socket
 * pushes both write into one shared SparseArray, which is republished through liveDataOutInfo.
 * Loading the index subscribes to push quotes for that index's asset. observePushData must be
 * running for pushes to arrive, and it patches both the array and the cached HomeIndex.
 * Subscriptions are tagged with this instance's hashCode, so quote pushes meant for other
 * subscribers are ignored.
 */
package com.zenrira.other.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.util.SparseArray

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.repo.bean.HomeBg
import com.zenrira.other.repo.bean.HomeIndex
import com.zenrira.other.repo.collection.MarketRepository
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.push.probuf.StockConnect
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

class MainIndexVM : FwViewModel() {
    val liveDataMainIndex by lazy { LiveDataWrapper<HomeIndex>() }
    val liveDataBackgroundImg by lazy { MutableLiveData<HomeBg>() }
    val liveDataOutInfo by lazy { MutableLiveData<SparseArray<String?>>() }
    /**
     * Slots 0, 1 and 2 hold price, change and changePct, and slot 3 holds the background URL. The
     * same instance is posted on every update, so observers always receive the same object.
     */
    private val quotValues = SparseArray<String?>()
    private val repo by lazy { MarketRepository() }

    // asset currently subscribed for push quotes
    private var currentAssetId = ""

    fun getQuotValues(): SparseArray<String?> {
        return quotValues
    }

    fun getCurrentAssetId(): String {
        return currentAssetId
    }

    fun loadHomeBg() {
        repo.fetchHomeBg(context, lifecycleOwner).subscribe(object : AppSubscriber<HomeBg>(context) {
            override fun onNext(t: HomeBg) {
                quotValues.put(3, t.bgImageUrl)
                liveDataBackgroundImg.value = t
                liveDataOutInfo.value = quotValues
            }

            override fun processErrorInBackground(): Boolean {
                return true
            }
        })
    }

    fun loadHomeIndex() {
        repo.fetchHomeIndex(context, lifecycleOwner).subscribe(object : AppSubscriber<HomeIndex>(context) {
            override fun onNext(t: HomeIndex) {
                liveDataMainIndex.success.value = t
                // When hsi is null, slots 0 to 2 are set to null.
                quotValues.put(0, t.hsi?.price)
                quotValues.put(1, t.hsi?.change)
                quotValues.put(2, t.hsi?.changePct)
                liveDataOutInfo.value = quotValues
                // Push subscription starts only when the response carries an asset id.
                t.hsi?.assetId?.let {
                    subscribeAsset(it)
                }

            }

            override fun handleError(appException: AppException): Boolean {
                liveDataMainIndex.error.value = appException
                return super.handleError(appException)
            }
        })
    }

    fun subscribeAsset(assetId: String) {
        // Blank ids are ignored. On the first call currentAssetId is empty, so nothing is
        // unsubscribed. Switching from asset A to asset B unsubscribes A first. Resubscribing the
        // same id only sends a new subscribe message.
        if (assetId.isBlank()) return
        if (currentAssetId != assetId && currentAssetId.isNotBlank()) {
            unsubscribeAsset(currentAssetId)
        }
        currentAssetId = assetId
        // The tag built from hashCode must match the filter in observePushData. The quote level is
        // looked up for the "HK" market.
        SocketHelper.write(
            ProbufHelper.buildSubscribeMsg(
                listOf(assetId),
                listOf(
                    PushCommonDefine.Command.BASE_QUOT,
                    PushCommonDefine.Command.STOCK_CONNECT,
                    PushCommonDefine.Command.MARKET_STATUS_CHANGE
                ),
                this.hashCode().toString(),
                ProbufHelper.transformQuotLevel(OtherModuleImpl.getQuotLevel(context, "HK"))
            )
        )
    }

    /**
     * The command list, tag and level must match those used in subscribeAsset. This method leaves
     * currentAssetId unchanged.
     */
    fun unsubscribeAsset(assetId: String) {
        if (assetId.isBlank()) return
        SocketHelper.write(
            ProbufHelper.buildUnSubscribeMsg(
                listOf(assetId),
                listOf(
                    PushCommonDefine.Command.BASE_QUOT,
                    PushCommonDefine.Command.STOCK_CONNECT,
                    PushCommonDefine.Command.MARKET_STATUS_CHANGE
                ),
                this.hashCode().toString(),
                ProbufHelper.transformQuotLevel(OtherModuleImpl.getQuotLevel(context, "HK"))
            )
        )
    }

    fun observePushData() {
        // The observer is bound to lifecycleOwner, so it stops when that owner is destroyed. RESET
        // and MARKET_STATUS_CHANGE are handled before the tag check, so any such message reloads
        // the index, which then subscribes again.
        SocketHelper.getPushDataLiveData().observe(lifecycleOwner, Observer<Base.BaseMsg> { msg ->
            if (msg?.cmd == PushCommonDefine.Command.RESET || msg?.cmd == PushCommonDefine.Command.MARKET_STATUS_CHANGE) {
                // reset or market status change: reload the index
                loadHomeIndex()
                return@Observer
            }

            // Every other command is processed only if it carries this instance's tag.
            if (msg?.tag != this.hashCode().toString()) {
                return@Observer
            }
            // This value is read before any update. If the index has not loaded yet, it is null,
            // and the updates below post null as success.
            val homeIndex = liveDataMainIndex.success.value
            when (msg?.cmd) {
                PushCommonDefine.Command.BASE_QUOT -> {
                    val dataMsg = BaseQuot.BaseQuotMsg.parseFrom(msg.contents)
                    // Quotes for a previously subscribed asset are dropped.
                    if (currentAssetId == dataMsg.assetId) {
                        // A blank field keeps the previous value. For example, a push with price
                        // "100" and an empty change updates only slot 0.
                        if (!dataMsg.price.isNullOrBlank()) {
                            quotValues.put(0, dataMsg.price)
                        }
                        if (!dataMsg.change.isNullOrBlank()) {
                            quotValues.put(1, dataMsg.change)
                        }
                        if (!dataMsg.changePct.isNullOrBlank()) {
                            quotValues.put(2, dataMsg.changePct)
                        }
                        liveDataOutInfo.value = quotValues
                        liveDataMainIndex.success.value = homeIndex?.updateFromBaseQuotMsg(dataMsg)
                    }
                }
                PushCommonDefine.Command.STOCK_CONNECT -> {
                    val dataMsg = StockConnect.StockConnectMsg.parseFrom(msg.contents)
                    // Unlike BASE_QUOT, this branch does not compare the asset id against
                    // currentAssetId.
                    liveDataMainIndex.success.value = homeIndex?.updateFromStockConnect(dataMsg)
                }
            }
        })
    }
}
