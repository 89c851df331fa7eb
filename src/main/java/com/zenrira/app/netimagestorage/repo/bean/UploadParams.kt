/*
 * Describes one upload: the target key and bucket, with the content given as bytes or as a local
 * file path, both nullable.
 */
package com.zenrira.app.netimagestorage.repo.bean

class UploadParams (
        var objectKey: String = "", var byte: ByteArray? = null, var localFile: String? = null, var bucketName: String = ""
)
