/*
 * Gson model for a sign-state response that holds a TopicInfoData list. As a plain class it gets
 * no generated equals, copy or toString.
 */
package app.model5

import com.google.gson.annotations.SerializedName

class SignStateResult constructor(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("finish")
    val finish: Int = 0,
    @SerializedName("symbol")
    val symbol: String = "",
    @SerializedName("sign_state")
    val signState: Int = 0,
    @SerializedName("theme_info")
    val themeInfo: ArrayList<TopicInfoData> = ArrayList<TopicInfoData>()
)
