/*
 * Sends an identity-verification request for an account-opening record and turns the server's
 * wrapped reply into a plain RxJava result. The three fields go into a JSON body, are posted
 * through the shared OpenAccountNet service, and the response is then unwrapped in flatMap.
 */
package com.zenrira.app.openaccount.repo.entry

import com.zenrira.app.openaccount.repo.net.OpenAccountNet
import com.zenrira.appframework.utils.JsonUtil
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.getBody
import com.zenrira.basemodule.helper.RequestBodyHelper
import io.reactivex.Observable

class FaceRecognitionRepo {

    fun verifyIdentity(
        openAccountInfoId: String,
        isPrivateBucket: Boolean,
        resourceKey: String
    ): Observable<Any> {
        val body = JsonUtil.getBody()
        JsonUtil.putValue(body, "openAccountInfoId", openAccountInfoId)
        JsonUtil.putValue(body, "isPrivateBucket", isPrivateBucket)
        JsonUtil.putValue(body, "resourceKey", resourceKey)
        return OpenAccountNet.INSTANCE.service.verifyIdentity(RequestBodyHelper.create(body))
                .flatMap {
                    // A failed response becomes an error with the server's code, message and error
                    // type, so subscribers get it in onError; success only ever emits true.
                    if (it.isSuccess) {
                        Observable.just<Any>(true)
                    } else {
                        Observable.error(AppException(it.code, it.msg, it.errType))
                    }
                }
    }
}
