/*
 * Mutable pair of ints, a dice number and a dice status, with plain getters and setters and a
 * toString that prints both.
 */
package app.model;

public class DiceGame {

    /**
     * Starts at 0, as does the status; both setters store any int without a range check.
     */
    private int mDiceNumber;

    private int mDiceStatus;

    public int getDiceNumber() {
        return mDiceNumber;
    }

    public int getDiceStatus() {
        return mDiceStatus;
    }

    public void setDiceNumber(int diceNumber) {
        this.mDiceNumber = diceNumber;
    }

    public void setDiceStatus(int diceStatus) {
        this.mDiceStatus = diceStatus;
    }

    @Override
    public String toString() {
        return "DiceGame{" +
                "mDiceNumber=" + mDiceNumber +
                ", mDiceStatus=" + mDiceStatus +
                '}';
    }
}
