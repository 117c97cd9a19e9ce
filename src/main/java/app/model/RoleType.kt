/*
 * Maps numeric role codes to enum constants.
 */
package app.model

enum class RoleType(val code: Int) {
    /**
     * 普通（默认）
     */
    Normal(0),

    ZhaoMu1(1),

    ZhaoMu2(2),

    WuXia1(3),

    WuXia2(4),
    ;

    companion object {
        /**
         * Searches the constants in order; an unknown code falls back to Normal rather than
         * throwing.
         */
        fun fromCode(code: Int): RoleType {
            for (roleType in values()) {
                if (code == roleType.code) {
                    return roleType
                }
            }
            return Normal
        }
    }
}
