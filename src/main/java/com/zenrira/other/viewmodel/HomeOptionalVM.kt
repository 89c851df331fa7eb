/*
 * Loads the user's optional assets from MarketRepository, posts them through liveDataOptionalAsset
 * and keeps their ids in three lists: all, HS and HK. Quote subscriptions and push updates depend
 * on those lists, so subscribeQuotes and unsubscribeQuotes do nothing until a load has succeeded.
 * observePushData listens to two push sources, finds each quoted asset's row by its position in
 * the all-ids list, edits that row in place and posts the row index on liveDataBaseQuot. HK
 * messages are matched to this instance by a tag built from hashCode().
 */
package com.zenrira.other.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.google.gson.Gson
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.quotlevel.QuotLevelStore
import com.zenrira.other.repo.bean.HomeOptionalAsset
import com.zenrira.other.repo.bean.QuotLevelInfo
import com.zenrira.other.repo.collection.MarketRepository
import com.zenrira.push.probuf.Base
import com.zenrira.push.probuf.BaseQuot
import com.zenrira.push.probuf.PushCommonDefine
import com.zenrira.socket.ProbufHelper
import com.zenrira.socket.SocketHelper
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.repo.bean.UserQuoteInfo

class HomeOptionalVM : FwViewModel() {

    val liveDataOptionalAsset: LiveDataWrapper<ArrayList<HomeOptionalAsset>> by lazy { LiveDataWrapper<ArrayList<HomeOptionalAsset>>() }

    private val mOtherRepo: MarketRepository by lazy { MarketRepository() }

    /**
     * Kept in the same order as the posted asset list, so indexOf on an asset id gives that
     * asset's row in liveDataOptionalAsset.success.
     */
    private val currentAssetInfoListAll: ArrayList<String> by lazy { ArrayList<String>() }
    private val currentAssetInfoListHK: ArrayList<String> by lazy { ArrayList<String>() }
    private val currentAssetInfoListHS: ArrayList<String> by lazy { ArrayList<String>() }

    /**
     * Carries only the index of the row whose price fields were just changed, so observers can
     * redraw that one row.
     */
    val liveDataBaseQuot: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Set to true whenever a RESET command arrives on the socket, whatever its tag.
     */
    val resetLiveData = MutableLiveData<Boolean>()

