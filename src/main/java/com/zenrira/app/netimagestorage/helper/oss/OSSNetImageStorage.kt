/*
 * Uploads and deletes objects in Alibaba Cloud OSS through the OSS Android SDK and reports each
 * outcome as a Response whose code is "0" on success and "-1" on failure. init must run first.
 * Until it does, every operation returns a failure instead of throwing. Each async call checks its
 * parameters, starts an SDK task and stores it in mTask under its object key so that cancelTask
 * can reach it. The SDK completion callbacks remove that entry and post the result to the main
 * thread through RxJava. The multiple-item methods fan out to the single-item ones and collect the
 * results, while syncUpload blocks on putObject.
 */
package com.zenrira.app.netimagestorage.helper.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.OSSResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zenrira.app.netimagestorage.R
import com.zenrira.app.netimagestorage.helper.INetImageStorage
import com.zenrira.app.netimagestorage.helper.callback.DeleteCallback
import com.zenrira.app.netimagestorage.helper.callback.DeleteMultipleCallback
import com.zenrira.app.netimagestorage.helper.callback.UploadCallback
import com.zenrira.app.netimagestorage.helper.callback.UploadMultipleCallback
import com.zenrira.app.netimagestorage.module.NetImageStorageConfig
import com.zenrira.app.netimagestorage.repo.bean.DeleteParams
import com.zenrira.app.netimagestorage.repo.bean.Response
import com.zenrira.app.netimagestorage.repo.bean.UploadParams
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.log.LogProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 阿里 OSS 云存储
 */
class OSSNetImageStorage : INetImageStorage {

    /**
     * Maps an object key to its pending SDK task. Entries are written from the caller's thread and
     * removed from SDK callback threads, so every access is wrapped in synchronized(mTask). A
     * second request with the same key overwrites the earlier entry, which then can no longer be
     * cancelled by key.
     */
    private val mTask: HashMap<String, OSSAsyncTask<out OSSResult>> by lazy {
        kotlin.run { HashMap<String, OSSAsyncTask<out OSSResult>>() }
    }

    /**
     * Stays null until init runs. Each operation checks it and reports a failure Response rather
     * than throwing.
     */
    private var mOssClient: OSSClient? = null

    override fun init(context: Context) {
        val credentialProvider: OSSCredentialProvider = OSSAuthCredentialsProvider()
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000    // 连接超时 15 秒
        conf.socketTimeout = 15 * 1000    // socket 超时 15 秒
        conf.maxConcurrentRequest = 5        // 最大并发请求数
        conf.maxErrorRetry = 2        // 失败后最大重试次数
        // The Host header of requests to an endpoint given as an IP address (as the settings may give it).
        conf.ipWithHeader = NetImageStorageConfig.OSS_ENDPOINT
        // The application context is passed so the long-lived client does not keep an Activity
        // alive. The client address comes from ossEndpoint, while the header setting above uses
        // OSS_ENDPOINT.
        mOssClient = OSSClient(context.applicationContext, NetImageStorageConfig.ossEndpoint, credentialProvider, conf)
    }


