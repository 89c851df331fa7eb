/*
 * Bridges WebView JavaScript to native app features. Query methods gather values from
 * Router-resolved modules, ConfigCenter, Build, the clipboard or permission checks, put them into
 * a JSONObject and return the string that WebHelper.getFinalResponse builds from it,
 * synchronously. Action methods send no data back. Instead they pass a fixed event name and the
 * page's raw params string to callback, which delivers them to the optional Callback on the main
 * thread. JavascriptInterface methods run on WebView's bridge thread, not the UI thread, so this
 * handoff lets the receiver touch UI.
 */
package com.zenrira.basemodule.helper.web

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import permissions.dispatcher.PermissionUtils

/**
 * 提供给H5调用的方法都在这里
 */
open class BaseJSObject(var callback: Callback? = null) {

    /**
     * Implemented by the WebView host to handle page requests; onInfo is always invoked on the
     * main thread with an event name such as "close_web" and the params string exactly as the page
     * sent it.
     */
    interface Callback {
        fun onInfo(event: String, params: String)
    }

    /**
     * 获取用户信息
     * @return
     */
    @JavascriptInterface
    open fun getUserInfo(): String {
        // When no user module is registered, userInfo stays empty, and if objectFromString yields
        // null an empty object is wrapped instead.
        val iUserModule = Router.get(IUserModule.NAME) as IUserModule?
        var userInfo = ""
        if (iUserModule != null) {
            userInfo = iUserModule.getUserInfo(AppHelper.getAppInstance()) ?: ""
        }
        val obj = JsonUtil.objectFromString(userInfo) ?: JSONObject()
        return WebHelper.getFinalResponse(obj)
    }

    /**
     * 获取设备信息
     * @return {
     *     uuid
     *      osType
     *      osVer
     *      model
     *      appVer
     *      channel
     * }
     */
    @JavascriptInterface
    open fun getDeviceInfo(): String {
        val obj = JSONObject()
        JsonUtil.putValue(obj, "uuid", AppHelper.getAppInstance().deviceId)
        // osType is fixed; every other field comes from Build or the app instance at call time.
        JsonUtil.putValue(obj, "osType", "Android")
        JsonUtil.putValue(obj, "osVer", Build.VERSION.RELEASE)
        JsonUtil.putValue(obj, "model", Build.MODEL)
        JsonUtil.putValue(obj, "appVer", AppHelper.getAppInstance().versionName)
        JsonUtil.putValue(obj, "channel", AppHelper.getAppInstance().channel)
        return WebHelper.getFinalResponse(obj)
    }

