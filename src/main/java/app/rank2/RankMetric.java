package app.rank2;

/**
 * The quantity a ranking is measured by.
 */
public enum RankMetric {
    /** 金币数 */
    GOLD,

    /** 用户数 */
    MEMBER_COUNT
}
