/*
 * Contract for the "Optional" module: checking, adding and removing asset ids, each answered
 * asynchronously as Observable<Boolean>, plus the module's main fragment.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.support.v4.app.Fragment

import com.zenrira.modulerouter.IModule

import io.reactivex.Observable

interface IOptionalModule : IModule {

    companion object {
        val NAME = "Optional";
    }

    fun isOptional(context: Context, assetId: String, lifecycleOwner: LifecycleOwner? = null) : Observable<Boolean>

    /**
     * Removal takes a type argument that addOptional lacks. Both default groupId to -1 and
     * lifecycleOwner to null.
     */
    fun removeOptional(context: Context, assetIds: List<String>, type: Int, groupId: Long = -1, lifecycleOwner: LifecycleOwner? = null) : Observable<Boolean>

    fun addOptional(context: Context, assetIds: List<String>, groupId: Long = -1, lifecycleOwner: LifecycleOwner? = null) : Observable<Boolean>

    fun getOptionalMainFragment(): Fragment
}
