/*
 * Three required values with no defaults or JSON key annotations.
 */
package app.galvador

data class CpClockData(
    val type: String,
    val clockDt: Long,
    val fillAttendCnt: Int
)
