/*
 * A type-42 message with twelve scalar fields stored under short JSON keys plus a task list under
 * "ld". toJson2 writes each task as an object with task_id, content and reward_content, and
 * parseJson reads the same keys back into TutorTaskItem objects added to taskList. Both methods
 * catch every Exception and log it; toJson2 then returns an empty string, and parseJson keeps
 * whatever fields it had already set.
 */
package app.message.data;

import app.log.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 私教老师
 */
public class TutorMessage extends MessageData {

    private int tutorUserId;
    private int requestId;
    private int tutorId;
    private int speed;
    private int status;
    private String title;
    private String feedbackType;
    private String content;
    /**
     * Starts empty, so a message built without tasks still writes "ld" as an empty array.
     * setTaskList swaps in the caller's list itself; passing null makes toJson2 fail and return an
     * empty string.
     */
    private List<TutorTaskItem> taskList = new ArrayList<>();
    private String exitInfo;
    private int lessonStatus;
    private int grade;
    private int lastDeliveryTime;

    public void setTaskList(List<TutorTaskItem> taskList) {
        this.taskList = taskList;
    }

    public TutorMessage() {
        super(42);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject message = new JSONObject();
            message.put("tud", tutorUserId);
            message.put("rid", requestId);
            message.put("tid", tutorId);
            message.put("sp", speed);
            message.put("st", status);
            message.put("ldt", lastDeliveryTime);
            message.put("g", grade);
            message.put("t", title);
            message.put("ft", feedbackType);
            message.put("cont", content);
            message.put("exi", exitInfo);
            message.put("ls",lessonStatus);
            JSONArray array = new JSONArray();
            // Each entry goes through TutorTaskItem's getters with the same three keys parseJson
            // reads, so a round trip keeps every task.
            for (int i= 0;i<taskList.size();i++){
                JSONObject item = new JSONObject();
                item.put("task_id",taskList.get(i).getTaskId());
                item.put("content",taskList.get(i).getContent());
                item.put("reward_content",taskList.get(i).getRewardContent());
                array.put(item);
            }
            message.put("ld",array);

            return message.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build TutorMessageData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // Scalars use optInt and optString, so a missing key gives 0 or a default string
            // rather than an error.
            tutorUserId = message.optInt("tud");
            requestId = message.optInt("rid");
            tutorId = message.optInt("tid");
            speed = message.optInt("sp");
            status = message.optInt("st");
            lastDeliveryTime = message.optInt("ldt");
            grade = message.optInt("g");
            title = message.optString("t");
            feedbackType = message.optString("ft");
            content = message.optString("cont");
            exitInfo = message.optString("exi");
            lessonStatus = message.optInt("ls");
            // Unlike the scalars, "ld" is required: if it is absent getJSONArray throws after all
            // scalars are already set, and the task list is left as it was.
            JSONArray jsonArray = message.getJSONArray("ld");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                TutorTaskItem taskItem = new TutorTaskItem();
                // A task without "task_id" gets 1, not 0.
                taskItem.setTaskId(object.optInt("task_id",1));
                taskItem.setContent(object.optString("content"));
                taskItem.setRewardContent(object.optString("reward_content"));
                // Tasks are appended to the existing list without clearing it, so parsing into a
                // reused object adds to earlier tasks.
                taskList.add(taskItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse TutorMessageData Error", false);
        }
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setLessonStatus(int lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTutorUserId(int tutorUserId) {
        this.tutorUserId = tutorUserId;
    }

    public String getContent() {
        return content;
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    /**
     * Returns the live list, not a copy; edits show up in the next toJson2.
     */
    public List<TutorTaskItem> getTaskList() {
        return taskList;
    }
    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExitInfo(String exitInfo) {
        this.exitInfo = exitInfo;
    }

    public int getLessonStatus() {
        return lessonStatus;
    }
}
