/*
 * Stores user settings (locale, skin, rise/fall color scheme, vibration and notification) in one
 * SharedPreferences file through the framework helpers, and announces changes on a shared
 * LiveData. Each setter writes its value first. Every setter except setSkinMode then posts a
 * change-type string to configLiveData, so observers read the new value when they react. The color
 * getters read the stored rise/fall mode on every call and pick a resource from it, so they follow
 * changes without caching. The Context parameters default to the application instance.
 */
package com.zenrira.configcenter

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import java.util.Locale

object ConfigCenter {
    /**
     * 语言，国际化
     */
    private const val KEY_LOCALE = "app_key_locale"
    /**
     * 皮肤
     */
    private const val KEY_SKIN = "app_key_skin"
    /**
     * 红涨绿跌
     */
    private const val KEY_RISE_FALL_COLOR = "app_rise_fall_color"
    /**
     * 震动
     */
    private const val KEY_VIBRATION = "app_key_vibration"
    /**
     * 通知
     */
    private const val KEY_NOTIFICATION = "app_key_notification"

    /**
     * Every read and write in this object uses this preferences file name.
     */
    private const val SP_NAME_CONFIG_CENTER = "app_config_center"

    /**
     * 配置变更类型，通过 configLiveData 分发
     */
    const val CONFIG_LANGUAGE = "language"
    const val CONFIG_RISE_COLOR = "rise_color"
    const val CONFIG_VIBRATION = "vibration"
    const val CONFIG_NOTIFICATION = "notification"
    /**
     * The setters assign value directly, so they must run on the main thread, as
     * MutableLiveData.setValue requires. An observer added later first receives the last type that
     * was posted.
     */
    val configLiveData = MutableLiveData<String>()

    /**
     * 获取国际化语言
     */
    fun getLocale(context: Context = FwApp.instance()): Locale {
        // A missing, null or blank string falls back to the device default locale. Otherwise the
        // stored string is used as the language alone, so "zh" gives Locale("zh") with no country.
        return (getSharedPreferencesValue(context, KEY_LOCALE, String::class.java, "", SP_NAME_CONFIG_CENTER) as? String).let {
            if (it.isNullOrBlank()) {
                Locale.getDefault()
            } else {
                Locale(it)
            }
        }
    }

