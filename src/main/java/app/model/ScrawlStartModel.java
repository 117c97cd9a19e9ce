/*
 * Bundles what a scrawl session needs to start: the user id, a Tds host address and port, a
 * channel id, and the starting colour of each seat. The reason code is not a constructor argument,
 * so it stays 0 until setReason is called.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class ScrawlStartModel implements Serializable {
    private int mUserId;
    private String mTdsIP;
    private int mTdsPort;
    private String mChannelID;
    private int mReason;
    private List<SeatColor> mInitColorList;

    /**
     * Stores the colour list by reference, so the caller and getInitColorList see the same list,
     * including any later changes to it.
     */
    public ScrawlStartModel(int userId, String mTdsIP, int mTdsPort, String mChannelID, List<SeatColor> initColorList) {
        this.mUserId = userId;
        this.mTdsIP = mTdsIP;
        this.mTdsPort = mTdsPort;
        this.mChannelID = mChannelID;
        this.mInitColorList = initColorList;
    }

    public String getChannelId() {
        return mChannelID;
    }

    public List<SeatColor> getInitColorList() {
        return mInitColorList;
    }

    public int getReason() {
        return mReason;
    }

    public String getTdsIp() {
        return mTdsIP;
    }

    public int getTdsPort() {
        return mTdsPort;
    }

    public void setReason(int mReason) {
        this.mReason = mReason;
    }

    @Override
    public String toString() {
        return "ScrawlStartModel{" +
                "mUserId=" + mUserId +
                ", mTdsIP='" + mTdsIP + '\'' +
                ", mTdsPort=" + mTdsPort +
                ", mChannelID='" + mChannelID + '\'' +
                ", mReason=" + mReason +
                ", mInitColorList=" + mInitColorList +
                '}';
    }
}
