/*
 * Scans roleList in order for the current master or the patriarch, returning the first match or
 * null when none matches.
 */
package app.family2

import cn.velmeria.common.torvedor.base.manager.MasterManager
import family.model.Family
import family.model.FamilyRole

fun Family.getMyRole(): FamilyRole? {
    val masterId = MasterManager.getMasterId()
    for (item in roleList) {
        if (masterId == item.memberID) {
            return item.toRole()
        }
    }
    return null;
}

/**
 * 获取族长
 */
fun Family.getPatriarchId(): Int? {
    for (item in roleList) {
        if (item.toRole() == FamilyRole.Patriarch) {
            return item.memberID
        }
    }
    return null
}

/**
 * Only a return value of exactly 1 counts as membership.
 */
fun Family.isFamilyMember() = isMember() == 1
