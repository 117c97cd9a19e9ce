/*
 * Carries a battle room's id and numeric state from JSON; a positive id marks the room as valid.
 */
package family.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FamilyBattleRoom(
    @SerializedName("_roomID")
    val roomID: Int = 0,

    @SerializedName("_battleState")
    val battleState: Int = 0
) {
    val isRoomOpen = battleState == 1

    fun isValidRoom(): Boolean {
        return roomID > 0
    }
}
