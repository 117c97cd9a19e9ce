/*
 * Converts between seconds, epoch milliseconds and text: zero-padded clock strings, localized
 * duration phrases built from string resources, and date strings. Parsing defaults to a per-thread
 * "yyyy-MM-dd HH:mm:ss" formatter in the default locale. formatDate and isSameDay build a fresh
 * "yyyy-MM-dd" formatter on each call.
 */
package app.room

import app.context.AppContext
import cn.velmeria.pengpeng.R
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * 时间格式化工具类
 */
object TimeFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * this ThreadLocal and the dateFormat getter.
     */
    private val threadLocalFormat = ThreadLocal<SimpleDateFormat>()
    private val dateFormat: SimpleDateFormat
        get() {
            var dateFormat = threadLocalFormat.get()
            if (dateFormat == null) {
                dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                threadLocalFormat.set(dateFormat)
            }
            return dateFormat
        }

    @JvmStatic
    fun formatMinutesSeconds(second: Int): String {
        val decimalFormat: NumberFormat = DecimalFormat("00", DecimalFormatSymbols(Locale.ENGLISH))
        // Minutes are not capped at 59: 3725 seconds gives 62:05.
        val minute = decimalFormat.format((second / 60).toLong())
        val seconds = decimalFormat.format((second % 60).toLong())
        return "$minute:$seconds"
    }

    @JvmStatic
    fun formatHourMinSec(second: Long): String {
        val decimalFormat: NumberFormat = DecimalFormat("00", DecimalFormatSymbols(Locale.ENGLISH))
        // 3725 seconds gives 01:02:05; the hour field grows past two digits when needed.
        val hour = decimalFormat.format(second / 3600L)
        val minute = decimalFormat.format(second % 3600L / 60)
        val seconds = decimalFormat.format(second % 60L)
        return "$hour:$minute:$seconds"
    }

    /**
     * 功能描述：将秒格式化成文字: 秒、分秒、时分秒、时分
     *
     * @param seconds 秒数
     */
    @JvmStatic
    fun formatDurationText(seconds: Long): String {
        // Below a minute only seconds are shown. Below an hour a zero seconds part is dropped, so
        // 120 gives 2 with the minute word, while 125 gives 2 minutes then 5 seconds.
        if (seconds < 60) {
            return "" + seconds + AppContext.getContext().getString(R.string.vst_string_common_seconds)
        } else if (seconds < 60 * 60) {
            val min = seconds / 60
            val sec = seconds % 60
            return if (sec == 0L) {
                "" + min + AppContext.getContext().getString(R.string.common_minute)
            } else {
                "" + min + AppContext.getContext().getString(R.string.common_minute) + sec + AppContext.getContext().getString(R.string.vst_string_common_seconds)
            }
        } else {
            val hour = seconds / (60 * 60)
            val min = seconds % (60 * 60) / 60
            val sec = seconds % 60
            // Zero parts are dropped only from the end: 3600 gives hours only and 3660 gives 1
            // hour 1 minute. 3605 falls to the last branch and shows 1 hour 0 minutes 5 seconds.
            if (min == 0L && sec == 0L) {
                return "" + hour + AppContext.getContext().getString(R.string.common_hour)
            } else if (sec == 0L && min > 0) {
                return "" + hour + AppContext.getContext().getString(R.string.common_hour) + min + AppContext.getContext().getString(R.string.common_minute)
            } else {
                return "" + hour + AppContext.getContext().getString(R.string.common_hour) + min + AppContext.getContext().getString(R.string.common_minute) + sec + AppContext.getContext().getString(R.string.vst_string_common_seconds)
            }
        }
    }

    @JvmStatic
    fun formatMillis(mills: Long, format: DateFormat): String {
        return format.format(Date(mills))
    }

    @JvmStatic
    fun parseMillis(time: String, format: DateFormat = dateFormat): Long {
        var mills: Date? = null
        try {
            mills = format.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A ParseException is printed and turned into -1 rather than thrown.
        return mills?.time ?: -1
    }

    /**
     * 获取秒数格式化时分秒
     */
    @JvmStatic
    fun formatHms(time: Int): String {
        return formatHourMinSec(time.toLong())
    }

    @JvmStatic
    fun formatDays(time: Int): Int {
        // Rounds partial days up: 86400 gives 1, 86401 gives 2, 0 gives 0.
        return ceil(time / (24 * 60 * 60.0)).toInt()
    }

    @JvmStatic
    fun parseTimeMillis(dateStr: String): Long {
        return parseMillis(dateStr)
    }

    /**
     * 将 Date 转为 unix 秒. null → 0.
     */
    @JvmStatic
    fun toUnixSeconds(date: Date?): Int {
        if (date == null) {
            return 0
        }
        // Milliseconds are divided down to whole seconds, dropping the remainder.
        return Integer.parseInt((date.time / 1000).toString())
    }

    @JvmStatic
    fun isSameDay(timestamp: Long): Boolean {
        // Compares the two day strings in the default time zone, so this is true when the
        // timestamp falls on the current calendar day.
        return formatDate(System.currentTimeMillis()) == formatDate(timestamp)
    }

    /**
     * 毫秒 → "yyyy-MM-dd" 日期串.
     */
    @JvmStatic
    fun formatDate(timestamp: Long): String {
        return formatMillis(timestamp, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    }
}
