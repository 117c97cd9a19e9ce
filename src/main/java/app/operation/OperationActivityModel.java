/*
 * Serializable data holder for one operation activity: its id, two pairs of start and end times
 * (strings and ints), a link, a name and a list of scenes. Values go in and out through plain
 * accessors with no checks or conversion. The string start and end times have setters but no
 * getters, so they appear only in toString.
 */
package app.operation;

import java.io.Serializable;
import java.util.List;

/**
 * 运营活动模型
 */
public class OperationActivityModel implements Serializable {

    /**
     * 运营活动ID
     */
    private int activityId;

    /**
     * Kept as text in whatever format the source supplies, since nothing in this class parses it.
     */
    private String activityStartTime;

    private String activityEndTime;

    /**
     * These int times are separate from the string times, and nothing here keeps the two pairs
     * consistent.
     */
    private int beginTime;

    private int endTime;

    /**
     * 活动链接
     */
    private String activityUrl;

    /**
     * 活动名称
     */
    private String activityName;

    private String insertTime;

    /**
     * This is null until setSceneInfoList is called, and the getter returns the stored list
     * reference itself.
     */
    private List<SceneInfo> sceneInfoList;

    public String getActivityName() {
        return activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getActivityId() {
        return activityId;
    }

    public List<SceneInfo> getSceneInfoList() {
        return sceneInfoList;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setSceneInfoList(List<SceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the fields; for example, activityId
        // prints as mOperationActivityID. The scene list prints each element through
        // SceneInfo.toString.
        return "OperationActivityModel{" +
                "mOperationActivityID=" + activityId +
                ", mActivityStartTime='" + activityStartTime + '\'' +
                ", mActivityEndTime='" + activityEndTime + '\'' +
                ", mBeginTime=" + beginTime +
                ", mEndTime=" + endTime +
                ", mActivityUrl='" + activityUrl + '\'' +
                ", mActivityName='" + activityName + '\'' +
                ", mInsertTime='" + insertTime + '\'' +
                ", mSceneInfoList=" + sceneInfoList +
                '}';
    }
}
