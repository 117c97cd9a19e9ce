/*
 * Serializable snapshot of a spread gift: the spreader's id and name, a script text, a gift
 * session id and a state code, read back through getGiftSessionId, getState and toString.
 */
package app.event;

import java.io.Serializable;

public class SpreadGiftState implements Serializable {

    private int type;
    private int spreadUserId;
    private String spreadUserName;
    private String script;
    private long giftSessionId;
    private int state;

    /**
     * Leaves every field at its default, 0 for numbers and null for strings.
     */
    public SpreadGiftState() {
    }

    /**
     * Fills every field except type, which keeps its default 0.
     */
    public SpreadGiftState(int spreadUserId, String spreadUserName, String script, long giftSessionId, int state) {
        this.spreadUserId = spreadUserId;
        this.spreadUserName = spreadUserName;
        this.script = script;
        this.giftSessionId = giftSessionId;
        this.state = state;
    }

    public long getGiftSessionId() {
        return giftSessionId;
    }


    public int getState() {
        return state;
    }

    /**
     * Name and script are wrapped in single quotes, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "SpreadGIftStateModel{" +
                "mSpreadUserId=" + spreadUserId +
                ", mSpreadUserName='" + spreadUserName + '\'' +
                ", mScript='" + script + '\'' +
                ", mGiftSessionId=" + giftSessionId +
                ", mState=" + state +
                ", mType=" + type +
                '}';
    }
}
