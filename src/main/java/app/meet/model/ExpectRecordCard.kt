/*
 * Maps one Gson-parsed prologue entry, with its timing, audit result, type, room tag and list of
 * met users. Identity rests on the prologue id alone, so collections treat two cards with the same
 * id as duplicates even when their text, times or users differ.
 */
package app.meet.model

import com.google.gson.annotations.SerializedName

class ExpectRecordCard(
    @SerializedName("_prologueID") val prologueId: Long = 0,
    @SerializedName("_prologue")
    val prologue: String = "",
    @SerializedName("_leftTime")
    val leftTime: Long = 0,
    @SerializedName("_totalTime")
    private val totalLeftTime: Long = 0,
    @SerializedName("_list")
    val meetUsers: MutableList<MeetUser> = mutableListOf(),
    @SerializedName("_auditResult") //2：审核通过
    private val auditResult: Int = 0,
    @SerializedName("_prologueType")
    val prologueType: Int = 1,
    @SerializedName("_roomTag")
    val roomTag: String = ""
) {
    /**
     * Any audit value other than 2, including the default 0, reads as not passed.
     */
    val isAuditPassed: Boolean
        get() {
            return auditResult == 2
        }

    override fun equals(other: Any?): Boolean {
        // A null or a non-card argument fails the safe cast and returns false.
        val another = other as? ExpectRecordCard ?: return false
        return another.prologueId == this.prologueId
    }

    override fun hashCode(): Int {
        return prologueId.hashCode()
    }

    override fun toString(): String {
        return "ExpectRecordCard(prologueId=$prologueId, prologue=$prologue, leftTime=$leftTime, totalLeftTime=$totalLeftTime, meetUsers=$meetUsers, auditResult=$auditResult, prologueType=$prologueType, roomTag=$roomTag)"
    }
}
