/*
 * Wraps a required data list with four flags that default to false.
 */
package com.zenrira.quotation.repo.bean

data class BaseListDataWrapper<T>(
    var data: List<T>,
    var isLoadMore: Boolean = false,
    var noMoreData: Boolean = false,
    var isPushData: Boolean = false,
    var isSort: Boolean = false


)
