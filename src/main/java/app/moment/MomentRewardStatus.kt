/*
 * Holds a status, default 1, and a reward count marked as not negative, with equality and hashing
 * over both.
 */
package app.moment

import androidx.annotation.IntRange

class MomentRewardStatus(
    val status:Int=1,
    @IntRange(from =0)
    val rewardCount:Int=0){

    override fun equals(other: Any?): Boolean {
        return when{
            this===other->true
            other!is MomentRewardStatus->false
            status!=other.status->false
            rewardCount!=other.rewardCount->false
            else->true
        }
    }

    override fun hashCode(): Int {
        // run only scopes the local; example: status 1 and rewardCount 3 give 31 + 3 = 34.
        return run {
            var result = status
            result = 31 * result + rewardCount
            result
        }
    }

    override fun toString(): String {
        return "MomentRewardStatus(status=$status, rewardCount=$rewardCount)"
    }
}
