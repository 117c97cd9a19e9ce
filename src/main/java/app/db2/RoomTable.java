/*
 * Stores cached room lists in the SQLite table t_room, one list per numeric bucket, using the
 * query, insert, delete and transaction helpers it inherits. A save turns each RoomInfo into a row
 * tagged with the caller's bucket in room_type, and a load reads the rows of one bucket back into
 * RoomInfo objects. The item's own room type goes to a separate real_room_type column. Saving
 * never removes older rows, so a caller that wants to replace a bucket must clear it before
 * saving. Bucket 0 can be saved, loaded and cleared; bucket 2 can only be saved and cleared.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.log.Log2;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.room.list.RoomsListManager;

import java.util.ArrayList;
import java.util.List;

public class RoomTable extends DatabaseTable {

    @Override
    @NonNull
    public String getTableName() {
        return "t_room";
    }

    /**
     * Builds a map from column name to SQL type and passes it to execCreateTable, along with _id
     * and room_type. discuss_topic and topic_type are created here, but this class never writes or
     * reads them.
     */
    @Override
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        ContentValues values = new ContentValues();
        values.put("_id", "BIGINT");
        values.put("owner_id", "INTEGER");
        values.put("name", "TEXT");
        values.put("max_user_num", "INTEGER");
        values.put("max_speaker_num", "INTEGER");
        values.put("current_user_num", "INTEGER");
        values.put("create_dt", "BIGINT");
        values.put("pcms_address", "BIGINT");
        values.put("pcms_port", "INTEGER");
        values.put("discuss_topic", "TEXT");
        values.put("intro", "TEXT");
        values.put("limit_type", "INTEGER");
        values.put("category", "INTEGER");
        values.put("charge", "INTEGER");
        values.put("current_order", "INTEGER");
        values.put("like_num", "INTEGER");
        values.put("heat_num", "INTEGER");
        values.put("popularity_num", "INTEGER");
        values.put("favorite_num", "INTEGER");
        values.put("order_id", "INTEGER");
        values.put("create_seconds", "INTEGER");
        values.put("area", "TEXT");
        values.put("room_icon", "INTEGER");
        values.put("room_type", "INTEGER");
        values.put("topic_type", "INTEGER");
        values.put("bg_id", "INTEGER");
        values.put("bg_url", "TEXT");
        values.put("real_room_type", "INTEGER");
        execCreateTable(sqLiteDatabase, values, "_id", "room_type");
    }

    /**
     * Each statement adds a column with a default, so rows written earlier read back bg_id 0 and
     * an empty bg_url. Any exception, such as the column already existing, is printed and not
     * rethrown, so the upgrade continues.
     */
    @Override
    public void upgradeTableToV54(@NonNull SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("alter table t_room add column bg_id integer default 0");
            sqLiteDatabase.execSQL("alter table t_room add column bg_url text default ''");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows cached before this column existed get real_room_type 0, so parseRooms sets their room
     * type to 0.
     */
    @Override
    public void upgradeTableToV69(@NonNull SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("alter table t_room add column real_room_type integer default 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Range lint suppression covers getColumnIndex, which can return -1 when a column is
     * missing. Filters on room_type, the bucket tag, not on the item's own room type.
     */
    @SuppressLint("Range")
    private List<RoomInfo> queryByRoomType(final int roomType) {
        RoomsListManager.logRoomInfo("get room data, type " + roomType);
        return execQuery(null, "room_type = ?", new String[]{String.valueOf(roomType)},
                cursor -> parseRooms(roomType, cursor));
    }

    /**
     * The raw List return lets the query helper's lambda hand back a List<RoomInfo>. If a row
     * throws partway, the error is logged and the rows already parsed are returned, so the result
     * may be partial rather than empty.
     */
    private static List parseRooms(final int roomType, Cursor cursor) {
        List<RoomInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                RoomInfo item = new RoomInfo();
                item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                item.setOwnerId(cursor.getInt(cursor.getColumnIndex("owner_id")));
                // The item's room type comes from real_room_type, not room_type. For example, a
                // row saved by saveType0Rooms for an item of type 5 has room_type 0 and comes back
                // with room type 5.
                item.setRoomType(cursor.getInt(cursor.getColumnIndex("real_room_type")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setMaxUserNum(cursor.getInt(cursor.getColumnIndex("max_user_num")));
                item.setMaxSpeakerNum(cursor.getInt(cursor.getColumnIndex("max_speaker_num")));
                item.setOnlineNum(cursor.getInt(cursor.getColumnIndex("current_user_num")));
                item.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
                item.setPcmsAddress(cursor.getLong(cursor.getColumnIndex("pcms_address")));
                item.setPcmsPort(cursor.getInt(cursor.getColumnIndex("pcms_port")));
                item.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                item.setLimitType(cursor.getInt(cursor.getColumnIndex("limit_type")));
                item.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                item.setCharge(cursor.getInt(cursor.getColumnIndex("charge")));
                item.setCurrentOrder(cursor.getInt(cursor.getColumnIndex("current_order")));
                item.setLikeNum(cursor.getInt(cursor.getColumnIndex("like_num")));
                item.setHeatNum(cursor.getInt(cursor.getColumnIndex("heat_num")));
                item.setPopularityNum(cursor.getInt(cursor.getColumnIndex("popularity_num")));
                item.setFavoriteNum(cursor.getInt(cursor.getColumnIndex("favorite_num")));
                item.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
                item.setCreateSeconds(cursor.getInt(cursor.getColumnIndex("create_seconds")));
                item.setArea(cursor.getString(cursor.getColumnIndex("area")));
                item.setRoomIcon(cursor.getInt(cursor.getColumnIndex("room_icon")));
                item.setBackgroundId(cursor.getInt(cursor.getColumnIndex("bg_id")));
                item.setBackgroundUrl(cursor.getString(cursor.getColumnIndex("bg_url")));
                // Every loaded room is marked open; open state is not stored in the table.
                item.setOpen(true);
                list.add(item);
            }
            RoomsListManager.logRoomInfo("get room data, type " + roomType + "  list size : " + list.size());
        } catch (Exception e) {
            RoomsListManager.logRoomInfo("get room data error " + e.toString());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A null or empty list returns before the log and the transaction, so it writes nothing and
     * leaves the bucket unchanged.
     */
    private void saveRooms(List<RoomInfo> list, final int roomType) {
        if (list == null || list.isEmpty()) {
            return;
        }
        RoomsListManager.logRoomInfo("save room date, list size : " + list.size() + "   room type : " + roomType);
        execTransaction(() -> insertRooms(list, roomType));
    }

    /**
     * One row is inserted per item. An exception stops at the failing item and is logged, not
     * thrown, so the items before it have already been passed to execInsert. The table has no
     * column for the item's open flag, so it is not saved.
     */
    private void insertRooms(List<RoomInfo> list, int roomType) {
        try {

            ContentValues values;
            for (RoomInfo item : list) {
                values = new ContentValues();
                values.put("_id", item.getId());
                values.put("owner_id", item.getOwnerId());
                values.put("name", item.getName());
                values.put("max_user_num", item.getMaxUserNum());
                values.put("max_speaker_num", item.getMaxSpeakerNum());
                values.put("current_user_num", item.getOnlineNum());
                values.put("create_dt", item.getCreateDt());
                values.put("pcms_address", item.getPcmsAddress());
                values.put("pcms_port", item.getPcmsPort());
                values.put("intro", item.getIntro());
                values.put("limit_type", item.getLimitType());
                values.put("category", item.getCategory());
                values.put("charge", item.getCharge());
                values.put("current_order", item.getCurrentOrder());
                values.put("like_num", item.getLikeNum());
                values.put("heat_num", item.getHeatNum());
                values.put("popularity_num", item.getPopularityNum());
                values.put("favorite_num", item.getFavoriteNum());
                values.put("order_id", item.getOrderId());
                values.put("create_seconds", item.getCreateSeconds());
                values.put("area", item.getArea());
                values.put("room_icon", item.getRoomIcon());
                // The bucket comes from the caller, not from the item. It is what queryByRoomType
                // and deleteByRoomType filter on.
                values.put("room_type", roomType);
                values.put("bg_id", item.getBackgroundId());
                values.put("bg_url", item.getBackgroundUrl());
                // The item's own type is kept apart from the bucket so it survives the round trip
                // through parseRooms.
                values.put("real_room_type", item.getRoomType());
                execInsert(values);
            }
        } catch (Exception e) {
            RoomsListManager.logRoomInfo("save room data error : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Removes only the rows tagged with this bucket and logs how many were deleted. An empty
     * bucket deletes 0 rows.
     */
    private void deleteByRoomType(final int roomType) {
        int rows = execDelete("room_type = ?", new String[]{String.valueOf(roomType)});
        Log2.info("alu-db", "mSQLiteDatabase.delete rows = " + rows + ", room_type = " + roomType);
    }

    /**
     * Adds rows to bucket 0 without removing existing ones, so call clearRoomsOfType0 first to
     * replace the list.
     */
    public void saveType0Rooms(List<RoomInfo> list) {
        saveRooms(list, 0);
    }

    public List<RoomInfo> loadType0Rooms() {
        return queryByRoomType(0);
    }

    public void clearRoomsOfType0() {
        deleteByRoomType(0);
    }

    /**
     * Writes bucket 2 the same way as bucket 0, but this class has no method to load bucket 2
     * back.
     */
    public void saveType2Rooms(List<RoomInfo> list) {
        saveRooms(list, 2);
    }

    public void clearRoomsOfType2() {
        deleteByRoomType(2);
    }
}
