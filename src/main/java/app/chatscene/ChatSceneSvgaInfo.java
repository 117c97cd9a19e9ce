/*
 * Describes the svga part of a chat scene: thumbnail url, background, svga path and token, plus a
 * map of named ChatSceneItemGroup entries and a list of file strings. The two collections start
 * empty and have no setters. Callers fill them through the getters, which return the fields
 * themselves.
 */
package app.chatscene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSceneSvgaInfo {
    private String mThumbnailUrl;
    private String mBackground;
    private String mSvgaPath;
    private int mToken;
    private Map<String, ChatSceneItemGroup> mItems = new HashMap<>();
    private List<String> mFiles = new ArrayList<>();

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public List<String> getFiles() {
        return mFiles;
    }

    public Map<String, ChatSceneItemGroup> getItems() {
        return mItems;
    }

    public String getBackground() {
        return mBackground;
    }

    public String getSvgaPath() {
        return mSvgaPath;
    }

    public int getToken() {
        return mToken;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public void setBackground(String background) {
        mBackground = background;
    }

    public void setSvgaPath(String svgaPath) {
        mSvgaPath = svgaPath;
    }

    public void setToken(int token) {
        mToken = token;
    }

    @Override
    public String toString() {
        // Leaves out mThumbnailUrl and mSvgaPath, so two instances that differ only in those
        // fields print the same text.
        return "ChatSceneSvgaInfo{" +
                "mBackground='" + mBackground + '\'' +
                ", mToken=" + mToken +
                ", mItems=" + mItems +
                ", mFiles=" + mFiles +
                '}';
    }
}
