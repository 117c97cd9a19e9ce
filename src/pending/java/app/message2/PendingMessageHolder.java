package app.message2;

import msgdata.ChatMessage;

import app.database.MainDatabase;
import app.db2.MessageTable;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

/**
 * Caches the first unread media type 11 message for id 10003.
 */
public class PendingMessageHolder {
    private static ChatMessage cachedMessage;
    private static boolean loaded;

    /**
     * Queries the database only while the cache is null, so with no match every call queries
     * again.
     */
    public synchronized static ChatMessage getPendingMessage() {
        if (cachedMessage == null) {
            List<ChatMessage> messages = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getUnreadMessages(10003);
            for (ChatMessage message : messages) {
                if (message.getMediaType() == 11) {
                    cachedMessage = message;
                    break;
                }
            }
        }
        return cachedMessage;
    }

    /**
     * Database work runs outside the class lock; only the assignment is locked. With no match,
     * cachedMessage stays null and loaded is unchanged.
     */
    private static void refreshPendingMessage(ChatMessage msg) {
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).updateStateBySmsId(msg.getSmsId(), 4);
        List<ChatMessage> list = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getUnreadMessages(10003);
        synchronized (PendingMessageHolder.class) {
            for (ChatMessage message : list) {
                if (message.getMediaType() == 11) {
                    loaded = true;
                    cachedMessage = message;
                    break;
                }
            }
        }
    }

    /**
     * Ignores other media types. loaded is set without the class lock.
     */
    public static void removePendingMessage(ChatMessage message) {
        if (message.getMediaType() == 11) {
            DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(message);
            SettingsStore.setUrgentMessageTime(message.getLeaveTime());
            loaded = true;
            MessageProxy.sendEmptyMessage(40070020);
        }
    }

    /**
     * Clears the cache at once, but the refresh runs later; a getPendingMessage call in between
     * queries by itself.
     */
    public synchronized static void setPendingMessage(ChatMessage message) {
        cachedMessage = null;
        SettingsStore.setUrgentMessageTime(0L);
        Dispatcher.runOnCommonThread(() -> refreshPendingMessage(message));
    }

    /**
     * In this class loaded is only ever set to true.
     */
    public static boolean hasPending() {
        return loaded || SettingsStore.getUrgentMessageTime() > 0L;
    }
}
