package app.chatscene;

/**
 * One animation file of a chat scene and the action number it plays for (0 for init_action).
 */
public class SceneActionItem {
    private String mFilePath;
    private int mAction;

    public SceneActionItem(String filePath, int action) {
        mFilePath = filePath;
        mAction = action;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getAction() {
        return mAction;
    }
}
