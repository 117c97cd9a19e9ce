/*
 * Sends the user into the room where a member of the task's family currently is. It requests the
 * family's member room asynchronously, then joins it through RoomJoinHelper, or toasts and logs
 * when no usable room comes back.
 */
package family.task.action

import android.app.Activity
import app.chatroom.RoomJoinHelper
import app.log.Log2
import app.model.JoinRoom
import app.toast.ToastUtil
import cn.velmeria.pengpeng.R
import family.FamilyTransactionRequest
import family.model.FamilyTask

class FamilyTaskRoomLikeAction(task: FamilyTask, private val activity: Activity?) : FamilyTaskAction(task) {

    val logTag = "FamilyTaskActionRoomLike"

    override fun execute() {
        val familyID = task.familyID
        if (activity != null && familyID > 0) {
            FamilyTransactionRequest.getFamilyMemberRoom(familyID) {
                // The room id is the second value of the response's object. A null object gives a
                // null room.
                val room = it.`object`?.second
                // Joining needs a successful request and a positive room id. For example, success
                // with room 0 still shows the not-in-room toast.
                if (it.isSuccess && room != null && room > 0) {
                    RoomJoinHelper.prepareJoin(activity, JoinRoom(room, 56))
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_family_not_member_in_room)
                    Log2.error(
                        logTag,
                        "family task action, task ${task.taskID} getFamilyMemberRoom is ${it.isSuccess} and room is $room"
                    )
                }
            }
        } else {
            Log2.error(
                logTag,
                "family task action, task ${task.taskID} familyID is $familyID and activity is $activity"
            )
        }
    }
}
