/*
 * Maps integer group-type codes to enum constants and back through value.
 */
package app.family.notify

enum class GroupType(val value: Int) {
    DEFAULT(0),    // 默认群类型
    FAMILY(1);     // 亲友圈群类型

    companion object {
        /**
         * Any code other than 1, unknown ones included, yields DEFAULT.
         */
        fun fromValue(value: Int): GroupType = when (value) {
            1 -> FAMILY
            else -> DEFAULT
        }
    }
}
