/*
 * Requests global info for a given level from the info service and unwraps the reply into plain
 * GlobalInfo values. fetchGlobalInfo builds a one-field JSON body and sends it through
 * InfoClient.INSTANCE. The result goes through RxHelper.RetryImpl retries and then
 * GlobalInfoTransformer. That transformer runs lifecycle binding, scheduling and unwrapping in
 * that order. Its innermost mapper decides between the payload, a freshly built empty GlobalInfo
 * and an AppException.
 */
package com.zenrira.quotation.repo.entry

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.repo.api.InfoClient
import com.zenrira.quotation.repo.bean.GlobalInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class GlobalInfoRepo {

    /**
     * level is the only request field. The owner may be null, and it is passed unchanged to the
     * lifecycle binding step.
     */
    fun fetchGlobalInfo(level: String, owner: LifecycleOwner? = null) : Observable<GlobalInfo>{
        val reqObj = JsonUtil.getBody()
        JsonUtil.putValue(reqObj, "level", level)
        return InfoClient.INSTANCE.infoService.getGlobalInfo(RequestBodyHelper.create(reqObj))
                .retryWhen(RxHelper.RetryImpl())
                .compose(GlobalInfoTransformer(owner))
    }

    class GlobalInfoTransformer(private val owner: LifecycleOwner? = null, private val useDefaultScheduler: Boolean = false) : ObservableTransformer<AppResponse<GlobalInfo>, GlobalInfo> {
        override fun apply(upstream: Observable<AppResponse<GlobalInfo>>): ObservableSource<GlobalInfo> {
            return process(upstream)
        }

        private fun process(upstream: Observable<AppResponse<GlobalInfo>>): Observable<GlobalInfo> {
            // Both the lifecycle and scheduler steps run before the unwrapper. Errors the
            // unwrapper creates therefore reach the subscriber without passing back through them.
            return upstream.compose(RxHelper.bindLifecycle(owner))
                    .compose(RxHelper.defaultScheduler(useDefaultScheduler))
                    .compose(GlobalInfoUnwrapper)
        }

        private object GlobalInfoUnwrapper : ObservableTransformer<AppResponse<GlobalInfo>, GlobalInfo> {
            override fun apply(upstream: Observable<AppResponse<GlobalInfo>>): ObservableSource<GlobalInfo> {
                return unwrap(upstream)
            }

            private fun unwrap(observable: Observable<AppResponse<GlobalInfo>>) : Observable<GlobalInfo> {
                return observable.flatMap(GlobalInfoMapper)
            }

            private object GlobalInfoMapper : Function<AppResponse<GlobalInfo>, Observable<GlobalInfo>> {
                override fun apply(resp: AppResponse<GlobalInfo>): Observable<GlobalInfo> {
                    return toObservable(resp)
                }

                // A successful response without data yields an empty instance
                private fun toObservable(resp: AppResponse<GlobalInfo>): Observable<GlobalInfo> {
                    if (resp.isSuccess) {
                        if (resp.data == null) {
                            // GlobalInfo must have a public no-argument constructor. A reflection
                            // failure here goes to onError through flatMap.
                            return Observable.just(GlobalInfo::class.java.newInstance())
                        } else {
                            return Observable.just(resp.data)
                        }
                    } else {
                        // A failed response is turned into an AppException built from the
                        // response's code, message and error type.
                        return Observable.error(AppException(resp.code, resp.msg, resp.errType))
                    }
                }
            }
        }
    }
}
