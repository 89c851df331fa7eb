/*
 * Loads the collected article list in pages of pageSize entries, and sends an article id to the
 * service's uncollectArticle call. Each call goes through its own transformer that unwraps the
 * AppResponse envelope. Both public methods build a JSON body and send it through the shared
 * UserApiClient service. The composed transformer applies RxHelper.bindLifecycle and
 * RxHelper.defaultScheduler(false), then flat-maps the response to its data or to an AppException.
 * When data is missing, the list transformer substitutes an empty list and the article transformer
 * substitutes a bare Object.
 */
package com.zenrira.user.repo.account

import android.arch.lifecycle.LifecycleOwner
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.AppResponse
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.user.repo.bean.Information
import com.zenrira.user.repo.net.UserApiClient
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class InformationRepository {
	fun fetchInformationList(
		pageSize: Int,
		timestamp: Long = 0,
		lifecycleOwner: LifecycleOwner? = null
	): Observable<List<Information>> = UserApiClient.INSTANCE.service
		.listCollectedArticles(RequestBodyHelper.create(JsonUtil.getBody().apply {
			JsonUtil.putValue(this, "pageSize", pageSize)
			// Zero marks "no timestamp": with the default 0 only pageSize is sent, while timestamp
			// = 42 adds a second field, "timestamp": 42.
			if (timestamp != 0L) JsonUtil.putValue(this, "timestamp", timestamp)
		}))
		.compose(InformationListTransformer(lifecycleOwner))

	private class InformationListTransformer(
		private val lifecycleOwner: LifecycleOwner?,
		private val useDefaultScheduler: Boolean = false
	) : ObservableTransformer<AppResponse<ArrayList<Information>>, ArrayList<Information>> {

		// Emits the data (an empty list when absent) or an AppException on failure.
		private object InformationListResponseMapper :
			Function<AppResponse<ArrayList<Information>>, Observable<ArrayList<Information>>> {
			override fun apply(t: AppResponse<ArrayList<Information>>): Observable<ArrayList<Information>> =
				if (t.isSuccess) Observable.just(t.data ?: ArrayList())
				else Observable.error(AppException(t.code, t.msg, t.errType))
		}

		private object InformationListFlatMapper :
			ObservableTransformer<AppResponse<ArrayList<Information>>, ArrayList<Information>> {
			override fun apply(upstream: Observable<AppResponse<ArrayList<Information>>>) =
				upstream.flatMap(InformationListResponseMapper)
		}

		override fun apply(upstream: Observable<AppResponse<ArrayList<Information>>>) =
			upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
				.compose(RxHelper.defaultScheduler(useDefaultScheduler))
				.compose(InformationListFlatMapper)

	}

	/**
	 * Sends articleId to the service's uncollectArticle call and emits the response data, which is
	 * typed only as Any.
	 */
	fun fetchArticle(
		articleId: String,
		lifecycleOwner: LifecycleOwner?
	) = UserApiClient.INSTANCE.service
		.uncollectArticle(RequestBodyHelper.create(JsonUtil.getBody().apply {
			JsonUtil.putValue(this, "articleId", articleId)
		}))
		.compose(ArticleTransformer(lifecycleOwner))

	private class ArticleTransformer(
		private val lifecycleOwner: LifecycleOwner?,
		private val useDefaultScheduler: Boolean = false
	) : ObservableTransformer<AppResponse<Any>, Any> {

		// Emits the data (a new empty instance when absent) or an AppException on failure.
		private object ArticleResponseMapper : Function<AppResponse<Any>, Observable<Any>> {
			override fun apply(t: AppResponse<Any>): Observable<Any> =
				if (t.isSuccess) Observable.just(t.data ?: Any::class.java.newInstance())
				else Observable.error(AppException(t.code, t.msg, t.errType))
		}

		private object ArticleFlatMapper : ObservableTransformer<AppResponse<Any>, Any> {
			override fun apply(upstream: Observable<AppResponse<Any>>) =
				upstream.flatMap(ArticleResponseMapper)
		}

		override fun apply(upstream: Observable<AppResponse<Any>>) =
			upstream.compose(RxHelper.bindLifecycle(lifecycleOwner))
				.compose(RxHelper.defaultScheduler(useDefaultScheduler))
				.compose(ArticleFlatMapper)

	}
}
