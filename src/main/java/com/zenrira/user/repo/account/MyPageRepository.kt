/*
 * Fetches MyPageInfo with a request body that carries no fields, then unwraps the service's
 * AppResponse envelope. fetchMyPageInfo sends JsonUtil.getBody() unchanged through UserApiClient.
 * MyPageTransformer then composes RxHelper.bindLifecycle and RxHelper.defaultScheduler(false)
 * before flat-mapping each response to its data or to an AppException.
 */
package com.zenrira.user.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.user.repo.bean.MyPageInfo
import com.zenrira.user.repo.net.UserApiClient
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class MyPageRepository {

	fun fetchMyPageInfo(lifecycleOwner: LifecycleOwner?) =
		UserApiClient.INSTANCE.service
			.getMyPageInfo(RequestBodyHelper.create(JsonUtil.getBody()))
			.compose(MyPageTransformer(lifecycleOwner))

	private class MyPageTransformer(
		private val lifecycleOwner: LifecycleOwner?,
		private val useDefaultScheduler: Boolean = false
	) : ObservableTransformer<AppResponse<MyPageInfo>, MyPageInfo> {

		// Emits the data (a new empty instance when absent) or an AppException on failure.
		private object MyPageResponseMapper :
			Function<AppResponse<MyPageInfo>, Observable<MyPageInfo>> {
			override fun apply(t: AppResponse<MyPageInfo>): Observable<MyPageInfo> =
				if (t.isSuccess) Observable.just(t.data ?: MyPageInfo::class.java.newInstance())
				else Observable.error(AppException(t.code, t.msg, t.errType))
		}

		private object MyPageFlatMapper :
			ObservableTransformer<AppResponse<MyPageInfo>, MyPageInfo> {
			override fun apply(upstream: Observable<AppResponse<MyPageInfo>>) =
				upstream.flatMap(MyPageResponseMapper)
		}

		// The flat-map runs last, so a failed response becomes an AppException only after both
		// RxHelper transformers have been applied.
		override fun apply(upstream: Observable<AppResponse<MyPageInfo>>) =
			upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
				.compose(RxHelper.defaultScheduler(useDefaultScheduler))
				.compose(MyPageFlatMapper)
	}
}
