/*
 * Persists chat messages as Message2 rows in t_message_6160 and answers the conversation queries
 * built on them. Writes go through toContentValues and execReplace, or through targeted updates
 * keyed by sms_id, seq_id or user_id. Reads run a SQL string through execRawQuery and hand the
 * cursor to a helper; every helper that returns messages builds each row with readMessage. The
 * same numeric filters recur: io_type 1 selects received rows, state 0 selects unread ones, and
 * read-marking moves rows to state 4, or to state 6 for media types 1 and 31.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.message.data.Message2;

import app.log.Log2;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Table name: t_message_6160
 * Table description: 消息明细
 */
public class MessageTable extends DatabaseTable {

    // ==================== Write Operations ====================

    public void saveMessage(Message2 message) {
        // A null message is ignored. Otherwise execReplace's result is logged under the onRecvMsg
        // tag.
        if (message == null) {
            return;
        }
        ContentValues values = toContentValues(message);
        Log2.info("onRecvMsg", "saveMessage result: " + execReplace(values));
    }

    public void updateBySeqId(int seqId, ContentValues values) {
        // The id is concatenated into the where clause, so no where arguments are passed. values
        // should hold only the columns to change.
        execUpdate(values, "seq_id = " + seqId, null);
    }

    public void updateBySmsId(long smsId, ContentValues values) {
        execUpdate(values, "sms_id = " + smsId, null);
    }

    /**
     * Changes only the state column of the matching message and leaves every other saved field as
     * it was.
     */
    public void updateStateBySmsId(long smsId, int state) {
        String where = "sms_id = " + smsId;
        ContentValues values = new ContentValues();
        values.put("state", state);
        execUpdate(values, where, null);
    }

    public void deleteMessage(long smsId) {
        execDelete("sms_id = " + smsId, null);
    }

    public void deleteUserMessages(int userId) {
        execDelete("user_id = " + userId, null);
    }

    public void clearMessages() {
        // Empties the table for all users, unlike deleteUserMessages, which removes one user's
        // rows.
        execTruncateTable();
    }

    // ==================== Mark as Read ====================

    public void markSmsAsRead(long smsId) {
        StringBuilder builder = new StringBuilder();
        // For smsId 42 the formatted clause is sms_id = 42 and io_type = 1 and (media_type == 1 or
        // media_type == 31). Only a received message of one of those two media types moves to
        // state 4; any other row with that id is left alone.
        String where = builder.append("%s = %d").append(" and ")
                .append("%s = %d").append(" and ")
                .append("(%s == %d or %s == %d)").toString();
        where = String.format(Locale.ENGLISH, where, "sms_id", smsId, "io_type",
                1, "media_type", 1,
                "media_type", 31);

        ContentValues values = new ContentValues();
        values.put("state", 4);

        execUpdate(values, where, null);
    }

    /**
     * The two updates split the same user's received state-0 rows by media type, so each row
     * matches exactly one of them. For user 7, a media type 3 row ends at state 4 and a media type
     * 31 row ends at state 6. Because both updates require state 0, running them in the other
     * order gives the same result.
     */
    public void markConversationAsRead(int userId) {
        // 接收的未读消息，媒体类型 1 和 31 以外的置为状态 4
        String where = String.format(Locale.ENGLISH, "%s = %d and %s = %d and %s <> %d and %s <> %d and %s = %d",
                "user_id", userId, "io_type", 1, "media_type", 1, "media_type", 31, "state", 0);

        ContentValues values = new ContentValues();
        values.put("state", 4);

        execUpdate(values, where, null);

        // 媒体类型 1 和 31 的接收未读消息置为状态 6
        where = String.format(Locale.ENGLISH, "%s = %d and %s = %d and (%s = %d or %s = %d) and %s = %d",
                "user_id", userId, "io_type", 1, "media_type", 1, "media_type", 31, "state", 0);

        values = new ContentValues();
        values.put("state", 6);

        execUpdate(values, where, null);
    }

    // ==================== Read Operations ====================

    /**
     * 获取用户的未读消息
     *
     * @param userId 用户id
     * @return 未读消息列表
     */
    public List<Message2> getUnreadMessages(int userId) {
        String query = "select * from t_message_6160 where user_id = " + userId
                + " and io_type = 1"
                + " and state = 0";
        // No order by is given, so rows come back in whatever order SQLite produces them.
        return execRawQuery(query, this::cursorToMessageList);
    }

    /**
     * 获取最新一条消息
     */
    public Message2 getLatestMessage(int userId) {
        // Sorting by leave_dt descending with limit 1 keeps the message with the latest leave
        // time. readFirstMessage returns null when the user has no rows.
        String query = String.format(Locale.ENGLISH, "select * from %s where %s = %d order by %s desc limit 1", "t_message_6160", "user_id", userId, "leave_dt");
        return execRawQuery(query, this::readFirstMessage);
    }

