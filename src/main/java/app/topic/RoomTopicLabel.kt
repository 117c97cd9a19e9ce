/*
 * Mutable Gson-mapped room topic with a tag type, name and colour, and toTopicLabelKey builds its
 * key from the type and name.
 */
package app.topic

import com.google.gson.annotations.SerializedName

data class RoomTopicLabel(
    @SerializedName("_tips") var topic: String = "",
    @SerializedName("_tagType") var labelType: Int = 0,
    @SerializedName("_tagName") var labelName: String = "",
    @SerializedName("_tagColour") var colorString: String = ""
)
