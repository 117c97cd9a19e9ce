/*
 * Describes one user's card with profile, honor, room and prologue data. Equality and hashing use
 * only userId, so a refreshed card for the same user replaces or matches the old one in sets and
 * maps, whatever its other fields hold.
 */
package app.meet.model

import app.model.RoomInfo
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor

class MeetCard(
    val userId: Int,
    private val cardType: Int,
    private val userCard: UserCard,
    private val userHonor: UserHonor,
    private var roomId: Int,
    val progolueId: Long,
    val progolue: String,
    private val intraCity: Int,
    private val background: Int,
    private val order: Int,
    private val room: RoomInfo?
) {
    /**
     * Starts false. The private setter means that only this class can change it.
     */
    var isPinned: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        val another = other as? MeetCard ?: return false
        return another.userId == this.userId
    }

    override fun hashCode(): Int {
        return userId
    }

    override fun toString(): String {
        return "MeetCard(userId=$userId, cardType=$cardType, userCard=$userCard, userHonor=$userHonor, roomId=$roomId, progolueId=$progolueId, progolue=$progolue, intraCity=$intraCity, background=$background, order=$order, room=$room)"
    }
}
