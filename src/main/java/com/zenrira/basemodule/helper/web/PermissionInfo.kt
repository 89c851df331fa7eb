package com.zenrira.basemodule.helper.web

/**
 * 原生提供给 WebView ---------permission部分
 */


data class PermissionInfo(var guide: Int, var key: String, var explainMsg: String, var rejectMsg: String, var rejectLongerMsg: String)
