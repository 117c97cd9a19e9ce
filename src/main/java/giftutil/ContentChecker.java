package giftutil;

import app.context.AppContext;
import cn.velmeria.pengpeng.R;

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

    /**
     * Tip for a red envelop that can't be sent: 0 not enough coins, 1 more than 100 people,
     * 2 no people, 3 more people than coins.
     */
    public static String getErrorTip(int type) {
        switch (type) {
            case 0:
                return AppContext.getString(R.string.red_envelop_tip_coin_not_enough);
            case 1:
                return AppContext.getString(R.string.red_envelop_tip_max_people);
            case 2:
                return AppContext.getString(R.string.red_envelop_tip_min_people);
            case 3:
                return AppContext.getString(R.string.red_envelop_tip_people_more_than_coin);
            default:
                return "";
        }
    }
}
