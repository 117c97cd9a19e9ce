package app.model;

/**
 * One special power of a room and how far the room has come towards it: the power id, the
 * progress so far and the threshold that unlocks it. The power is unlocked once progress reaches
 * the threshold.
 */
public class PowerQuota {

    private final int power;
    private final int progress;
    private final int threshold;

    public PowerQuota(int power, int progress, int threshold) {
        this.power = power;
        this.progress = progress;
        this.threshold = threshold;
    }

    /**
     * The power's id (the seat or function it unlocks).
     */
    public int getSeatId() {
        return power;
    }

    public int getUsed() {
        return progress;
    }

    public int getCount() {
        return progress;
    }

    public int getCurrent() {
        return progress;
    }

    public int getCurrentPower() {
        return progress;
    }

    public int getCurrentValue() {
        return progress;
    }

    public int getLimit() {
        return threshold;
    }

    public int getRequired() {
        return threshold;
    }

    public int getRequiredPower() {
        return threshold;
    }

    public int getRequiredValue() {
        return threshold;
    }

    public int getPowerCount() {
        return threshold;
    }

    public int getMaxValue() {
        return threshold;
    }
}
