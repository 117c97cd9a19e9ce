/*
 * Opens the family members screen for a task's family, logging instead when familyID is not
 * positive.
 */
package family.task.action

import android.content.Context
import app.log.Log2
import family.FamilyMembersActivity
import family.model.Family
import family.model.FamilyTask

class FamilyTaskProfileLikeAction(task: FamilyTask, private val context: Context) : FamilyTaskAction(task) {

    val logTag = "FamilyTaskActionProfileLike"

    override fun execute() {
        val familyID = task.familyID
        if (familyID > 0) {
            // Wraps the raw id in a new Family, since launch takes a Family object.
            FamilyMembersActivity.launch(context, Family(familyID), true)
        } else {
            // This branch runs for any familyID of zero or below.
            Log2.error(logTag, "family task action, task ${task.taskID} familyID is null")
        }
    }
}
