/*
 * Names one object to delete by its key and bucket; both default to empty.
 */
package com.zenrira.app.netimagestorage.repo.bean

class DeleteParams (
        var objectKey: String = "",
        var bucketName: String = ""
)
