/*
 * Gives the app a lasting device identifier and can copy an id into a file in the public Downloads
 * folder. getDeviceId reads the id from the app preferences. When the id is absent or blank, it
 * creates one, stores it and returns it, so later calls return the same value. writeToSdCard
 * writes the given id only when the file does not exist yet. If the file exists, it reads and logs
 * the contents instead.
 */
package com.zenrira.app.astock.helper

import android.Manifest
import android.content.Context
import android.os.Environment
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.log.LogProxy
import java.io.File
import java.nio.charset.Charset
import java.util.UUID
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import okio.Source
import permissions.dispatcher.PermissionUtils

/**
 * @description: 设备相关
 */
class DeviceHelper {
    companion object {

        /**
         * 获取设备ID
         * @param context 上下文
         * @return 本地保存的UUID，没有时生成并保存
         */
        fun getDeviceId(context: Context): String {
            // The read uses an empty-string default and a safe cast. A missing key gives an empty
            // string, and a non-String value gives null.
            var deviceId = getSharedPreferencesValue(
                context,
                AppConstants.KEY_UUID,
                String::class.java,
                "",
                AppConstants.APP_SP_NAME
            ) as? String
            // A blank value counts as missing too, so a stored whitespace-only id gets replaced.
            if (deviceId.isNullOrBlank()) {
                // The id is the prefix "a-" plus a 36-character random UUID, which makes 38
                // characters in all.
                deviceId = "a-${UUID.randomUUID()}"
                putSharedPreferencesValue(
                    context,
                    AppConstants.KEY_UUID,
                    deviceId,
                    AppConstants.APP_SP_NAME
                )
            }
            // deviceId cannot be null after the branch above; the elvis operator only satisfies
            // the nullable var type.
            return deviceId ?: ""
        }

        /**
         * 写入内容到sd卡中
         * @param context 上下文
         * @param id 唯一UUID
         */
        fun writeToSdCard(context: Context, id: String) {
            // Without the write-storage permission, the method does nothing and returns.
            if (PermissionUtils.hasSelfPermissions(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                try {
                    val nPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )
                    val filePath = "${nPath.path}/sys_cfg.iml"
                    val file = File(filePath)
                    // An existing file is never overwritten, so the first id written there stays
                    // even when a different id is passed later.
                    if (file.exists()) {
                        LogProxy.instant().info(">>>>文件存在")
                        val source: Source = Okio.source(file)
                        val bs: BufferedSource = Okio.buffer(source)
                        // use closes the source after the whole file is read as UTF-8. The content
                        // is only logged and never returned.
                        val line: String = bs.use { it.readUtf8() }
                        LogProxy.instant().info(">>>>" + line)
                    } else {
                        LogProxy.instant().info(">>>>文件不存在")
                        file.createNewFile()

                        val bufferedSink: BufferedSink? = Okio.buffer(Okio.sink(file))
                        bufferedSink?.writeString(id, Charset.defaultCharset())
                        bufferedSink?.flush()
                        bufferedSink?.close()
                    }
                } catch (e: Exception) {
                    // Any storage or I/O failure is caught and printed here, so the caller never
                    // sees an exception.
                    e.printStackTrace()
                }
            }
        }
    }
}
