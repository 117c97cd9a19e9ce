/*
 * Holds a code and a list of RewardItem, read by Gson from the keys code and list, with value
 * equality.
 */
package app.dice

import com.google.gson.annotations.SerializedName

class GameBoxConfig(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("list")
    val list: List<RewardItem> = listOf<RewardItem>()
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is GameBoxConfig -> false
            code != other.code -> false
            list != other.list -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Example: code 2 and an empty list give 2*31 + 1 = 63, since an empty List hashes to 1.
        return code * 31 + list.hashCode()
    }

    override fun toString(): String {
        // The text uses the label GameBoxCfg rather than the class name.
        return "GameBoxCfg(code=$code, list=$list)"
    }

}
