/*
 * Requests an SMS captcha for a mobile number and turns the service's AppResponse envelope into a
 * stream of CaptchaResult. fetchCaptcha builds a JSON body holding only the number and sends it
 * through the shared UserApiClient service. It then composes CaptchaTransformer, which applies the
 * RxHelper lifecycle and scheduler transformers before unwrapping each response.
 */
package com.zenrira.user.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.user.repo.bean.CaptchaResult
import com.zenrira.user.repo.net.UserApiClient
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class CaptchaRepository {

	fun fetchCaptcha(mobileNo: String, lifecycleOwner: LifecycleOwner?) =
		UserApiClient.INSTANCE.service
			.sendSmsCaptchaCode(RequestBodyHelper.create(JsonUtil.getBody().apply {
				// The body carries this single field and no other parameters.
				JsonUtil.putValue(this, "mobileNo", mobileNo)
			}))
			.compose(CaptchaTransformer(lifecycleOwner))

	private class CaptchaTransformer(
		private val lifecycleOwner: LifecycleOwner?,
		private val useDefaultScheduler: Boolean = false
	) :
		ObservableTransformer<AppResponse<CaptchaResult>, CaptchaResult> {

		// Emits the data (a new empty instance when absent) or an AppException on failure.
		private object CaptchaResponseMapper :
			Function<AppResponse<CaptchaResult>, Observable<CaptchaResult>> {
			override fun apply(t: AppResponse<CaptchaResult>): Observable<CaptchaResult> =
				if (t.isSuccess) Observable.just(t.data ?: CaptchaResult::class.java.newInstance())
				else Observable.error(AppException(t.code, t.msg, t.errType))
		}

		private object CaptchaFlatMapper :
			ObservableTransformer<AppResponse<CaptchaResult>, CaptchaResult> {
			override fun apply(upstream: Observable<AppResponse<CaptchaResult>>) =
				upstream.flatMap(CaptchaResponseMapper)
		}

		// fetchCaptcha never sets useDefaultScheduler, so false is always passed to
		// RxHelper.defaultScheduler here.
		override fun apply(upstream: Observable<AppResponse<CaptchaResult>>) =
			upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
				.compose(RxHelper.defaultScheduler(useDefaultScheduler))
				.compose(CaptchaFlatMapper)
	}
}
