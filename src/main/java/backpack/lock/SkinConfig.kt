/*
 * Skin setup made of colour configs and a string-to-string file map, and isComplete needs both to
 * be non-empty.
 */
package backpack.lock

import com.google.gson.annotations.SerializedName

data class SkinConfig(
    @SerializedName("colors") val colorConfigs: List<ColorConfig> = emptyList(),
    val fileConfigs: Map<String, String> = emptyMap(),
)
