/*
 * Extension check on a group message: is the current master account among the message's AltData
 * entries?
 */
package chat.manager

import app.group.GroupMessage
import app.message.data.AltData
import cn.velmeria.common.torvedor.base.manager.MasterManager

/**
 * 检查当前用户是否在该消息的提及列表中
 */
fun GroupMessage.isMasterInRoom(): Boolean {
    val accountId = MasterManager.getMasterId()
    // True only when ioType is 1, state is neither 4 nor 6, and an AltData entry's id equals the
    // master id.
    return ioType == 1 && (state != 4 && state != 6)
            && findData(AltData::class.java)?.entries?.any {
        entry -> entry.id == accountId
    } == true
}
