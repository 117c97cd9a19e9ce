/*
 * Wraps one page of battle records with a sequence value and an end flag.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BattleRecordResponse(
    @SerializedName("_isEnd") val isEnd: Int = 0,
    @SerializedName("_seq") val seq: Long = 0,
    @SerializedName("_list") val list: List<BattleRecord>? = null
) {
    /**
     * Only the value 1 counts as the end.
     */
    val isEndBoolean: Boolean
        get() = isEnd == 1
}
