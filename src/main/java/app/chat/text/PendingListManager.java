package app.chat.text;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.common.UserCardManager;
import app.database.MainDatabase;
import app.db2.MessageTable;
import app.db2.PlacedTopTable;
import app.message.data.Message2;
import app.relation.FriendApplyNotice;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * The entries of the classic message list: one per chat with a user, the official account
 * (10002), room notifications (10001), interaction notices and group chats, plus the count of new
 * friend requests. Each entry's retry count is its unread count; pinned entries come first.
 * Every change is announced with 40000025.
 */
public class PendingListManager {

    private static final int OFFICIAL_USER_ID = 10002;
    private static final int SERVICE_USER_ID = 10001;

    private static final Map<String, PrioritizedTask> items = new ConcurrentHashMap<>();
    private static final SparseArray<PendingRecord> records = new SparseArray<>();
    private static final NewFriendItem newFriends = new NewFriendItem();
    private static boolean recordsLoaded;

    /**
     * The entry counting friend requests not handled yet.
     */
    private static class NewFriendItem extends PrioritizedTask {
        NewFriendItem() {
            super(0);
        }

        @Override
        public int getTaskType() {
            return 0;
        }
    }

    private static String key(String kind, int id) {
        return kind + "_" + id;
    }

    private static void changed() {
        MessageProxy.sendEmptyMessage(40000025);
    }

    // ---- the list ----

    /**
     * Every entry with its pin state applied, in list order.
     */
    public static List<PrioritizedTask> getPendingList() {
        loadRecords();
        List<PrioritizedTask> list = new ArrayList<>(items.values());
        synchronized (records) {
            for (PrioritizedTask task : list) {
                task.applyConfig(records.get(task.getTaskType()));
            }
        }
        Collections.sort(list);
        return list;
    }

    public static void clearItem(PrioritizedTask task) {
        if (task == null) {
            return;
        }
        items.values().remove(task);
        changed();
    }

    /**
     * Pins or unpins an entry; kept in the pinned table.
     */
    public static void saveRecord(PendingRecord record) {
        if (record == null) {
            return;
        }
        synchronized (records) {
            records.put(record.getId(), record);
        }
        Dispatcher.runOnDBSingleThread(() -> {
            PlacedTopTable table = DatabaseManager.getDataTable(MainDatabase.class, PlacedTopTable.class);
            if (table != null) {
                table.save(record);
            }
        });
        changed();
    }

    private static void loadRecords() {
        if (recordsLoaded) {
            return;
        }
        recordsLoaded = true;
        PlacedTopTable table = DatabaseManager.getDataTable(MainDatabase.class, PlacedTopTable.class);
        if (table == null) {
            return;
        }
        List<PendingRecord> all = table.loadAll();
        synchronized (records) {
            for (PendingRecord record : all) {
                records.put(record.getId(), record);
            }
        }
    }

    // ---- chats with users ----

    /**
     * A message shows in its user's entry; an incoming one adds to the unread count.
     */
    public static void onMessage(Message2 message) {
        if (message == null) {
            return;
        }
        int userId = message.getUserId();
        MessagePendingItem item = getMessageItem(userId);
        if (item == null) {
            item = userId == OFFICIAL_USER_ID ? new OfficialPendingItem(message) : new MessagePendingItem(message);
            items.put(key("m", userId), item);
        } else {
            item.setMessage(message);
        }
        if (message.getIoType() == 1) {
            item.increaseRetry();
        }
        changed();
    }

    @Nullable
    public static MessagePendingItem getMessageItem(int userId) {
        return (MessagePendingItem) items.get(key("m", userId));
    }

    public static void removeMessageItem(int userId) {
        if (items.remove(key("m", userId)) != null) {
            changed();
        }
    }

    /**
     * Unread messages of the chat with the user.
     */
    public static int getItemCount(int userId) {
        MessagePendingItem item = getMessageItem(userId);
        return item != null ? item.getRetryCount() : 0;
    }

    /**
     * The entry shows the user's latest stored message again (after a delete), or goes when none
     * is left.
     */
    public static void refreshFromDatabase(int userId) {
        Dispatcher.runOnDBSingleThread(() -> {
            MessageTable table = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
            Message2 latest = table != null ? table.getLatestMessage(userId) : null;
            int unread = table != null ? table.countUnread(userId) : 0;
            Dispatcher.runOnUiThread(() -> {
                if (latest == null) {
                    removeMessageItem(userId);
                    return;
                }
                MessagePendingItem item = getMessageItem(userId);
                if (item == null) {
                    items.put(key("m", userId), userId == OFFICIAL_USER_ID
                            ? new OfficialPendingItem(latest, unread) : new MessagePendingItem(latest, unread));
                } else {
                    item.setMessage(latest);
                    item.setRetryCount(unread);
                }
                changed();
            });
        });
    }

    /**
     * The chat with the user has been read.
     */
    public static void acceptFriendAsync(int userId) {
        Dispatcher.runOnCommonThread(() -> {
            PrioritizedTask item = getMessageItem(userId);
            if (item != null) {
                item.setRetryCount(0);
                changed();
            }
        });
    }

    public static void clearOfficialItem() {
        PrioritizedTask item = getMessageItem(OFFICIAL_USER_ID);
        if (item != null) {
            item.setRetryCount(0);
            changed();
        }
    }

    // ---- other entries ----

    public static void clearGroupPending() {
        for (PrioritizedTask task : items.values()) {
            if (task instanceof GroupPendingItem) {
                task.setRetryCount(0);
            }
        }
        changed();
    }

    /**
     * The group chat has been read.
     */
    public static void resetFriendItem(int groupId) {
        PrioritizedTask item = items.get(key("g", groupId));
        if (item != null) {
            item.setRetryCount(0);
            changed();
        }
    }

    /**
     * A friend request arrived: the new friends entry counts one more.
     */
    public static void handleFriendRequest(FriendApplyNotice apply) {
        if (apply == null) {
            return;
        }
        newFriends.increaseRetry();
        items.put(key("f", 0), newFriends);
        changed();
    }

    /**
     * The new friends entry (its retry count is the number of requests not handled).
     */
    public static PrioritizedTask getPlaceholderItem() {
        return newFriends;
    }

    public static void clearFriendPending() {
        newFriends.setRetryCount(0);
        changed();
    }

    // ---- users of the entries ----

    /**
     * Asks for the cards of every user with an entry, so names and avatars are current.
     */
    public static void requestUserCards() {
        for (PrioritizedTask task : items.values()) {
            if (task instanceof MessagePendingItem && task.getTaskType() > 0) {
                UserCardManager.queryCard(task.getTaskType(), null, false, false);
            }
        }
    }

    /**
     * Asks for the cards of the users listed as [{"user_id": id}, ...].
     */
    public static void reportArray(JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            int userId = object != null ? object.optInt("user_id") : 0;
            if (userId > 0 && userId != SERVICE_USER_ID) {
                UserCardManager.queryCard(userId, null, false, false);
            }
        }
    }
}
