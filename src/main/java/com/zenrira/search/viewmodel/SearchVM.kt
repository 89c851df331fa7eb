package com.zenrira.search.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.search.repo.bean.SearchResult
import com.zenrira.search.repo.entry.SearchRepo

/**
 * Description：搜索Vm
 */
class SearchVM : FwViewModel() {

    companion object {
        // 一页的个数
        const val COUNT = 50
    }

    /**
     * First pages and later pages both arrive here. Observers must track which kind of request
     * they made.
     */
    val liveDataSearch: LiveDataWrapper<SearchResult> by lazy { LiveDataWrapper<SearchResult>() }

    // 分页游标，由上次搜索结果返回，加载更多时传回
    private var mCursor: String = ""
    private val mSearchRepo: SearchRepo by lazy {
        SearchRepo()
    }

    /**
     *  <p> 搜索股票
     *  @param condition  条件，模糊搜索字段
     *  @param searchType 搜索类型
     *  @param count      结果个数
     *  @param groupId    分组 id
     *  @param cursor     游标
     */
    private fun search(condition: String, searchType: List<Int>, count: Int, groupId: Long = -1, cursor: String) {
        mSearchRepo.search(condition,
                searchType,
                count,
                groupId,
                cursor,
                lifecycleOwner)
                .subscribe(object : AppSubscriber<SearchResult>(context) {

                    override fun onNext(t: SearchResult) {
                        // The cursor only advances on success. After a failed page, moreSearch
                        // sends the same cursor again.
                        mCursor = t.cursor
                        liveDataSearch.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        liveDataSearch.error.value = appException
                        // Returns the parent's result, so its default error handling still runs
                        // after the error is posted.
                        return super.handleError(appException)
                    }

                })
    }

    /**
     * <p> 首次搜索 </p>
     */
    fun newSearch(condition: String, searchType: List<Int>, groupId: Long = -1) {
        // An empty cursor requests the first page. Until this search succeeds, moreSearch behaves
        // the same way.
        mCursor = ""
        search(condition, searchType, COUNT, groupId, "")
    }

    /**
     * <p> 获取更多的搜索记录 </p>
     */
    fun moreSearch(condition: String, searchType: List<Int>, groupId: Long = -1) {
        search(condition, searchType, COUNT, groupId, mCursor)
    }

}
