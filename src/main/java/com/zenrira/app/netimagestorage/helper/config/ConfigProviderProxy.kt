/*
 * Holds a replaceable global IConfigProvider, defaulting to OSSConfigProvider, and forwards every
 * IConfigProvider member to the wrapped provider through Kotlin class delegation.
 */
package com.zenrira.app.netimagestorage.helper.config

import com.zenrira.app.netimagestorage.helper.oss.OSSConfigProvider

class ConfigProviderProxy(
    config: IConfigProvider,
) : IConfigProvider by config {
    companion object {

        private var instance: ConfigProviderProxy = ConfigProviderProxy(OSSConfigProvider())

        fun instance(): ConfigProviderProxy = instance

        /**
         * Swaps only the global holder, so proxies fetched earlier keep delegating to their old
         * provider.
         */
        fun replayInstance(upload: IConfigProvider) {
            instance = ConfigProviderProxy(upload)
        }
    }
}
