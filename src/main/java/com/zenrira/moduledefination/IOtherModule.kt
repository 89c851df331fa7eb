/*
 * Contract for the "Other" module, grouping version checks, home-screen widgets, text ads and
 * quote-level lookups. Its text-ad methods repeat the IAdModule signatures. Quote-level queries
 * are keyed by an exchange string.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

import com.zenrira.modulerouter.IModule

import java.util.HashMap

interface IOtherModule : IModule {

    companion object {
        val NAME = "Other"
    }

    fun getNewestVersion(context: Context): String
    /**
     * isAutoCheck defaults to true and lifecycleOwner to null.
     */
    fun updateCheck(context: Context, isAutoCheck: Boolean = true, lifecycleOwner: LifecycleOwner? = null)
    fun getMainAdBannerWidget(context: Context): View?
    fun getFinancialInfoWidget(context: Context): View?
    fun getTextAdFragment(position: String, assetId: String = "", showLeftIcon: Boolean = true, showClose: Boolean = true): Fragment
    fun getTextAdLoadCompleteLiveData(fragment: Fragment?): LiveData<Boolean>

    fun getMainIndexWidget(context: Context): FrameLayout
    /**
     * Takes the FrameLayout from getMainIndexWidget and may return null instead of a LiveData.
     */
    fun getLiveDataMainIndexWidget(context: Context, widget: FrameLayout): MutableLiveData<SparseArray<String>>?

    fun getMainOptionalListWidget(context: Context): View?

    fun setAdTextColor(fragment: Fragment?, @ColorInt color: Int)

    /**
     * Exposes quote levels as a String-to-String map. The methods below read levels for a single
     * exchange or refresh them through updateQuotLevel.
     */
    fun getLiveDataQuotLevel(): MutableLiveData<HashMap<String, String>>
    fun getQuotLevel(context: Context, exchange: String): String
    fun getQuotLevelType(context: Context, exchange: String): Int
    fun isRealtimeLevel(context: Context, exchange: String): Boolean
    fun updateQuotLevel(context: Context)
}
