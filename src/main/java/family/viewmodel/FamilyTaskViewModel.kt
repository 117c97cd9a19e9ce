/*
 * Keeps a family's task list in LiveData, loads it from a request and updates a single task after
 * a reward claim. fetchTasks and getFamilyTaskReward run their requests on the IO dispatcher
 * through sync, named by family id and, for rewards, task id. loadTasks merges the response with
 * the cached config table, sorts it and appends a placeholder entry. replaceTask swaps the
 * matching entry on the main thread. A successful claim that returns no task, or finds no table,
 * triggers a full refetch.
 */
package family.viewmodel

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.api.HttpResult
import app.config.base.ConfigTableManager
import app.coroutine2.launchSafely
import app.family2.FamilyTasksResponse
import app.toast.ToastUtil
import cn.velmeria.pengpeng.R
import family.FamilyTransactionRequest
import family.model.FamilyTask
import family.ui.FamilyTaskXmlTable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import request.FamilyRequests

class FamilyTaskViewModel : ViewModel() {

    val tasks = MutableLiveData<List<FamilyTask>>(emptyList())

    /**
     * The placeholder has taskID -1 and carries only the coin combat point from the response.
     */
    private fun createTask(coinCombatPoint: Long) = FamilyTask(taskID = -1).apply {
        this.coinCombatPoint = coinCombatPoint
    }

    private fun replaceTask(newTask: FamilyTask, tasksTable: FamilyTaskXmlTable) {
        val updatedTasks = mutableListOf<FamilyTask>()
        tasks.value?.forEach { task ->
            if (newTask.taskID == task.taskID) {
                // If applyCachedTask returns null, the matched task is dropped from the list
                // rather than kept.
                tasksTable.applyCachedTask(newTask)?.let { updatedTasks.add(it) }
            } else {
                updatedTasks.add(task)
            }
        }
        // This sets the value directly, which LiveData allows only on the main thread, so the
        // caller switches to Main first.
        tasks.value = updatedTasks
    }

    private fun loadTasks(response: FamilyTasksResponse) {
        val taskList = mutableListOf<FamilyTask>()
        val source = response.taskList
        if (!source.isNullOrEmpty()) {
            val tasksTable = ConfigTableManager.getTable(FamilyTaskXmlTable::class.java)
            // If the table is unavailable, no server tasks are added and the list holds only the
            // placeholder.
            tasksTable?.let {
                response.applyFamilyId()
                taskList.addAll(tasksTable.applyCachedTasks(source))
            }
            taskList.sort()
        }
        // The placeholder is appended after sorting, so it always stays last.
        taskList.add(createTask(response.coinCombatPoint))
        // postValue is used because this runs on the IO dispatcher.
        tasks.postValue(taskList)
    }

    fun getFamilyTaskReward(familyId: Int, task: FamilyTask) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val taskId = task.taskID
            val transaction: HttpResult<FamilyTask>? = sync(
                name = FamilyTransactionRequest.familyTaskRewardKey(familyId, taskId)
            ) {
                FamilyRequests.getFamilyTaskReward(familyId, taskId)
            }
            if (transaction != null && transaction.isSuccess) {
                ToastUtil.showToastRes(R.string.vst_string_family_toast_get_task_reward_success)
                val newTask: FamilyTask? = transaction.`object`
                val tasksTable = ConfigTableManager.getTable(FamilyTaskXmlTable::class.java)
                if (newTask != null && tasksTable != null) {
                    withContext(Dispatchers.Main) { replaceTask(newTask, tasksTable) }
                } else {
                    fetchTasks(familyId)
                }
            }
        }
    }

    fun fetchTasks(familyId: Int) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val compositeTransaction: FamilyTasksResponse? = sync(
                name = FamilyTransactionRequest.familyTasksKey(familyId)
            ) {
                FamilyRequests.getMyFamilyTaskList(familyId)
            }
            compositeTransaction?.apply {
                loadTasks(this)
            } ?: run { tasks.postValue(emptyList()) }
        }
    }
}
