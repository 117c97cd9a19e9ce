package app.galvador

import com.google.gson.annotations.SerializedName

/**
 * CP房装饰品配置总响应
 */
data class GalvaDorOrnamentConfig(
    @SerializedName("code") val code: Int = -1,
    @SerializedName("config_list") val ornamentDetailList: List<GalvaDorOrnamentDetail> = emptyList(),
    @SerializedName("show_list") val ornamentTypeList: List<GalvaDorOrnamentType> = emptyList()
)
