/*
 * Declares shell operations: selecting a quotation tab by position, without smooth scroll by
 * default, and an animationEnd LiveData.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.MutableLiveData
import com.zenrira.modulerouter.IModule

interface IShellModule : IModule {

    companion object {
        val NAME = "Shell"
    }

    fun selectQuotationTab(position: Int, smoothScroll: Boolean = false)

    fun animationEnd(): MutableLiveData<String>
}
