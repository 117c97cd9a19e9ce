package family.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class FamilyBattlePhaseResponse(
    @SerializedName("_phase")
    val phase: Int = FamilyBattlePhase.None.field,

    @SerializedName("_leftSeconds")
    val leftSeconds: Int = 0,

    @SerializedName("_roomID")
    var roomID: Int = 0

) : Serializable {
    /**
     * Computed on every read from the raw int, so an unlisted phase value goes through
     * fromField.
     */
    val phaseEnum
        get() = FamilyBattlePhase.fromField(phase)

    fun isPhaseNone(): Boolean {
        return phaseEnum == FamilyBattlePhase.None
    }

    /**
     * Zero, the default, and negative IDs count as no room.
     */
    fun isValidRoom(): Boolean {
        return roomID > 0
    }
}
