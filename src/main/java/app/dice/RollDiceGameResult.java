/*
 * Carries one dice game outcome: result, total, number type, gold reward and end time, all mapped
 * from underscore-prefixed JSON keys, plus a receive time. Only the receive time can change after
 * construction, through setReciveTime. Equality and hashing cover all six fields, so two copies
 * that differ only in receive time are unequal.
 */
package app.dice;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class RollDiceGameResult {
    @SerializedName("_result")
    private int result;
    @SerializedName("_totalNum")
    private int totalNum;
    @SerializedName("_numType")
    private int numType;
    @SerializedName("_rewardGold")
    private int rewardGold;
    @SerializedName("_endDT")
    private long endDt;
    /**
     * Has no SerializedName mapping, unlike the other fields. Because it is part of equals and
     * hashCode, changing it while the object sits in a hash-based collection changes its hash.
     */
    private long reciveTime;

    public RollDiceGameResult(int result, int totalNum, int numType, int rewardGold, long endDt, long reciveTime) {
        this.result = result;
        this.totalNum = totalNum;
        this.numType = numType;
        this.rewardGold = rewardGold;
        this.endDt = endDt;
        this.reciveTime = reciveTime;
    }

    public final long getEndDt() {
        return endDt;
    }

    public final int getNumType() {
        return numType;
    }

    public final int getResult() {
        return result;
    }

    public final int getRewardGold() {
        return rewardGold;
    }

    public final int getTotalNum() {
        return totalNum;
    }

    public boolean equals(Object o1) {
        if (this == o1) return true;
        if (!(o1 instanceof RollDiceGameResult)) return false;

        RollDiceGameResult other = (RollDiceGameResult) o1;
        if (this.result != other.result) return false;
        if (this.totalNum != other.totalNum) return false;
        if (this.numType != other.numType) return false;
        if (this.rewardGold != other.rewardGold) return false;
        if (this.endDt != other.endDt) return false;
        return this.reciveTime == other.reciveTime;
    }

    public final void setReciveTime(long reciveTime) {
        this.reciveTime = reciveTime;
    }

    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits of each long, so an endDt of 1L<<32
        // contributes 1 to the chain.
        int hash = (((this.result * 31 + this.totalNum) * 31 + this.numType) * 31 + this.rewardGold) * 31 + Long.hashCode(this.endDt);
        return hash * 31 + Long.hashCode(this.reciveTime);
    }

    @NotNull
    public String toString() {
        return "RollDiceGameResult(result=" + this.result + ", totalNum=" + this.totalNum + ", numType=" + this.numType + ", rewardGold=" + this.rewardGold + ", endDT=" + this.endDt + ", reciveTime=" + this.reciveTime + ")";
    }
}