    /**
     * 获取应用的配置文件
     * @return
     */
    @JavascriptInterface
    open fun getAppConfig(): String {
        val obj = JSONObject()
        JsonUtil.putValue(obj, "language", ConfigCenter.getLocale().language)
        JsonUtil.putValue(obj, "skin", ConfigCenter.getSkinMode())
        JsonUtil.putValue(obj, "riseFallColor", ConfigCenter.getRiseFallMode())
        return WebHelper.getFinalResponse(obj)
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    open fun closeWebView() {
        // Events that take no input forward an empty params string.
        callback("close_web", "")
    }

    /**
     * 检查更新
     */
    @JavascriptInterface
    open fun checkUpdate(params: String) {
        callback("check_update", params)
    }

    /**
     * 显示 toast
     */
    @JavascriptInterface
    open fun toast(params: String) {
        callback("toast", params)
    }

    /**
     * 显示 dialog
     */
    @JavascriptInterface
    open fun dialog(params: String) {
        callback("dialog", params)
    }

    /**
     * 分享
     */
    @JavascriptInterface
    open fun share(params: String) {
        callback("share", params)
    }

    /**
     * 同步session
     */
    @JavascriptInterface
    open fun syncSession(params: String) {
        callback("sync_session", params)
    }

    /**
     * 刷新session
     */
    @JavascriptInterface
    open fun refreshSession() {
        callback("refreshSession", "")
    }

    /**
     * 获取session
     */
    @JavascriptInterface
    open fun getSession(): String {
        // Each field is filled independently, so with no user module the wrapped object is
        // {"sessionId":"","type":""}.
        val result = JSONObject()
        val iUserModule = Router.get(IUserModule.NAME) as IUserModule?
        var session = ""
        if (iUserModule != null) {
            session = iUserModule.getSession(FwApp.instance()) ?: ""
        }
        JsonUtil.putValue(result, "sessionId", session)

        val iUserModule1 = Router.get(IUserModule.NAME) as IUserModule?
        var type = ""
        if (iUserModule1 != null) {
            type = iUserModule1.getSessionType(FwApp.instance()) ?: ""
        }
        JsonUtil.putValue(result, "type", type)
        return WebHelper.getFinalResponse(result)
    }

    /**
     * 获取交易session
     */
    @JavascriptInterface
    open fun getTradeSession(params: String): String {
        // If params cannot be parsed, obj is null and both IDs become empty strings, which are
        // still passed to getQuerySession.
        val obj = JsonUtil.objectFromString(params)
        val brkId = obj?.optString("brkId") ?: ""
        val accountId = obj?.optString("accountId") ?: ""
        val result = JSONObject()
        var session = ""
        val tradeModule = Router.get(ITradeModule.NAME) as ITradeModule?
        if (tradeModule != null) {
            session = tradeModule.getQuerySession(brkId, accountId) ?: ""
        }
        //如果当前session失效，则立刻触发刷新
        if (session.isBlank()) {
            refreshTradeSession(params)
            // Returns a bare empty string, not a getFinalResponse wrapper, because the refresh
            // event is only queued; the page gets no sessionId and must ask again later.
            return ""
        }
        JsonUtil.putValue(result, "sessionId", session)
        return WebHelper.getFinalResponse(result)
    }

    /**
     * 刷新交易session
     */
    @JavascriptInterface
    open fun refreshTradeSession(params: String) {
        callback("refreshTradeSession", params)
    }

    /**
     * 是否可以分享
     */
    @JavascriptInterface
    open fun isCanShare(params: String) {
        callback("isCanShare", params)
    }

    /**
     *
     * 是否开启通知
     * [return] true表是开启通知，反之则未开启通知
     */
    @JavascriptInterface
    open fun isOpenNotification(): String {
        // The flag comes from ConfigCenter, not from a direct system query.
        val hasOpen = ConfigCenter.getNotification(FwApp.instance())
        val result = JSONObject()
        JsonUtil.putValue(result, "hasOpen", hasOpen)
        return WebHelper.getFinalResponse(result)
    }

    /**
     * 引导用户开启通知
     */
    @JavascriptInterface
    open fun openNotification() {
        callback("open_notification", "")
    }

    /**
     * 获取是否有某项权限
     */
    @JavascriptInterface
    open fun getPermission(params: String): String {
        var hasOpen = false
        // Blank params skip parsing and report false; malformed JSON or a missing "key" makes
        // JSONObject throw, and the exception leaves this method.
        if (!params.isBlank()) {
            val jsonObject = JSONObject(params)
            val key: Any? = jsonObject.get("key")
            // key is compared by equals, so only the strings "camera" and "store" are checked; any
            // other key reports hasOpen false.
            if (key == "camera") {
                hasOpen = PermissionUtils.hasSelfPermissions(AppHelper.getAppInstance(), android.Manifest.permission.CAMERA)
            } else if (key == "store") {
                hasOpen = PermissionUtils.hasSelfPermissions(AppHelper.getAppInstance(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        val result = JSONObject()
        JsonUtil.putValue(result, "hasOpen", hasOpen)
        val resultString = WebHelper.getFinalResponse(result)
        // Both the wrapped result and the raw params are written to the log on every call.
        LogProxy.instant().info("getPermission ---result  $resultString")
        LogProxy.instant().info("getPermission ---params  $params")
        return resultString
    }

    /**
     * 引导用户开启某项权限
     */
    @JavascriptInterface
    open fun openPermission(params: String) {
        callback("open_permission", params)
    }

    /**
     * 设置是否允许刷新
     */
    @JavascriptInterface
    open fun setEnableRefresh(params: String) {
        callback("setEnableRefresh", params)
    }

    /**
     * 根据域名获取IP
     * @param params
     * {
     *  host:xxx
     * }
     * @return {
     *      ip : xxxx
     * }
     *
     */
    @JavascriptInterface
    open fun getIpByHost(params: String): String {
        var finalHost = ""
        if (!params.isBlank()) {
            val obj = JsonUtil.objectFromString(params)
            val tempHost = obj?.optString("host") ?: ""
            if (!tempHost.isBlank()) {
                // Example: {host: X} with a hostDelegate mapping X returns that mapping as ip;
                // with no delegate, or a delegate returning null, ip is X unchanged.
                finalHost = WebHelper.hostDelegate?.getHost(tempHost)
                        ?: tempHost
            } else {
                // A blank host is passed through unchanged, and blank params leave finalHost
                // empty.
                finalHost = tempHost
            }
        }
        val result = JSONObject()
        JsonUtil.putValue(result, "ip", finalHost)
        return WebHelper.getFinalResponse(result)
    }

    /**
     * 获取剪贴板内容
     * @return {
     *      content : xxxx
     * }
     *
     */
    @JavascriptInterface
    open fun getClipboardContent(): String {
        val result = JSONObject()
        val clipboard = AppHelper.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = clipboard?.primaryClip
        // Only the first clip item is read; a missing clipboard service, no clip, zero items or a
        // null text all yield "".
        val content = if ((clip?.itemCount ?: 0) > 0) clip?.getItemAt(0)?.text?.toString()
                ?: "" else ""
        JsonUtil.putValue(result, "content", content)
        return WebHelper.getFinalResponse(result)
    }

    /**
     * 设置剪贴板内容
     * @param params {content: content}
     */
    @JavascriptInterface
    open fun setClipboardContent(params: String) {
        // Only an empty string returns early; blank or malformed params reach the JSONObject
        // constructor, which throws, as does getString when "content" is absent.
        if (params.isEmpty()) return
        val jsonObject = JSONObject(params)
        val content = jsonObject.getString("content")
        if (content != null) {
            val clipboard = AppHelper.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText("", content)
            clipboard?.setPrimaryClip(clip)
        }
    }

    /**
     * 自定义关闭按钮
     */
    @JavascriptInterface
    open fun setCloseButton(params: String) {
        callback("setCloseButton", params)
    }

    /**
     * 获取行情权限
     */
    @JavascriptInterface
    open fun getQuotePermissions(): String {
        val result = JSONObject()
        val otherModule = Router.get(IOtherModule.NAME) as IOtherModule?
        if (otherModule != null) {
            // Both values are requested for the "HK" market only; with no other module registered
            // the response wraps an empty object.
            val realQuotePermission = otherModule.getQuotLevel(AppHelper.getApp(), "HK")
            val permissionType = otherModule.getQuotLevelType(AppHelper.getApp(), "HK")
            JsonUtil.putValue(result, "level", realQuotePermission)
            JsonUtil.putValue(result, "permissionType", permissionType)
        }
        return WebHelper.getFinalResponse(result)
    }

    /**
     * 设置消息已读
     */
    @JavascriptInterface
    open fun readSystemMsg(params: String) {
        callback("read_system_msg", params)
    }

    /**
     * 自定义按钮
     */
    @JavascriptInterface
    open fun setCustomerButton(params: String) {
        callback("setCustomerButton", params)
    }

    /**
     * 触发震动
     */
    @JavascriptInterface
    open fun triggerShake() {
        // Runs directly on the bridge thread rather than through callback, so no main-thread
        // handoff happens.
        AppHelper.vibrator(14L)
    }

    @SuppressLint("CheckResult")
    fun callback(event: String, params: String) {
        // Emitting a single item and observing it on AndroidSchedulers.mainThread moves onInfo
        // onto the UI thread; the call returns at once, before the Callback runs.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null Callback silently drops the event; exceptions thrown by onInfo reach
                    // the error handler and are logged as a stack trace.
                    callback?.onInfo(event, params)
                }, { e -> LogProxy.instant().error(Log.getStackTraceString(e)) })
    }
}
