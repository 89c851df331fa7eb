/*
 * Follows the broker queue of one asset through socket push messages. subscribe sends a
 * subscription tagged with this instance's hashCode and first unsubscribes any different asset
 * subscribed before. observePushData listens to the shared push LiveData and accepts only
 * BROKER_QUEUE messages that carry that tag and the current assetId. It turns each accepted
 * message into flat buy and sell lists and writes them into the value already held by
 * liveData.success. observePushData needs lifecycleOwner, and pushes are only applied after some
 * other code has set an initial value.
 */
package com.zenrira.quotation.viewmodel

import android.arch.lifecycle.Observer
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.push.probuf.HkBroker
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.BoardBrkMultiItem
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper

class OrderBoardBrokerViewModel : FwViewModel() {

    /**
     * Each side is a flat list in which every group row is followed by its broker rows. push
     * becomes true once the lists have been filled from a push message.
     */
    data class BrkPositionLiveData(
            var buy: ArrayList<BoardBrkMultiItem> = arrayListOf(),
            var sell: ArrayList<BoardBrkMultiItem> = arrayListOf(),
            var push: Boolean = false)

    val liveData = LiveDataWrapper<BrkPositionLiveData>()

    /**
     * Blank means nothing is subscribed yet, so subscribe skips the unsubscribe step.
     */
    private var assetId = ""


    fun onAssetId(assetId: String) {

    }

    //添加经纪队列数据
    fun subscribe(assetId: String) {
        // For example, if "A" is subscribed, subscribe("B") unsubscribes "A" first. Calling
        // subscribe("A") again only resends the subscription.
        if (this.assetId != assetId && this.assetId.isNotBlank()) {//先取消订阅老证券
            unsubscribe(this.assetId)
        }
        this.assetId = assetId
        val tradeDef = QuotDisplayHelper.getDefaultQuotLevel()
        // The hashCode tag lets observePushData pick out replies meant for this instance.
        SocketHelper.write(ProbufHelper.buildSubscribeMsg(listOf(this.assetId),
                listOf(PushCommonDefine.Command.BROKER_QUEUE),
                hashCode().toString(),
                level = QuotDisplayHelper.normalizeLevel(tradeDef)))
    }

    fun unsubscribe(assetId: String) {
        val tradeDef = QuotDisplayHelper.getDefaultQuotLevel()
        // The same tag and level lookup are used so the request matches the earlier subscription.
        // The level is read again at call time.
        SocketHelper.write(ProbufHelper.buildUnSubscribeMsg(listOf(assetId),
                listOf(PushCommonDefine.Command.BROKER_QUEUE),
                hashCode().toString(),
                level = QuotDisplayHelper.normalizeLevel(tradeDef)))
    }

    fun observePushData() {
        SocketHelper.pushDataLiveData.observe(lifecycleOwner,
                Observer { baseMsg ->
                    val cmd = baseMsg?.cmd
                    if (baseMsg?.tag != hashCode().toString()) {
                        return@Observer
                    }
                    // Without an initial value every push is dropped. The existing object is
                    // changed in place rather than replaced.
                    val push = liveData.success.value ?: return@Observer
                    when (cmd) {
                        PushCommonDefine.Command.BROKER_QUEUE -> {
                            val msg = HkBroker.HkBrokerMsg.parseFrom(baseMsg.contents)
                            // This drops messages still arriving for an asset that was switched
                            // away from.
                            if (assetId != msg.assetId) {
                                return@Observer
                            }
                            val buy = arrayListOf<BoardBrkMultiItem>()
                            msg.buyBrokerInfosList.forEach {
                                // Two positions with three brokers each give eight rows: each
                                // group row, then its three brokers.
                                buy.add(BoardBrkMultiItem(positionNum = it.num, positionLabel = it.label, isGroup = true))
                                it.brokersList.forEach { item ->
                                    buy.add(BoardBrkMultiItem(brkCode = item.code, brkName = item.name))
                                }
                            }
                            push.buy = buy
                            val sell = arrayListOf<BoardBrkMultiItem>()
                            msg.sellBrokerInfosList.forEach {
                                sell.add(BoardBrkMultiItem(positionNum = it.num, positionLabel = it.label, isGroup = true))
                                it.brokersList.forEach { item ->
                                    sell.add(BoardBrkMultiItem(brkCode = item.code, brkName = item.name))
                                }
                            }
                            push.sell = sell
                            push.push = true
                            // The same instance is assigned again so that observers are notified
                            // of the new lists.
                            liveData.success.value = push
                        }
                    }
                })

    }
}