    /**
     * Input failures call onComplete right away on the caller's thread and return without
     * registering a task. Only results from a started SDK task are delivered on the main thread.
     */
    override fun asyncUpload(params: UploadParams, callback: UploadCallback) {
        var objectKey = params.objectKey
        var task: OSSAsyncTask<PutObjectResult>? = null
        // Checks run in a fixed order: key, bucket, data, client. The first one that fails decides
        // the response, which always carries objectKey as its key, even when that key is empty.
        if (objectKey.isEmpty()) {
            LogProxy.instant().error("objectKey 为空 --- ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            callback.onComplete(Response("-1", msg, objectKey))
            return
        }
        val bucketName = params.bucketName
        if (bucketName.isEmpty()) {
            LogProxy.instant().error("bucketName 为空 --- ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            callback.onComplete(Response("-1", msg, objectKey))
            return
        }
        var localFile = params.localFile
        val byte = params.byte

        if (localFile == null && byte == null) {
            LogProxy.instant().error("file 和 byte 都为 null ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            callback.onComplete(Response("-1", msg, objectKey))
            return
        }
        if (mOssClient == null) {
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            callback.onComplete(Response("-1", msg, objectKey))
            return
        }

        var put: PutObjectRequest? = null
        // A non-empty path takes priority over byte. An empty or null path falls through to the
        // byte-array request.
        if (localFile != null && localFile.isNotEmpty()) {
            if (File(localFile).exists()) {
                put = PutObjectRequest(
                    bucketName,
                    objectKey, localFile
                )
            } else {
                // A missing file reports failure here and leaves put null, so no SDK task is
                // started and nothing is added to mTask.
                LogProxy.instant().error("文件不存在 -- $localFile")
                var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
                callback.onComplete(Response("-1", msg, objectKey))
            }
        } else {
            put = PutObjectRequest(
                bucketName,
                objectKey, byte
            )
        }
        if (put != null) {
            // Asks the SDK to check the upload with a CRC64 checksum.
            put.crC64 = OSSRequest.CRC64Config.YES
            // The progress lambda captures oldSize and updates it to the last byte count it saw,
            // so addSize is the growth since the previous event. For example, events at 300 and
            // then 800 of 1000 bytes give addSize values of 300 and 500, and progress values of 30
            // and 80.
            var oldSize: Long = 0
            put.progressCallback =
                OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                    LogProxy.instant().info("currentSize --- $currentSize")
                    val addSize = currentSize - oldSize
                    oldSize = currentSize
                    // The multiplication happens before the Long division, so fractions below 1%
                    // become 0 instead of every value collapsing. The result is then moved onto
                    // the main thread before it reaches the callback.
                    Observable.just((100 * currentSize / totalSize))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            callback.onProgress(it, addSize, currentSize, totalSize)
                        }
                }

            task = mOssClient?.asyncPutObject(put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(
                        request: PutObjectRequest,
                        result: PutObjectResult
                    ) {
                        // The entry is removed before the result is posted, so a cancelTask for
                        // this key after completion finds nothing.
                        synchronized(mTask) { mTask.remove(objectKey) }
                        // Observable.empty emits only completion, so only the Action runs. The two
                        // Consumers never fire, and the whole chain only serves to run the
                        // callback on the main thread.
                        Observable.empty<Any>()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                            }, Consumer {
                            }, Action {
                                run {
                                    var msg =
                                        AppHelper.getAppInstance()
                                            .getString(R.string.netimg_upload_success)
                                    callback.onComplete(Response("0", msg, request.objectKey))
                                }
                            })
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // A client-side exception takes priority over a service exception. The
                        // message is the exception's toString, and it falls back to the localized
                        // failure string only when both exceptions are null.
                        var msg: String
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace()
                            msg = clientExcepion.toString()
                        } else {
                            msg = serviceException?.toString()
                                ?: AppHelper.getAppInstance()
                                    .getString(R.string.netimg_upload_failure)
                        }
                        synchronized(mTask) { mTask.remove(objectKey) }
                        Observable.empty<Any>()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                            }, Consumer {
                            }, Action {
                                callback.onComplete(
                                    Response("-1", msg, request.objectKey)
                                )
                            })
                    }
                })
            // Registers the task under objectKey so that cancelTask(objectKey) or cancelAllTask
            // can stop it.
            if (task != null) {
                synchronized(mTask) { mTask[objectKey] = task }
            }
        }
    }

    override fun asyncUploadMultiple(
        params: List<UploadParams>,
        callback: UploadMultipleCallback
    ) {
        // Responses are collected by key. The combined callback fires once every param has
        // reported, so an empty list never fires it.
        var map = HashMap<String, Response>()
        var count = 0
        // The total is the sum of each path's File.length(), which is 0 for a missing file, or of
        // the byte-array size. A param with neither adds nothing. For example, files of 2000 and
        // 3000 bytes give a total of 5000.
        var totalFileSize = 0L
        var currentFileSize = 0L
        params.forEach {
            val localFile = it.localFile
            val byte = it.byte

            if (localFile != null && localFile.isNotEmpty()) {
                val file = File(it.localFile)
                totalFileSize += file.length()
            } else if (byte != null) {
                totalFileSize += byte.size
            }
        }
        params.forEach {
            asyncUpload(it, object : UploadCallback {
                override fun onComplete(response: Response) {
                    // Results are stored by response.key. If two params share an objectKey, they
                    // share one map entry, but count still advances twice.
                    map[response.key] = response
                    count++
                    if (params.size == count) {
                        var successList = mutableListOf<Response>()
                        var failureList = mutableListOf<Response>()
                        // Both lists follow the order of params, not the order in which uploads
                        // finished. A param whose key has no entry is left out of both lists.
                        params.forEach {
                            map[it.objectKey]?.run {
                                if (isSuccess) {
                                    successList.add(this)
                                } else {
                                    failureList.add(this)
                                }
                            }
                        }
                        // The map is cleared only after every param has reported, and the
                        // aggregate callback then fires exactly once.
                        map.clear()
                        callback.onComplete(successList, failureList)
                    }
                }

                override fun onProgress(
                    progress: Long,
                    addSize: Long,
                    currentSize: Long,
                    totalSize: Long
                ) {
                    // The deltas from all uploads add up to one shared counter. For example, with
                    // a total of 5000 and deltas of 1000 and then 1500, the overall progress
                    // reports 20 and then 50.
                    currentFileSize += addSize
                    callback.onProgress(
                        (100 * currentFileSize / totalFileSize).toInt(),
                        currentFileSize,
                        totalFileSize
                    )
                }
            })
        }
    }


    /**
     * Follows the same pattern as asyncUpload. Bad input fails at once on the caller's thread, and
     * SDK results arrive on the main thread with the entry removed from mTask.
     */
    override fun asyncDelete(params: DeleteParams, callback: DeleteCallback) {
        val bucketName = params.bucketName
        if (bucketName.isEmpty()) {
            LogProxy.instant().error("bucketName 为空 --- ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_delete_failure)
            callback.onComplete(Response("-1", msg, bucketName))
            return
        }
        val objectKey = params.objectKey
        if (objectKey.isEmpty()) {
            LogProxy.instant().error("objectKey 为空 ---")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_delete_failure)
            callback.onComplete(Response("-1", msg, objectKey))
            return
        }
        val deleteRequest = DeleteObjectRequest(bucketName, objectKey)
        if (mOssClient == null) {
            LogProxy.instant().error("oss client 没有初始化 ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_delete_failure)
            callback.onComplete(Response("-1", msg, objectKey))
            return
        }
        // The !! here cannot fail, because a null client has already returned above.
        val task = mOssClient!!.asyncDeleteObject(deleteRequest,
            object : OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> {
                override fun onSuccess(
                    request: DeleteObjectRequest,
                    result: DeleteObjectResult
                ) {
                    // Delete tasks share mTask with uploads, so an upload and a delete for the
                    // same key replace each other's entry.
                    synchronized(mTask) { mTask.remove(objectKey) }
                    Observable.empty<Any>()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                        }, Consumer {
                        }, Action {
                            run {
                                var msg =
                                    AppHelper.getAppInstance()
                                        .getString(R.string.netimg_delete_success)
                                callback.onComplete(Response("0", msg, request.objectKey))
                            }
                        })
                }

                override fun onFailure(
                    request: DeleteObjectRequest,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    var msg: String
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace()
                        msg = clientExcepion.toString()
                    } else {
                        // Uses the same error precedence as upload: the client exception first,
                        // then the service exception, then the localized delete-failure string.
                        msg = serviceException?.toString()
                            ?: AppHelper.getAppInstance()
                                .getString(R.string.netimg_delete_failure)
                    }
                    synchronized(mTask) { mTask.remove(objectKey) }
                    Observable.empty<Any>()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                        }, Consumer {
                        }, Action {
                            callback.onComplete(
                                Response("-1", msg, request.objectKey)
                            )
                        })
                }
            })
        if (task != null) {
            synchronized(mTask) { mTask[objectKey] = task }
        }
    }

    override fun asyncDeleteMultiple(
        params: List<DeleteParams>,
        callback: DeleteMultipleCallback
    ) {
        // The lists grow as the individual deletes finish. The aggregate callback fires when their
        // combined size reaches params.size, so an empty list never triggers it.
        val successList = mutableListOf<Response>()
        val failureList = mutableListOf<Response>()

        params.forEach {
            asyncDelete(it, object : DeleteCallback {
                override fun onComplete(response: Response) {
                    if (response.isSuccess) {
                        successList.add(response)
                    } else {
                        failureList.add(response)
                    }
                    if (params.size == (successList.size + failureList.size)) {
                        callback.onComplete(successList, failureList)
                    }
                }
            })
        }
    }


    /**
     * The removal happens under the lock and cancel runs outside it. An unknown or already
     * finished key returns null from remove, so nothing is cancelled.
     */
    override fun cancelTask(key: String) {
        synchronized(mTask) { mTask.remove(key) }?.cancel()
    }

    /**
     * Cancels each key in turn. Every key takes the lock separately, so tasks may finish between
     * cancellations.
     */
    override fun cancelTask(key: List<String>) {
        key.forEach {
            cancelTask(it)
        }
    }

    /**
     * Cancels every registered task and then clears the map, all under one lock. Completion
     * callbacks that run afterwards find nothing to remove.
     */
    override fun cancelAllTask() {
        synchronized(mTask) {
            if (mTask.isNotEmpty()) {
                mTask.entries.forEach {
                    it.value.cancel()
                }
                mTask.clear()
            }
        }
    }


    /**
     * Runs the request on the calling thread, so it must not be called on Android's main thread.
     * It is never put in mTask, so none of the cancel methods can stop it.
     */
    override fun syncUpload(params: UploadParams): Response {
        var objectKey = params.objectKey
        if (objectKey.isEmpty()) {
            LogProxy.instant().error("objectKey 为空 --- ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            return Response("-1", msg, objectKey)
        }
        val bucketName = params.bucketName
        if (bucketName.isEmpty()) {
            LogProxy.instant().error("bucketName 为空 --- ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            return Response("-1", msg, objectKey)
        }
        var localFile = params.localFile
        val byte = params.byte

        if (localFile == null && byte == null) {
            LogProxy.instant().error("file 和 byte 都为 null ")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            return Response("-1", msg, objectKey)
        }
        if (mOssClient == null) {
            LogProxy.instant().error("oss client 没有初始化")
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            return Response("-1", msg, objectKey)
        }

        var put: PutObjectRequest? = null
        if (localFile != null && localFile.isNotEmpty()) {
            if (File(localFile).exists()) {
                put = PutObjectRequest(
                    bucketName,
                    objectKey, localFile
                )
            } else {
                // Unlike asyncUpload, a missing file only logs here. put stays null and the else
                // branch below returns the failure.
                LogProxy.instant().error("文件不存在 -- $localFile")
            }
        } else {
            put = PutObjectRequest(
                bucketName,
                objectKey, byte
            )
        }
        if (put != null) {
            put.crC64 = OSSRequest.CRC64Config.YES
            try {
                // A non-null result counts as success. The SDK's client and service exceptions
                // become "-1" responses carrying their toString, and a null result falls through
                // to the generic failure below.
                val result = mOssClient?.putObject(put)
                if (result != null) {
                    var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_success)
                    return Response("0", msg, objectKey)
                }
            } catch (e: ClientException) {
                return Response("-1", e.toString(), objectKey)
            } catch (e: ServiceException) {
                return Response("-1", e.toString(), objectKey)
            }
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            return Response("-1", msg, objectKey)
        } else {
            var msg = AppHelper.getAppInstance().getString(R.string.netimg_upload_failure)
            return Response("-1", msg, objectKey)
        }
    }

}
