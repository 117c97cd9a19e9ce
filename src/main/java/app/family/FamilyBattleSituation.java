/*
 * Holds one snapshot of a family battle, decoded by Gson from the JSON keys named in the
 * SerializedName annotations: this family's id, score and coins consumed, and the same three
 * figures for the opposing peer family. No setters or constructors are declared, so the fields are
 * filled only by reflection during deserialization.
 */
package app.family;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class FamilyBattleSituation {
    @SerializedName("_familyID")
    private int familyId;

    @SerializedName("_battleScore")
    private int battleScore;

    @SerializedName("_consumeCoins")
    private int consumeCoins;

    @SerializedName("_peerFamilyID")
    private int peerFamilyId;

    @SerializedName("_peerBattleScore")
    private int peerBattleScore;

    @SerializedName("_peerConsumeCoins")
    private int peerConsumeCoins;

    /**
     * Only the scores and coin totals have getters; the two family ids are read solely by equals,
     * hashCode and toString.
     */
    public final int getBattleScore() {
        return this.battleScore;
    }

    public final int getConsumeCoins() {
        return this.consumeCoins;
    }

    public final int getPeerBattleScore() {
        return this.peerBattleScore;
    }

    public final int getPeerConsumeCoins() {
        return this.peerConsumeCoins;
    }

    /**
     * Value equality over all six fields, ids included, so two snapshots with equal scores but
     * different families are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FamilyBattleSituation)) {
            return false;
        } else {
            FamilyBattleSituation that = (FamilyBattleSituation) other;
            if (this.familyId != that.familyId) {
                return false;
            } else if (this.battleScore != that.battleScore) {
                return false;
            } else if (this.consumeCoins != that.consumeCoins) {
                return false;
            } else if (this.peerFamilyId != that.peerFamilyId) {
                return false;
            } else if (this.peerBattleScore != that.peerBattleScore) {
                return false;
            } else {
                return this.peerConsumeCoins == that.peerConsumeCoins;
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same six fields in declaration order, which keeps
        // it consistent with equals; int overflow simply wraps around.
        return ((((this.familyId * 31 + this.battleScore) * 31 + this.consumeCoins) * 31 + this.peerFamilyId) * 31 + this.peerBattleScore) * 31
                + this.peerConsumeCoins;
    }

    @NotNull
    @Override
    public String toString() {
        return ("FamilyBattleSituationChangeModel(familyID=" + this.familyId + ", battleScore=" + this.battleScore + ", consumeCoins=" + this.consumeCoins
                + ", peerFamilyID=" + this.peerFamilyId + ", peerBattleScore=" + this.peerBattleScore + ", peerConsumeCoins=" + this.peerConsumeCoins
                + ')');
    }
}
