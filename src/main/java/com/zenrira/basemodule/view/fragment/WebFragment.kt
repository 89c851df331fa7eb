/*
 * Hosts a web page in an AdvancedWebView and bridges it to the app's modules in both directions.
 * Pages whose URL passes isValidUrl get a JavaScript bridge; events from the bridge go through
 * DefaultCallback into jsEventHandler, which dispatches them to the router modules. Results go
 * back to the page as `javascript:` calls built by callJsFuntion. Title, progress, share, customer
 * and close-button changes are posted to liveDataWebInfo for the host screen. Camera and storage
 * permission flows come from PermissionsDispatcher and share mPermissionInfo, whose key decides
 * whether a grant resumes image picking.
 */
package com.zenrira.basemodule.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.AdvancedWebView
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.BaseApp
import com.zenrira.basemodule.R
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.IFragmentBackPressed
import com.zenrira.basemodule.helper.ShareHelper
import com.zenrira.basemodule.helper.web.BaseJSObject
import com.zenrira.basemodule.helper.web.JsEvent
import com.zenrira.basemodule.helper.web.PermissionInfo
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IMessageModule
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.moduledefination.IShareModule
import com.zenrira.moduledefination.ITradeModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.bm_fragment_web_view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.toast
import org.json.JSONObject

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the `*WithPermissionCheck` extensions and the two-argument
 * onRequestPermissionsResult used below from the annotated methods.
 */
