/*
 * Declares the trade module: its main fragment, a Boolean LiveData about the trade session, trade
 * and query session strings looked up per broker and account, session refresh, and open-account
 * progress updates.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.MutableLiveData
import android.content.DialogInterface
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.zenrira.modulerouter.IModule

interface ITradeModule :IModule{
    companion object {
        val NAME = "Trade"
    }

    fun getTradeMainFragment():Fragment

    fun getLiveDataTradeSessioin():MutableLiveData<Boolean>

    fun getTradeSession(brkId : String,accountId : String):String

    fun getQuerySession(brkId : String,accountId : String):String

    fun refreshSession(fm: FragmentManager, brkId : String
                       , accountId : String, dismissCallBack: DialogInterface.OnDismissListener? = null)

    /**
     * IUserModule declares this function with the same parameters and the same defaults.
     */
    fun updateOpenAccountProcess(openAccountInfoId: Int, residence: Int, flowPhase: Int = -1, isComplete: Boolean = false)
}
