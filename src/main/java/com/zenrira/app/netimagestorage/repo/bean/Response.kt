/*
 * Server reply for a storage call; it succeeds only when the code is exactly "0", and any other
 * code, including an empty one, is a failure.
 */
package com.zenrira.app.netimagestorage.repo.bean

class Response (var code: String, var message: String, var key: String) {
    val isSuccess: Boolean get() = "0" == code
}
