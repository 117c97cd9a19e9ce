/*
 * Status record for one task, identified by its task type plus task id. equals and hashCode are
 * both built on that pair. Two records for the same task therefore match in hash-based
 * collections, whatever their status, times or user.
 */
package app.wealth.popup;

import androidx.annotation.Nullable;

public class TaskStatusInfo {
    private int taskType;
    private int taskId;
    private int status;
    private int time;
    private int userId;
    private int endTime;

    public TaskStatusInfo(){

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Matching type and id is enough for equality. Otherwise the method falls back to Object
        // identity, so records for different tasks are never equal.
        if (obj instanceof TaskStatusInfo){
            TaskStatusInfo info = (TaskStatusInfo) obj;
            if (info.getTaskType() == taskType && info.getTaskId() == taskId){
                return true;
            }
        }
        return super.equals(obj);
    }

    public TaskStatusInfo(int taskId, int taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }
    public int getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        // Hashes a string made of the type, an underscore and the id; for example, type 3 with id
        // 12 hashes "3_12". These are the same fields that equals compares.
        return (taskType + "_" + taskId).hashCode();
    }

    /**
     * Changing the id or type while the record is in a hash-based collection changes its hash, so
     * lookups may no longer find it.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "TaskStatusInfo{" +
                "mTaskID=" + taskId +
                ", mTaskType=" + taskType +
                ", mStatus=" + status +
                ", mTime=" + time +
                ", mUserId=" + userId +
                '}';
    }
}
