/*
 * Routes an AppException to the right handling. processError tries processGlobalError first and
 * calls processNormalError only when that returns false. Session codes request a session refresh
 * through the router but still fall through to normal display, while code 2002 is only logged and
 * counts as handled. Normal display chooses a toast, a dialog or a log entry from showType.
 */
package com.zenrira.basemodule.error

import android.content.Context
import com.zenrira.basemodule.R
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import org.jetbrains.anko.toast

class ErrorProcessor {
    companion object {
        /**
         * 处理全局错误
         * @return true，表示已消化处理，业务模块无需再单独处理
         */
        @JvmStatic
        fun processGlobalError(context: Context, appException: AppException?) : Boolean {
            val code = appException?.code
            // A null exception gives a null code, which matches neither branch. It then reaches
            // processNormalError, which returns early.
            if (isUserSessionError(code)) {
                val user = Router.get(IUserModule.NAME) as IUserModule?
                user?.refreshSession(context)
                // Returning false means the exception's message is still shown after the refresh
                // is requested.
                return false
            }
            else if (code == 2002) {
                LogProxy.instant().error("")
                return true
            }

            return false
        }

        @JvmStatic
        fun processNormalError(context: Context, appException: AppException?) {
            val msg = appException?.message
            // Nothing is shown or logged when the message is null or blank.
            if (appException == null || msg == null || msg.isBlank()) return
            when(appException.showType) {
                ErrorShowType.TOAST -> {
                    //APP在后台时只记录日志，不弹toast
                    if (AppHelper.getApp().isAppInBackground()) {
                        LogProxy.instant().error("code=${appException.code}; msg=$msg")
                    }
                    else {
                        context.toast(msg)
                    }
                }
                ErrorShowType.DIALOG -> {
                    DialogBuilderProxy(context)
                        .setMessage(msg)
                        .setPositiveButton(R.string.bm_dialog_btn_positive, null).show()
                }
                else -> {
                    // Reached for "N" (ErrorShowType.BACKGROUND) and for any unknown type, which
                    // are logged but never shown.
                    LogProxy.instant().error("code=${appException.code}; msg=$msg")
                }
            }
        }

        /**
         * 处理异常错误：先处理全局错误，未消化时再处理普通错误
         */
        @JvmStatic
        fun processError(context: Context, appException: AppException?) {
            if (!ErrorProcessor.processGlobalError(context, appException)) {
                ErrorProcessor.processNormalError(context, appException)
            }
        }

        @JvmStatic
        fun isUserSessionError(code: Int?) : Boolean{
            return code == 20010 ||
                    code == 20011 ||
                    code == 20012 ||
                    code == 20013 ||
                    code == 20014
        }
    }
}
