/*
 * Holds one lazily created, app-wide LiveData that signals optional-info changes to its observers.
 */
package com.zenrira.optional.converter

import android.arch.lifecycle.MutableLiveData

class OptionalInfoHolder {

   companion object {

       private val liveDataLazy: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

       val liveDataOptionalInfoChange: MutableLiveData<Boolean> by liveDataLazy
   }
}
