/*
 * Holds one snapshot of a battle between a family and its peer family, read from JSON whose keys
 * all carry a leading underscore. Every constructor field except scoreRules has a zero or empty
 * default, and the phase stays a raw integer until it is asked for as an enum.
 */
package chatroom.obvanor.model

import androidx.annotation.Keep
import app.family.ScoreRule
import com.google.gson.annotations.SerializedName
import family.model.FamilyBattlePhase

@Keep
data class ObvaNorStateModel(
    @SerializedName("_currentFamilyID") val currentFamilyID: Int = 0,
    @SerializedName("_phase") val phase: Int = 0,
    @SerializedName("_leftSeconds") val leftSeconds: Int = 0,
    @SerializedName("_familyID") val familyID: Int = 0,
    @SerializedName("_familyName") val familyName: String = "",
    @SerializedName("_familyAvatar") val familyAvatar: String = "",
    @SerializedName("_peerFamilyID") val peerFamilyID: Int = 0,
    @SerializedName("_peerFamilyName") val peerFamilyName: String = "",
    @SerializedName("_peerFamilyAvatar") val peerFamilyAvatar: String = "",
    @SerializedName("_scoreRules") val scoreRules: List<ScoreRule>
) {
    /**
     * Declared outside the constructor, so copy, equals, hashCode and toString ignore it.
     */
    @SerializedName("_recvTime")
    var recvTime: Long = 0L

    /**
     * Maps the stored integer through FamilyBattlePhase.fromField on every call.
     */
    fun getPhaseEnum(): FamilyBattlePhase {
        return FamilyBattlePhase.fromField(phase)
    }
}
