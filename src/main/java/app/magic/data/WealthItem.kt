package app.magic.data

import com.google.gson.annotations.SerializedName

/**
 * One magic item the user owns, by magic id.
 */
data class WealthItem(
    @SerializedName("_magicID")
    val magicId: Int = 0
)
