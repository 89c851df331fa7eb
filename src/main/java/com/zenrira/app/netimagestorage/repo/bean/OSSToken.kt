/*
 * Temporary credentials from the token endpoint; the expiry is kept as raw text.
 */
package com.zenrira.app.netimagestorage.repo.bean

data class OSSToken (
        var accessKeyId: String,
        var accessKeySecret: String,
        var securityToken: String,
        var expiration: String
)
