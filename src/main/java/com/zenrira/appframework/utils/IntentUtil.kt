/*
 * Builds Intents for installing an APK, opening the dialer, and capturing a photo. Every Intent
 * carries FLAG_ACTIVITY_NEW_TASK so it can be started from a non-Activity context.
 */
package com.zenrira.appframework.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import java.io.File

class IntentUtil {
    companion object {
        @JvmStatic
        fun getInstallAppIntent(context: Context, file: File?, authority: String = "${context.packageName}.fileprovider"): Intent? {
            // Returns null rather than throwing when there is no file.
            if (file == null) return null
            val intent = Intent(Intent.ACTION_VIEW)
            val data: Uri
            // Below API 24, a raw file URI is used. From API 24 on, the file is shared through
            // FileProvider with read permission granted. The default authority is the package name
            // plus ".fileprovider".
            if (Build.VERSION.SDK_INT < 24) {
                data = Uri.fromFile(file)
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                data = FileProvider.getUriForFile(context, authority, file)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(data, "application/vnd.android.package-archive")
            return intent
        }


        @JvmStatic
        fun getDialIntent(phoneNumber: String): Intent {
            // The "tel:" scheme is added only when missing, so "tel:123" and "123" give the same
            // URI.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(if (phoneNumber.startsWith("tel:")) phoneNumber else "tel:$phoneNumber"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        @JvmStatic
        fun getCaptureIntent(outUri: Uri): Intent {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
            // Lets the camera app access outUri, where it writes the full-size photo.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
