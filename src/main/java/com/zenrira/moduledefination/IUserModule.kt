/*
 * Declares the user module: identity and profile strings, broker account binding, session state
 * and quote-level queries. Most getters return plain strings or Booleans. Account lists, session
 * checks and refreshes come back as mutable LiveData. Binding, alias updates and unbinding return
 * RxJava Observable<Boolean>.
 */
package com.zenrira.moduledefination

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.Fragment
import com.zenrira.modulerouter.IModule
import io.reactivex.Observable

interface IUserModule : IModule {

    companion object {
        val NAME = "User"
    }

    /**
     * A property rather than a function, so implementations supply it as a val or getter that
     * takes no Context argument.
     */
    val liveDataUserId: MutableLiveData<String>

    fun getAccounts(context: Context): MutableLiveData<String>

    fun getLiveDataAccountChange(context: Context): MutableLiveData<Boolean>

    fun isExistAccount(context: Context): Boolean

    fun isExistValidAccount(context: Context): Boolean

    fun getUserId(context: Context): String

    fun getUserName(context: Context): String

    fun getUserMobileNo(context: Context): String

    fun getUserAvatar(context: Context): String

    fun getUserInfo(context: Context): String

    fun refreshSession(context: Context): MutableLiveData<Boolean>

    fun getLiveDataSessioin(): MutableLiveData<String>

    fun getSessionType(context: Context): String

    fun isSessionValid(context: Context): MutableLiveData<Boolean>

    /**
     * withAccountList defaults to false, so calls through the interface may omit it; overrides
     * inherit this default and Kotlin does not let them restate it.
     */
    fun isSessionValidWithAccountList(context: Context, withAccountList: Boolean = false): MutableLiveData<Boolean>

    fun isVisitor(context: Context): Boolean

    fun getSession(context: Context): String

    fun setSession(context: Context, session: String?)

    fun getDeviceId(context: Context): String

    fun updateAccount(context: Context)

    fun getUserMainFragment(): Fragment

    /**
     * mktCodeArray and lifecycleOwner are nullable and default to null, so only the first six
     * arguments are required.
     */
    fun bindAccount(
        context: Context,
        brokerId: String,
        accountId: String,
        loginId: String,
        accountName: String,
        accountType: String,
        mktCodeArray: List<String>? = null,
        lifecycleOwner: LifecycleOwner? = null
    ): Observable<Boolean>


    fun updateAlias(context: Context, brokerId: String, accountId: String, alias: String = "", lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>

    fun unbindAccount(context: Context, brokerId: String, accountId: String, outRequestId: String = "", lifecycleOwner: LifecycleOwner? = null): Observable<Boolean>

    fun getQuotLevelType(context: Context, exchange: String): Int

    fun getQuotLevel(context: Context, exchange: String): String

    fun isQuotRealtimeLevel(context: Context, exchange: String): Boolean

    /**
     * Same signature and defaults as in ITradeModule.
     */
    fun updateOpenAccountProcess(openAccountInfoId: Int, residence: Int, flowPhase: Int = -1, isComplete: Boolean = false)

    fun openAccount(context: Context, brkId: String, lifecycleOwner: LifecycleOwner)
}
