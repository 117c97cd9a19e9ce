package bubble;

import java.util.List;

import app.chat.bubble.ShopItem;
import app.event2.RoomEventCallback;
import app.event2.RoomEventHandler;
import grade.cache.GradeCache;

/**
 * Bubbles are the ornaments of kind 10000, so their results take the same paths as the other
 * ornaments' results (purchase, info, state change), with that kind filled in.
 */
public class BubbleDefaultListener implements BubbleListener {

    /** The ornament kind of message bubbles. */
    private static final int BUBBLE_KIND = 10000;

    private final RoomEventCallback ornamentHandler = new RoomEventHandler();

    @Override
    public void onBuyMsgBubble(int retValue, int bubbleID, int peerID) {
        ornamentHandler.onUserAction(retValue, bubbleID, BUBBLE_KIND, 0, peerID);
    }

    /**
     * Goes out as 40300012 with kind 10000, which the chat page answers by applying the bubble.
     */
    @Override
    public void onGetMsgBubbleInfo(int retValue, int bubbleID) {
        ornamentHandler.onGiftSent(retValue, bubbleID, BUBBLE_KIND);
    }

    /**
     * On success the new bubble becomes the current one before the ornament state is updated.
     */
    @Override
    public void onNotifyCurBubbleChg(int retValue, int bubbleID) {
        if (retValue == 0) {
            GradeCache.setLevel(bubbleID);
        }
        ornamentHandler.onBubbleApplied(retValue, bubbleID, BUBBLE_KIND);
    }

    @Override
    public void onSetMsgBubble(int retValue, int bubbleID) {
        ornamentHandler.onItemStateChanged(retValue, bubbleID, BUBBLE_KIND);
    }

    /**
     * The count is not kept; the items go to the bubble cache, which replaces entries by id.
     */
    @Override
    public void onGetMsgBubbleList(int retValue, int count, List<ShopItem> infoList) {
        if (retValue == 0 && infoList != null) {
            GradeCache.cacheAll(infoList);
        }
    }
}
