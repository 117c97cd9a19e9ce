package bubble;

import java.util.List;

import app.chat.bubble.ShopItem;

/**
 * Receives the message bubble results that BubbleResponse decodes from the native client.
 */
public interface BubbleListener {

    void onBuyMsgBubble(int retValue, int bubbleID, int peerID);

    void onGetMsgBubbleInfo(int retValue, int bubbleID);

    void onNotifyCurBubbleChg(int retValue, int bubbleID);

    void onSetMsgBubble(int retValue, int bubbleID);

    void onGetMsgBubbleList(int retValue, int count, List<ShopItem> infoList);
}
