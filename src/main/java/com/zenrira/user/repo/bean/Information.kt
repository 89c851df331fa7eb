package com.zenrira.user.repo.bean

/**
 * 收藏的文章
 * property articleId 文章id
 * property title 标题
 * property url 链接
 * property tag 标签
 */
data class Information(var articleId: String = "",
                       var title: String = "",
                       var url: String = "",
                       var tag: List<String>? = null,
                       var userId: String = "",
                       var username: String = "",
                       var articleType: Int = 0,
                       var timestamp: Long = 0,
                       var pubDate: Long = 0,
                       var imageUrl: List<String>? = null)
