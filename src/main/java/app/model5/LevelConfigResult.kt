/*
 * Gson model for a level-configuration response: a code plus the list of LevelConfigInfo entries,
 * empty by default.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class LevelConfigResult(
    @SerializedName("code")
    val code:Int = 0,
    @SerializedName("list")
    val list:ArrayList<LevelConfigInfo> = arrayListOf(),
) {
    override fun toString(): String {
        return "LevelConfigResult(code=$code, list=$list)"
    }
}
