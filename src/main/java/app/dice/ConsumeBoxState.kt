/*
 * Holds one box's id, key countdown and state, read by Gson from underscore-prefixed JSON keys.
 * Equality, hashing and text use only those three values.
 */
package app.dice

import com.google.gson.annotations.SerializedName

class ConsumeBoxState(
    @SerializedName("_boxID")
    val boxId: Long = 0L, // 宝箱id
    @SerializedName("_duration")
    val duration: Int = 0, // 宝箱钥匙倒计时
    @SerializedName("_state")
    var state: Int = 0 // 宝箱状态
) {
    var openTime: Long = 0L // 开箱时间
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ConsumeBoxState -> false
            boxId != other.boxId -> false
            duration != other.duration -> false
            state != other.state -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = boxId.hashCode()
        result = 31 * result + duration
        result = 31 * result + state
        return result
    }
    override fun toString(): String {
        return "ConsumeBoxState(boxID=$boxId, duration=$duration, state=$state)"
    }

}
