/*
 * Gson-mapped notice that pairs a prologue id with a user id. Equality needs both ids to match.
 * For example, prologueId 1 and userId 2 hash to 31 * 1 + 2 = 33.
 */
package app.meet.model

import com.google.gson.annotations.SerializedName

class ExposeNotify(
    @SerializedName("_prologueID")
    val prologueId: Long = 0L,
    @SerializedName("_userID")
    val userId: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExposeNotify) return false

        if (prologueId != other.prologueId) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits together, so ids above the Int range still
        // feed the hash.
        var result = prologueId.hashCode()
        result = 31 * result + userId
        return result
    }

    override fun toString(): String {
        return "ExposeNotify(prologueID=$prologueId, userID=$userId)"
    }
}
