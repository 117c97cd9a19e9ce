/*
 * Opens the group chat screen for a task's family, choosing between the new and the old chat UI by
 * the SHOW_NEW_GROUP_CHAT_UI switch.
 */
package family.task.action

import android.app.Activity
import app.config3.SwitchKey
import app.log.Log2
import family.model.FamilyTask
import group.chat.GroupChatUI
import group.chat.group.ui.GroupChatUINew

class FamilyTaskGroupChatAction(task: FamilyTask, private val activity: Activity?) : FamilyTaskAction(task) {

    val logTag = "FamilyTaskActionGroupMsg"

    override fun execute() {
        val familyID = task.familyID
        // Requires a non-null activity and a positive familyID. Otherwise nothing is launched and
        // both values are logged.
        if (activity != null && familyID > 0) {
            // A switch value of 1 selects GroupChatUINew. Any other value, including the 0
            // default, uses GroupChatUI.
            if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
                GroupChatUINew.startActivity(activity, familyID)
            } else {
                GroupChatUI.startActivity(activity, familyID)
            }
        } else {
            Log2.error(
                logTag,
                "family task action, task ${task.taskID} familyID is $familyID and activity is $activity"
            )
        }
    }
}
