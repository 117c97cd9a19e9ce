/*
 * A PeerInfo that also carries a fixed flagged value; equality still compares only the peer id.
 */
package app.relation;

public class PeerRemindInfo extends PeerInfo {
    boolean flagged;


    public PeerRemindInfo(int peerId, boolean remind, long insertTime, boolean flagged) {
        super(peerId, remind, insertTime);
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