    fun loadOptionalAssets(quotePermissionsMap: HashMap<String, QuotLevelInfo>) {
        mOtherRepo.fetchOptionalAssets(quotePermissionsMap, lifecycleOwner)
            .compose(RxHelper.defaultScheduler())
            .subscribe(object : AppSubscriber<ArrayList<HomeOptionalAsset>>(context) {
                override fun onNext(t: ArrayList<HomeOptionalAsset>) {
                    // The id lists are rebuilt on the main thread before posting, so push observers
                    // and subscribeQuotes see the new assets.
                    splitAssetLists(t)
                    liveDataOptionalAsset.success.value = t
                    subscribeQuotes()
                }

                override fun handleError(appException: AppException): Boolean {
                    // The error is posted to observers first; the return value still comes from
                    // the base subscriber's handling.
                    liveDataOptionalAsset.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    /**
     * Clears and refills all three lists. Any id that isHsMarketBaseOnAssetId rejects goes to HK,
     * so each id lands in exactly one market list. For example, ids [A (HS), B (not HS)] give All
     * [A, B], HS [A] and HK [B]. Duplicate ids are kept, and indexOf then finds only the first
     * one.
     */
    private fun splitAssetLists(list: ArrayList<HomeOptionalAsset>) {

        currentAssetInfoListAll.clear()
        currentAssetInfoListHS.clear()
        currentAssetInfoListHK.clear()

        ArrayList<String>(list.size).also { temp ->
            list.forEach {
                temp.add(it.assetId)

                if (OtherModuleImpl.isHsMarketBaseOnAssetId(it.assetId)) {
                    currentAssetInfoListHS.add(it.assetId)
                } else {
                    currentAssetInfoListHK.add(it.assetId)
                }
            }
            currentAssetInfoListAll.addAll(temp)
        }

    }


    /**
     * HS ids go through ModuleImpl. HK ids go over the socket as a subscribe message tagged with
     * this instance's hashCode, so the push observer can pick out the replies meant for it.
     */
    fun subscribeQuotes() {

        // Empty until loadOptionalAssets has succeeded, so calling this earlier sends nothing.
        if (currentAssetInfoListAll.isEmpty()) {
            return
        }

        if (currentAssetInfoListHS.isNotEmpty()) {
            LogProxy.instant().info("订阅 -------------- $currentAssetInfoListHS")
            ModuleImpl.subscribeBaseQuoteMsg(currentAssetInfoListHS)
        }

        if (currentAssetInfoListHK.isNotEmpty()) {
            LogProxy.instant().info("订阅 -------------- $currentAssetInfoListHK")
            SocketHelper.write(
                ProbufHelper.buildSubscribeMsg(
                    currentAssetInfoListHK,
                    listOf(PushCommonDefine.Command.BASE_QUOT),
                    hashCode().toString(),
                    QuotLevelStore.normalizeLevel(OtherModuleImpl.getQuotLevel(context, "HK"))
                )
            )
        }
    }

    /**
     * Builds the HK message with the same tag and level as subscribeQuotes.
     */
    fun unsubscribeQuotes() {
        if (currentAssetInfoListAll.isEmpty()) {
            return
        }

        if (currentAssetInfoListHS.isNotEmpty()) {
            LogProxy.instant().info("取消订阅 -------------- $currentAssetInfoListHS")
            ModuleImpl.unsubscribeBaseQuoteMsg(currentAssetInfoListHS)
        }

        if (currentAssetInfoListHK.isNotEmpty()) {
            LogProxy.instant().info("取消订阅 -------------- $currentAssetInfoListHK")
            SocketHelper.write(
                ProbufHelper.buildUnSubscribeMsg(
                    currentAssetInfoListHK,
                    listOf(PushCommonDefine.Command.BASE_QUOT),
                    hashCode().toString(),
                    QuotLevelStore.normalizeLevel(OtherModuleImpl.getQuotLevel(context, "HK"))
                )
            )
        }
    }


    fun observePushData() {

        ModuleImpl.getBaseQuoteJsonLiveDataPush()?.observe(lifecycleOwner, Observer<String> {

            it?.let {
                // HS quotes arrive as JSON. Their numeric fields are turned into strings and
                // always overwrite the row's values.
                val userQuoteInfo = Gson().fromJson(it, UserQuoteInfo::class.java)

                val index = currentAssetInfoListAll.indexOf(userQuoteInfo.assetId)
                if (index >= 0) {
                    // getOrNull skips ids whose index falls past the end of the posted list.
                    liveDataOptionalAsset.success.value?.getOrNull(index)?.apply {
                        price = userQuoteInfo.price.toString()
                        changePct = userQuoteInfo.changePct.toString()
                        change = userQuoteInfo.change.toString()

                        // The asset object is changed in place and the list itself is not posted
                        // again, so this index is the only signal that a row changed.
                        liveDataBaseQuot.value = index
                    }
                }
            }
        })

        SocketHelper.pushDataLiveData.observe(lifecycleOwner, Observer<Base.BaseMsg> {

            // RESET is checked before the tag filter, so it reaches every instance, not only the
            // one that subscribed.
            if (it?.cmd == PushCommonDefine.Command.RESET) {
                resetLiveData.value = true
                return@Observer
            }

            // Drops messages whose tag differs from this instance's hashCode, such as replies to
            // other view models' subscriptions.
            if (it == null || it.tag != hashCode().toString()) {
                return@Observer
            }

            when (it.cmd) {

                PushCommonDefine.Command.BASE_QUOT -> {
                    // Each field is replaced only when the message carries a non-empty value, so a
                    // partial push keeps the row's earlier values.
                    val bqMsg = BaseQuot.BaseQuotMsg.parseFrom(it.contents)
                    val index = currentAssetInfoListAll.indexOf(bqMsg.assetId)
                    if (index >= 0) {
                        liveDataOptionalAsset.success.value?.getOrNull(index)?.let {
                            if (bqMsg.price?.isNotEmpty() == true) {
                                it.price = bqMsg.price
                            }
                            if (bqMsg.changePct?.isNotEmpty() == true) {
                                it.changePct = bqMsg.changePct
                            }
                            if (bqMsg.change?.isNotEmpty() == true) {
                                it.change = bqMsg.change
                            }
                            // update view
                            liveDataBaseQuot.value = index
                        }
                    }
                }
            }
        })

    }


}