    /**
     * 更新国际化语言
     */
    fun setLocale(context: Context = FwApp.instance(), locale: String) {
        // The string is saved before the configuration changes, so getLocale rebuilds the same
        // Locale later.
        putSharedPreferencesValue(context, KEY_LOCALE, locale, SP_NAME_CONFIG_CENTER)
        val resources = context.resources
        val configuration = resources.configuration
        // The branch is chosen by API level: N and above set a one-entry LocaleList,
        // JELLY_BEAN_MR1 onward calls setLocale, and older versions assign the locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(Locale(locale)))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(Locale(locale))
        } else {
            configuration.locale = Locale(locale)
        }
        // This writes the changed configuration back into this context's Resources.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        // This is posted only after the resources are updated, so observers that reload strings
        // get the new language.
        configLiveData.value = CONFIG_LANGUAGE
    }

    /**
     * 获得皮肤类型
     */
    fun getSkinMode(context: Context = FwApp.instance()): Int {
        // A missing or non-Int value reads as 0.
        return getSharedPreferencesValue(context, KEY_SKIN, Int::class.javaObjectType, 0, SP_NAME_CONFIG_CENTER) as? Int ?: 0
    }

    /**
     * 设置皮肤
     */
    fun setSkinMode(context: Context = FwApp.instance(), skinMode: Int) {
        putSharedPreferencesValue(context, KEY_SKIN, skinMode, SP_NAME_CONFIG_CENTER)
    }

    /**
     * 获得红涨绿跌模式 1绿涨红跌 0红涨绿跌
     */
    const val RISE_GREEN_FALL_RED = 1
    const val RISE_RED_FALL_GREEN = 0

     /**
      * A missing or non-Int value reads as 0, which is RISE_RED_FALL_GREEN, so that scheme applies
      * until setGreenToRise is called.
      */
     fun getRiseFallMode(context: Context = FwApp.instance()): Int {
        return getSharedPreferencesValue(context, KEY_RISE_FALL_COLOR, Int::class.javaObjectType, 0, SP_NAME_CONFIG_CENTER) as? Int ?: 0
    }

    /**
     * 设置红涨绿跌模式
     */
    fun setGreenToRise(context: Context = FwApp.instance(), enable: Boolean) {
        // The boolean is stored as 1 or 0, matching the Int that getRiseFallMode reads.
        putSharedPreferencesValue(context, KEY_RISE_FALL_COLOR, if (enable) RISE_GREEN_FALL_RED else RISE_RED_FALL_GREEN, SP_NAME_CONFIG_CENTER)
        configLiveData.value = CONFIG_RISE_COLOR
    }

    fun getRiseColor(context: Context = FwApp.instance()): Int {
        // getRiseFallMode runs with its own default context, and only the color lookup uses the
        // context argument.
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_green)
        else context.getColorExt(R.color.re_red)
    }

    fun getFallColor(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_red)
        else context.getColorExt(R.color.re_green)
    }

    /**
     * In mode 1, buy uses the primary color family and sell uses assist. In mode 0 the two swap.
     * The pressed and disabled getters below follow the same swap.
     */
    fun getBuyColor(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_colorPrimary)
        else context.getColorExt(R.color.re_colorAssist)
    }

    fun getBuyColorPressed(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_primary_pressed)
        else context.getColorExt(R.color.re_assist_pressed)
    }

    fun getBuyColorDisable(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_primary_disable)
        else context.getColorExt(R.color.re_assist_disable)
    }

    fun getSellColor(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_colorAssist)
        else context.getColorExt(R.color.re_colorPrimary)
    }

    fun getSellColorPressed(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_assist_pressed)
        else context.getColorExt(R.color.re_primary_pressed)
    }

    fun getSellColorDisable(context: Context = FwApp.instance()): Int {
        return if (getRiseFallMode() == RISE_GREEN_FALL_RED) context.getColorExt(R.color.re_assist_disable)
        else context.getColorExt(R.color.re_primary_disable)
    }

    /**
     * 获取震动设置
     */
    fun getVibration(context: Context = FwApp.instance()): Boolean {
        // The value is stored as 1 or 0 and defaults to 1, so vibration is on when nothing was
        // saved. Any stored value other than 1 counts as off.
        val vibration = getSharedPreferencesValue(context, KEY_VIBRATION, Int::class.javaObjectType, 1, SP_NAME_CONFIG_CENTER) as? Int ?: 1
        return vibration == 1
    }

    /**
     * 设置震动
     */
    fun setVibration(context: Context = FwApp.instance(), vibration: Boolean) {
        putSharedPreferencesValue(context, KEY_VIBRATION, if (vibration) 1 else 0, SP_NAME_CONFIG_CENTER)
        configLiveData.value = CONFIG_VIBRATION
    }

    /**
     * 获取通知设置
     */
    fun getNotification(context: Context = FwApp.instance()): Boolean {
        // This follows the same rule as vibration: the default is 1, so notifications are on until
        // setNotification(false) stores 0.
        val notification = getSharedPreferencesValue(context, KEY_NOTIFICATION, Int::class.javaObjectType, 1, SP_NAME_CONFIG_CENTER) as? Int ?: 1
        return notification == 1
    }

    /**
     * 设置通知
     */
    fun setNotification(context: Context = FwApp.instance(), notification: Boolean) {
        putSharedPreferencesValue(context, KEY_NOTIFICATION, if (notification) 1 else 0, SP_NAME_CONFIG_CENTER)
        configLiveData.value = CONFIG_NOTIFICATION
    }

}
