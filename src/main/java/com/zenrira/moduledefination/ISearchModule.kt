/*
 * Declares what a search module exposes beyond IModule: a NAME key, a URL jump with optional
 * activity options, and LiveData of search results, one stream wrapped in DataWrapper.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.ActivityOptionsCompat
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.modulerouter.IModule

interface ISearchModule: IModule{
    companion object {
        val NAME = "Search"
    }

    fun jumpWithOptions(context: Context, url:String, options:ActivityOptionsCompat? = null)

    fun getSearchResultLiveData():MutableLiveData<String>

    fun getSingleHandledSearchResultLiveData():MutableLiveData<DataWrapper<String>>
}
