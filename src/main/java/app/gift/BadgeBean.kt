/*
 * Gson-mapped badge record; each SerializedName fixes the JSON key, so Kotlin properties can be
 * renamed without breaking parsing.
 */
package app.gift

import com.google.gson.annotations.SerializedName

data class BadgeBean (
    @SerializedName("badge_id")
    val badgeId: Int,
    @SerializedName("badge_name")
    val badgeName: String,
    @SerializedName("desc_text")
    val descText: String,
    @SerializedName("image_l_filename")
    val imageLFilename: String,
    @SerializedName("image_s_filename")
    val imageSFilename: String,
    @SerializedName("insert_dt")
    private val insertDt: String
)
