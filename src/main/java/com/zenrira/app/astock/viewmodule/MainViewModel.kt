/*
 * Holds a single observable string slot, test, for this view model.
 */
package com.zenrira.app.astock.viewmodule

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.LiveDataWrapper

class MainViewModel : FwViewModel() {
    var test = LiveDataWrapper<String>()
}
