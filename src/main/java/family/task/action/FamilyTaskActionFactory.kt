/*
 * Maps a family task's taskID to a concrete action and runs it at once. Unmapped ids are logged
 * and nothing else happens.
 */
package family.task.action

import android.content.Context
import app.log.Log2
import app.ui.context.asFragmentActivity
import family.model.FamilyTask

object FamilyTaskActionFactory {

    /**
     * Ids 2 and 5 receive the context through asFragmentActivity, and their actions take a
     * nullable activity that they check in execute. Id 3 takes the plain context.
     */
    private fun createAction(context: Context, task: FamilyTask): FamilyTaskAction? {
        return when(task.taskID) {
            2 -> {
                FamilyTaskRoomLikeAction(task, context.asFragmentActivity())
            }
            3 -> {
                FamilyTaskProfileLikeAction(task, context)
            }
            5 -> {
                FamilyTaskGroupChatAction(task, context.asFragmentActivity())
            }
            else -> {
                Log2.error("FamilyTaskActionController", "get action is null, task is ${task.taskID}")
                null
            }
        }
    }

    @JvmStatic
    fun dispatch(ctx: Context, task: FamilyTask) {
        val action = createAction(ctx, task)
        // A null action from an unmapped id makes dispatch do nothing beyond the error log.
        action?.execute()
    }
}
