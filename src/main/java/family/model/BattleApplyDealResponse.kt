/*
 * Server result of accepting or refusing a battle application. It holds the other family's ID, the
 * operation code and the battle ID, and toString lists all three.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BattleApplyDealResponse(
    @SerializedName("_peerFamilyID")
    val peerFamilyID: Int = 0,
    @SerializedName("_opType")
    val opType: Int = 0,//0 同意 1 拒绝
    @SerializedName("_battleID")
    val battleID: Long = 0//战斗ID,
) {

    override fun toString(): String {
        return "BattleApplyDealResponse(peerFamilyID=$peerFamilyID, opType=$opType, battleID=$battleID)"
    }

}
