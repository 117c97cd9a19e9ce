/*
 * Gson maps wealth_level and desc; missing keys give 0 and an empty string.
 */
package melrito

import com.google.gson.annotations.SerializedName

data class MelriToLevelDesc(
        @SerializedName("wealth_level")
        val wealthLevel: Int = 0,
        @SerializedName("desc")
        val desc: String = ""
) {
}
