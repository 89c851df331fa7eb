/*
 * Keeps the signed-in user's profile in a process-wide LiveData backed by a shared-preferences
 * file named "user". Loading reads the stored JSON, saving writes it and then publishes it, and
 * clearing wipes the file. It also compares the app version with a stored one to report changes,
 * and offers helpers to delete files and compress JPEGs.
 */
package com.zenrira.user.account

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenrira.appframework.ext.clearSharePreferencesValues
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.user.module.ModuleImpl
import com.zenrira.user.repo.account.AccountRepository2
import com.zenrira.user.repo.bean.UserInfo
import java.io.ByteArrayOutputStream
import java.io.File

class UserManager {
    companion object {
        val liveDataUserInfoChange: MutableLiveData<UserInfo> by lazy { MutableLiveData<UserInfo>() }

        fun loadUserInfo(context: Context) {
            // A missing or non-string value becomes an empty string.
            val info = (context.getSharedPreferencesValue("user_info", String::class.java, "", "user") as? String) ?: ""
            val userInfo: UserInfo? = AppHelper.gsonInstance.fromJson<UserInfo>(info, UserInfoTypeToken().type)
            // The repository is asked to refresh the user info only when nothing parses.
            if (userInfo != null) {
                liveDataUserInfoChange.value = userInfo
            } else {
                AccountRepository2().refreshUserInfo(context)
            }
        }

        /**
         * Returns an empty UserInfo before any value is published, so it never returns null.
         */
        fun getUserInfo() = liveDataUserInfoChange.value ?: UserInfo()

        fun saveUserInfo(context: Context, userInfo: UserInfo) {
            context.putSharedPreferencesValue("user_info", AppHelper.gsonInstance.toJson(userInfo), "user")
            // LiveData.setValue must be called on the main thread.
            liveDataUserInfoChange.value = userInfo
        }

        fun refreshAccount(context: Context) {
            ModuleImpl.updateAccount(context)
        }

        fun deleteFile(filePath: String): Boolean {
            val file = File(filePath)
            return if (file.exists() && file.isFile) file.delete()
            else false
        }


        /**
         * Encodes at JPEG quality 80, then lowers it by 10 until the output is at most maxSize KB
         * or the quality reaches 10. Sizes use integer KB, so 1500 bytes counts as 1.
         */
        fun compressImage(filePath: String, maxSize: Int): ByteArray {
            val bitmap = BitmapFactory.decodeFile(filePath)
            val bos = ByteArrayOutputStream()
            var option = 80
            bitmap.compress(Bitmap.CompressFormat.JPEG, option, bos)
            while (option > 10 && bos.size() / 1024 > maxSize) {
                bos.reset()
                option -= 10
                bitmap.compress(Bitmap.CompressFormat.JPEG, option, bos)
            }
            return bos.toByteArray()
        }

        fun clearUser(context: Context) {
            // Wipes every value in the "user" file, including the stored profile and the checked
            // version.
            context.clearSharePreferencesValues("user")
            ModuleImpl.isExistValidAccount = false
        }
        
        fun checkAppVersion(context: Context, lifecycleOwner: LifecycleOwner? = null) {
            val currentVersionName = AppHelper.app.versionName
            val checkedVersionName = context.getSharedPreferencesValue("current_version", String::class.java, "", "user") as? String
            // An absent stored version also counts as different.
            if (currentVersionName != checkedVersionName) {
                AccountRepository2().reportVersion(context, lifecycleOwner)
            }
        }
    }
}
