/*
 * Gson model that reads the "_num" integer alongside the "_userList" entries.
 */
package app.dice

import com.google.gson.annotations.SerializedName

data class RaiseUsers(
    @SerializedName("_num")
    var num: Int,

    @SerializedName("_userList")
    var userList: List<RaiseUser>
)
