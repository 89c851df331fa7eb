/*
 * Holds the preference file name and the preference keys shared across the app. DeviceHelper, for
 * example, keeps the device UUID under KEY_UUID in the APP_SP_NAME file.
 */
package com.zenrira.app.astock.helper

class AppConstants {
    /**
     * These are compile-time constants used as storage keys. Changing a value leaves any data
     * already saved under the old key unread.
     */
    companion object {
        /**
         * app首选项名
         */
        const val APP_SP_NAME = "vstone"

        /**
         * 通知channelId key
         */
        const val KEY_NOTIFICATION_CHANNEL_ID = "1001"

        /**
         * 设备唯一UUID key
         */
        const val KEY_UUID = "uuid"

        /**
         * DEBUG环境保存的Key
         */
        const val KEY_DEBUG_ENV = "current_env"

        /**
         * 开屏动画的Key
         */
        const val KEY_OPEN_ANIMATION = "open_animation"

        /**
         * 隐私政策访问状态
         */
        const val KEY_REMIND_PRIVACY_POLICY = "key_remind_privacy_policy"

        /**
         * Http DNS的Key
         */
        const val KEY_HTTP_DNS = "http_dns"

        /**
         * APush绑定结果
         */
        const val KEY_BIND_RESULT = "push_bind_result"
    }
}
