/*
 * Maps the integer codes 0 and 1 to the Online and Stealth states.
 */
package cn.velmeria.common.torvedor.base.model

enum class StealthState constructor(val nativeInt: Int) {
    Online(0),

    Stealth(1);

    companion object {

        /**
         * Unmatched codes, such as 5, yield default, which is Online unless the caller passes
         * another.
         */
        fun find(nativeInt: Int, default: StealthState = Online): StealthState {
            return values().find { it.nativeInt == nativeInt } ?: default
        }
    }
}
