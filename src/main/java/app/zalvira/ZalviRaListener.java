/*
 * Callbacks from the chat hall transport for room entry, room level, send outcome, history pages,
 * status, room config and pushed messages.
 */
package app.zalvira;

import app.message.data.Message2;

import message2.CountdownEntry;

import java.util.List;

public interface ZalviRaListener {

    void onRoomLevelChanged(int result, int chatType, int level);

    void onSendFailed(int code, String desc, String reason, int warningScore);

    void onSendCompleted(int result, int messageType, long messageId, long seqId, int spendCoins, int freeTimes, int userId);

    void onRoomEntered(int code, int msgType, int spendCoins, int freeTimes);

    /**
     * Implementations may change messages in place; the shown adapter removes entries and reverses
     * it.
     */
    void onHistoryReceived(int resultCode, int msgType, List<Message2> messages, boolean hasMore);

    void onStatusChanged(int code);

    void onRoomConfigChanged(int resultCode, CountdownEntry entity);

    void onReserved(int result, int reason);

    void onMessageReceivedFromServer(int resultCode, int msgType, Message2 message);
}
