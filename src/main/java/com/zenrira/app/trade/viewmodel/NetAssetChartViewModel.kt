/*
 * Loads a trade account's net asset history and turns it into chart data with padded Y bounds.
 * loadNetAssetChart asks NetAssetRepo for the series, then scans the points on the io scheduler to
 * find the largest and smallest values. It widens that range by a margin and posts a
 * NetAssetChartData to netAssetsChartData.success on the main thread; failures go to its error
 * side instead. Values stay strings through the MathHelper comparisons and arithmetic and become
 * Float only for the two Y bounds.
 */
package com.zenrira.app.trade.viewmodel

import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.account.NetAssetRepo
import com.zenrira.app.trade.repo.bean.NetAssetChartData
import com.zenrira.app.trade.repo.bean.NetAssetWrapper
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.MathHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NetAssetChartViewModel : FwViewModel() {
    // 用来存储净资产图表数据
    val netAssetsChartData by lazy { LiveDataWrapper<NetAssetChartData>() }

    // 用来获取净资产数据的Repository
    private val mNetAssets by lazy { NetAssetRepo() }

    /**
     * 加载净资产图表的数据
     * @param period String
     */
    fun loadNetAssetChart(period: String, currency: String,
                          account:TradeAccount?){
        // A null or invalid account returns before any request, so nothing is posted and observers
        // keep whatever value they last saw.
        if(account == null || !account.isValid()) return

        mNetAssets
            .fetchNetAssets(
                period,
                account.accountId,
                ModuleImpl.getQuotationLevel(),
                currency,
                TradeSession.getValidSession(account.brokerId, account.accountId),
                lifecycleOwner)
            .map { wrapper: NetAssetWrapper ->
                // 对数据做一个整理
                // 找出最大值和最小值
                // Y轴的最大值取 最大值 + (最大值 - 最小值)*0.2 来做一个显示
                // 然后将可以显示的X轴和对应的Y轴数据整理出来
                val listChart = ArrayList<String>()
                // An empty string means no point has been seen yet, so the first point sets both
                // bounds.
                var maxValue : String = ""
                var minValue : String = ""

                // If netAsset is null, listChart stays empty and both bounds fall back to "0"
                // below.
                wrapper.netAsset?.forEach{
                    listChart.add(it.value)
                    if(maxValue.isNullOrBlank()){
                        maxValue = it.value
                    }else{
                        // A "not greater than" test means an equal value also replaces maxValue,
                        // which leaves the result the same.
                        if(!MathHelper.greaterThan(maxValue, it.value)) {
                            maxValue = it.value
                        }
                    }

                    if(minValue.isNullOrBlank()){
                        minValue = it.value
                    }else{
                        if(MathHelper.greaterThan(minValue, it.value)) {
                            minValue = it.value
                        }
                    }
                }

                val maxValue2 = if(maxValue.isNullOrBlank()){"0"}else {maxValue}
                val minValue2 = if(minValue.isNullOrBlank()){"0"}else {minValue}

                // The margin is a fifth of the spread: for max 120 and min 100 it is 4, which
                // gives a Y range of 96 to 124.
                var peekHeight = MathHelper.mulStr(MathHelper.subStr(maxValue2, minValue2), "0.2")
                // When all the values are equal the spread is zero, so the margin is a tenth of
                // the value instead: for 50 the range is 45 to 55. With no points both values are
                // "0", so the margin is 0 and maxY equals minY.
                if(maxValue2 == minValue2){
                    peekHeight = MathHelper.mulStr(maxValue2, "0.1")
                }

                var maxY = maxValue2.toFloat() + peekHeight.toFloat()
                val minY = minValue2.toFloat() - peekHeight.toFloat()
                val totalCount = wrapper.totalCount
                val ignoreCount = wrapper.ignoreCount
                val pl = wrapper.pl

                NetAssetChartData(maxY, minY, maxValue2, minValue2, totalCount, ignoreCount, pl, listChart)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: AppSubscriber<NetAssetChartData>(context){
                override fun onNext(t: NetAssetChartData) {
                    netAssetsChartData.success.value = t
                }

                // The error is posted before any handling. If TradeSession.handleTradeError or
                // code 30004 matches, the method returns true without calling super.handleError.
                override fun handleError(appException: AppException): Boolean {
                    netAssetsChartData.error.value = appException
                    if(TradeSession.handleTradeError(context, account, appException, false) ) return true
                    if(appException.code == 30004 ) return true
                    return super.handleError(appException)
                }
            })
    }

    companion object

}
