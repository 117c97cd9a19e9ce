/*
 * Keeps one media type 11 message picked from the unread messages that MessageTable returns for
 * 10003, loading it lazily under the class lock. setPendingMessage drops the cached copy and the
 * stored urgent time, then on the common thread marks the given message as state 4 and caches the
 * next match. hasPending reports the loaded flag or a stored urgent time above zero.
 */
package app.message2;

import app.message.data.Message2;

import app.database.MainDatabase;
import app.db2.MessageTable;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

public class PendingMessageHolder {
    private static Message2 cachedMessage;
    private static boolean loaded;

    /**
     * While no match is cached, each call queries the table again; the static synchronized lock is
     * the same class lock used by setPendingMessage and by refreshPendingMessage's block.
     */
    public synchronized static Message2 getPendingMessage() {
        if (cachedMessage == null) {
            List<Message2> messages = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getUnreadMessages(10003);
            for (Message2 message : messages) {
                if (message.getMediaType() == 11) {
                    cachedMessage = message;
                    break;
                }
            }
        }
        return cachedMessage;
    }

    /**
     * Database work runs outside the lock and only the assignment is guarded; when no media type
     * 11 message remains, the cached copy stays null and loaded is left as it was.
     */
    private static void refreshPendingMessage(Message2 msg) {
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).updateStateBySmsId(msg.getSmsId(), 4);
        List<Message2> list = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getUnreadMessages(10003);
        synchronized (PendingMessageHolder.class) {
            for (Message2 message : list) {
                if (message.getMediaType() == 11) {
                    loaded = true;
                    cachedMessage = message;
                    break;
                }
            }
        }
    }

    /**
     * Only media type 11 messages are acted on; the message is saved, its leave time becomes the
     * urgent time, and the cached copy is not changed.
     */
    public static void removePendingMessage(Message2 message) {
        if (message.getMediaType() == 11) {
            DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(message);
            SettingsStore.setUrgentMessageTime(message.getLeaveTime());
            loaded = true;
            MessageProxy.sendEmptyMessage(40070020);
        }
    }

    public synchronized static void setPendingMessage(Message2 message) {
        cachedMessage = null;
        SettingsStore.setUrgentMessageTime(0L);
        Dispatcher.runOnCommonThread(() -> refreshPendingMessage(message));
    }

    public static boolean hasPending() {
        return loaded || SettingsStore.getUrgentMessageTime() > 0L;
    }
}
