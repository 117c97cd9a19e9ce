/*
 * Holds a topic search response that Gson maps from the code, finish, symbol and theme_info JSON
 * keys.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class TopicSearchResultData(
    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("finish")
    val finish: Int = 0,

    @SerializedName("symbol")
    val symbol: String = "",

    @SerializedName("theme_info")
    var themeInfo: ArrayList<TopicSearchData> = ArrayList()
)
