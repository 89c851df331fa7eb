/*
 * Sets up the trade module at startup: it stores a preference value, registers ModuleImpl with the
 * Router under ITradeModule.NAME, optionally overrides the base URL, initializes TradeSession and
 * forwards each user-session change to it. On return from background, it reloads accounts only
 * while the session reports a refresh.
 */
package com.zenrira.app.trade.module

import android.app.Application
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router

class TradeModuleApp(app: Application, private val baseUrl:String = ""): ModuleApplication(app){

    override fun onCreate() {
        super.onCreate()
        app.putSharedPreferencesValue("trade_key_id","wS/RuuoHlPWfCM6gxQIDAQAB","trade")
        Router.register(ITradeModule.NAME, ModuleImpl())
        // A blank baseUrl, which is the default, leaves ModuleImpl.baseUrl unchanged.
        if(!baseUrl.isBlank()) {
            ModuleImpl.baseUrl = baseUrl
        }
        TradeSession.initialize(app)
        // observeForever has no lifecycle owner, so the observer stays attached for the life of
        // the process. Nothing is attached when the live data is null.
        ModuleImpl.getLiveDataUserSession()?.observeForever {
            TradeSession.onUserSessionChanged()
        }
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
        TradeSession.sessionMap
        if(TradeSession.isSessionRefreshing()){
            LogProxy.instant().info("拉去账号列表 ---- ")
            ModuleImpl.updateAccount(app)
        }
    }
    
}
