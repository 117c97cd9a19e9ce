package app.model;

/**
 * A user's summon (beckon) allowance in a room, from the beckon count query: how many free summons
 * are left, the gold a paid summon costs and how many people a summon reaches.
 */
public class BeckonInfo {

    private final int userId;
    private final int surplusCount;
    private final int goldCost;
    private final int peopleCount;

    public BeckonInfo(int userId, int surplusCount, int goldCost, int peopleCount) {
        this.userId = userId;
        this.surplusCount = surplusCount;
        this.goldCost = goldCost;
        this.peopleCount = peopleCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public int getGoldCost() {
        return goldCost;
    }

    public int getPeopleCount() {
        return peopleCount;
    }
}
