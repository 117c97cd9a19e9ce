/*
 * One task row of a TutorMessage. Each setter stores into the field its same-named getter returns,
 * so values set by TutorMessage.parseJson come back unchanged when toJson2 reads them.
 */
package app.message.data;

public class TutorTaskItem {

    private String rewardContent;
    private String taskId;
    private int content;

    public String getContent() {
        return rewardContent;
    }

    public String getRewardContent() {
        return taskId;
    }

    public int getTaskId() {
        return content;
    }

    public void setContent(String content) {
        this.rewardContent = content;
    }

    public void setRewardContent(String rewardContent) {
        this.taskId = rewardContent;
    }

    public void setTaskId(int taskId) {
        this.content = taskId;
    }
}
