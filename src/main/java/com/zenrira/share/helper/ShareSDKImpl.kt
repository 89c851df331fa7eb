/*
 * Offers a bottom-sheet chooser for sending a web link or a local image through ShareSDK to QQ,
 * WeChat or WeChat Moments. init sets up MobSDK. shareUrl and shareImage each build a
 * Platform.ShareParams and hand it to showShareDialog, which inflates the chooser and wires each
 * button to close the sheet and call share with that platform's name. share looks up the platform,
 * attaches a listener that reports only errors, as a toast, and starts the share.
 */
package com.zenrira.share.helper

import android.app.Dialog
import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.mob.MobSDK
import com.zenrira.share.R

import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.toast

import java.util.HashMap

class ShareSDKImpl : IShare {
    val tag = "ShareSDK"

    override fun init(context: Context, appId: String, appKey: String) {
        // If either value is blank (empty or whitespace only), MobSDK is started without
        // credentials. Both must be non-blank to be passed in.
        if (appId.isBlank() || appKey.isBlank()) {
            MobSDK.init(context)
        } else {
            MobSDK.init(context, appId, appKey)
        }
    }

    override fun shareUrl(context: Context, title: String, desc: String, iconUrl: String, webUrl: String) {
        Log.i(tag, "title: $title \n desc: $desc \n iconUrl: $iconUrl \n webUrl: $webUrl")

        // 初始化分享参数
        val sp = Platform.ShareParams()
        // 分享标题
        sp.title = title
        // 分享文本，描述为空时使用链接地址
        sp.text = if (TextUtils.isEmpty(desc)) webUrl else desc
        //分享图片
        sp.setImageUrl(iconUrl)
        // 链接地址
        sp.url = webUrl
        //TitleUrl 是标题的网络链接
        sp.titleUrl = webUrl
        //设置分享类型
        sp.setShareType(Platform.SHARE_WEBPAGE)

        showShareDialog(context, sp)
    }

    override fun shareImage(context: Context, imagePath: String) {
        // 初始化分享参数
        val sp = Platform.ShareParams()
        // 分享图片的本地路径
        sp.setImagePath(imagePath)
        // 分享类型
        sp.setShareType(Platform.SHARE_IMAGE)

        showShareDialog(context, sp)
    }

    private fun showShareDialog(context: Context, sp: Platform.ShareParams) {
        // Inflated with a null root, so the view gets a parent only once setContentView attaches
        // it to the sheet's container.
        val view = LayoutInflater.from(context).inflate(R.layout.share_dialog_share, null)
        val bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setContentView(view)
        // The cast only works after setContentView has run. If the view has no parent, or the
        // parent is not a ViewGroup, the exception is printed and the sheet keeps its default
        // background.
        try {
            //背景全透明化
            val parent = view.parent as ViewGroup
            parent.setBackgroundResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bottomSheetDialog.show()

        //取消按钮
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        //分享qq id
        view.findViewById<View>(R.id.tvShareQQ).setOnClickListener {
            // The sheet is closed before the platform share starts. All three buttons share the
            // same sp object built by the caller.
            bottomSheetDialog.dismiss()
            share(context, bottomSheetDialog, sp, QQ.NAME)
        }
        //分享微信id
        view.findViewById<View>(R.id.tvShareWx).setOnClickListener {
            bottomSheetDialog.dismiss()
            share(context, bottomSheetDialog, sp, Wechat.NAME)
        }
        view.findViewById<View>(R.id.tvShareWxMoments).setOnClickListener {
            bottomSheetDialog.dismiss()
            share(context, bottomSheetDialog, sp, WechatMoments.NAME)
        }
    }

    private fun share(context: Context, dialog: Dialog, sp: Platform.ShareParams, platformName: String) {
        val platform = ShareSDK.getPlatform(platformName)

        platform.platformActionListener = object : PlatformActionListener {
            override fun onError(target: Platform, action: Int, throwable: Throwable) {
                throwable.printStackTrace()
                // The toast is posted through runOnUiThread, so it shows on the main thread
                // whichever thread calls onError. The throwable's message is formatted into
                // share_fail.
                context.runOnUiThread {
                    context.toast(getString(R.string.share_fail, throwable.message))
                }
            }

            override fun onCancel(target: Platform, action: Int) {
            }

            override fun onComplete(target: Platform, action: Int, result: HashMap<String, Any>) {
            }
        }

        // Starts the share; any outcome is reported only through the listener set above.
        platform.share(sp)
    }

}
