package app.model7;

/**
 * The answer to an extended power query: the power type, whether the user holds it, and the item
 * id with its cost.
 */
public class PowerExInfo {
    private final int powerType;
    private final boolean hasPower;
    private final int id;
    private final int cost;
    private final int costValue;

    public PowerExInfo(int powerType, boolean hasPower, int id, int cost, int costValue) {
        this.powerType = powerType;
        this.hasPower = hasPower;
        this.id = id;
        this.cost = cost;
        this.costValue = costValue;
    }

    public int getPowerType() {
        return powerType;
    }

    public boolean isHasPower() {
        return hasPower;
    }

    public int getId() {
        return id;
    }

    public int getCost() {
        return cost;
    }

    public int getCostValue() {
        return costValue;
    }
}
