/*
 * Bundles three records about one task: its configured detail, its live status and optional
 * progress counts. TaskDoneModel reads the detail for the name and coin reward and the special
 * info for progress. When the special info is null, the task is shown without a progress display.
 */
package app.wealth.popup;

import app.config.model.TaskDetail;

public class TaskContentInfo {
    private TaskStatusInfo taskStatusInfo;
    private TaskDetail taskDetail;
    private TaskSpecialInfo taskSpecialInfo;

    public TaskDetail getTaskDetail() {
        return taskDetail;
    }

    public TaskSpecialInfo getTaskSpecialInfo() {
        return taskSpecialInfo;
    }

    public TaskStatusInfo getTaskStatusInfo() {
        return taskStatusInfo;
    }

    public void setTaskDetail(TaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    public void setTaskSpecialInfo(TaskSpecialInfo taskSpecialInfo) {
        this.taskSpecialInfo = taskSpecialInfo;
    }

    public void setTaskStatusInfo(TaskStatusInfo taskStatusInfo) {
        this.taskStatusInfo = taskStatusInfo;
    }

    @Override
    public String toString() {
        return "TaskContentInfo{" +
                "mTaskDetail=" + taskDetail +
                ", mTaskSpecialInfo=" + taskSpecialInfo +
                ", mTaskStatusInfo=" + taskStatusInfo +
                '}';
    }
}
