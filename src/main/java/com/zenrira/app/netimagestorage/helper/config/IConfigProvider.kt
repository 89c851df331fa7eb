package com.zenrira.app.netimagestorage.helper.config

/**
 * The OSS implementation returns folder paths that end with a slash.
 */
interface IConfigProvider {
    /**
     * OSS 域名 - 公共
     */
    val publicFileHost: String

    /**
     * OSS 域名 - 私有
     */
    val privateFileHost: String

    /**
     * OSS文件-银行卡文件夹
     */
    val bankcardFileFolder: String

    /**
     * OSS文件-生物检测文件夹
     */
    val bioassayFileFolder: String

    /**
     * OSS文件-人脸识别文件夹
     */
    val faceFileFolder: String

    /**
     * OSS文件-身份证文件夹
     */
    val IDCardFileFolder: String

    /**
     * OSS文件--头像
     */
    val userAvatarFileFolder: String
}
