/*
 * Holds one family battle record that Gson reads from underscore-prefixed JSON keys, with missing
 * keys left at zero or empty, and derives a win or loss from the two families' scores.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BattleRecord(
    /**
     * 戦勝id
     */
    @SerializedName("_battleID") val battleID: Long = 0,

    /**
     * 自己一族id
     */
    @SerializedName("_applyFamilyID") val applyFamilyID: Int = 0,

    /**
     * 自己一族戦勝点数
     */
    @SerializedName("_familyScore") val familyScore: Int = 0,

    /**
     *
     * 対戦一族id
     */
    @SerializedName("_battleFamilyID") val battleFamilyID: Int = 0,

    /**
     * 対戦一族
     */
    @SerializedName("_battleFamilyName") val battleFamilyName: String = "",

    /**
     * 対戦一族アバター
     */
    @SerializedName("_battleFamilyAvatar") val battleFamilyAvatar: String = "",

    /**
     * 対戦一族戦勝点数
     */
    @SerializedName("_battleFamilyScore") val battleFamilyScore: Int = 0,

    /**
     * 投入時間
     */
    @SerializedName("_insertDT") val insertDT: Long = 0,
) {
    /**
     * A higher own score gives Win and a lower one gives Lose; on a tie selfIsApplicant decides,
     * so scores 3 and 3 with differing family ids give Lose.
     */
    val battleResult: BattleResult
        get() = if (familyScore > battleFamilyScore) {
            BattleResult.Win
        } else if (familyScore < battleFamilyScore) {
            BattleResult.Lose
        } else {
            // スコアが同じ場合、申し込まれた側の勝利
            if (selfIsApplicant) BattleResult.Lose else BattleResult.Win
        }
    /**
     * True whenever the applying family id differs from the opponent id; equal ids, including both
     * left at 0, make it false.
     */
    val selfIsApplicant get() = applyFamilyID != battleFamilyID

    enum class BattleResult {
        Win,
        Lose,
    }

}
