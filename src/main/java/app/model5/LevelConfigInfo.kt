/*
 * Gson model for one level's configuration: its number, four icon strings and the experience range
 * from beginExp to endExp. Fields missing from the JSON keep their zero or empty defaults.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class LevelConfigInfo(
    @SerializedName("level")
    val level:Int = 0,
    @SerializedName("icon_1")
    val icon_1:String = "",
    @SerializedName("icon_2")
    val icon_2:String = "",
    @SerializedName("icon_3")
    val icon_3:String = "",
    @SerializedName("icon_4")
    val icon_4:String = "",
    @SerializedName("begin_exp")
    val beginExp:Int = 0,
    @SerializedName("end_exp")
    val endExp:Int = 0,
) {
    override fun toString(): String {
        return "LevelConfigInfo(level=$level, icon_1=$icon_1, icon_2=$icon_2, icon_3=$icon_3, icon_4=$icon_4, beginExp=$beginExp, endExp=$endExp)"
    }
}
