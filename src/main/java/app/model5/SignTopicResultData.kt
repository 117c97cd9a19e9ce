/*
 * Gson model for a topic sign result: a code, the user's total experience in that topic as a Long,
 * and the amount just added.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class SignTopicResultData(
    @SerializedName("code")
    val code: Int =0,
    //当前主题当前用户总体验
    @SerializedName("theme_user_exp")
    val themeUserExp: Long =0,
    //该主题新增体验值
    @SerializedName("add_exp")
    val addExp: Int =0){
    override fun toString(): String {
        return "SignTopicResultData(code=${code}, themeUserExp=${themeUserExp}, addExp=${addExp})"
    }
}
