/*
 * Holds a replaceable global IParamsProvider, defaulting to OSSParamsProvider, and forwards every
 * IParamsProvider call to the wrapped provider through class delegation.
 */
package com.zenrira.app.netimagestorage.helper.params

import com.zenrira.app.netimagestorage.helper.oss.OSSParamsProvider

class ParamsProviderProxy(
    params: IParamsProvider,
) : IParamsProvider by params {
    companion object {
        private var instance: ParamsProviderProxy = ParamsProviderProxy(OSSParamsProvider())

        fun instance(): ParamsProviderProxy = instance

        /**
         * Replaces only the global holder, so proxies obtained earlier keep their old provider.
         */
        fun replayInstance(upload: IParamsProvider) {
            instance = ParamsProviderProxy(upload)
        }
    }
}
