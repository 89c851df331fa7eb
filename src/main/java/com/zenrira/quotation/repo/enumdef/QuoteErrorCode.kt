package com.zenrira.quotation.repo.enumdef

import com.zenrira.basemodule.error.GlobalCode

/**
 * Result codes of the quote socket. SUCCESS is the code of a good QuoteBaseRespMsg; the failures
 * are the app's own (negative, like GlobalCode).
 */
enum class QuoteErrorCode(val value: Int) {
    SUCCESS(GlobalCode.SUCCESS),
    TIMEOUT(GlobalCode.TIMEOUT),
    NET_DISCONNECTED(GlobalCode.DISCONNECT)
}
