package app.magic.data

import com.google.gson.annotations.SerializedName

/**
 * The user's magic items from getUserMagicList. An item the user owns is unlocked; the empty
 * result (before the first reply) unlocks nothing.
 */
class MagicListResult(
    @SerializedName("_list")
    private val list: List<WealthItem>? = null
) {

    /**
     * Gson leaves the list null when the reply has no "_list".
     */
    fun getItemList(): List<WealthItem> = list ?: emptyList()

    fun isUnlocked(magicId: Int): Boolean = getItemList().any { it.magicId == magicId }
}
