package gift.spreadgift;

/**
 * A spread-gift page told the server's result code of its spread request.
 */
public interface SpreadGiftResultListener {
    void onDealSpreadResult(int code);
}