    public Message2 getLatestPendingMessage(int userId) {
        // Once formatted, this selects the user's media type 1203 rows in state 0, with the
        // highest seq_id first. readNextMessage returns that row, or null when there is none.
        String rawQuery = String.format(Locale.ENGLISH, "select * from %s where %s = %d and %s = %d and %s = 0 order by %s desc limit 1", "t_message_6160", "user_id",
                userId, "media_type", 1203, "state", "seq_id");
        return execRawQuery(rawQuery, this::readNextMessage);
    }

    /**
     * 获取每个用户的最新一条消息
     *
     * @return 每个用户的最新一条消息
     */
    public List<Message2> getLatestMessagePerUser() {
        StringBuilder builder = new StringBuilder();
        // Subquery a finds, per user, the largest leave_dt among rows that are not media type 8 or
        // that have a positive sms_id. Joining back on user and time then returns the full rows.
        // If two of a user's rows share that maximum leave_dt, both are returned, so the list can
        // hold more than one row per user.
        String query = builder.append("select b.* from (")
                .append("select %s, max(%s) as dt from %s where (%s <> 8 or %s > 0) group by %s")
                .append(") a, %s as b ")
                .append("where a.%s = b.%s and a.dt = b.%s").toString();
        query = String.format(Locale.ENGLISH, query,
                "user_id", "leave_dt", "t_message_6160", "media_type", "sms_id", "user_id",
                "t_message_6160", "user_id", "user_id", "leave_dt");

        return execRawQuery(query, this::cursorToMessages);
    }

    /**
     * 分页获取用户聊天记录，按 seq_id 升序返回
     */
    public List<Message2> loadMessagesBefore(int userId, int lastSeqId, long lastLeaveTime, int limit) {
        Log2.log("loadMessage lastSeqId = " + lastSeqId, false);
        String query;
        // With no seq id and no leave time, the newest limit rows are fetched. Otherwise only rows
        // with seq_id below lastSeqId are fetched. For example, lastSeqId 0 with lastLeaveTime 5
        // takes the second branch, where seq_id < 0 matches only negative ids. Rows are fetched
        // newest first and reversed, so with limit 20 the caller gets the 20 rows just before the
        // boundary in ascending seq_id order.
        if (lastSeqId <= 0 && lastLeaveTime <= 0) {
            query = "select * from t_message_6160 where user_id = " + userId
                    + " order by seq_id desc" + " limit " + limit;
        } else {
            query = "select * from t_message_6160 where user_id = " + userId
                    + " and (seq_id < " + lastSeqId + ") order by seq_id desc" + " limit " + limit;
        }
        return execRawQuery(query, this::cursorToReversedMessages);
    }

    public List<Message2> loadIncomingMediaMessages(int userId, int lastSeqId, long lastLeaveTime, int limit) {
        Log2.log("loadMessage lastSeqId = " + lastSeqId, false);
        // Accepts only received rows whose media type is one of these seven values. The newest
        // limit rows by seq_id are kept, then cursorToRecentIncoming flips them into ascending
        // order.
        String mediaTypeCondition = "(media_type = 0"
                + " or media_type = 27"
                + " or media_type = 3"
                + " or media_type = 31"
                + " or media_type = 2"
                + " or media_type = 1"
                + " or media_type = 6)";

        String query = "select * from t_message_6160 where user_id = " + userId
                + " and (io_type = 1) and " + mediaTypeCondition
                + " order by seq_id desc" + " limit " + limit;
        return execRawQuery(query, null, this::cursorToRecentIncoming);
    }

    public boolean hasMediaType37(int userId) {
        String query = "select * from t_message_6160 where user_id = " + userId + " and media_type = 37";
        // Cursor::moveToNext returns true as soon as one matching row exists, so the result is
        // whether the user has any media type 37 row.
        return execRawQuery(query, Cursor::moveToNext);
    }

    public Message2 getLatestMediaMessage(int userId) {
        // Grouping by sms_id collapses rows that share an id. Ordering ascending by sms_id with
        // limit 1 then leaves at most the user's media type 1013 row with the smallest sms_id,
        // which readLastMessage returns, or null when there is none.
        String rawQuery = String.format(Locale.ENGLISH, "select * from %s where %s = %d and %s = %d group by %s order by %s limit 1", "t_message_6160", "user_id", userId, "media_type",
                1013, "sms_id", "sms_id");
        return execRawQuery(rawQuery, this::readLastMessage);
    }

    public List<Message2> getMessagesOfTypes2And27(int userId) {
        // Returns the user's media type 2 and 27 rows, one per sms_id, in ascending sms_id order.
        String rawQuery = String.format(Locale.ENGLISH, "select * from %s where %s = %d and (%s = %d or %s = %d) group by %s order by %s", "t_message_6160", "user_id", userId,
                "media_type", 2, "media_type", 27, "sms_id", "sms_id");
        return execRawQuery(rawQuery, this::cursorToMediaMessages);
    }

