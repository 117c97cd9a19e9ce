/*
 * Describes one room voice entry (id, display name and file name) with two flags, isPlay and
 * isInit, that callers toggle through setters. All fields start at 0, null or false, and nothing
 * here links the two flags. The class is Serializable, so an entry can be passed whole.
 */
package app.model;

import java.io.Serializable;

public class RoomVoiceModel implements Serializable {
    private int id;
    private String voiceName;
    private String fileName;
    private boolean isPlay;
    private boolean isInit;

    public String getFileName() {
        return this.fileName;
    }

    public int getId() {
        return this.id;
    }

    public String getVoiceName() {
        return this.voiceName;
    }

    public boolean isInit() {
        return this.isInit;
    }

    public boolean isPlay() {
        return this.isPlay;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInit(boolean init) {
        this.isInit = init;
    }

    public void setPlay(boolean play) {
        this.isPlay = play;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String toString() {
        return "RoomVoiceModel{mId=" + this.id + ", mVoiceName='" + this.voiceName + '\'' + ", mFileName='" + this.fileName + '\'' + ", mIsPlay=" + this.isPlay + ", mIsInit=" + this.isInit + '}';
    }
}
