package com.zenrira.basemodule

data class AppResponse<T>(
    var code: Int = 0,
    var msg: String = "",
    var errType: String = "T", //N: none, T: toast, D: dialog
    var data: T? = null
) {
    /**
     * Only code 0, the same value as GlobalCode.SUCCESS, counts as success; any other code is a
     * failure.
     */
    val isSuccess get() = this.code == 0

    @JvmName("isSuccessOf")
    fun isSuccess() = isSuccess

    // Java-style reads, as some Kotlin callers write them
    @JvmName("getCodeOf") fun getCode() = code
    @JvmName("getMsgOf") fun getMsg() = msg
    @JvmName("getErrTypeOf") fun getErrType() = errType
    @JvmName("getDataOf") fun getData() = data
}
