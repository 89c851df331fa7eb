/*
 * Declares a view model whose only member is a private, lazily created PlateRepository.
 */
package com.zenrira.quotation.viewmodel

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.quotation.repo.entry.PlateRepository

class OldHkStocksViewModel : FwViewModel() {

    private val mPlateListLiveRepo by lazy { PlateRepository() }

}
