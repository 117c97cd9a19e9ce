/*
 * Badge id and count exposed as profile type 15. Two instances are equal only when both id and
 * count match, and the hash is 31 * badgeId + badgeNum, so id 2 with count 5 gives 67. Both fields
 * are var, so changing one changes the hash.
 */
package app.gift

import profile.ProfileTypeProvider

class UserBadgeBean(var badgeId: Int, var badgeNum: Int) : ProfileTypeProvider {
    override fun type(): Int = 15

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserBadgeBean

        if (badgeId != other.badgeId) return false
        if (badgeNum != other.badgeNum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = badgeId
        result = 31 * result + badgeNum

        return result
    }

    override fun toString(): String {
        return "UserBadgeBean(badgeId=$badgeId, badgeNum=$badgeNum)"
    }

}
