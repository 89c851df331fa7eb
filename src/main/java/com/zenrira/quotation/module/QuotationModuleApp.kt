/*
 * Sets up the quotation module when the host app creates it. Non-blank constructor URLs replace
 * the defaults held in QuotModuleImpl, then QuotModuleImpl is registered with Router, the push
 * server gets the socket address and port, and a market visibility fetch starts.
 */
package com.zenrira.quotation.module

import android.app.Application
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router
import com.zenrira.quotation.repo.QuoteRepository
import com.zenrira.quotation.repo.entry.MarketVisibilityRepo

/**
 * socketProt has no default, so callers must pass it. socketBaseUrl is passed on as given, with no
 * blank check.
 */
class QuotationModuleApp(
    app: Application,
    var baseUrl: String = "",
    var infoBaseUrl: String = "",
    var userBaseUrl: String = "",
    var socketBaseUrl: String = "",
    var socketProt: Int
) : ModuleApplication(app) {


    override fun onCreate() {
        super.onCreate()
        // Only non-blank URLs replace the module's defaults
        if (baseUrl.isNotBlank()) {
            QuotModuleImpl.baseUrl = baseUrl
        }
        if (infoBaseUrl.isNotBlank()) {
            QuotModuleImpl.infoBaseUrl = infoBaseUrl
        }
        if (userBaseUrl.isNotBlank()) {
            QuotModuleImpl.userBaseUrl = userBaseUrl
        }
        // Registration comes after the URL assignments above.
        Router.register(IQuotationModule.NAME, QuotModuleImpl)
        QuoteRepository.registerPushServer(socketBaseUrl,socketProt)
        // Subscribed for its side effect: the HS tab visibility is stored in the "quotation" prefs.
        MarketVisibilityRepo().fetchMarketVisibility().subscribe({ }, { })
    }

    /**
     * Only delegates to ModuleApplication; the module adds no background handling.
     */
    override fun goToBackground() {
        super.goToBackground()
    }

    override fun resumeFromBackground() {
        super.resumeFromBackground()
    }
}
