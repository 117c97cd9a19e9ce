/*
 * Turns each listener callback into updates of ZalviRaManager's static state and numbered
 * MessageProxy events for the UI. On a successful room entry it resets the chat to type 1,
 * requests a throttled member count, starts a history load and stores the spend info. History
 * pages are filtered, reversed and handed to the manager, which inserts them at the head of its
 * message list. Send outcomes, room config and pushed messages go straight to the matching manager
 * methods.
 */
package app.zalvira;

import app.message.data.Message2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.toast.ToastUtil;

import app.message.data.GiftNotifyData;

import message2.CountdownEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwards hall callbacks to ZalviRaManager and posts MessageProxy events.
 */
public class ZalviRaEventAdapter implements ZalviRaListener {
    @Override
    public void onRoomLevelChanged(int result, int chatType, int level) {
        // The level is stored only on success, but event 40220004 is posted for every result so
        // the UI also learns of failures.
        if (result == 0) {
            ZalviRaManager.setRoomLevel(chatType, level);
        }
        MessageProxy.sendMessage(40220004, result, chatType);
    }

    @Override
    public void onSendFailed(int code, String desc, String reason, int warningScore) {
        // Only these four codes are handled; any other code shows nothing and posts no event.
        switch (code) {
            case 1020056: {
                MessageProxy.sendMessage(40220014, warningScore);
                break;
            }
            case 1020047: {
                ToastUtil.showToastRes(R.string.vst_string_common_contain_sensitive_word);
                break;
            }
            case 1020017: {
                ToastUtil.showToastRes(R.string.vst_string_lack_of_gold_coins);
                break;
            }
            case 0: {
                MessageProxy.sendMessage(40220015);
                break;
            }
        }
    }

    /**
     * Deliberately a no-op; both arguments are ignored.
     */
    @Override public void onReserved(int result, int flags) {}

    @Override
    public void onStatusChanged(int code) {
        MessageProxy.sendMessage(40220007, code);
    }

    @Override
    public void onSendCompleted(int result, int messageType, long messageId, long seqId, int spendCoins, int freeTimes, int userId) {
        // The result is always forwarded, so a failed send marks the local message with state 3,
        // while the spend info is refreshed only on success.
        ZalviRaManager.onMessageSendResult(result, messageType, messageId, seqId);
        if (result == 0) {
            ZalviRaManager.setSpendInfo(spendCoins, freeTimes);
        }
    }

    @Override
    public void onRoomEntered(int code, int msgType, int spendCoin, int freeTime) {
        if (code == 0) {
            // The chat type is fixed to 1 here, whatever msgType the server reported.
            ZalviRaManager.resetChat(1);
            ZalviRaManager.syncRoomThrottled(1);
            ZalviRaManager.loadPublicRoomHistory();
            ZalviRaManager.setSpendInfo(spendCoin, freeTime);
        }
        MessageProxy.sendMessage(40220001, code, msgType);
    }

    @Override
    public void onHistoryReceived(int resultCode, int msgType, List<Message2> rawList, boolean hasMore) {
        List<Message2> filtered = new ArrayList<>();
        // A message with no GiftNotifyData is kept; one whose gift notice has room id 0 or below
        // is collected and removed.
        for (Message2 message : rawList) {
            GiftNotifyData data = message.findData(GiftNotifyData.class);
            if (data != null && data.getRoomId() < 1) {
                filtered.add(message);
            }
        }
        // rawList is changed in place, so the caller's list loses these entries and ends up
        // reversed.
        rawList.removeAll(filtered);
        // Order matters because onHistoryLoaded inserts the whole list as one block at index 0 of
        // the message list, keeping the order it receives.
        Collections.reverse(rawList);
        ZalviRaManager.onHistoryLoaded(msgType, rawList, hasMore);
    }

    @Override
    public void onRoomConfigChanged(int resultCode, CountdownEntry entry) {
        // resultCode is not checked, so the entry is stored and the config event posted even on
        // failure.
        ZalviRaManager.setRoomConfig(entry);
    }

    @Override
    public void onMessageReceivedFromServer(int resultCode, int msgType, Message2 message) {
        ZalviRaManager.onMessageReceived(msgType, message);
    }
}
