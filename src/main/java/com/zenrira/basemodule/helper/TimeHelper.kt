/*
 * Turns an epoch-millisecond timestamp into a relative or formatted string from string resources,
 * in the locale that ConfigCenter gives. Future times and times within a minute become bm_latest.
 * Times under an hour old today become a count of minutes, and other times today show only the
 * clock. Older times show month, day and time, or year, month and day for earlier years.
 */
package com.zenrira.basemodule.helper

import android.annotation.SuppressLint
import android.content.Context
import com.zenrira.basemodule.R
import com.zenrira.configcenter.ConfigCenter
import java.text.SimpleDateFormat
import java.util.Calendar

class TimeHelper {
    companion object {
        /**
         * These are millisecond units that fit in an Int. Comparisons with the Long deltaMs widen
         * them to Long.
         */
        private const val MINUTE = 1000 * 60
        private const val HOUR = 1000 * 60 * 60
        private const val DAY = 1000 * 60 * 60 * 24

        /**
         *
         * 时间格式化
         * 1、当天的时间：一分钟内返回 bm_latest，一小时内返回 bm_minute_ago，其余按 bm_only_time 格式返回
         * 2、昨天及本年内的：按 bm_month_day_time 格式返回
         * 3、往年的：按 bm_year_month_day 格式返回
         */
        @SuppressLint("SimpleDateFormat")
        fun getTimeFromNowDetail(context: Context, time: Long): String {
            val locale = ConfigCenter.getLocale()

            val ctm = System.currentTimeMillis()
            // A timestamp later than now is treated as just now instead of producing a negative
            // delta.
            if (ctm < time) {
                return context.getString(R.string.bm_latest)
            }

            val ct = Calendar.getInstance(locale)
            ct.timeInMillis = ctm

            // Starts at the current time and is cut back to midnight, which is where the today
            // branch begins.
            val todayCalendar = Calendar.getInstance(locale)
            todayCalendar.set(Calendar.HOUR_OF_DAY, 0)
            todayCalendar.set(Calendar.MINUTE, 0)
            todayCalendar.set(Calendar.SECOND, 0)
            todayCalendar.set(Calendar.MILLISECOND, 0)

            val timeCalendar = Calendar.getInstance(locale)
            timeCalendar.timeInMillis = time


            if (!timeCalendar.before(todayCalendar)) {
                // Exactly 60000 ms still counts as latest. A delta of 125000 ms gives 125000 /
                // 60000 = 2 minutes, because the division is on integers.
                val deltaMs = ct.timeInMillis - timeCalendar.timeInMillis
                when {
                // 一分钟内的时间
                    deltaMs <= MINUTE -> return context.getString(R.string.bm_latest)
                // 一小时内的时间
                    deltaMs < HOUR -> return context.getString(R.string.bm_minute_ago, (deltaMs / MINUTE))
                // 今天零点之后的其余时间
                    else -> {
                        // A new SimpleDateFormat is built on every call, so no formatter instance
                        // is shared between calls.
                        val formatter = SimpleDateFormat(context.getString(R.string.bm_only_time), locale)
                        return formatter.format(time)
                    }
                }
            } else {

                // This is midnight one day before today. Times before it go through the year
                // check, and times from it up to today's midnight count as yesterday.
                val yesterdayCalendar = Calendar.getInstance(locale)
                yesterdayCalendar.timeInMillis = todayCalendar.timeInMillis
                yesterdayCalendar.add(Calendar.DATE, -1)

                // Yesterday and earlier dates of the current year both use bm_month_day_time. Only
                // a different calendar year switches to bm_year_month_day.
                return if (timeCalendar.before(yesterdayCalendar)) {

                    if (timeCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                        SimpleDateFormat(context.getString(R.string.bm_month_day_time), locale).format(time)
                    } else {
                        SimpleDateFormat(context.getString(R.string.bm_year_month_day), locale).format(time)
                    }
                } else {
                    SimpleDateFormat(context.getString(R.string.bm_month_day_time), locale).format(time)
                }
            }
        }
    }
}