@RuntimePermissions
open class WebFragment<T : FwViewModel> : BaseFragment<T>(), IFragmentBackPressed,
    AdvancedWebView.Listener {

    companion object {
        const val TAG: String = "WebFragment"

        const val KEY_URL = "url"

        /**
         * A host passes isValidUrl when its second-to-last dot-separated label equals this value.
         */
        private const val VALID_URL_KEY = "zenrira"

        //server check update
        const val JS_EVENT_CHECK_UPDATE = "check_update"

        //open notification
        const val JS_EVENT_OPEN_NOTIFICATION = "open_notification"

        //share event
        const val JS_EVENT_SHARE = "share"

        //refresh session
        const val JS_EVENT_REFRESH_SESSION = "refreshSession"

        /**
         * 到交易页弹出二次登录框
         */
        const val JS_EVENT_REFRESH_TRADE_SESSION = "refreshTradeSession"

        const val JS_EVENT_TOAST = "toast"

        /**
         * 直接弹框
         */
        const val JS_EVENT_DIALOG = "dialog"

        //同步webSession
        const val JS_EVENT_SYNC_SESSION = "sync_session"

        //通知是否能分享
        const val JS_EVENT_IS_CAN_SHARE = "isCanShare"

        // 刷新事件
        const val JS_EVENT_SET_ENABLE_REFRESH = "setEnableRefresh"

        //关闭页面
        const val JS_EVENT_CLOSE_WEB = "close_web"

        //读取系统消息
        const val JS_EVENT_READ_SYSTEM_MSG = "read_system_msg"

        //申请权限
        const val JS_EVENT_OPEN_PERMISSION = "open_permission"

        //设置人工按钮
        const val JS_EVENT_SET_CUSTOMER_BUTTON = "setCustomerButton"

        //设置关闭是否显示
        const val JS_EVENT_SET_CLOSE_BUTTON = "setCloseButton"

        /**
         * Keys carried in PermissionInfo.key. Only KEY_PERMISSION_WEB_SELECT_IMAGE makes a granted
         * permission resume work, via selectImage.
         */
        const val KEY_PERMISSION_JS_CAMERA = "camera"

        const val KEY_PERMISSION_JS_STORE = "store"

        const val KEY_PERMISSION_WEB_SELECT_IMAGE = "web_select_image"

    }

    /**
     * Result of the latest isValidUrl call; goShare reads it to decide whether the page or the
     * defaults supply share data.
     */
    private var mIsValidUrl: Boolean = false
    /**
     * Non-null exactly while the bridge is registered under JS_INTERFACE_KEY.
     * processJsInterfaceIfNeed uses it to add the bridge once and remove it once.
     */
    private var mJsInterface: BaseJSObject? = null
    private val SCHEMA = "router"
    private val JS_INTERFACE_KEY = "AndroidNative"
    /**
     * Messages and key for the permission request in progress. Each request path overwrites it,
     * and every rationale, denial and grant callback reads it.
     */
    var mPermissionInfo: PermissionInfo? = null

    /**
     * Each posted WebInfo sets only the field that changed. The others stay null, and progress
     * stays -1.
     */
    data class WebInfo(
        var title: String? = null,
        var shareEnable: Boolean? = null,
        var canGoBack: Boolean? = null,
        var customerEnable: Boolean? = null,
        var progress: Int = -1
    )


    /**
     * Broker and account ids from a refreshTradeSession event. They are cleared once a trade
     * session has been sent to the page, which also tells the dialog dismiss listener to stop.
     */
    private var mBrkId = ""
    private var mAccountId = ""

    private var isShowProgressBar = true

    val liveDataWebInfo by lazy {
        MutableLiveData<WebInfo>()
    }

    override fun getLayoutResource(): Int {
        return R.layout.bm_fragment_web_view
    }

    override fun getRootViewBackgroundColor(): Int {
        return activity!!.getColorExt(R.color.re_bg_window)
    }

    /**
     * 初始化控件的操作
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        webView.setBackgroundColor(0x00000000)
        webView.background.alpha = 0
        // The refresh switch starts from the page-controlled flag, which is true until a
        // setEnableRefresh event changes it.
        uiHelper.refreshLayout.setEnableRefresh(mCurrentRefreshEnable)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.apply {
            // Appends the app marker to the existing user agent, so pages still see the stock
            // browser string.
            userAgentString = userAgentString + WebHelper.webUserAgent
            // 100 keeps page text at its designed size regardless of the system font scale.
            textZoom = 100
        }
        // 1000 is the request code that onActivityResult and the permission callbacks use for the
        // file picker.
        webView.setListener(this, this, 1000)
        val webUrl = arguments?.getString(KEY_URL, "") ?: ""
        // Registers the bridge before the first load, so the initial page already sees it.
        processJsInterfaceIfNeed(webUrl)
        if (webUrl.isBlank()) {
            LogProxy.instant().error("$TAG 传入的url为空")
        } else {
            webView.loadUrl(WebHelper.getFinalUrl(webUrl))
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                LogProxy.instant().error(error?.toString())
                // A null error falls back to 2, the value of SslError.SSL_IDMISMATCH, so it is
                // cancelled too. A host-name mismatch is always cancelled, and any other error
                // lets the user choose to proceed or cancel.
                if ((error?.primaryError ?: 2) == SslError.SSL_IDMISMATCH) {
                    handler?.cancel()
                } else {
                    DialogBuilderProxy(activity!!)
                        .setMessage(Html.fromHtml(getString(R.string.bm_ssl_error_for_other)))
                        .setPositiveButton(
                            R.string.bm_ok_to_visit,
                            { _: DialogInterface, _: Int -> handler?.proceed() })
                        .setNegativeButton(R.string.bm_btn_cancel,
                            { _: DialogInterface, _: Int -> handler?.cancel() })
                        .show()
                }

            }
        }
        addObserver()
    }

    override fun onLoadData() {
        super.onLoadData()
        // Reloads the current page instead of reinitialising the fragment.
        isShowProgressBar = false
        webView?.reload()
        resetRefreshStatus()
    }

    private fun addObserver() {
        // When the trade module reports a new trade login, this looks up the session for the ids
        // stored by the refreshTradeSession event and pushes it to the page. Clearing the ids
        // afterwards makes the dialog's dismiss listener return early.
        Router.get<ITradeModule>(ITradeModule.NAME)?.getLiveDataTradeSessioin()?.observe(this,
            Observer {
                val session =
                    Router.get<ITradeModule>(ITradeModule.NAME)?.getQuerySession(
                        mBrkId,
                        mAccountId
                    )
                LogProxy.instant()
                    .info("$TAG brkId = $mBrkId  accountId= $mAccountId")

                // Pushes nothing while no ids are stored or no session exists yet.
                if (null != session && session.isNotEmpty()) {
                    setTradeSession(session)
                    mBrkId = ""
                    mAccountId = ""
                }
            })


        Router.get<IUserModule>(IUserModule.NAME)?.getLiveDataSessioin()?.observe(this, Observer {
            var session = it

            val userId = Router.get<IUserModule>(IUserModule.NAME)?.getUserId(activity!!) ?: ""
            // A blank emission falls back to the session kept by the user module, so the page gets
            // the current login either way.
            if (session.isNullOrBlank()) {
                session = Router.get<IUserModule>(IUserModule.NAME)?.getSession(activity!!) ?: ""
            }
            setSession(session, userId)
        })


    }

    /**
     * Returns true when the back press was consumed by web history, and false to let the host
     * handle it.
     */
    override fun onBackPressed(): Boolean {
        if (null != webView && webView.canGoBack()) {
            webView?.goBack()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // Tells the page its visibility changed. Because the argument is passed as a quoted
        // string, this runs `webviewVisible("")`.
        callJsFuntion("webviewVisible", "")
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
        callJsFuntion("webviewInvisible", "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.onDestroy()
    }

    /**
     * mJsInterface web ( 选择图片 ) 返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the picker code 1000 is rewritten. Cancels and other codes
        // pass through unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val mSelected = Matisse.obtainResult(data)

            var clipData: ClipData? = null
            // The first URI creates the ClipData and each later one is appended. For two picks [a,
            // b], the result is newUri(a) plus item b.
            mSelected?.forEach {
                if (null == clipData) {
                    clipData = ClipData.newUri(activity!!.contentResolver, "URI", it)
                } else {
                    clipData?.addItem(ClipData.Item(it))
                }
            }
            // Attaches the picked URIs to the returned intent, so the web view's own result
            // handling below receives them.
            clipData?.run { data!!.clipData = this }
        }
        webView?.onActivityResult(requestCode, resultCode, data)

    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        // Re-evaluates the bridge for every new page, so navigating off a valid host removes it.
        processJsInterfaceIfNeed(url)

        LogProxy.instant().info("$TAG: onPageStarted $url")
    }

    override fun onPageFinished(url: String?) {
        LogProxy.instant().info("$TAG: onPageFinished $url")
        setState(IStateView.ViewState.SUCCESS)

        val webInfo = WebInfo().apply {
            // Kotlin parses this as `(canGoBack() ?: false) && mIsShowCloseButton`. For example,
            // with history present but the close button hidden by the page, the result is false.
            canGoBack = webView?.canGoBack() ?: false && mIsShowCloseButton
        }

        liveDataWebInfo.value = webInfo
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        LogProxy.instant()
            .error("$TAG: onPageError errorCode:$errorCode description:$description failingUrl=$failingUrl")
        setState(IStateView.ViewState.ERROR)
        // Forces refresh on, so the user can retry after an error even if the page had disabled
        // it.
        uiHelper.refreshLayout.setEnableRefresh(true)
    }

    override fun onExternalPageRequest(url: String?) {
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        // Once granted, writeExternalStorage acts only on the image-picker key, and this key is
        // empty. The request therefore ends after the permission prompt, and the download runs
        // only on a later request that already has permission.
        if (!PermissionUtils.hasSelfPermissions(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val explainMsg = getString(R.string.bm_download_file_need_storage_permission)
            val rejectMsg = getString(R.string.bm_download_file_deny_permission_storage)
            val rejectLongerMsg = getString(R.string.bm_download_file_never_ask_storage)
            mPermissionInfo = PermissionInfo(1, "", explainMsg, rejectMsg, rejectLongerMsg)
            writeExternalStorageWithPermissionCheck()
            return
        }
        AdvancedWebView.handleDownload(activity, url, suggestedFilename)
    }

    override fun onRefresh() {
        super.onRefresh()
        webView.reload()
        // Reapplies the page-chosen flag, because onPageError may have forced refresh on.
        uiHelper.refreshLayout.setEnableRefresh(mCurrentRefreshEnable)

    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun onFileUploadHandle(fileType: String?): Boolean {
        // Always reports the upload as handled. The picker result or a cancellation comes back
        // later through onActivityResult or the permission callbacks.
        selectImage()
        return true
    }

    override fun onPageTitle(view: WebView?, title: String?) {
        if (view == null) return

        LogProxy.instant().info("title --- $title --- ${webView.url}")

        if (webView.url.contains(title!!) || title.startsWith("http://") || title.startsWith("https://")) {
            liveDataWebInfo.value = (WebInfo().apply { this.title = "" })
        } else {
            liveDataWebInfo.value = (WebInfo().apply { this.title = title })
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        liveDataWebInfo.value = (WebInfo().apply { this.progress = newProgress })
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {

    }

    override fun onJsPromptHandle(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        LogProxy.instant().info("$TAG: shouldOverrideUrlLoading $url")
        processJsInterfaceIfNeed(url)
        // Returns true in every branch, so the system never loads the URL itself. Router links go
        // to the app router, `tel` links open the dialer, and everything else reloads in this view
        // through getFinalUrl.
        return if (url != null && url.startsWith(SCHEMA)) {
            Router.dynamicJump(activity!!, url)
            true
        } else if (url != null && url.startsWith("tel")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            true
        } else {
            view?.loadUrl(WebHelper.getFinalUrl(url ?: ""))
            true
        }
    }

    /**
     * mJsInterface web 地址有效时,添加 js 桥
     */
    @SuppressLint("AddJavascriptInterface")
    private fun processJsInterfaceIfNeed(url: String?) {
        // Adds the bridge on the first valid URL and removes it on the first invalid one. Repeated
        // valid or invalid URLs change nothing.
        if (mJsInterface == null && isValidUrl(url)) {
            mJsInterface = getAndroidJavaScript()
            webView?.addJavascriptInterface(mJsInterface!!, JS_INTERFACE_KEY)
            LogProxy.instant().info("添加 --- ")
        } else if (mJsInterface != null && !isValidUrl(url)) {
            webView?.removeJavascriptInterface(JS_INTERFACE_KEY)
            mJsInterface = null
        }
    }

    /**
     * Also stores the verdict in mIsValidUrl as a side effect. An empty or null url is invalid.
     */
    private fun isValidUrl(url: String?): Boolean {
        LogProxy.instant().info("checkUrl: url -> $url")
        if (TextUtils.isEmpty(url)) {
            mIsValidUrl = false
            return mIsValidUrl
        }

        val host = Uri.parse(url).host ?: ""
        val labels = host.split('.')
        // A URL is valid when it starts with the router scheme or the web base URL, or when its
        // host matches the label rule.
        mIsValidUrl = url!!.startsWith(SCHEMA)
                || url.startsWith(WebHelper.getWebBaseUrl())
                || (labels.size >= 2 && labels[labels.size - 2] == VALID_URL_KEY)



        return mIsValidUrl

    }

    /**
     * Checks storage first and then camera. Each grant calls camera() or writeExternalStorage(),
     * which re-enter here because the key is KEY_PERMISSION_WEB_SELECT_IMAGE, so the picker opens
     * only after both permissions are held.
     */
    private fun selectImage() {
        if (!PermissionUtils.hasSelfPermissions(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val explainMsg = "上传图片需要存储空间权限"
            val rejectMsg = "拒绝了存储权限，无法上传图片"
            val rejectLongerMsg = "无法获取到存储权限，导致无法上传图片，请开启存储权限"
            mPermissionInfo = PermissionInfo(
                1, KEY_PERMISSION_WEB_SELECT_IMAGE,
                explainMsg, rejectMsg, rejectLongerMsg
            )
            writeExternalStorageWithPermissionCheck()

            return
        } else if (!PermissionUtils.hasSelfPermissions(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            val explainMsg = "上传图片需要相机权限"
            val rejectMsg = "拒绝了相机权限，无法上传图片"
            val rejectLongerMsg = "无法获取到相机权限，导致无法上传图片，请开启相机权限"
            mPermissionInfo = PermissionInfo(
                1, KEY_PERMISSION_WEB_SELECT_IMAGE,
                explainMsg, rejectMsg, rejectLongerMsg
            )
            cameraWithPermissionCheck()

            return
        }
        // Opens the picker with request code 1000, whose result is rewritten in onActivityResult.
        Matisse.selectImage(
            this, 1000,
            1, CaptureStrategy(true, BaseApp.instance().providerAuthorities)
        )
    }


    /**
     * mJsInterface web 待处理事件
     */
    open fun getAndroidJavaScript(): BaseJSObject {
        return BaseJSObject(DefaultCallback(this))
    }

    /**
     * Forwards every bridge message to the fragment as a JsEvent. The fragment reference is
     * nullable, so a null fragment drops events.
     */
    open class DefaultCallback(var fragment: WebFragment<out FwViewModel>?) : BaseJSObject.Callback {
        override fun onInfo(event: String, params: String) {
            fragment?.jsEventHandler(JsEvent(event, params))
        }
    }


    /**
     * Page-controlled refresh switch, reapplied after each refresh.
     */
    private var mCurrentRefreshEnable = true
    /**
     * Page-controlled flag that is combined with canGoBack before the back or close state is
     * posted.
     */
    private var mIsShowCloseButton = true

    /**
     * mJsInterface web 事件响应
     */
    open fun jsEventHandler(event: JsEvent) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        when (event.jsEventType) {
            JS_EVENT_REFRESH_TRADE_SESSION -> {
                // Both ids are required; optString yields "" for a missing key, which returns
                // here.
                if (!event.params.isBlank()) {
                    val jsonParams = JsonUtil.objectFromString(event.params)
                    val brkId = jsonParams?.optString("brkId") ?: ""
                    val accountId = jsonParams?.optString("accountId") ?: ""
                    if (brkId.isNullOrBlank() || accountId.isNullOrBlank()) return

                    mBrkId = brkId
                    mAccountId = accountId
                    Router.get<ITradeModule>(ITradeModule.NAME)?.refreshSession(
                        this.childFragmentManager,
                        mBrkId,
                        mAccountId,
                        object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface) {
                                // Returns when the trade observer already delivered a session and
                                // cleared the ids. Otherwise, a blank session after the dialog
                                // closes sends an empty trade session to the page.
                                if (mBrkId.isNullOrBlank() || mAccountId.isNullOrBlank()) return
                                val session =
                                    Router.get<ITradeModule>(ITradeModule.NAME)?.getQuerySession(
                                        mBrkId,
                                        mAccountId
                                    )
                                LogProxy.instant()
                                    .info("登录结束  查询 session 结果 -- ${!session.isNullOrBlank()}")

                                if (session?.isBlank() == true) {
                                    this@WebFragment.setTradeSession("")
                                }
                            }
                        })
                }

            }



            JS_EVENT_SHARE -> {
                val jsEventObj = JsonUtil.objectFromString(event.params)
                val desc = jsEventObj?.optString("desc")
                val title = jsEventObj?.optString("title")
                val icon = jsEventObj?.optString("icon")
                val url = jsEventObj?.optString("url")
                share(title, desc, icon, url)
            }
            JS_EVENT_REFRESH_SESSION -> {
                Router.get<IUserModule>(IUserModule.NAME)
                    ?.refreshSession(activity!!)
                    ?.observe(this@WebFragment, Observer {
                        // A failed refresh (false) clears the page's session by sending empty
                        // values.
                        if (it == false) {
                            this@WebFragment.setSession("", "")
                        }
                    })
            }
            JS_EVENT_OPEN_NOTIFICATION -> {
                Router.get<IMessageModule>(IMessageModule.NAME)
                    ?.openRemind(activity!!, this)
                    ?.subscribe(object : Consumer<Boolean> {
                        override fun accept(t: Boolean) {
                            // Stores the outcome of the notification flow in the app
                            // configuration.
                            ConfigCenter.setNotification(activity!!, t)
                        }

                    })
            }
            JS_EVENT_CHECK_UPDATE -> {
                val jsEventObj = JsonUtil.objectFromString(event.params)
                // The module receives the inverse of the page's forcedPopup flag. A null parse
                // counts as not forced, so true is passed.
                val forced = jsEventObj?.getBoolean("forcedPopup") ?: false

                Router.get<IOtherModule>(IOtherModule.NAME)
                    ?.updateCheck(
                        activity!!,
                        !forced
                    )
            }

            JS_EVENT_SET_ENABLE_REFRESH -> {
                val params = event.params
                if (!params.isBlank()) {
                    val param = JsonUtil.objectFromString(params)
                    // A params string that is not blank but fails to parse disables refresh.
                    mCurrentRefreshEnable = param?.getBoolean("isEnableRefresh") ?: false
                    uiHelper.refreshLayout?.setEnableRefresh(mCurrentRefreshEnable)
                }
            }
            JS_EVENT_SYNC_SESSION -> {
                val jsParamsObj = JsonUtil.objectFromString(event.params)
                // Relays the page's session id to the user module, which is the reverse direction
                // of setSession.
                val sessionId = jsParamsObj?.getString("sessionId")

                //设置session
                Router.get<IUserModule>(IUserModule.NAME)?.setSession(activity!!, sessionId)

                LogProxy.instant().info("web 调用 setSession")
            }
            JS_EVENT_CLOSE_WEB -> {
                activity!!.finish()
            }
            JS_EVENT_READ_SYSTEM_MSG -> {
                val params = event.params
                if (!params.isBlank()) {
                    val param = JsonUtil.objectFromString(params)
                    // When no object is parsed, -1 is passed as the message type.
                    val msgType = param?.getInt("msgType") ?: -1
                    Router.get<IMessageModule>(IMessageModule.NAME)
                        ?.readSysMsg(activity!!, msgType, lifecycleOwner = this@WebFragment)
                        ?.subscribe({
                            //成功
                        }, {
                            //失败
                        }, {})
                }
            }
            JS_EVENT_OPEN_PERMISSION -> {

                val params = event.params
                if (!params.isBlank()) {
                    // The JSON is read with Gson straight into mPermissionInfo. Only the camera
                    // and store keys start a request, and their grant callbacks do nothing further
                    // because the key is not the image-picker one.
                    mPermissionInfo = AppHelper.gsonInstance.fromJson(
                        params,
                        PermissionInfo::class.java
                    )
                    val key = mPermissionInfo!!.key
                    when (key) {
                        KEY_PERMISSION_JS_CAMERA -> {
                            cameraWithPermissionCheck()
                        }
                        KEY_PERMISSION_JS_STORE -> {
                            writeExternalStorageWithPermissionCheck()
                        }
                    }
                }
            }
            JS_EVENT_SET_CUSTOMER_BUTTON -> {
                val params = event.params
                if (!params.isBlank()) {
                    val param = JsonUtil.objectFromString(params)
                    // isHide true hides the button. A null parse also hides it because the default
                    // is true.
                    val isShow = !(param?.getBoolean("isHide") ?: true)

                    val webInfo = WebInfo().apply {
                        customerEnable = isShow
                    }

                    liveDataWebInfo.value = webInfo
                }
            }

            JS_EVENT_SET_CLOSE_BUTTON -> {
                val params = event.params
                if (!params.isBlank()) {
                    val param = JsonUtil.objectFromString(params)
                    // Unlike the customer button, a null parse here keeps the close button shown.
                    mIsShowCloseButton = (param?.run { !getBoolean("isHide") } ?: true)

                    val webInfo = WebInfo().apply {
                        canGoBack = webView?.canGoBack() ?: false && mIsShowCloseButton
                    }

                    liveDataWebInfo.value = webInfo
                    LogProxy.instant().info("isShowCloseButton -- $mIsShowCloseButton")
                }
            }
            JS_EVENT_DIALOG -> {
                val jsEventObj = JsonUtil.objectFromString(event.params)
                val msg = jsEventObj?.optString("msg") ?: ""
                val title = jsEventObj?.optString("title") ?: ""
                val positiveButton = jsEventObj?.optString("positiveButton") ?: ""
                val negativeButton = jsEventObj?.optString("negativeButton") ?: ""

                // Shows nothing without a message. Both buttons only dismiss the dialog.
                if (msg.isBlank()) {
                    return
                }

                DialogBuilderProxy(activity!!)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(positiveButton, null)
                    .setNegativeButton(negativeButton, null)
                    .show()
            }

            JS_EVENT_TOAST -> {
                val jsEventObj = JsonUtil.objectFromString(event.params)
                val msg = jsEventObj?.optString("msg") ?: ""
                if (msg.isBlank()) {
                    return
                }
                activity!!.toast(msg)
            }

            JS_EVENT_IS_CAN_SHARE -> {
                if (!event.params.isBlank()) {
                    val param = JsonUtil.objectFromString(event.params)
                    // A params string that is not blank but fails to parse marks sharing as
                    // disabled.
                    val flag = param?.getBoolean("flag") ?: false
                    val webInfo = WebInfo().apply { this.shareEnable = flag }
                    liveDataWebInfo.value = webInfo
                }
            }
        }


    }

    /**
     * mJsInterface web 注册登录 app session
     */
    fun setSession(session: String, userId: String) {
        LogProxy.instant().info("$TAG 给 web 登录 session")

        // The page receives `setSession({"sessionId":"s1","userId":"u1"})` as an object literal
        // through the JSONObject overload.
        val jsonObject = JSONObject()
        JsonUtil.putValue(jsonObject, "sessionId", session)
        JsonUtil.putValue(jsonObject, "userId", userId)
        callJsFuntion("setSession", jsonObject)
    }

    /**
     * mJsInterface web 交易登录 session
     */
    fun setTradeSession(session: String) {
        callJsFuntion("setTradeSession", session)
    }


    /**
     * 执行 js  web 方法
     */
    fun callJsFuntion(method: String, params: String) {
        val js = "javascript:$method(${JSONObject.quote(params)})"
        LogProxy.instant().info("javascript:$method")
        webView?.loadUrl(js)
    }

    /**
     * 执行 js  web 方法
     */
    fun callJsFuntion(method: String, params: JSONObject) {
        val js = "javascript:${method}($params)"
        LogProxy.instant().info("javascript:$method")
        webView?.loadUrl(js)
    }


    /**
     * 分享
     */
    fun goShare() {
        if (mIsValidUrl) {
            callJsFuntion("getShareInfo", "")
        } else {
            share()
        }
    }

    /**
     * 分享
     */
    private fun share(
        title: String? = null,
        desc: String? = null,
        icon: String? = null,
        url: String? = null
    ) {
        var shareTitle = if (title.isNullOrBlank()) ShareHelper.defaultTitle else title
        var shareUrl = if (url.isNullOrBlank()) ShareHelper.defaultUrl else url
        // Description fallback: the given desc, then the default desc, then the share URL. With no
        // desc and a blank default, the URL becomes the description.
        var shareDesc =
            if (desc.isNullOrBlank()) if (ShareHelper.defaultDesc.isBlank()) shareUrl else ShareHelper.defaultDesc else desc
        var shareIcon = if (icon.isNullOrBlank()) ShareHelper.defaultIcon else icon

        Router.get<IShareModule>(IShareModule.NAME)?.shareUrl(
            activity!!,
            shareTitle!!,
            shareDesc!!,
            shareIcon!!,
            shareUrl!!
        )
    }


    /**
     * mJsInterface web 申请相机权限
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    open fun camera() {
        // Only the image-picker flow continues after a grant. It resumes at selectImage to check
        // the next permission or open the picker.
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            selectImage()
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    open fun showRationaleForCamera(request: PermissionRequest) {
        mPermissionInfo?.let {
            if (it.explainMsg.isNotBlank()) {
                showRational(it.explainMsg, request)
            }
        }
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            // Reports a cancelled result (0 equals Activity.RESULT_CANCELED) for the picker code,
            // so the web view can close out its pending file request. Every refusal path here and
            // below does the same.
            webView?.onActivityResult(1000, 0, Intent())
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    open fun showDeniedForCamera() {
        mPermissionInfo?.let {
            if (it.rejectMsg.isNotBlank()) {
                activity!!.toast(it.rejectMsg)
            }
        }
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            webView?.onActivityResult(1000, 0, Intent())
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    open fun showNeverAskForCamera() {
        mPermissionInfo?.let {
            if (it.rejectLongerMsg.isNotBlank()) {
                showNeverAsk(it.rejectLongerMsg)
            }
        }
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            webView?.onActivityResult(1000, 0, Intent())
        }
    }


    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    open fun writeExternalStorage() {
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            selectImage()
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    open fun showRationaleForStorage(request: PermissionRequest) {
        mPermissionInfo?.let {
            if (it.explainMsg.isNotBlank()) {
                showRational(it.explainMsg, request)
            }
        }
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            webView?.onActivityResult(1000, 0, Intent())
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    open fun showDeniedForStorage() {
        mPermissionInfo?.let {
            if (it.rejectMsg.isNotBlank()) {
                activity!!.toast(it.rejectMsg)
            }
        }
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            webView?.onActivityResult(1000, 0, Intent())
        }
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    open fun showNeverAskForStorage() {
        mPermissionInfo?.let {
            if (it.rejectLongerMsg.isNotBlank()) {
                showNeverAsk(it.rejectLongerMsg)
            }
        }
        if (mPermissionInfo?.key == KEY_PERMISSION_WEB_SELECT_IMAGE) {
            webView?.onActivityResult(1000, 0, Intent())
        }
    }

    /**
     * Proceeding or cancelling hands the decision back to PermissionsDispatcher through the
     * request.
     */
    private fun showRational(explainMsg: String, request: PermissionRequest) {
        activity!!.alert {
            message = explainMsg
            positiveButton(R.string.bm_btn_ok) { request.proceed() }
            negativeButton(R.string.bm_btn_cancel) { request.cancel() }
        }.show()
    }

    /**
     * Opens this app's system settings page, which is the only way to grant a permission after
     * never-ask-again.
     */
    private fun showNeverAsk(rejectLongerMsg: String) {
        activity!!.alert {
            message = rejectLongerMsg
            positiveButton(R.string.bm_btn_ok) {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", ctx.packageName, null)
                startActivity(intent)
            }
            negativeButton(R.string.bm_btn_cancel) {}
        }.show()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Routes the result to the generated dispatcher, which calls the matching grant, denial or
        // never-ask handler above.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
