/*
 * Pairs a current and a maximum consumption value, read by Gson from underscore-prefixed keys, and
 * compares them by value.
 */
package app.dice

import com.google.gson.annotations.SerializedName

class ConsumeChange(
    @SerializedName("_curValue")
    val curValue: Int = 0, // 当前消耗
    @SerializedName("_maxValue")
    val maxValue: Int = 0 // 最大消耗
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ConsumeChange -> false
            curValue != other.curValue -> false
            maxValue != other.maxValue -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Example: curValue 2 and maxValue 5 give 31*2 + 5 = 67.
        var result = curValue
        result = 31 * result + maxValue
        return result
    }

    override fun toString(): String {
        return "ConsumeChange(curValue=$curValue, maxValue=$maxValue)"
    }

}
