/*
 * Serializable generic container pairing user and family ids with a payload read from "_list",
 * plus paging fields and a result code; pageId accepts either "_lastFamilyID" or "_lastApplyID".
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class Extras<T>(
    @SerializedName("_userID")
    var userID: Int = 0,
    @SerializedName("_familyID")
    var familyID: Int = 0,
    @SerializedName("_list")
    var data: T,
    @SerializedName(value = "_lastFamilyID", alternate = ["_lastApplyID"])
    var pageId: Long = 0,
    @SerializedName("_isEnd")
    var isEnd: Int = 0,
    var ppcpResultCode: Int = 0,
    @SerializedName("_listType")
    var listType: Int = 0
) : Serializable {
    /**
     * Leaves userID, familyID, isEnd and listType at 0.
     */
    constructor(data: T, pageId: Long, ppcpResultCode: Int) : this(0, 0, data, pageId, 0, ppcpResultCode)
}
