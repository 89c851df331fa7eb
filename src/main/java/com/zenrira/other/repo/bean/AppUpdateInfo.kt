/*
 * Holds a version-check result; level alone decides the state: 0 none, 2 suggested, 3 forced.
 */
package com.zenrira.other.repo.bean

data class AppUpdateInfo(
    var level: Int = 0,
    var declare: String = "",
    var title: String ="",
    var md5: String = "",
    var url: String = "",
    var image: String ="",
    var versionNo: String = "",
    var size: String = ""
) {
    //无升级 0
    //建议升级 2
    //强制升级 3
    fun hasNewVersion(): Boolean = level != 0

    /**
     * A level like 1 reports a new version yet is neither forced nor suggested.
     */
    val isForceUpdate: Boolean
        get() = level == 3

    val isSuggestUpdate: Boolean
        get() = level == 2
}
