/*
 * Keeps a per-type history of visited items (source id, optional JSON detail, visit time in
 * milliseconds) capped at about 100 rows per type. saveTrackAsync runs saveTrack in a transaction:
 * it refreshes the time of an existing (type, source id) row or inserts one, then calls trimTracks
 * when the type holds more than 100 rows. getTracksBefore pages through a type newest-first, 25 at
 * a time, rebuilding MomentTrackInfo from JSON for type 2. importTrackJson bulk-loads type 0
 * entries from a JSON list.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.relation.MomentTrackInfo;
import app.relation.TrackInfo;

import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Track manage table structure
 */
public class TrackTable extends DatabaseTable {

    private static final String COLUMN_TRACK_TYPE = "track_type";
    private static final String COLUMN_TRACK_SRC_ID = "track_src_id";
    private static final String COLUMN_TRACK_INFO = "track_info";
    private static final String COLUMN_TRACK_TIME = "insert_time";

    @Override
    @NonNull
    public String getTableName() {
        return "t_my_track";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columnsDef = new ContentValues();
        columnsDef.put(COLUMN_TRACK_TYPE, "INTEGER");
        columnsDef.put(COLUMN_TRACK_SRC_ID, "TEXT");
        columnsDef.put(COLUMN_TRACK_INFO, "TEXT");
        columnsDef.put(COLUMN_TRACK_TIME, "BIGINT");
        columnsDef.put(BaseColumns._ID, "INTEGER");
        // _ID is given to execCreateTable as the extra column; readTracks reads it into each
        // TrackInfo's id.
        super.execCreateTable(db, columnsDef, BaseColumns._ID);
    }

    @SuppressLint("Range")
    public void trimTracks(int trackType) {
        // Fetches only the single oldest insert_time of this type, and deleteTrackByTime removes
        // every row of the type carrying that time. One call therefore usually drops one row.
        execQuery(new String[]{COLUMN_TRACK_TIME}, COLUMN_TRACK_TYPE +
                        "= ? ", new String[]{String.valueOf(trackType)},
                null, null, COLUMN_TRACK_TIME + " asc", "1",
                cursor -> deleteTrackByTime(trackType, cursor));
    }

    public boolean importTrackJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // Each list entry supplies roomID as the source id and roomViewTime, a string parsed
            // as a long, as the visit time, always under type 0.
            JSONArray jsonArray = root.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                ContentValues values = new ContentValues();
                values.put("track_type", 0);
                values.put("track_src_id", jsonArray.getJSONObject(i).getInt("roomID"));
                values.put("insert_time", Long.parseLong(jsonArray.getJSONObject(i).getString("roomViewTime")));
                execInsert(values);
            }
            // Reached only when every entry inserted. A JSONException part way leaves earlier rows
            // in place and the setting untouched. A non-numeric roomViewTime throws
            // NumberFormatException, which is not caught here.
            SettingsStore.setChatRoomRecentlyView("");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return true;
    }

    @SuppressLint("Range")
    public List<TrackInfo> getTracksBefore(long time, final int type) {
        // The 25-row cap rides along in the orderBy string, so results are the 25 newest rows of
        // the type strictly before the given time. Passing the oldest returned time fetches the
        // next page.
        return execQuery(null, COLUMN_TRACK_TYPE + " = ? " + "AND " + COLUMN_TRACK_TIME + " < ?  ",
                new String[]{String.valueOf(type), String.valueOf(time)}, null, null, COLUMN_TRACK_TIME +
                        " desc " + "limit 25",
                cursor -> readTracks(type, cursor));
    }

    public boolean deleteTrack(int srcId, int trackType) {
        execDelete(COLUMN_TRACK_SRC_ID + " = ? " + "AND " + COLUMN_TRACK_TYPE + " = ? ", new String[]{String.valueOf(srcId), String.valueOf(trackType)});
        return true;
    }

    public boolean deleteTracksByType(int type) {
        execDelete(COLUMN_TRACK_TYPE + " = ? ", new String[]{String.valueOf(type)});
        return true;
    }

    public boolean saveTrackAsync(TrackInfo trackInfo) {
        if (trackInfo == null) {
            return false;
        }
        execTransaction(() -> {
            saveTrack(trackInfo);
        });
        return true;
    }

    private Object deleteTrackByTime(int type, Cursor cursor) {
        // An empty cursor means the type has no rows, and nothing is deleted.
        if (cursor.moveToNext()) {
            execDelete(COLUMN_TRACK_TIME + " = ? AND " + COLUMN_TRACK_TYPE + " = ? ", new String[]{String.valueOf(cursor.getLong(cursor.getColumnIndex(COLUMN_TRACK_TIME))), String.valueOf(type)});
        }
        return null;
    }

    private void saveTrack(TrackInfo trackInfo) {
        String[] args = new String[]{String.valueOf(trackInfo.getType()), String.valueOf(trackInfo.getSrcId())};
        // Counting first decides between refreshing the existing (type, source id) row and
        // inserting a new one.
        int count = execRawQuery("select count(1) from " + getTableName() + " where " + COLUMN_TRACK_TYPE + " = ? " + "AND " + COLUMN_TRACK_SRC_ID + " = ? ", args, TrackTable::countFromCursor);
        ContentValues values = new ContentValues();
        // The time is in milliseconds, unlike a seconds clock, and getTracksBefore compares
        // against it directly.
        values.put(COLUMN_TRACK_TIME, System.currentTimeMillis());
        if (trackInfo instanceof MomentTrackInfo) {
            MomentTrackInfo momentTrackInfo = (MomentTrackInfo) trackInfo;
            values.put(COLUMN_TRACK_INFO, MomentTrackInfo.toJson(momentTrackInfo));
        }
        // The update changes only the time and, for moment tracks, the JSON. Type and source id
        // are written only on insert, since they are the match key on update.
        if (count > 0) {
            execUpdate(values, COLUMN_TRACK_TYPE + " = ? " + "AND " + COLUMN_TRACK_SRC_ID + " = ? ", args);
        } else {
            values.put(COLUMN_TRACK_TYPE, trackInfo.getType());
            values.put(COLUMN_TRACK_SRC_ID, trackInfo.getSrcId());
            execInsert(values);
        }

        //check the number of tracks
        if (countByType(trackInfo.getType()) > 100) trimTracks(trackInfo.getType());
    }

    private static List<TrackInfo> readTracks(int type, Cursor cursor) {
        List<TrackInfo> list = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            TrackInfo trackInfo = new TrackInfo();
            // Type 2 rows carry their detail as JSON in track_info, so they are rebuilt as
            // MomentTrackInfo. Other types use a plain TrackInfo.
            if (type == 2) {
                String info = cursor.getString(cursor.getColumnIndex(COLUMN_TRACK_INFO));
                MomentTrackInfo momentTrackInfo = new MomentTrackInfo();
                momentTrackInfo.fromJson(info);
                trackInfo = momentTrackInfo;
            }
            trackInfo.setId(id);
            trackInfo.setSrcId(cursor.getInt(cursor.getColumnIndex(COLUMN_TRACK_SRC_ID)));
            trackInfo.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TRACK_TYPE)));
            trackInfo.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TRACK_TIME)));
            list.add(trackInfo);
        }
        return list;
    }

    private static Integer countFromCursor(Cursor cursor) {
        return cursor.moveToNext() ? cursor.getInt(0) : 0;
    }

    public int countByType(int type) {
        return execCount(COLUMN_TRACK_TYPE + " = " + type);
    }
}
