/*
 * Implements the open-account module contract as a singleton. It stores and clears the latest
 * channel and request ids in shared preferences, forwards jumps to DynamicJumpUtil, and relays
 * account progress and session calls to the IUserModule the Router holds. When Router has no user
 * module, those calls do nothing or return null.
 */
package com.zenrira.app.openaccount.module

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.zenrira.app.openaccount.helper.Constants
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.moduledefination.IOpenAccountModule
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import org.json.JSONObject

object ModuleImpl : IOpenAccountModule {
  /**
   * Default server root; OpenAccountModuleApp replaces it when constructed with a non-blank url.
   */
  var baseUrl: String = "http://203.0.113.10:12001/"

  override fun saveLatestOpenAccountInfo(
      context: Context,
      channelId: String,
      requestId: String
  ) {
    putSharedPreferencesValue(context, Constants.KEY_LATEST_CHANNEL_ID,
        channelId, Constants.SP_NAME)
    putSharedPreferencesValue(context, Constants.KEY_LATEST_REQUEST_ID,
        requestId, Constants.SP_NAME)
  }

  /**
   * Writes empty strings instead of removing the keys.
   */
  override fun clearLatestOpenAccountInfo(context: Context) {
    putSharedPreferencesValue(context, Constants.KEY_LATEST_CHANNEL_ID,
        "", Constants.SP_NAME)
    putSharedPreferencesValue(context, Constants.KEY_LATEST_REQUEST_ID,
        "", Constants.SP_NAME)
  }

  override fun dynamicJump(context: Context, url: String) {
    DynamicJumpUtil.tryToJump(
        context,
        url,
        IOpenAccountModule.NAME,
        "com.zenrira.app.openaccount"
    )

    Router.get<IOpenAccountModule>(IOpenAccountModule.NAME)
  }

  fun updateOpenAccountProcess(openAccountData:String, isComplete:Boolean){
    // Malformed JSON or a missing key throws, the empty catch drops it, and no update is sent.
    try {
      val openAccountInfo = JSONObject(openAccountData)
      val openAccountInfoId = openAccountInfo.getInt("openAccountInfoId")
      // Completion overrides the stored phase: isComplete true sends -1 even when the JSON holds
      // flowPhase 3.
      val flowPhase = if (isComplete) -1 else openAccountInfo.getInt("flowPhase")
      val countryId = openAccountInfo.getInt("residence")

      val userModule = Router.get(IUserModule.NAME) as IUserModule?
      userModule?.updateOpenAccountProcess(openAccountInfoId, countryId, flowPhase, isComplete)
    }catch (e:Exception){}
  }


  @JvmStatic
  fun refreshSession(context: Context): MutableLiveData<Boolean>? {
    val userModule = Router.get(IUserModule.NAME) as IUserModule?
    return userModule?.refreshSession(context)
  }

  @JvmStatic
  fun clearUserSession(context: Context) {
    val userModule = Router.get(IUserModule.NAME) as IUserModule?
    userModule?.setSession(context, "")
  }

  fun startOpenAccountGuide(context: Context){
    Router.dynamicJump(context , "router://" + ITradeModule.NAME + "/view" +
        ".activity.GuidedOpenAccountActivity")
  }
}
