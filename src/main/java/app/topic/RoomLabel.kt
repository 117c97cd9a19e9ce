/*
 * Gson-mapped room tag with a type, a name and a colour string, plus a mutable selected flag that
 * copy() resets to false.
 */
package app.topic

import com.google.gson.annotations.SerializedName

data class RoomLabel(
    @SerializedName("_tagType") val labelType: Int = 0,
    @SerializedName("_tagName") val labelName: String = "",
    @SerializedName("_tagColour") val colorString: String = ""
) {
    // 不在构造参数中，不参与 equals/hashCode
    var selected: Boolean = false
}
