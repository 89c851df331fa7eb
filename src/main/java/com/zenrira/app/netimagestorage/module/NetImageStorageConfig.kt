/*
 * Holds the storage module's per-environment settings: the server base URL, the active
 * environment, the OSS endpoint, an optional file-host template and the object-key folder
 * prefixes. The bucket and host getters take an environment code that defaults to the current
 * `surroundings`, so changing that field changes what later calls return. Any code other than DEV,
 * UAT or PROD gets the DEV values. The host getters use the `fileHost` template when it is set,
 * filling in the matching bucket name, and fall back to the fixed hosts otherwise.
 */
package com.zenrira.app.netimagestorage.module

class NetImageStorageConfig {
    companion object {

        /**
         * NetImageStorageNet reads this once, when its INSTANCE is first initialised, so changing
         * it afterwards does not affect that Retrofit client.
         */
        internal var baseUrl: String = "http://203.0.113.10:11000/"
        // Active environment: DEV, UAT or PROD
        internal var surroundings: Int = NetImageStorageConfig.DEV
        // The OSS endpoint the client is built with; the app's settings may point it elsewhere.
        internal var ossEndpoint: String = NetImageStorageConfig.OSS_ENDPOINT
        // Where the buckets' files are served, the bucket's name in place of %s; the app's settings may point it
        // elsewhere. Null keeps the hosts below.
        internal var fileHost: String? = null
        internal fun getBucketPublic(surroundings: Int = NetImageStorageConfig.surroundings) = when (surroundings) {
            DEV -> "sample-dev-public"
            UAT -> "sample-uat-public"
            PROD -> "sample-prod-public"
            else -> "sample-dev-public"
        }

        internal fun getBucketPrivate(surroundings: Int = NetImageStorageConfig.surroundings) = when (surroundings) {
            DEV -> "sample-dev-private"
            UAT -> "sample-uat-private"
            PROD -> "sample-prod-private"
            else -> "sample-dev-private"
        }

        internal fun getFileHostPrivate(surroundings: Int = NetImageStorageConfig.surroundings) = fileHost?.format(getBucketPrivate(surroundings)) ?: when (surroundings) {
            DEV -> "https://sample-dev-private.files.example/"
            UAT -> "https://sample-uat-private.files.example/"
            PROD -> "https://sample-prod-private.files.example/"
            else -> "https://sample-dev-private.files.example/"
        }

        /**
         * Works the same as the private host above, but formats the template with the public
         * bucket name.
         */
        internal fun getFileHostPublic(surroundings: Int = NetImageStorageConfig.surroundings) = fileHost?.format(getBucketPublic(surroundings)) ?: when (surroundings) {
            DEV -> "https://sample-dev-public.files.example/"
            UAT -> "https://sample-uat-public.files.example/"
            PROD -> "https://sample-prod-public.files.example/"
            else -> "https://sample-dev-public.files.example/"
        }

        /**
         * Each prefix ends with a slash, so a file name can be appended directly to form an object
         * key.
         */
        const val FILE_FOLDER_FACE = "openaccount/face/"
        const val FILE_FOLDER_BIOASSAY = "openaccount/bioassay/"
        const val FILE_FOLDER_IDCARD = "openaccount/idcard/"
        const val FILE_FOLDER_BANKCARD = "openaccount/bankcard/"
        const val FILE_FOLDER_USER_AVATAR = "user/avatar/"

        /**
         * These are the only codes the getters match; any other value, for example 0, behaves like
         * DEV.
         */
        const val DEV = 1
        const val UAT = 2
        const val PROD = 3

        const val OSS_ENDPOINT = "oss-cn-shenzhen.aliyuncs.com"
    }
}
