/*
 * Contract for the "Ad" module: it builds a text-ad fragment for a position and asset and gives a
 * LiveData telling when that fragment has loaded.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.LiveData
import android.support.v4.app.Fragment

import com.zenrira.modulerouter.IModule

interface IAdModule : IModule {

    companion object {
        val NAME = "Ad"
    }

    fun getTextAdFragment(position: String, assetId: String = "", showLeftIcon: Boolean = true, showClose: Boolean = true): Fragment

    fun getTextAdLoadCompleteLiveData(fragment: Fragment?): LiveData<Boolean>
}
