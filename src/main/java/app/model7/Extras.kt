/*
 * Holds a Gson-mapped list payload together with its list type; the list field reads from the JSON
 * key list, _list or mData.
 */
package app.model7

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Extras<T>(
    private val code: Int = 0,
    @SerializedName("_listType")
    var listType: Int = 0,
    @SerializedName(
        value = "list",
        alternate = ["_list", "mData"]
    ) var list: List<T> = emptyList(),

    ) : Serializable
