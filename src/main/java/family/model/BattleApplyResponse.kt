/*
 * A batch of battle applications with a sequence value. isEndBoolean is true only when isEnd
 * equals 1, and list may be null.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BattleApplyResponse(
    @SerializedName("_isEnd")
    val isEnd: Int = 0,
    @SerializedName("_seq")
    val seq: Long = 0,
    @SerializedName("_list")
    val list: List<BattleApply>? = null
) {
    fun isEndBoolean(): Boolean {
        return isEnd == 1
    }

}
