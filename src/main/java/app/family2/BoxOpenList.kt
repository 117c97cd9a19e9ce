/*
 * Gson wrapper for the _list array; a missing key leaves the empty default.
 */
package app.family2

import com.google.gson.annotations.SerializedName

data class BoxOpenList(
    @SerializedName("_list")
    val openList: List<BoxOpenBean> = emptyList()
)
