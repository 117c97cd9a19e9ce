/*
 * Holds one friend's family invite state code and invite time in seconds. Equality and hash use
 * only friendID, so sets and lists treat two records for the same friend as the same entry
 * whatever their state. onInitState resets an INVITED record older than a day to NONE.
 */
package family.viewmodel

import androidx.annotation.Keep
import app.member.MemberState

@Keep
data class FamilyFriendRecord(val friendID: Int = 0,
    var inviteState:Int= 0,
    var lastInviteTime:Long = 0) {
    val friendState get() = MemberState.LOOKUP.fromCode(inviteState)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FamilyFriendRecord

        return friendID == other.friendID
    }

    override fun hashCode(): Int {
        return friendID
    }

    /**
     * 初始化状态
     */
    fun onInitState() {
        if (isCanInviteAgain()) {
            inviteState = MemberState.NONE.code
        }
    }

     /**
      * lastInviteTime is stored in seconds and is multiplied by 1000 to compare in milliseconds
      * against 86,400,000, so an invite exactly 24 hours old is not yet eligible.
      */
     fun isCanInviteAgain() =
        friendState == MemberState.INVITED && System.currentTimeMillis() - lastInviteTime * 1000 > 24 * 60 * 60 * 1000

    /**
     * 邀请状态更新
     */
    fun onStateChange(state: MemberState) {
        inviteState = state.code
        // Only INVITED stores the current time; every other state clears it to 0.
        lastInviteTime = when(state) {
            MemberState.INVITED -> System.currentTimeMillis()/1000
            else -> {
                0
            }
        }
    }

    override fun toString(): String {
        return "FamilyFriendRecord(friendID=$friendID, inviteState=$inviteState, lastInviteTime=$lastInviteTime)"
    }

}
