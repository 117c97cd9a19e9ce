/*
 * Gson model for an ornament type, carrying its display name, show level and order id. It also
 * holds pixel width, height, x and y values, each defaulting to zero when its key is missing.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorOrnamentType(
    @SerializedName("ornament_type")
    val ornamentType: Int = 0,

    @SerializedName("ornament_type_name")
    val ornamentTypeName: String = "",

    @SerializedName("show_level")
    val showLevel: Int = 0,

    @SerializedName("order_id")
    val orderId: Int = 0,

    @SerializedName("pixel_width")
    val pixelWidth: Int = 0,

    @SerializedName("pixel_height")
    val pixelHeight: Int = 0,

    @SerializedName("pixel_x")
    val pixelX: Int = 0,

    @SerializedName("pixel_y")
    val pixelY: Int = 0
)
