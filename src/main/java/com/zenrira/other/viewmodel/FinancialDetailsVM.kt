/*
 * Exposes a lazily created LiveData wrapper for a list of financial details, next to a lazily
 * created financial info repository.
 */
package com.zenrira.other.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.other.repo.bean.FinancialDetails
import com.zenrira.other.repo.collection.FinancialInfoRepository
import java.util.ArrayList

class FinancialDetailsVM : FwViewModel() {

    val liveDataDetails by lazy { LiveDataWrapper<ArrayList<FinancialDetails>>() }

    private val mFinancialInfoRepo by lazy { FinancialInfoRepository() }


}
