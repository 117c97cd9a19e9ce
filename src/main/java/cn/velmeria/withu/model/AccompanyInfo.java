package cn.velmeria.withu.model;

/**
 * 陪伴值: how much the master has kept company with a user, and how many others it beats.
 */
public class AccompanyInfo {

    private final int userId;
    private final int accompanyValue;
    private final int defeatNum;

    public AccompanyInfo(int userId, int accompanyValue, int defeatNum) {
        this.userId = userId;
        this.accompanyValue = accompanyValue;
        this.defeatNum = defeatNum;
    }

    public int getUserId() {
        return userId;
    }

    public int getAccompanyValue() {
        return accompanyValue;
    }

    /** 击败了千分之几的用户 */
    public int getDefeatNum() {
        return defeatNum;
    }
}
