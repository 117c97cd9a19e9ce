/*
 * Gson maps the JSON keys code and match_desc onto this class, and any absent key keeps its
 * default.
 */
package app.match2

import com.google.gson.annotations.SerializedName

data class StartMatchDescResult(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("match_desc")
    val desc: String = ""
)
