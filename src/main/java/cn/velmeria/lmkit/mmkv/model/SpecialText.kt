/*
 * Holds a typed text payload, with a type constant for touch ANR entries.
 */
package cn.velmeria.lmkit.mmkv.model

data class SpecialText(
    val type: String = "",
    val data: String = ""
) {
    companion object {
        const val TYPE_TOUCH_ANR = "touch_anr"
    }
}
