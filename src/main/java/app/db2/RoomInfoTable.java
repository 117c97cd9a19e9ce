/*
 * Keeps one row of RoomInfo2 details per room, with room_id passed to execCreateTable, and
 * rebuilds the objects on demand. saveRoomInfo maps a RoomInfo2 onto columns and hands it to
 * execReplace, loadAllRoomInfos reads every row back through parseRoomInfos, and updateByOwner
 * applies column values built by the caller to one owner's rows. upgradeTableToV80 adds
 * last_open_date to tables built without it, while createTable declares it for new tables. Several
 * columns are named unlike their fields: open_date and last_open_date hold the open-seconds
 * values, and the field_max_hot_value pair holds the heat values.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.log.Log2;
import app.model.RoomInfo2;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoTable extends DatabaseTable {
    /**
     * Log tag passed to Log2 when the V80 upgrade fails.
     */
    private String TAG = "TableRoomInfo";

    @Override
    @NonNull
    public String getTableName() {
        return "t_room_info";
    }

    @Override
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        ContentValues cv = new ContentValues();
        cv.put("room_id", "INTEGER");
        cv.put("owner_id", "INTEGER");
        cv.put("room_name", "TEXT");
        cv.put("room_intro", "TEXT");
        cv.put("topic_type", "INTEGER");
        cv.put("charge_setting", "INTEGER");
        cv.put("avatar_token", "INTEGER");
        cv.put("expire_days", "INTEGER");
        cv.put("max_online", "INTEGER");
        cv.put("max_online_date", "BIGINT");
        cv.put("field_max_hot_value", "INTEGER");
        cv.put("field_max_hot_value_date", "BIGINT");
        cv.put("open_date", "BIGINT");
        cv.put("last_open_date", "BIGINT");
        cv.put("last_refresh_dt", "BIGINT");
        execCreateTable(sqLiteDatabase, cv, "room_id");
    }

    /**
     * 存储各房间的房间信息
     */
    public void saveRoomInfo(RoomInfo2 roomInfo) {
        // Null input writes nothing.
        if (roomInfo == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("room_id", roomInfo.getRoomId());
        cv.put("owner_id", roomInfo.getOwnerId());
        cv.put("room_name", roomInfo.getRoomName());
        cv.put("room_intro", roomInfo.getRoomIntro());
        cv.put("topic_type", roomInfo.getTopicType());
        cv.put("charge_setting", roomInfo.getChargeSetting());
        cv.put("avatar_token", roomInfo.getRoomAvatarToken());
        cv.put("expire_days", roomInfo.getExpireDays());
        cv.put("max_online", roomInfo.getMaxOnline());
        cv.put("max_online_date", roomInfo.getMaxOnlineDate());
        // The date columns take the seconds-based getters, and parseRoomInfos passes them back to
        // setOpenSeconds and setLastOpenSeconds, so both sides must change together.
        cv.put("open_date", roomInfo.getOpenSeconds());
        cv.put("last_open_date", roomInfo.getLastOpenSeconds());
        cv.put("last_refresh_dt", roomInfo.getLastRefreshDT());
        cv.put("field_max_hot_value", roomInfo.getMaxHeatValue());
        cv.put("field_max_hot_value_date", roomInfo.getMaxHeatValueDate());
        execReplace(cv);
    }

    /**
     * The keys in values must be this table's column names. The owner id is joined into the where
     * clause with no selection arguments, so every row with that owner_id is changed.
     */
    public void updateByOwner(int ownerId,ContentValues values){
        execUpdate(values,"owner_id = "+ownerId,null);
    }

    @Override
    public void upgradeTableToV80(SQLiteDatabase sqLiteDatabase) {
        // Adding a column that already exists makes SQLite throw. The exception is recorded to
        // Crashlytics and logged instead of stopping the upgrade, and older rows get 0 as
        // last_open_date.
        try {
            sqLiteDatabase.execSQL("alter table t_room_info add column last_open_date integer default 0");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, TAG, true);
        }
    }

    @SuppressLint("Range")
    public List<RoomInfo2> loadAllRoomInfos() {
        return execQueryFullAll(RoomInfoTable::parseRoomInfos);
    }

    private static List parseRoomInfos(Cursor cursor) {
        List<RoomInfo2> list = new ArrayList<>();
        // Builds one RoomInfo2 per row with chained setters, and a table with no rows gives an
        // empty list.
        while (cursor.moveToNext()) {
            int roomId = cursor.getInt(cursor.getColumnIndex("room_id"));
            int ownerId = cursor.getInt(cursor.getColumnIndex("owner_id"));
            String roomName = cursor.getString(cursor.getColumnIndex("room_name"));
            String roomIntro = cursor.getString(cursor.getColumnIndex("room_intro"));
            int topicType = cursor.getInt(cursor.getColumnIndex("topic_type"));
            int chargeSetting = cursor.getInt(cursor.getColumnIndex("charge_setting"));
            int avatarToken = cursor.getInt(cursor.getColumnIndex("avatar_token"));
            int expireDays = cursor.getInt(cursor.getColumnIndex("expire_days"));
            int maxOnline = cursor.getInt(cursor.getColumnIndex("max_online"));
            long maxOnlineDate = cursor.getLong(cursor.getColumnIndex("max_online_date"));
            // Rows written before the V80 upgrade read the column default, 0, here.
            long lastOpenDate = cursor.getLong(cursor.getColumnIndex("last_open_date"));
            long openDate = cursor.getLong(cursor.getColumnIndex("open_date"));
            long lastRefreshDt = cursor.getLong(cursor.getColumnIndex("last_refresh_dt"));
            int maxHotValue = cursor.getInt(cursor.getColumnIndex("field_max_hot_value"));
            int maxHotValueDate = cursor.getInt(cursor.getColumnIndex("field_max_hot_value_date"));
            list.add(new RoomInfo2().setRoomId(roomId).setOwnerId(ownerId).setRoomName(roomName).
                    setRoomIntro(roomIntro).
                    setTopicType(topicType).
                    setChargeSetting(chargeSetting).
                    setRoomAvatarToken(avatarToken).
                    setExpireDays(expireDays).
                    setMaxOnline(maxOnline).
                    setMaxOnlineDate(maxOnlineDate).
                    setLastOpenSeconds(lastOpenDate).
                    setOpenSeconds(openDate).
                    setLastRefreshDT(lastRefreshDt).
                    setMaxHeatValue(maxHotValue).
                    setMaxHeatValueDate(maxHotValueDate));
        }
        return list;
    }
}
