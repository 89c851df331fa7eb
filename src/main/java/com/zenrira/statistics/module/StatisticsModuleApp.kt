/*
 * Hooks statistics into the module router: on creation the app initializes the shared statistics
 * proxy, then registers a module implementation under the statistics module name.
 */
package com.zenrira.statistics.module

import android.app.Application
import com.zenrira.moduledefination.IStatisticsModule
import com.zenrira.modulerouter.ModuleApplication
import com.zenrira.modulerouter.Router
import com.zenrira.statistics.helper.StatisticsProxy

class StatisticsModuleApp(app: Application, var channel: String = "", var key: String = CONFIG_DEFAULT) : ModuleApplication(app) {

    companion object {
        const val CONFIG_GOOGLE_PLAY = "YOUR_GOOGLE_PLAY_APP_KEY"
        const val CONFIG_DEFAULT = "YOUR_DEFAULT_APP_KEY"
    }

    override fun onCreate() {
        // Proxy setup runs before registration, using the channel and key given at construction.
        StatisticsProxy.instant().init(app, channel, key)
        Router.register(IStatisticsModule.NAME, ModuleImpl())
    }
}
