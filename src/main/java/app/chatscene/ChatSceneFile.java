/*
 * Holds a chat scene file's url, type, width, height and local path, with getters only. The
 * constructor fills fields by position, so peerName becomes url, peerId type, sceneId width,
 * reason height and sceneName localPath.
 */
package app.chatscene;

public class ChatSceneFile {
    private String url;
    private int type;
    private int width;
    private int height;
    private String localPath;

    public ChatSceneFile(String peerName, int peerId, int sceneId, int reason, String sceneName) {
        this.url = peerName;
        this.type = peerId;
        this.width = sceneId;
        this.height = reason;
        this.localPath = sceneName;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }
}
