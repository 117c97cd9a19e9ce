package giftutil;

/**
 * Tells a red envelope (a spread of coins, gift id 2002) from spread gifts.
 */
public final class ContentChecker {

    private static final int GIFT_ID_RED_ENVELOPE = 2002;

    private ContentChecker() {
    }

    public static boolean isRedGift(int giftId) {
        return giftId == GIFT_ID_RED_ENVELOPE;
    }
}
