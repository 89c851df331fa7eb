/*
 * Pages through favourites using a timestamp cursor. refresh asks for the first page with
 * timestamp 0, and loadMore asks for the page after the last item seen. Both post either a
 * FavListWrapper or an AppException into liveDataFavList. onNext updates the shared lastTimestamp,
 * so loadMore depends on an earlier non-empty page having arrived. favoriteArticle only returns
 * the repository's Observable, which the caller subscribes to.
 */
package com.zenrira.user.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.user.repo.account.InformationRepository
import com.zenrira.user.repo.bean.Information
import io.reactivex.Observable

class FavVM : FwViewModel() {
    /**
     * Holds the cursor for loadMore. It stays 0 until a non-empty page arrives, and until then
     * loadMore sends a first-page request.
     */
    private var lastTimestamp = 0L
    data class FavListWrapper(var list: List<Information>, var isLoadMore: Boolean, var noMoreData: Boolean)

    val liveDataFavList by lazy { LiveDataWrapper<FavListWrapper>() }

    private val mRepoInfo by lazy { InformationRepository() }

    // A timestamp of 0 loads the first page; otherwise the page after that timestamp.
    private fun fetchFavList(timestamp: Long = 0) {
        mRepoInfo
            .fetchInformationList(pageSize = 30, timestamp = timestamp)
            .subscribe(object : AppSubscriber<List<Information>>(context) {
                override fun onNext(t: List<Information>) {
                    // An empty page leaves the cursor unchanged, so the next loadMore repeats the
                    // same request.
                    if (t.isNotEmpty()) lastTimestamp=t.last().timestamp
                    // isLoadMore is true for any nonzero request timestamp. noMoreData is checked
                    // against the page size of 30: 12 items give true, but exactly 30 give false
                    // even when nothing follows.
                    liveDataFavList.success.value =
                        FavListWrapper(t, timestamp != 0L, t.size < 30)
                }

                override fun handleError(appException: AppException): Boolean {
                    liveDataFavList.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    fun favoriteArticle(articleId: String): Observable<Any> {
        return mRepoInfo.fetchArticle(articleId, lifecycleOwner)
    }

    fun refresh() {
        fetchFavList()
    }

    fun loadMore() {
        fetchFavList(lastTimestamp)
    }

    companion object
}
