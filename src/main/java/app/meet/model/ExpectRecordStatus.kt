/*
 * Gson-mapped progress counters plus a card list; data-class equality compares list elements
 * through the id-only equality of ExpectRecordCard.
 */
package app.meet.model

import com.google.gson.annotations.SerializedName

data class ExpectRecordStatus(
    @SerializedName("_curProgress")

    val curProgress: Int = 0,
    @SerializedName("_totalProgress")
    private val totalProgress: Int = 0,
    @SerializedName("_list")
    val recordCards: MutableList<ExpectRecordCard> = mutableListOf() //预告列表
)
