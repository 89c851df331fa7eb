/*
 * Hosts the account-opening web page and links its JavaScript calls to native ID card OCR and face
 * liveness detection. The page calls methods on OpenAccountJSObject, and each call reaches onInfo
 * as an event name plus JSON text. onInfo stores the scan type or bizToken, sets isScanId and the
 * permission key, and then asks for camera permission. camera() either starts ID card OCR at once
 * or, for face recognition, asks for storage permission so that writeExternalStorage() can start
 * the liveness SDK. Results go back to the page through callJsFuntion, and progress events go to
 * openAccountProcessCallback.
 */
package com.zenrira.app.openaccount.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface

import com.megvii.faceidiol.sdk.manager.IDCardDetectListener
import com.megvii.faceidiol.sdk.manager.IDCardManager
import com.megvii.faceidiol.sdk.manager.IDCardResult
import com.megvii.faceidiol.sdk.manager.UserDetectConfig
import com.megvii.meglive_sdk.sdk.listener.FaceIdDetectListener
import com.megvii.meglive_sdk.sdk.listener.FaceIdInitListener
import com.megvii.meglive_sdk.sdk.manager.FaceIdManager
import com.zenrira.app.openaccount.R
import com.zenrira.app.openaccount.helper.IFragmentBackPressed
import com.zenrira.app.openaccount.helper.SignUtils
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ui.widget.AdvancedWebView
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.helper.web.BaseJSObject
import com.zenrira.basemodule.helper.web.PermissionInfo
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.fragment.WebFragment
import com.zenrira.basemodule.view.fragment.cameraWithPermissionCheck
import com.zenrira.basemodule.view.fragment.writeExternalStorageWithPermissionCheck
import com.zenrira.log.LogProxy

import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * 开户页面
 */

class OpenAccountFragment : WebFragment<FwViewModel>(), IFragmentBackPressed {

