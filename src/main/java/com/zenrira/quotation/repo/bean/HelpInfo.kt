package com.zenrira.quotation.repo.bean

/**
 * 帮助信息
 */
data class HelpInfo(
        var minorTitle: String = "",
        var content: String = "",
        var hint: String = "",//提示文字
        var title: String = ""
)
