package com.zenrira.share.helper

import android.content.Context

/**
 * Description： 分享接口门面抽象
 *
 */
interface IShare {

    /**
     * <p> 初始化 </p>
     */
    fun init(context: Context, appId: String = "", appKey: String = "")

    /**
     * <p> 分享网址 </p>
     */
    fun shareUrl(context: Context,
                 title: String = "",
                 desc: String = "",
                 iconUrl: String = "",
                 webUrl: String = "")

    /**
     * <p> 分享图片 </p>
     */
    fun shareImage(context: Context,
                   imagePath: String = "")

}
