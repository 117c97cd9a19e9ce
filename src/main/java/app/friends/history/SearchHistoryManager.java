/*
 * Static search helpers: an in-memory copy of the type-0 search history stored in the database,
 * local friend matching, and a tag-based chat-room query. All history database work runs on the DB
 * single thread. After each change the in-memory list is updated under its own lock and the same
 * change message is posted. Callers read a copy through getHistory. searchRoom turns a transaction
 * result into the HttpResult form that GroupSearchLoader consumes.
 */
package app.friends.history;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.model.RoomInfo;
import app.model6.Item;
import app.model6.PageResult;
import kotlin.Triple;
import app.focus.FriendManager;
import app.database.MainDatabase;
import app.api.HttpResult;
import app.api.CompletionCallback;
import app.common.UserCardManager;
import app.db2.SearchHistoryTable;
import request.ChatRoomRequests;
import analytics.LogHelper2;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchHistoryManager {
    /**
     * Shared across threads; every access to it holds its monitor.
     */
    private static final List<Item> history = new ArrayList<>();

    public static void removeHistory(Item categoryItem) {
        synchronized (history) {
            // The item is removed here right away, so getHistory stops returning it before the
            // database delete runs. The later removal after the delete then finds nothing to
            // remove.
            history.remove(categoryItem);
        }

        String text = categoryItem.getText();
        Dispatcher.runOnDBSingleThread(() -> deleteHistoryFromDb(text, categoryItem));
    }

    public static List<Item> getHistory() {
        synchronized (history) {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList<>(history);
        }
    }

    private static void clearHistoryFromDb() {
        SearchHistoryTable table = DatabaseManager.getDataTable(MainDatabase.class, SearchHistoryTable.class);
        if (table != null) {
            // Deletes only type-0 rows; if the table cannot be obtained, nothing changes and no
            // message is sent.
            table.deleteByType(0);

            synchronized (history) {
                history.clear();
            }

            MessageProxy.sendMessage(40330008);
        }
    }

    private static void deleteHistoryFromDb(String keyword, Item categoryItem) {
        SearchHistoryTable table = DatabaseManager.getDataTable(MainDatabase.class, SearchHistoryTable.class);
        if (table != null) {
            table.deleteByWord(keyword, 0);

            synchronized (history) {
                history.remove(categoryItem);
            }

            MessageProxy.sendMessage(40330008);
        }
    }

    private static void loadHistoryFromDb() {
        SearchHistoryTable table = DatabaseManager.getDataTable(MainDatabase.class, SearchHistoryTable.class);
        if (table != null) {
            // Replaces the in-memory list with exactly the rows read from the table.
            List<Item> loadList = table.getHistory(0);

            synchronized (history) {
                history.clear();
                history.addAll(loadList);

                MessageProxy.sendMessage(40330008);
            }
        }
    }

    private static void deleteKeywordFromDb(String keyword) {
        SearchHistoryTable table = DatabaseManager.getDataTable(MainDatabase.class, SearchHistoryTable.class);
        if (table != null) {
            // Stores the keyword as a type-0 row through saveWord, then schedules a reload so the
            // list matches the table.
            table.saveWord(keyword, 0);
            reloadHistory();
        }
    }

    /**
     * Orders by match position, treating null as Integer.MAX_VALUE so it sorts last, then by
     * display text. For example, positions 0 and 3 put the 0 match first, and equal positions fall
     * back to comparing strings such as "amy(Amy)" and "bob(Bob)".
     */
    private static int compareItems(Triple<Integer, String, Friend> o1, Triple<Integer, String, Friend> o2) {
        int index1 = o1.getFirst() != null ? o1.getFirst() : Integer.MAX_VALUE;
        int index2 = o2.getFirst() != null ? o2.getFirst() : Integer.MAX_VALUE;

        int result = Integer.compare(index1, index2);
        if (result != 0) {
            return result;
        }

        return o1.getSecond().compareTo(o2.getSecond());
    }

    public static void deleteKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;

        Dispatcher.runOnDBSingleThread(() -> deleteKeywordFromDb(keyword));
    }

    public static List<Friend> searchFriends(@NonNull String keyword, boolean reload) {
        List<Triple<Integer, String, Friend>> converted = new ArrayList<>();

        List<Friend> allFriends = FriendManager.getFriendList(reload);

        // An all-digit keyword is also tried as a user id. The first friend with that id gets
        // Integer.MIN_VALUE, so it sorts ahead of every name match. NumberFormatException covers
        // digit strings too long for an int, such as "99999999999".
        if (TextUtils.isDigitsOnly(keyword)) {
            try {
                int keywordAsUserId = Integer.parseInt(keyword);
                for (Friend friend : allFriends) {
                    if (keywordAsUserId == friend.getUserId()) {
                        converted.add(new Triple<>(Integer.MIN_VALUE, "", friend));
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        for (Friend friend : allFriends) {
            String cardName = UserCardManager.getUserName2(friend.getUserId());
            String raw = friend.getUserName();
            // The user name is tried first, and the card name only when the user name has no
            // match. The stored index is the position in whichever name matched; "li" in "Alice"
            // gives 1.
            int index = TextHelper.indexOfIgnoreCase(raw, keyword);
            if (!TextHelper.isValidIndex(index)) {
                index = TextHelper.indexOfIgnoreCase(cardName, keyword);
            }

            if (TextHelper.isValidIndex(index)) {
                // Secondary sort key that joins both names, for example "Alice(Ally)".
                String content = String.format(Locale.ENGLISH, "%s(%s)", raw, cardName);
                Triple<Integer, String, Friend> triple = new Triple<>(index, content, friend);
                converted.add(triple);
            }
        }

        // sort by index, and sort by subText
        Collections.sort(converted, (o1, o2) -> compareItems(o1, o2));

        // Drops the sort keys and returns only the friends, in sorted order.
        return DataUtils.convertListByItemValue(converted, Triple::getThird);
    }

    public static List<Friend> searchAllFriends(@NonNull String keyword) {
        return searchFriends(keyword, true);
    }

    public static void searchRoom(int tag, String roomNum, String cursor, CompletionCallback<PageResult<RoomInfo>> callback) {
        // Keyed by tag with a 15000 ms timeout. Both listener paths call back: with a failed
        // HttpResult on timeout or when the result is not a PageResult, and otherwise with a
        // successful one.
        ClientTransaction transaction = TransactionManager.newTransaction("searchRoom_" + tag, null, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object transKey, Object result) {
                HttpResult<PageResult<RoomInfo>> pageResult = new HttpResult<>(false);

                if (result instanceof PageResult) {
                    PageResult<RoomInfo> data = (PageResult<RoomInfo>) result;
                    pageResult.setSuccess(true);
                    // End is the inverse of hasMore. The cursor rides in extra data so the caller
                    // can send it back for the next page.
                    pageResult.setEnd(!data.isHasMore());
                    pageResult.setExtraData(data.getCursor());
                    pageResult.setObject(data);
                }

                callback.onCompleted(pageResult);
            }

            @Override
            public void onTransactionTimeout(Object transKey) {
                HttpResult<PageResult<RoomInfo>> pageResult = new HttpResult<>(false);
                callback.onCompleted(pageResult);

            }
        });

        // The request is sent only when the transaction is not flagged as repeated.
        if (!transaction.isRepeated()) {
            long lastId = 0;
            int lastPos = 0;
            // The cursor format is "lastId_lastPos", so "1234_5" sends lastId 1234 and lastPos 5.
            // "0" has no underscore and sends 0 and 0. A non-numeric part throws
            // NumberFormatException.
            String[] cursors = cursor.split("_");
            if (cursors.length > 1) {
                lastId = Long.parseLong(cursors[0]);
                lastPos = Integer.parseInt(cursors[1]);
            }
            ChatRoomRequests.queryTagChatroomList(tag, roomNum, lastId, lastPos);
        }
    }

    public static void clearHistory() {
        Dispatcher.runOnDBSingleThread(() -> clearHistoryFromDb());
    }

    public static void reloadHistory() {
        Dispatcher.runOnDBSingleThread(() -> loadHistoryFromDb());
    }

    public static void recordSearch(int tab, String keyword) {
        // Only logs the click; the stored history is not touched.
        LogHelper2.logSearchClick(tab, keyword);
    }

}
