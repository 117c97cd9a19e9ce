package app.message.data;

import androidx.annotation.NonNull;

/**
 * Holds the numbers shown for one ranked entry and orders entries by rank alone.
 */
public class RankedItem implements Comparable<RankedItem> {
    /**
     * level has a setter but no getter in this class.
     */
    private int level;
    private String label;
    private int coins;
    private int points;
    private int stars;
    private int cap;
    private int count;
    private int rank;

    @Override
    public int compareTo(@NonNull RankedItem o) {
        // Integer.compare gives ascending order, so sorting places rank 1 before rank 2, and it
        // avoids the overflow that subtracting extreme ranks could cause. Entries with equal rank
        // compare as 0 whatever their other fields, so a sorted set keeps only one of them.
        return Integer.compare(rank, o.rank);
    }

    public int getRank() {
        return rank;
    }

    public int getCoins() {
        return coins;
    }

    public int getCap() {
        return cap;
    }

    public int getPoints() {
        return points;
    }

    public int getStars() {
        return stars;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
