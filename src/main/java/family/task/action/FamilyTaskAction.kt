/*
 * Base for family task actions, where each subclass holds a task and runs it through execute.
 */
package family.task.action

import family.model.FamilyTask

abstract class FamilyTaskAction(protected val task: FamilyTask) {
    abstract fun execute()
}
