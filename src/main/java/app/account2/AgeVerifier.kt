/*
 * Decides whether a birth date is at least 13 years before today by comparing year, then month,
 * then day against the default-zone calendar; Date inputs are split into fields and go through the
 * same check.
 */
package app.account2

import java.util.Calendar
import java.util.Date

object AgeVerifier {

    @JvmStatic
    fun isMinor(birthDate: Date): Boolean = !isAdult(birthDate)

    // True when someone born on the given date (1-based month) has turned 13 today.
    @JvmStatic
    fun isAdultBirthday(year: Int, month: Int, day: Int): Boolean {
        // Any zero field counts as unknown and is treated as not old enough.
        if (year == 0 || month == 0 || day == 0) {
            return false
        }

        val now = Calendar.getInstance()
        val age = now.get(Calendar.YEAR) - year

        if (age > 13) return true
        if (age < 13) return false

        // Calendar.MONTH is zero-based, so add one to match the caller's month.
        val currentMonth = now.get(Calendar.MONTH) + 1

        if (currentMonth > month) return true
        if (currentMonth < month) return false

        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        return currentDay >= day
    }

    @JvmStatic
    fun isAdult(birthDate: Date): Boolean {
        val res = Calendar.getInstance()
        res.time = birthDate
        return isAdultBirthday(res.get(Calendar.YEAR), res.get(Calendar.MONTH) + 1, res.get(Calendar.DAY_OF_MONTH))
    }

    @JvmStatic
    fun getCutoffBirthDate(): IntArray {
        val today = Calendar.getInstance()
        // Birth dates on or before this returned year, month and day pass isAdultBirthday.
        val year = today.get(Calendar.YEAR) - 13
        val month = today.get(Calendar.MONTH) + 1
        val day = today.get(Calendar.DAY_OF_MONTH)
        return intArrayOf(year, month, day)
    }
}
