package backpack.lock

import com.google.gson.annotations.SerializedName

/**
 * 皮肤颜色配置
 *
 * @property color 颜色
 * @property key   标识符
 */
data class ColorConfig(
    @SerializedName("color") val color: String = "",
    @SerializedName("key") val key: String = ""
)
