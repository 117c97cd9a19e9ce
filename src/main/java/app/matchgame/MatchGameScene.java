package app.matchgame;

/**
 * One entry of the match game scene config: a scene and the theme it belongs to.
 */
public class MatchGameScene {

    private final int sceneId;
    private final int themeId;

    public MatchGameScene(int sceneId, int themeId) {
        this.sceneId = sceneId;
        this.themeId = themeId;
    }

    public int getSceneId() {
        return sceneId;
    }
}
