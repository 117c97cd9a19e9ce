/*
 * Progress counts for one task, identified by task id and type. TaskDoneModel uses currentNum and
 * totalNum to add a "(current/total)" suffix to the task name. The four-argument constructor sets
 * these values; the no-argument constructor leaves every field at 0.
 */
package app.wealth.popup;

public class TaskSpecialInfo {
    private int taskId;
    private int taskType;
    private int currentNum;
    private int totalNum;
    private int limitTime;
    private int taskStatus;
    private int leftTime;

    public TaskSpecialInfo() {
    }

    public TaskSpecialInfo(int taskId, int taskType, int currentNum, int totalNum) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.currentNum = currentNum;
        this.totalNum = totalNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }


    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTotalNum() {
        // A total of 1 or less means no progress suffix is shown in the task list.
        return totalNum;
    }

    @Override
    public String toString() {
        return "TaskSpecialInfo{" +
                "mTaskID=" + taskId +
                ", mTaskType=" + taskType +
                ", mCurrentNum=" + currentNum +
                ", mTotalNum=" + totalNum +
                ", mLimitTime=" + limitTime +
                ", mTaskStatus=" + taskStatus +
                ", mLeftTime=" + leftTime +
                '}';
    }
}
