/*
 * Value object holding four private ints for a constellation match: peer ID, peer constellation
 * ID, sctId and match score, with getters only. equals and hashCode both use all four, so params
 * with equal values act as one key in hash collections.
 */
package constellation;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class ConstellationParam implements Serializable {
    public final int getCstMatchScore() {
        return cstMatchScore;
    }

    public final int getPeerCstId() {
        return peerCstId;
    }

    public final int getPeerId() {
        return peerId;
    }

    public final int getSctId() {
        return sctId;
    }

    @Override
    public boolean equals(Object other) {
        // Fields are compared in the order peerId, peerCstId, sctId, cstMatchScore, returning
        // false at the first difference.
        if (this == other) {
            return true;
        } else if (!(other instanceof ConstellationParam)) {
            return false;
        } else {
            ConstellationParam param = (ConstellationParam) other;

            if (this.peerId != param.peerId) {
                return false;
            } else if (this.peerCstId != param.peerCstId) {
                return false;
            } else if (this.sctId != param.sctId) {
                return false;
            } else {
                return this.cstMatchScore == param.cstMatchScore;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the four ints with multiplier 31: values 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 =
        // 31810.
        return ((this.peerId * 31 + this.peerCstId) * 31 + this.sctId) * 31 + this.cstMatchScore;
    }

    @NotNull
    @Override
    public String toString() {
        return "ConstellationParam(peerId=" + this.peerId + ", peerCstId=" + this.peerCstId + ", sctId=" + this.sctId + ", cstMatchScore=" + this.cstMatchScore + ")";
    }

    private int peerId;
    private int peerCstId;
    private int sctId;
    private int cstMatchScore;
}
