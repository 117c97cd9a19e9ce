/*
 * Exposes one shared default integer range, 22 to 25, through defaultRange.
 */
package app.config4

/**
 * 取值范围配置
 */
class RangeConfig {

    class Range(val min: Int, val max: Int)

    companion object {

        private val range: Range = Range(22,25)

        @JvmStatic
        val defaultRange: Range
            get() = range
    }

}