    companion object {
        private const val START_SCAN_ID_CARD_CODE = 1
        private const val START_SCAN_FACE_RECOGNITION_CODE = 2

        /**JS API*/
        private const val JS_EVENT_SCAN_ID_CARD = "scan_id_card"
        /**
         * Event names that OpenAccountJSObject passes to the callback; onInfo switches on these
         * exact strings.
         */
        private const val JS_EVENT_FACE_RECOGNITION = "face_recognition"
        private const val JS_EVENT_OPEN_ACCOUNT_COMPLETE = "open_account_complete"
        private const val JS_EVENT_UPDATE_PROCESS = "update_process"

        /**扫描身份证的JSAPI参数*/
        private const val KEY_SCAN_ID_TYPE = "type"

        /**Scan ID Card JS Callback*/
        val KEY_FRONT_IMG = "idCardFrontImg"      //字符串
        /**
         * Keys of the JSON object sent to the page as pushIDCardInfo; every value is a string.
         */
        val KEY_BACK_IMG  = "idCardBackImg"       //字符串
        val KEY_PORTRAIT_IMG = "idFaceImg"       //字符串
        val KEY_IDCARD_NAME = "idCardName"        //字符串
        val KEY_IDCARD_GENDER = "idCardGender"      //字符串
        val KEY_IDCARD_NATION = "idCardNationality"   //字符串
        val KEY_IDCARD_BIRTH_YEAR = "idCardBirthYear"  //字符串
        val KEY_IDCARD_BIRTH_MONTH = "idCardBirthMonth" //字符串
        val KEY_IDCARD_BIRTH_DAY = "idCardBirthDay"   //字符串
        val KEY_IDCARD_NUMBER = "idCardNumber"        //字符串
        val KEY_IDCARD_ADDR = "idCardAddress"       //字符串
        val KEY_IDCARD_ISSUED_BY = "idCardIssuedBy"     //字符串 发证机关
        val KEY_IDCARD_VALID_START = "idCardValidDateStart"      //字符串
        val KEY_IDCARD_VALID_END = "idCardValidDateEnd"       //字符串

        //Face ID Recognition
        val KEY_FACE_ID_RECONGNITION_RESULT = "recognitionResult"         //1-识别成功，0-识别失败

        val KEY_SCAN_TYPE = "key_scan_type"

        /**
         * Permission key shared by the ID scan and face recognition flows; camera() takes the
         * custom path only when mPermissionInfo carries this key, and isScanId picks between the
         * two flows.
         */
        private const val KEY_PERMISSION_SCAN_ID_WITH_FACE = "scan_id_with_face"
        private const val KEY_OPEN_ACCOUNT_INFO_ID = "openAccountInfoId"
        private const val KEY_OPEN_ACCOUNT_TOKEN = "bizToken"
        /**
         * The url and open_account_info strings travel in the arguments Bundle;
         * getAndroidJavaScript reads open_account_info back and falls back to an empty string.
         */
        fun newInstance(url: String, openAccountInfo: String) = OpenAccountFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("open_account_info", openAccountInfo)
            }
        }
    }

    /**旷视：身份证OCR识别*/
    private val config = UserDetectConfig()
    /**
     * Set by onInfo before each permission request and read by camera(): true starts ID card OCR,
     * false starts the face liveness flow.
     */
    private var isScanId : Boolean = false                      //是否正在识别身份证
    /**
     * The type value sent by the page's scanIDCard call; camera() turns it into
     * config.captureImage.
     */
    private var mIDScanType : String = ""
    private var mInfoId : String = ""
    /**
     * Token from the page's faceRecognition call, passed to the liveness SDK's init in
     * writeExternalStorage().
     */
    private var mBizToken : String = ""

    /**活体识别 回调*/
    private val mInitListener = object : FaceIdInitListener {
        // Runs after init(mBizToken) in writeExternalStorage() succeeds; detection starts only
        // from here, so a failed init shows a toast and never starts detection.
        override fun onSuccess() {
            LogProxy.instant().error(">>>活体检测 初始化成功，开始活体检测")
            FaceIdManager.getInstance(activity!!.applicationContext).startDetect()
        }

        override fun onFailed(code : Int,  msg : String) {
            LogProxy.instant().error(">>>活体检测 初始化失败 code= $code msg= $msg")
            activity!!.toast("活体检测初始化失败")
        }
    }

    /**
     * Layout setup is left entirely to WebFragment; this override only adds the lint suppression.
     */
    @SuppressLint("AddJavascriptInterface")
    override fun initLayout(view: View) {
        super.initLayout(view)

    }

    /**
     * Hands the result to the page's AdvancedWebView, looked up by R.id.webView, so the web view
     * can handle results of activities it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        view!!.findViewById<AdvancedWebView>(R.id.webView).onActivityResult(requestCode, resultCode, data)

        if (data == null) {
            return
        }
    }

    /**
     * Set by the host: update_process events call it with (params, false) and
     * open_account_complete calls it with (params, true); if it is null, both events are dropped.
     */
    var openAccountProcessCallback: ((String, Boolean) -> Unit)? = null

    /**
     * Builds a JPEG data URI the page can use directly. Base64.DEFAULT wraps lines and ends with a
     * newline, and trim removes only that leading and trailing whitespace.
     */
    internal fun generateBase64(data: ByteArray): String {
        return "data:image/jpeg;base64,${Base64.encodeToString(data, Base64.DEFAULT).trim()}"
    }

    /**
     * Creates the JS bridge object; events not listed in the when block go to DefaultCallback's
     * own onInfo.
     */
    override fun getAndroidJavaScript(): BaseJSObject {
        val openAccountInfo = arguments?.getString("open_account_info") ?: ""
        return OpenAccountJSObject(openAccountInfo, object : DefaultCallback(this) {
            override fun onInfo(event: String, params: String) {
                when (event) {
                    JS_EVENT_UPDATE_PROCESS -> {
                        openAccountProcessCallback?.invoke(params, false)
                    }
                    JS_EVENT_OPEN_ACCOUNT_COMPLETE -> {
                        openAccountProcessCallback?.invoke(params, true)
                    }
                    JS_EVENT_FACE_RECOGNITION -> {
                        // Clears the flag before the permission check so that camera() takes the
                        // face path even after an earlier ID scan.
                        isScanId = false
                        val needPermission = getString(R.string.oa_face_recognition_need_permission)
                        val denyPermission = getString(R.string.oa_face_recognition_deny_permission)
                        val neverAsk = getString(R.string.oa_face_recognition_never_ask)
                        // camera() recognizes this flow by this key; the strings are the
                        // permission prompts shown to the user.
                        mPermissionInfo = PermissionInfo(
                                1, KEY_PERMISSION_SCAN_ID_WITH_FACE,
                                needPermission, denyPermission, neverAsk
                        )
                        val info = JsonUtil.objectFromString(params)
                        // If params does not parse, nothing happens and no permission is
                        // requested; the token must be read before the check, because
                        // writeExternalStorage() uses it.
                        if (info != null) {
                            mBizToken = info.getString(KEY_OPEN_ACCOUNT_TOKEN)
                            this@OpenAccountFragment.cameraWithPermissionCheck()
                        }

                    }
                    JS_EVENT_SCAN_ID_CARD -> {
                        val info = JsonUtil.objectFromString(params)
                        if (info != null) {
                            // The type, the flag and the permission info must all be set before
                            // cameraWithPermissionCheck, because camera() reads them.
                            mIDScanType = info.getString(KEY_SCAN_ID_TYPE)
                            isScanId = true
                            val needPermission = getString(R.string.oa_scan_id_need_permission)
                            val denyPermission = getString(R.string.oa_scan_id_deny_permission)
                            val neverAsk = getString(R.string.oa_scan_id_never_ask)
                            mPermissionInfo = PermissionInfo(
                                    1, KEY_PERMISSION_SCAN_ID_WITH_FACE,
                                    needPermission, denyPermission, neverAsk
                            )
                            this@OpenAccountFragment.cameraWithPermissionCheck()
                        }
                    }
                    else -> super.onInfo(event, params)
                }
            }
        })
    }

    /**
     * Reached from camera() after storage permission is granted for face recognition. Both
     * listeners are set before init, so the init result reaches mInitListener, which then starts
     * detection.
     */
    override fun writeExternalStorage() {
        FaceIdManager.getInstance(activity!!.applicationContext).setFaceIdInitListener(mInitListener)

        FaceIdManager.getInstance(activity!!.applicationContext).setFaceIdDetectListener(object : FaceIdDetectListener {

            override fun onSuccess(code: Int, msg: String?) {
                val params = JSONObject()
                LogProxy.instant().error(">>>活体成功 code=$code  msg=$msg")
                // Only code 51000 reports 1 to the page; any other code in onSuccess reports 0 and
                // shows a toast.
                if (code == 51000) {
                    JsonUtil.putValue(params, KEY_FACE_ID_RECONGNITION_RESULT, 1)
                } else {
                    var errorMsg : String
                    // The SDK message picks the toast text: USER_TIMEOUT and ACTION_ERROR have
                    // their own strings, and null or any other message falls back to the generic
                    // failure string.
                    when(msg){
                        "USER_TIMEOUT" -> {
                            errorMsg = getString(R.string.oa_liveness_detection_failed_timeout)
                        }
                        "ACTION_ERROR" -> {
                            errorMsg = getString(R.string.oa_liveness_detection_failed_action_blend)
                        }
                        null -> {
                            errorMsg = getString(R.string.oa_liveness_detection_failed)
                        }
                        else -> {
                            errorMsg = getString(R.string.oa_liveness_detection_failed)
                        }
                    }
                    activity!!.toast(errorMsg)
                    JsonUtil.putValue(params, KEY_FACE_ID_RECONGNITION_RESULT, 0)
                }
                // Both onSuccess and onFailed end by pushing a recognitionResult, so a detection
                // that ends in either callback always gives the page an answer.
                callJsFuntion("pushFaceRecognitionInfo", params)
            }

            override fun onFailed(code: Int, msg: String?) {
                LogProxy.instant().error(">>>活体失败 code=$code  msg=$msg")
                activity!!.toast("活体检测失败 [$code] $msg")
                val params = JSONObject()
                JsonUtil.putValue(params, KEY_FACE_ID_RECONGNITION_RESULT, 0)
                callJsFuntion("pushFaceRecognitionInfo", params)
            }
        })

        // The host is set before init, and init uses the bizToken that onInfo stored from the
        // page.
        FaceIdManager.getInstance(activity!!.applicationContext).apply {
            setHost(activity!!.applicationContext, "https://openapi.faceid.com")
            init(mBizToken)
        }
        // The base storage handling runs after the liveness SDK has been started.
        super.writeExternalStorage()
    }

    override fun camera() {
        // Only the shared scan and face key takes the custom path; any other permission request
        // keeps WebFragment's behavior.
        if(mPermissionInfo?.key == KEY_PERMISSION_SCAN_ID_WITH_FACE) {
            if (isScanId) {

                // captureImage comes from the page's type string: "1" gives 1, while "" or a
                // non-number such as "abc" gives 0 through toIntOrNull.
                config.apply {
                    screenDirection = 1
                    captureImage = mIDScanType.toIntOrNull() ?: 0
                }

                IDCardManager.getInstance().apply {
                    // Initializes OCR with a signature from SignUtils.genSign and the hmac_sha1
                    // algorithm name; the detect listener and detection are set up only after
                    // initSuccess.
                    init(context, SignUtils.genSign("YOUR_API_KEY", "YOUR_API_SECRET", 0L), "hmac_sha1",
                            config,
                        object : IDCardManager.InitCallBack {
                        override fun initFailed(p1: Int, msg: String?) {
                            // An init failure is only logged; the page gets no pushIDCardInfo
                            // call.
                            LogProxy.instant().error(">>>IDCard OCR初始化失败 $msg")
                        }

                        override fun initSuccess(bizToken: String?) {
                            setIdCardDetectListener(object : IDCardDetectListener {
                                override fun onIdCardDetectFinish(result: IDCardResult?) {

                                    // Only a non-null result with one of the codes below builds
                                    // and sends info; any other result sends nothing to the page.
                                    val info = JSONObject()
                                    LogProxy.instant().error(">>>onIdCardDetectFinish")
                                    // 1001 / 1002: recognition succeeded
                                    if (result != null && (result.resultCode == 1001 || result.resultCode == 1002)) {

                                        val backImage = result.idCardInfo.imageBackside
                                        val frontImage = result.idCardInfo.imageFrontside
                                        val portrait = result.idCardInfo.imagePortrait

                                        //Base64 Images
                                        if(backImage != null && frontImage != null) {
                                            JsonUtil.putValue(info, KEY_BACK_IMG, generateBase64(backImage))
                                            JsonUtil.putValue(info, KEY_FRONT_IMG, generateBase64(frontImage))
                                            JsonUtil.putValue(info, KEY_PORTRAIT_IMG, generateBase64(portrait!!))
                                        } else if(backImage != null) {
                                            JsonUtil.putValue(info, KEY_BACK_IMG, generateBase64(backImage))
                                        }else if(frontImage != null) {
                                            JsonUtil.putValue(info, KEY_FRONT_IMG, generateBase64(frontImage))
                                            JsonUtil.putValue(info, KEY_PORTRAIT_IMG, generateBase64(portrait!!))
                                        }

                                        // Text fields are read from result.idCardInfo whichever
                                        // side was captured.
                                        JsonUtil.putValue(info, KEY_IDCARD_NAME, result.idCardInfo.name.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_GENDER, result.idCardInfo.gender.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_NATION, result.idCardInfo.nationality.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_BIRTH_YEAR, result.idCardInfo.birthYear.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_BIRTH_MONTH, result.idCardInfo.birthMonth.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_BIRTH_DAY, result.idCardInfo.birthDay.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_NUMBER, result.idCardInfo.idcardNumber.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_ADDR, result.idCardInfo.address.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_ISSUED_BY, result.idCardInfo.issuedBy.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_VALID_START, result.idCardInfo.validDateStart.text)
                                        JsonUtil.putValue(info, KEY_IDCARD_VALID_END, result.idCardInfo.validDateEnd.text)

                                        callJsFuntion("pushIDCardInfo", info)
                                    }

                                }

                            })

                            // Detection uses the bizToken from initSuccess, not mBizToken from the
                            // face flow.
                            startDetect(context, bizToken, "")
                        }
                    })
                }

            } else {
                // Face recognition needs storage permission as well; once it is granted,
                // writeExternalStorage() starts the liveness SDK.
                this@OpenAccountFragment.writeExternalStorageWithPermissionCheck()
            }
        } else {
            super.camera()
        }
    }

    class OpenAccountJSObject(private val openAccountInfo: String = "", callback: Callback) : BaseJSObject(callback){

        /**
         * Description: `scanIDCard  识别身份证 (正反面)`
         * @param params `type`---身份证扫描类型
         */

        @JavascriptInterface
        fun scanIDCard(params: String) {
            callback(JS_EVENT_SCAN_ID_CARD, params)
        }

        /**
         * Description: `faceRecognition  人脸识别`
         * @param params `bizToken`---`当前人脸识别流程token`
         */
        @JavascriptInterface
        fun faceRecognition(params: String) {
            callback(JS_EVENT_FACE_RECOGNITION, params)
        }

        @JavascriptInterface
        fun openAccountComplete(params: String) {
            callback(JS_EVENT_OPEN_ACCOUNT_COMPLETE, params)
        }

        /**
         * Description: `getOpenAccountInfo  获取当前开户信息`
         */
        @JavascriptInterface
        fun getOpenAccountInfo() :String {
            // openAccountInfo must be JSON object text, since it is parsed with JSONObject; the
            // result is wrapped by WebHelper.getFinalResponse with 0 and an empty message, then
            // logged.
            return WebHelper.getFinalResponse(JSONObject(openAccountInfo), 0, "").apply {
                LogProxy.instant().info("数据 --- $this")
            }
        }

        /**
         * Description: `updateOpenAccountProcess 更新开户信息`
         */
        @JavascriptInterface
        fun updateOpenAccountProcess(params: String) {
            callback(JS_EVENT_UPDATE_PROCESS, params)
        }
    }
}
