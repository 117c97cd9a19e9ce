package app.gift;

/**
 * One entry of a user's weekly gift ranking: who gave which gift, and when (seconds).
 */
public class GiftWeekRankItem {
    private final int giverId;
    private final String giverName;
    private final int productId;
    private final int receiveTime;

    public GiftWeekRankItem(int giverId, String giverName, int productId, int receiveTime) {
        this.giverId = giverId;
        this.giverName = giverName;
        this.productId = productId;
        this.receiveTime = receiveTime;
    }
}
