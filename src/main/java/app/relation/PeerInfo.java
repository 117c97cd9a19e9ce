/*
 * Holds a peer id, a remind flag and an insert time, built directly or from a JSON object. equals
 * and hashCode use only the peer id, so a set or map holds one entry per peer whatever its remind
 * flag or time.
 */
package app.relation;

import org.json.JSONObject;

public class PeerInfo {
    int peerId;
    boolean remind;
    long insertTime;

    public PeerInfo(int peerId, boolean remind, long insertTime) {
        this.peerId = peerId;
        this.remind = remind;
        this.insertTime = insertTime;
    }

    public static PeerInfo fromJson(JSONObject object) {
        int peerId = object.optInt("_peerID");
        // Remind is true only when "_isRemind" is exactly 1; a missing key reads as 0.
        boolean remind = object.optInt("_isRemind") == 1;
        long insertTime = object.optLong("_insertDT");
        return new PeerInfo(peerId, remind, insertTime);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PeerInfo) {
            PeerInfo other = (PeerInfo) o;
            return other.getPeerId() == peerId;
        }
        return super.equals(o);
    }

    public int getPeerId() {
        return peerId;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    @Override
    public int hashCode() {
        return peerId;
    }
}
