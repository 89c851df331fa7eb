/*
 * Default IConfigProvider for OSS. Hosts are read from NetImageStorageConfig on every access,
 * while the folder prefixes are fixed relative paths.
 */
package com.zenrira.app.netimagestorage.helper.oss

import com.zenrira.app.netimagestorage.helper.config.IConfigProvider
import com.zenrira.app.netimagestorage.module.NetImageStorageConfig

/**
 * OSS配置提供者
 */
class OSSConfigProvider : IConfigProvider {

    /**
     * These are getters, not stored values, so a host change in NetImageStorageConfig shows up on
     * the next read.
     */
    override val publicFileHost: String
        get() = NetImageStorageConfig.getFileHostPublic()
    override val privateFileHost: String
        get() = NetImageStorageConfig.getFileHostPrivate()

    /**
     * Each folder ends with '/', so appending a file name gives a nested key, e.g. "user/avatar/"
     * + "a.jpg" becomes "user/avatar/a.jpg".
     */
    override val bankcardFileFolder: String
        get() = "openaccount/bankcard/"
    override val bioassayFileFolder: String
        get() = "openaccount/bioassay/"
    override val IDCardFileFolder: String
        get() = "openaccount/idcard/"
    override val faceFileFolder: String
        get() = "openaccount/face/"

    // 用户头像文件夹
    override val userAvatarFileFolder: String
        get() = "user/avatar/"
}
