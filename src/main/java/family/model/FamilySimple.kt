/*
 * Holds one family's summary, which Gson parses from underscore-prefixed keys and which can be
 * passed on through Java serialization. The mutable rankType decides whether the two computed
 * getters return the overall or the weekly combat points and rank.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class FamilySimple(
    @SerializedName("_familyID")
    val familyID: Int = 0,
    @SerializedName("_familyName")
    val familyName: String = "",
    @SerializedName("_familyAvatar")
    val familyAvatar: String = "",
    @SerializedName("_curMemberCnt")
    val curMemberCnt: Int = 0,
    @SerializedName("_maxMemberCnt")
    val maxMemberCnt: Int = 0,
    @SerializedName("_familyLevel")
    val familyLevel: Int = 0,
    @SerializedName("_combatPoints")
    val combatPoints: Long = 0L,
    @SerializedName("_familyRank")
    val familyRank: Int = 0,
    @SerializedName("_familyJoinDur")
    val familyJoinDur: Long = 0L,
    @SerializedName("_peerID")
    var peerID: Int = 0,
    @SerializedName("_weekCombatPoints")
    val weekCombatPoints: Long = 0L,
    @SerializedName("_weekFamilyRank")
    val weekFamilyRank: Int = 0
) : Serializable {

    /**
     * Rank type 1 selects the weekly values, anything else the overall ones.
     */
    val combatPointsByRankType: Long
        get() = when (rankType) {
            0 -> combatPoints
            1 -> weekCombatPoints
            else -> combatPoints
        }

    /**
     * Follows the same rule as combatPointsByRankType, so both getters always agree on which
     * period they report.
     */
    val familyRankByRankType: Int
        get() = when (rankType) {
            0 -> familyRank
            1 -> weekFamilyRank
            else -> familyRank
        }

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString. It starts at
     * 0, so the getters return overall values until a caller sets it.
     */
    var rankType: Int = 0
}
