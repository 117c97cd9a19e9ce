/*
 * Holds a num and cnt pair that Gson fills from "_num" and "_cnt". getCount exposes cnt.
 */
package app.dice;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class Reward {
    @SerializedName("_num")
    private int num;
    @SerializedName("_cnt")
    private int cnt;


    public final int getCount() {
        return cnt;
    }

    public final int getNum() {
        return num;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reward)) return false;

        Reward other = (Reward) o;
        if (this.num != other.num) return false;
        return this.cnt == other.cnt;
    }

    /**
     * Folds num and cnt with multiplier 31, so num 3 and cnt 2 give 3*31+2 = 95, consistent with
     * equals comparing both fields.
     */
    public int hashCode() {
        int result = this.num;
        return result * 31 + this.cnt;
    }

    @NotNull
    public String toString() {
        return "Reward(num=" + this.num + ", cnt=" + this.cnt + ")";
    }
}
