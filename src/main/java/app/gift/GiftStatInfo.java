/*
 * Serializable holder of the numbers for one gift statistic entry, plus a finished flag and a
 * preformatted time string. setTimeFromSeconds turns a seconds value into text through
 * TimeFormatter. The timestamp field is set only through setTimestamp, so the two are not kept in
 * step.
 */
package app.gift;

import app.room.TimeFormatter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GiftStatInfo implements Serializable {
    private int step;
    private int rank;
    private int exp;
    private int tier;
    private int bonus;
    private int amount;
    private int reward;
    private long timestamp;
    /**
     * Written only by setTimeFromSeconds.
     */
    private String timeText;
    private int serial;
    private boolean finished;
    private int points;
    private int progress;
    private int state;

    /**
     * Multiplying by 1000L widens to long before the product, so large second counts do not
     * overflow int, e.g. 2000000000 seconds becomes 2000000000000 milliseconds. The yyyy-MM-dd
     * HH:mm:ss pattern uses the device's default locale.
     */
    public void setTimeFromSeconds(int timestamp) {
        timeText = TimeFormatter.formatMillis(timestamp * 1000L,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getAmount() {
        return amount;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getExp() {
        return exp;
    }

    public int getReward() {
        return reward;
    }

    public int getBonus() {
        return bonus;
    }

    public int getPoints() {
        return points;
    }

    public String getTimeText() {
        return timeText;
    }

    public int getStep() {
        return step;
    }

    public int getRank() {
        return rank;
    }

    public int getProgress() {
        return progress;
    }

    public int getTier() {
        return tier;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setState(int state) {
        this.state = state;
    }
}
