/*
 * Model of a relation between two peers, each an id and a name, plus user, room, state, duration,
 * follower, join type, transfer time and animation id. parseJson overrides a JsonModel method and
 * fills the fields from underscore-prefixed JSON keys, while the Parcelable methods carry the same
 * twelve values through a Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order and with the same types.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model7.JsonModel;

import org.json.JSONObject;

public class PeerRelation extends JsonModel implements Parcelable {
    /**
     * Parcelable requires this static CREATOR; it rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Creator<PeerRelation> CREATOR = new Creator<PeerRelation>() {
        @Override
        public PeerRelation createFromParcel(Parcel source) {
            return new PeerRelation(source);
        }

        @Override
        public PeerRelation[] newArray(int size) {
            return new PeerRelation[size];
        }
    };

    private int userId;

    private int peerId1;

    private String peerName1;

    private int peerId2;

    private String peerName2;

    private int duration;

    private int roomId;

    private int state;

    private int followerUserId;

    private int joinType;

    private long transferDt;

    private int animationId;

    public PeerRelation() {

    }

    public int getPeerId2() {
        return peerId2;
    }

    public String getPeerName1() {
        return peerName1;
    }

    public String getPeerName2() {
        return peerName2;
    }

    /**
     * Matches the id against either peer; since missing JSON ids parse as 0, a target of 0 returns
     * true whenever either peer id was absent.
     */
    public boolean involvesUser(int targetId) {
        return targetId == peerId1 || targetId == peerId2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAnimationId() {
        return animationId;
    }

    public int getDuration() {
        return duration;
    }

    public int getFollowerUserId() {
        return followerUserId;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getState() {
        return state;
    }

    public long getTransferDt() {
        return transferDt;
    }

    @Override
    protected void parseJson(JSONObject data) {

        // A missing or non-numeric key yields 0 for the number fields and a missing key yields an
        // empty string for the names, rather than an exception.
        userId = data.optInt("_userID");

        peerId1 = data.optInt("_peerID1");

        peerName1 = data.optString("_peerName1");

        peerId2 = data.optInt("_peerID2");

        peerName2 = data.optString("_peerName2");

        duration = data.optInt("_duration");

        roomId = data.optInt("_roomID");

        state = data.optInt("_state");

        followerUserId = data.optInt("_followerUserID");

        joinType = data.optInt("_joinType");

        transferDt = data.optLong("_transferDT");

        animationId = data.optInt("_animationID");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor field for field;
        // inserting or reordering on one side shifts every later value.
        dest.writeInt(userId);
        dest.writeInt(peerId1);
        dest.writeString(peerName1);
        dest.writeInt(peerId2);
        dest.writeString(peerName2);
        dest.writeInt(duration);
        dest.writeInt(roomId);
        dest.writeInt(state);
        dest.writeInt(followerUserId);
        dest.writeInt(joinType);
        dest.writeLong(transferDt);
        dest.writeInt(animationId);
    }
    /**
     * Hands code and msg to the JsonModel constructor and leaves every field of this class at 0 or
     * null.
     */
    public PeerRelation(int code,String msg){
        super(code,msg);
    }

    protected PeerRelation(Parcel in) {
        this.userId = in.readInt();
        this.peerId1 = in.readInt();
        this.peerName1 = in.readString();
        this.peerId2 = in.readInt();
        this.peerName2 = in.readString();
        this.duration = in.readInt();
        this.roomId = in.readInt();
        this.state = in.readInt();
        this.followerUserId = in.readInt();
        this.joinType = in.readInt();
        this.transferDt = in.readLong();
        this.animationId = in.readInt();
    }

    public int getPeerId1() {
        return peerId1;
    }
}
