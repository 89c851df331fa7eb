/*
 * Holds a lazily created LiveDataWrapper of StockPickPolicy lists for observers, plus a private,
 * lazily created StockPickPolicyRepo.
 */
package com.zenrira.optional.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.optional.repo.bean.StockPickPolicy
import com.zenrira.optional.repo.entry.StockPickPolicyRepo

class HomePolicyVM : FwViewModel() {
    val liveDataPolicy by lazy { LiveDataWrapper<List<StockPickPolicy>>() }
    private val repoPolicy by lazy { StockPickPolicyRepo() }
}
