/*
 * Resolves a member's FamilyRole and treats only a positive roomID as having a room.
 */
package app.family2

import family.model.FamilyMember
import family.model.FamilyRole

/**
 * 成员职位
 */
fun FamilyMember.toRole(): FamilyRole {
    return FamilyRole.findByField(this.role)
}

/**
 * 是否有房间
 */
fun FamilyMember.hasRoom(): Boolean {
    return this.roomID > 0
}
