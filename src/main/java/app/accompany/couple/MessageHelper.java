/*
 * Applies couple-chat message changes to the chat cache, the message table and the conversation
 * layer. updateStatus marks the stored media-type-1200 tips for a user as read or unread.
 * saveMessage and saveSystemMessage pass already-built messages on, to dispatch and to the
 * conversation list.
 */
package app.accompany.couple;

import app.conversation.ConversationManager;
import app.database.MainDatabase;
import app.db2.MessageTable;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.TipsData;
import app.message2.ChatCacheManager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import im.core.message.C2CMessageManager;

import java.util.List;

public class MessageHelper {

    public static void updateStatus(int smsId, int status) {
        // The cached chat is updated only if it already exists, but the stored messages are
        // rewritten either way.
        if (ChatCacheManager.hasChat(smsId)) {
            ChatCacheManager.getOrCreateChat(smsId).updateMessageMode(status);
        }
        MessageTable dataTable = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
        List<Message2> message2s = dataTable.getMessagesOfTypes1200(smsId);
        for (Message2 message : message2s) {
            TipsData tipsData = message.findData(TipsData.class);
            if (tipsData != null) {
                // Status 1 maps to STATE_READ and any other value to STATE_UNREAD. A message
                // without TipsData is left unsaved.
                tipsData.setAuthorFlagAlt(status == 1 ? MessageFactory.STATE_READ : MessageFactory.STATE_UNREAD);
                dataTable.saveMessage(message);
            }
        }
    }

    public static void saveMessage(Message2 message) {
        if (message == null) {
            return;
        }
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        // Posted after the dispatch, carrying the message's user id.
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    public static void saveSystemMessage(RankedItem item) {

        // A null item is ignored, and no conversation change is sent.
        if (item == null) {
            return;
        }

        ConversationManager.holder.getInstance().onNotifyChanged(item);
    }
}
