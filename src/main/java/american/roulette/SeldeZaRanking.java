/*
 * Gson-mapped, read-only ranking entry whose user id, gold, result and order come from the JSON
 * keys _userID, _gold, _result and _order. Equality, hashing and the string form all cover the
 * four fields, so entries can be compared or used as map keys by value.
 */
package american.roulette;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 轮盘排行榜
 *
 */
public final class SeldeZaRanking {
    @SerializedName("_userID")
    private int userId;
    @SerializedName("_gold")
    private int gold;
    @SerializedName("_result")
    private int result;
    @SerializedName("_order")
    private int order;

    public final int getGold() {
        return this.gold;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getResult() {
        return this.result;
    }

    public final int getUserId() {
        return this.userId;
    }

    /**
     * All four fields must match. The checks stop at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
        SeldeZaRanking seldeZaRanking = this;
        if (seldeZaRanking == o) {
            return true;
        } else if (!(o instanceof SeldeZaRanking)) {
            return false;
        } else {
            SeldeZaRanking other = (SeldeZaRanking)o;
            if (seldeZaRanking.userId != other.userId) {
                return false;
            } else if (seldeZaRanking.gold != other.gold) {
                return false;
            } else if (seldeZaRanking.result != other.result) {
                return false;
            } else if (seldeZaRanking.order != other.order) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Example: userId 1, gold 2, result 3 and order 4 give ((1*31+2)*31+3)*31+4 = 31810. Int
        // overflow wraps silently.
        return ((this.userId * 31 + this.gold) * 31 + this.result) * 31 + this.order;
    }

    @Override
    @NotNull
    public String toString() {
        // The gold field is printed under the label coin.
        return "SeldeZaRanking(userId=" + this.userId + ", coin=" + this.gold + ", result=" + this.result + ", order=" + this.order + ")";
    }
}
