/*
 * Wraps an INetImageStorage and forwards every interface call to it through Kotlin delegation; the
 * companion keeps one shared proxy, backed by OSSNetImageStorage by default.
 */
package com.zenrira.app.netimagestorage.helper

import com.zenrira.app.netimagestorage.helper.oss.OSSNetImageStorage
import com.zenrira.app.netimagestorage.module.NetImageStorageConfig

class NetImageStorageProxy(upload: INetImageStorage) : INetImageStorage by upload {

    companion object {
        private var instance: NetImageStorageProxy = NetImageStorageProxy(OSSNetImageStorage())

        /**
         * A non-blank baseUrl or a surroundings other than -1 is written to NetImageStorageConfig
         * before returning; the defaults leave the config unchanged.
         */
        fun instance(baseUrl: String = "", surroundings: Int = -1): NetImageStorageProxy {
            if (baseUrl.isNotBlank()) {
                NetImageStorageConfig.baseUrl = baseUrl
            }
            if (surroundings != -1) {
                NetImageStorageConfig.surroundings = surroundings
            }
            return instance
        }

        /**
         * Callers still holding the earlier proxy keep using its old backend.
         */
        fun replayInstance(upload: INetImageStorage) {
            instance = NetImageStorageProxy(upload)
        }
    }
}