    /**
     * 获取最大的 seq_id
     */
    public Integer getMaxSeqId() {
        // The maximum is taken over every user's rows, not one conversation. cursorToMaxSeqId
        // falls back to 0 when the cursor has no row.
        return execRawQuery("select max(seq_id) from t_message_6160", MessageTable::cursorToMaxSeqId);
    }

    public List<Message2> getMessagesOfTypes1200(int userId) {
        String query = "select * from t_message_6160 where user_id = " + userId + " and media_type = 1200";
        // Rows are unordered and limited to one user's media type 1200 messages.
        return execRawQuery(query, this::cursorToMessageListByUser);
    }

    public List<Message2> getMessagesOfType8(int userId) {
        String query = "select * from t_message_6160 where user_id = " + userId + " and media_type = 8";
        return execRawQuery(query, this::cursorToType8Messages);
    }

    /**
     * 获取未读消息数
     */
    public int countUnread(int userId) {
        // Uses the same received, state 0 filter as getUnreadMessages and getUnreadCounts, so for
        // one user all three agree.
        String condition = "user_id = " + userId
                + " and io_type = 1"
                + " and state = 0";
        return execCount(condition);
    }

    /**
     * 计算接收的消息数（不含媒体类型 8 和 1204）
     *
     * @param userId 用户id
     * @return 接收的消息数
     */
    public int countUnreadIncoming(int userId) {
        // There is no state filter here, so read received messages count too. Only media types 8
        // and 1204 are left out.
        String mediaTypeCondition = "media_type <> 8"
                + " and media_type <> 1204";

        String condition = "user_id = " + userId + " and io_type = 1"
                + " and " + mediaTypeCondition;

        return execCount(condition);
    }

    /**
     * 获取每个用户的未读消息数
     *
     * @return SparseIntArray key 用户ID，value 未读消息数目
     */
    @SuppressLint("Range")
    public SparseIntArray getUnreadCounts() {
        // Only users with at least one unread received row appear in the result. A user with none
        // is absent from the array rather than mapped to 0.
        String query = "select user_id, count(1) as unread_cnt from " + getTableName()
                + " WHERE io_type = 1"
                + " and state = 0" + " group by user_id";
        return execRawQuery(query, MessageTable::cursorToUnreadCounts);
    }

    /**
     * State of message, or -1 if not found
     */
    @SuppressLint("Range")
    public int getMessageState(long smsId) {
        // The id is compared as a quoted string, so smsId 42 gives where sms_id = '42'.
        // cursorToState returns the first matching state, or -1.
        String query = String.format(Locale.ENGLISH, "select %s from %s where %s = '%s'", "state", "t_message_6160",
                "sms_id", String.valueOf(smsId));
        return execRawQuery(query, MessageTable::cursorToState);
    }

    /**
     * 查询所有信息，没有分页
     *
     * @return 所有信息列表
     */
    public List<Message2> loadAllMessages() {
        // Covers every user, sorted by leave time, with seq_id breaking ties between equal times.
        String query = "select * from t_message_6160 order by leave_dt asc, seq_id asc";
        return execRawQuery(query, this::cursorToAllMessages);
    }

    // ==================== Cursor to Object ====================

    @SuppressLint("Range")
    private Message2 readMessage(Cursor cursor) {
        // Reads every column by name, so the cursor must come from a select * query on this table.
        // leave_dt and reach_dt are read with getInt. The data text is handed to setDataFromJson
        // after the plain fields are set.
        long smsId = cursor.getLong(cursor.getColumnIndex("sms_id"));
        int seqId = cursor.getInt(cursor.getColumnIndex("seq_id"));
        int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
        String userName = cursor.getString(cursor.getColumnIndex("user_name"));
        int smsType = cursor.getInt(cursor.getColumnIndex("sms_type"));
        int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
        int ioType = cursor.getInt(cursor.getColumnIndex("io_type"));
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        int leaveDateTime = cursor.getInt(cursor.getColumnIndex("leave_dt"));
        int incomingTime = cursor.getInt(cursor.getColumnIndex("reach_dt"));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        String data = cursor.getString(cursor.getColumnIndex("data"));
        long sendStaId = cursor.getLong(cursor.getColumnIndex("send_sta_id"));

        Message2 message = new Message2();
        message.setSmsId(smsId);
        message.setSeqId(seqId);
        message.setUserId(userId);
        message.setUserName(userName);
        message.setMsgType(smsType);
        message.setMediaType(mediaType);
        message.setIoType(ioType);
        message.setState(state);
        message.setLeaveTime(leaveDateTime);
        message.setReachTime(incomingTime);
        message.setDescription(description);
        message.setSendStaId(sendStaId);
        message.setDataFromJson(data);

        return message;
    }

