/*
 * Gson model for one ornament's configuration, mapping snake_case JSON keys onto Kotlin
 * properties. Every constructor parameter has a default, so Kotlin generates a no-argument
 * constructor. Gson can therefore build the object, and keys missing from the JSON keep their
 * default of zero or empty string. ornamentName and unlockCoinVal are var, so callers may
 * overwrite them after parsing, while every other field is read-only.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorOrnamentDetail(
    @SerializedName("duration")
    val duration: Int = 0,

    @SerializedName("order_id")
    val orderId: Int = 0,

    @SerializedName("file_type")
    val fileType: Int = 0,

    @SerializedName("image_filename")
    val imageFilename: String = "",

    @SerializedName("image_unlock_filename")
    val imageUnlockFilename: String = "",

    @SerializedName("ornament_id")
    val ornamentId: Int = 0,

    @SerializedName("ornament_name")
    var ornamentName: String = "",

    @SerializedName("ornament_type")
    val ornamentType: Int = 0,

    @SerializedName("preview_image_filename")
    val previewImageFilename: String = "",

    @SerializedName("svga_filename")
    val svgaFilename: String = "",

    @SerializedName("svga_unlock_filename")
    val svgaUnlockFilename: String = "",

    @SerializedName("unlock_coin_val")
    var unlockCoinVal: Int = 0,

    @SerializedName("unlock_cp_val")
    val unlockCpVal: Int = 0,

    @SerializedName("unlock_type")
    val unlockType: Int = 0,

    @SerializedName("lock_pixel_x")
    val lockPixelX: Int = 0,

    @SerializedName("lock_pixel_y")
    val lockPixelY: Int = 0,

    @SerializedName("warm_value")
    val warmValue: Int = 0
)
