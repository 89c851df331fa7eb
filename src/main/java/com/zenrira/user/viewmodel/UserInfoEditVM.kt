/*
 * Backs the user-info edit screen: it saves profile text fields and uploads a new avatar, and
 * reports each outcome through its own LiveDataWrapper. Avatar upload runs as one Rx chain. It
 * reads the file size, compresses large files, uploads to image storage under a timestamped key,
 * then saves the resulting public URL to the profile. Both flows share the lazily created
 * AccountRepository2 and compose the default scheduler.
 */
package com.zenrira.user.viewmodel

import android.text.format.Formatter
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.zenrira.app.netimagestorage.helper.NetImageStorageProxy
import com.zenrira.app.netimagestorage.helper.config.ConfigProviderProxy
import com.zenrira.app.netimagestorage.helper.params.ParamsProviderProxy
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.user.account.UserManager
import com.zenrira.user.repo.account.AccountRepository2
import io.reactivex.Observable
import java.io.File

class UserInfoEditVM : FwViewModel() {

    companion object {
    }

    val liveDataSaveResult by lazy { LiveDataWrapper<Boolean>() }
    val liveDataUpdateAvatar by lazy { LiveDataWrapper<String>() }

    private val mUserRepo by lazy { AccountRepository2() }

    /**
     * Each argument is handed to updateProfile as given, nulls included. syncNameToRong only
     * decides whether the subscriber receives view or null.
     */
    fun updateUserInfo(
        name: String? = null,
        bio: String? = null,
        invitationCode: String? = null,
        gender: String? = null,
        syncNameToRong: Boolean = true
    ) {
        // the avatar and the trailing flag keep the repository's defaults
        mUserRepo.updateProfile(
            username = name,
            gender = gender,
            invitationCode = invitationCode,
            bio = bio
        )
            .compose(RxHelper.defaultScheduler())
            .subscribe(object : AppSubscriber<Any>(context, if (syncNameToRong) view else null) {
                // Codes 20002 and 20016 are published to liveDataSaveResult.error and reported as
                // handled, so the default handling is skipped. Any other code goes to the default
                // handler, and liveDataSaveResult gets no error.
                override fun handleError(appException: AppException): Boolean {
                    return when (appException.code) {
                        20002,
                        20016 -> {
                            liveDataSaveResult.error.value = appException
                            true
                        }
                        else -> super.handleError(appException)
                    }
                }

                // Any emitted value counts as success, and its content is ignored.
                override fun onNext(t: Any) {
                    liveDataSaveResult.success.value = true
                }
            })
    }

    fun uploadAvatar(
        avatar: String,
        userId: String
    ) {

        // The work sits inside flatMap, so the file read, compression and blocking syncUpload
        // happen at subscription rather than at call time. Exceptions thrown there become stream
        // errors.
        Observable.just(avatar)
            .flatMap {
                val originFileSize = File(avatar).length()
                LogProxy.instant().info("压缩前大小 ---------- ${
                Formatter.formatFileSize(
                    context,
                    originFileSize
                )
                }")

                val key = buildAvatarPath(userId)

                // files above 300 KB are compressed before upload
                val uploadParams = if (originFileSize / 1024 > 300) {
                    // The size test uses whole kilobytes from integer division. A 308,223-byte
                    // file gives 300 and is sent as is, while 308,224 bytes gives 301 and is
                    // compressed into a byte array.
                    val bytes = UserManager.compressImage(avatar, 300)
                    LogProxy.instant().info(
                        "压缩后大小 ---------- ${
                        Formatter.formatFileSize(
                            context,
                            bytes.size.toLong()
                        )
                        }"
                    )
                    ParamsProviderProxy.instance().createPublicUploadParams(
                        key,
                        contentByte = bytes
                    )

                } else {
                    // Otherwise the original file path is passed, and no compressed bytes are
                    // made.
                    ParamsProviderProxy.instance().createPublicUploadParams(
                        key,
                        localFile = avatar
                    )
                }


                LogProxy.instant().info("key -- $key")

                val uploadResp = NetImageStorageProxy.instance().syncUpload(uploadParams)

                if (uploadResp.isSuccess) {
                    // Host and key are joined with no separator, so any slash must already be part
                    // of publicFileHost or the folder.
                    val avatarPath = ConfigProviderProxy.instance().publicFileHost + key

                    LogProxy.instant().info("avatarPath ----------- $avatarPath")

                    // The public URL is passed as the first positional argument, and this
                    // repository Observable takes the upload's place in the chain.
                    mUserRepo.updateProfile(avatarPath)

                } else {
                    // A failed upload becomes AppException code -1 carrying the response message,
                    // which reaches handleError below.
                    Observable.error(AppException(-1, uploadResp.message))
                }
            }
            .bindToLifecycle(lifecycleOwner)
            .compose(RxHelper.defaultScheduler())
            .subscribe(object : AppSubscriber<Any>(context, view) {
                // Only String emissions are published, and other values are dropped silently.
                override fun onNext(t: Any) {
                    if (t is String) {
                        liveDataUpdateAvatar.success.value = t
                    }
                }

                // Unlike updateUserInfo, every error here is both published and passed to the
                // default handling.
                override fun handleError(appException: AppException): Boolean {
                    liveDataUpdateAvatar.error.value = appException
                    return super.handleError(appException)
                }
            })
    }

    /**
     * For userId 42 the key is userAvatarFileFolder + "42_" + current epoch milliseconds + ".jpg".
     * Each upload therefore gets a different key unless two run in the same millisecond.
     */
    private fun buildAvatarPath(userId: String): String {
        return ConfigProviderProxy.instance().userAvatarFileFolder +
                userId +
                "_" +
                System.currentTimeMillis() +
                ".jpg"
    }


}