    private Message2 readFirstMessage(Cursor cursor) {
        // moveToFirst returns false on an empty cursor, which gives null.
        if (cursor.moveToFirst()) {
            return readMessage(cursor);
        }
        return null;
    }

    private Message2 readNextMessage(Cursor cursor) {
        if (cursor.moveToNext()) {
            return readMessage(cursor);
        }
        return null;
    }

    /**
     * Walks every row and keeps the last one read. An empty cursor gives null.
     */
    private Message2 readLastMessage(Cursor cursor) {
        Message2 message = null;
        while (cursor.moveToNext()) {
            message = readMessage(cursor);
        }
        return message;
    }

    private List cursorToMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        return messages;
    }

    private List cursorToMessageList(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        return messages;
    }

    private List cursorToReversedMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        // The query sorts newest first so that limit keeps the most recent rows. Reversing them
        // hands the caller the rows from oldest to newest.
        Collections.reverse(messages);
        return messages;
    }

    private List cursorToRecentIncoming(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        Collections.reverse(messages);
        return messages;
    }

    private List cursorToMessageListByUser(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        return messages;
    }

    private List cursorToMediaMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        return messages;
    }

    private List cursorToType8Messages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        return messages;
    }

    private List cursorToAllMessages(Cursor cursor) {
        List<Message2> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(readMessage(cursor));
        }
        Log2.debug("updateSeqId loadAllMessage count: " + messages.size());
        return messages;
    }

    private static SparseIntArray cursorToUnreadCounts(Cursor cursor) {
        SparseIntArray unreadCounts = new SparseIntArray();
        while (cursor.moveToNext()) {
            int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
            int count = cursor.getInt(cursor.getColumnIndex("unread_cnt"));
            // append is cheapest when keys arrive in ascending order. A key that arrives out of
            // order still ends up in its sorted place.
            unreadCounts.append(userId, count);
        }
        return unreadCounts;
    }

    private static Integer cursorToState(Cursor cursor) {
        // Only the first row is read. -1 signals that no message has that id.
        boolean available = cursor.moveToFirst();
        return available ? cursor.getInt(cursor.getColumnIndex("state")) : -1;
    }

    private static Integer cursorToMaxSeqId(Cursor cursor) {
        int maxSeqId = 0;
        if (cursor.moveToNext()) {
            // Column 0 is the only column in the result, max(seq_id).
            maxSeqId = cursor.getInt(0);
        }
        Log2.error("updateSeqId maxSeqId: " + maxSeqId);
        return maxSeqId;
    }

    // ==================== Object to ContentValues ====================

    private ContentValues toContentValues(Message2 message) {
        // Mirrors readMessage over the same thirteen columns. The data column is written from
        // toJsonString, and readMessage passes it back to setDataFromJson.
        ContentValues values = new ContentValues();
        values.put("sms_id", message.getSmsId());
        values.put("seq_id", message.getSeqId());
        values.put("user_id", message.getUserId());
        values.put("user_name", message.getUserName());
        values.put("sms_type", message.getMsgType());
        values.put("media_type", message.getMediaType());
        values.put("io_type", message.getIoType());
        values.put("state", message.getState());
        values.put("leave_dt", message.getLeaveTime());
        values.put("reach_dt", message.getReachTime());
        values.put("description", message.getDescription());
        values.put("data", message.toJsonString());
        values.put("send_sta_id", message.getSendStaId());
        return values;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sms_id", "BIGINT");
        contentValues.put("seq_id", "INTEGER");
        contentValues.put("user_id", "INTEGER");
        contentValues.put("user_name", "TEXT");
        contentValues.put("sms_type", "INTEGER");
        contentValues.put("media_type", "INTEGER");
        contentValues.put("io_type", "TINYINT");
        contentValues.put("state", "INTEGER");
        contentValues.put("leave_dt", "INTEGER");
        contentValues.put("reach_dt", "INTEGER");
        contentValues.put("description", "TEXT");
        contentValues.put("data", "TEXT");
        contentValues.put("send_sta_id", "BIGINT");
        // sms_id is the only column passed after the column map. It is the same id that
        // single-message updates, deletes and state lookups match on.
        execCreateTable(db, contentValues, "sms_id");
    }

    @Override
    public void upgradeTableToV67(SQLiteDatabase db) {
        // Adds send_sta_id with default 0 to tables created without it. If the alter fails, for
        // example because the column already exists, the exception is only logged and the upgrade
        // carries on.
        try {
            db.execSQL("alter table t_message_6160 add column send_sta_id bigint default 0");
        } catch (Exception e) {
            Log2.logException(e, "TableMessage", true);
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_message_6160";
    }
}
