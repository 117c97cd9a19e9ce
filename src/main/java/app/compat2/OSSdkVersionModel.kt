/*
 * Stores one integer per Android SDK level, 21 through 31 plus 33, each defaulting to 0.
 * firstMissingSdk reports the lowest level whose value is still zero, and toJson writes every
 * value under a key identical to its field name.
 */
package app.compat2

import org.json.JSONException
import org.json.JSONObject

data class OSSdkVersionModel(
    private var sdk_21_test: Int = 0,
    private var sdk_22_test: Int = 0,
    private var sdk_23_test: Int = 0,
    private var sdk_24_test: Int = 0,
    private var sdk_25_test: Int = 0,
    private var sdk_26_test: Int = 0,
    private var sdk_27_test: Int = 0,
    private var sdk_28_test: Int = 0,
    private var sdk_29_test: Int = 0,
    private var sdk_30_test: Int = 0,
    private var sdk_31_test: Int = 0,
    private var sdk_33_test: Int = 0,
){

    /**
     * Checks levels in ascending order and stops at the first zero, so with 21 and 22 set but 23
     * zero the result is 23 even if higher levels are set. A result of 0 means no value is zero,
     * and 32 is never returned.
     */
    fun firstMissingSdk(): Int {
        return when {
            sdk_21_test == 0 -> 21
            sdk_22_test == 0 -> 22
            sdk_23_test == 0 -> 23
            sdk_24_test == 0 -> 24
            sdk_25_test == 0 -> 25
            sdk_26_test == 0 -> 26
            sdk_27_test == 0 -> 27
            sdk_28_test == 0 -> 28
            sdk_29_test == 0 -> 29
            sdk_30_test == 0 -> 30
            sdk_31_test == 0 -> 31
            sdk_33_test == 0 -> 33
            else -> 0
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("sdk_21_test", sdk_21_test)
            put("sdk_22_test", sdk_22_test)
            put("sdk_23_test", sdk_23_test)
            put("sdk_24_test", sdk_24_test)
            put("sdk_25_test", sdk_25_test)
            put("sdk_26_test", sdk_26_test)
            put("sdk_27_test", sdk_27_test)
            put("sdk_28_test", sdk_28_test)
            put("sdk_29_test", sdk_29_test)
            put("sdk_30_test", sdk_30_test)
            put("sdk_31_test", sdk_31_test)
            put("sdk_33_test", sdk_33_test)
        }
    }
}
