/*
 * Holds a family's task list as parsed by Gson, together with the family ID and wealth value. It
 * can copy that ID onto every task in the list. Missing JSON keys leave the ID at 0 and the list
 * empty.
 */
package app.family2

import com.google.gson.annotations.SerializedName

import family.model.FamilyTask

class FamilyTasksResponse(
    @SerializedName("_familyID")
    val familyID: Int = 0,

    @SerializedName("_coinCombatPoint")
    val coinCombatPoint: Long = 0, // 家族财富值

    @SerializedName("_taskList")
    val taskList: List<FamilyTask> = listOf()
) {

    /**
     * List equality compares the tasks in order, using each task's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyTasksResponse) return false

        if (familyID != other.familyID) return false
        if (coinCombatPoint != other.coinCombatPoint) return false
        if (taskList != other.taskList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = familyID
        result = 31 * result + coinCombatPoint.hashCode()
        result = 31 * result + taskList.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyTasksResponse(familyID=$familyID, coinCombatPoint=$coinCombatPoint, taskList=$taskList)"
    }

    /**
     * Writes this response's familyID into each task object in place, so anyone already holding
     * those tasks sees the change. An empty list does nothing.
     */
    fun applyFamilyId() {
        for (task: FamilyTask in taskList) {
            task.familyID = familyID
        }
    }

}
