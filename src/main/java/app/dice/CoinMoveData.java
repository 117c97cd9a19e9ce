/*
 * Describes one coin move as two coin values plus start and end x and y positions. The values are
 * set only by the constructor and there are no setters, so they stay fixed afterwards. Equality,
 * hashing and the text form all use all six ints.
 */
package app.dice;

import org.jetbrains.annotations.NotNull;

public final class CoinMoveData {
    private int fromCoin;
    private int toCoin;
    private int fromX;
    private int toX;
    private int fromY;
    private int toY;

    /**
     * Arguments run fromCoin, toCoin, then both x values, then both y values, not grouped by
     * point, so callers must pass fromX and toX before fromY and toY.
     */
    public CoinMoveData(int fromCoin, int toCoin, int fromX, int toX, int fromY, int toY) {
        this.fromCoin = fromCoin;
        this.toCoin = toCoin;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public final int getFromCoin() {
        return fromCoin;
    }

    public final int getFromX() {
        return fromX;
    }

    public final int getFromY() {
        return fromY;
    }

    public final int getToCoin() {
        return toCoin;
    }

    public final int getToX() {
        return this.toX;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CoinMoveData)) return false;

        CoinMoveData other = (CoinMoveData) o;
        if (this.fromCoin != other.fromCoin) return false;
        if (this.toCoin != other.toCoin) return false;
        if (this.fromX != other.fromX) return false;
        if (this.toX != other.toX) return false;
        if (this.fromY != other.fromY) return false;
        return this.toY == other.toY;
    }

    public final int getToY() {
        return this.toY;
    }

    public int hashCode() {
        // Folds the six fields in declaration order with multiplier 31, and int overflow wraps
        // silently; for example, all fields zero except toY = 5 gives a hash of 5.
        int result = (this.fromCoin * 31 + this.toCoin) * 31 + this.fromX;
        result = (result * 31 + this.toX) * 31 + this.fromY;
        return result * 31 + this.toY;
    }

    @NotNull
    public String toString() {
        return "CoinMoveData(fromCoin=" + this.fromCoin + ", toCoin=" + this.toCoin + ", fromX=" + this.fromX + ", toX=" + this.toX + ", fromY=" + this.fromY + ", toY=" + this.toY + ")";
    }
}
