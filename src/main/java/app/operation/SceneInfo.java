/*
 * Serializable record of one scene in an operation activity, carrying an activityId, scene id,
 * name and insert time. Only sceneId has a getter, so the other fields are written through setters
 * and read back only through toString.
 */
package app.operation;

import java.io.Serializable;

/**
 * 场景信息
 */
public class SceneInfo implements Serializable {

    private int activityId;

    private int sceneId;

    private String sceneName;

    private String insertTime;

    public int getSceneId() {
        return sceneId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    @Override
    public String toString() {
        // This output appears nested inside OperationActivityModel.toString when that model's
        // scene list is printed.
        return "SceneInfo{" +
                "mActivityId=" + activityId +
                ", mSceneId=" + sceneId +
                ", mSceneName='" + sceneName + '\'' +
                ", mInsertTime='" + insertTime + '\'' +
                '}';
    }
}
