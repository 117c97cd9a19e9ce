/*
 * One ranking row that Gson fills from "_userID", "_gold", "_result" and "_order". Equality and
 * hashing use all four values.
 */
package app.dice;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class RollDiceRanking {
    @SerializedName("_userID")
    private int userId;
    @SerializedName("_gold")
    private int gold;
    @SerializedName("_result")
    private int result;
    @SerializedName("_order")
    private int order;

    public final int getGold() {
        return gold;
    }

    public final int getOrder() {
        return order;
    }

    public final int getResult() {
        return result;
    }

    public final int getUserId() {
        return userId;
    }

    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof RollDiceRanking)) return false;

        RollDiceRanking other = (RollDiceRanking) o;
        if (this.userId != other.userId) return false;
        if (this.gold != other.gold) return false;
        if (this.result != other.result) return false;
        return this.order == other.order;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31: userId 1, gold 2, result 3 and order 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        int hash = (this.userId * 31 + this.gold) * 31 + this.result;
        return hash * 31 + this.order;
    }

    @NotNull
    public String toString() {
        // Labels the gold value as "coin", so log output shows coin= for this field.
        return "RollDiceRanking(userId=" + this.userId + ", coin=" + this.gold + ", result=" + this.result + ", order=" + this.order + ")";
    }
}
