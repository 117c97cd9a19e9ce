/*
 * Formats timestamps in the default time zone: dates in the current year show as MM.dd HH:mm,
 * other years as yyyy.MM.dd.
 */
package app.timeformat2

import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {
    fun formatTime(timeMillis: Long): String {
        // Zero or negative timestamps give an empty string.
        if (timeMillis <= 0) return ""

        val yearFormat = SimpleDateFormat("yyyy")
        val now = yearFormat.format(Date(System.currentTimeMillis()))
        val target = yearFormat.format(Date(timeMillis))

        return if (now == target) {
            SimpleDateFormat("MM.dd HH:mm").format(Date(timeMillis))
        } else {
            SimpleDateFormat("yyyy.MM.dd").format(Date(timeMillis))
        }
    }
}
