/*
 * Keeps the signed-in user's master record as a single SQLite row whose record_id is always
 * DEFAULT_RECORDID. saveMaster rewrites that row from a Master, loadMaster copies it back into a
 * Master, and syncMasterSessionId writes only the session column, inserting the row if it is
 * absent. These last two interact: the session_id carried over by saveMaster depends on which user
 * the stored row belongs to, or whether it has a user at all. upgradeTableToV59 adds the region
 * and country columns to tables created before they existed.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseTable;

public class TableMaster extends DatabaseTable {
    /**
     * The single row's key; every read and write in this class filters on or writes this value, so
     * one row holds all the state.
     */
    public static final int DEFAULT_RECORDID = 1;
    public static final String TABLE_MASTER_INFO = "t_master_info";

    public static final String FIELD_RECORD_ID = "record_id";
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_ACCOUNT_TYPE = "account_type";
    public static final String FIELD_ACCOUNT = "account";
    public static final String FIELD_AUTH_KEY = "auth_key";
    public static final String FIELD_SESSION_ID = "session_id";
    public static final String FIELD_LBS_LOCATION = "lbs_location";
    public static final String FIELD_LBS_LATITUDE = "lbs_latitude";
    public static final String FIELD_LBS_LONGITUDE = "lbs_longitude";
    public static final String FIELD_LBS_GEO_HASH = "lbs_geo_hash";
    public static final String FIELD_PES_IP = "pes_ip";
    public static final String FIELD_PES_PORT = "pes_port";
    public static final String FIELD_PES_ADDR = "pes_addr";
    public static final String FIELD_REGION = "region";
    public static final String FIELD_COUNTRY_CODE = "country_code";

    @Override
    public void createTable(SQLiteDatabase db) {
        // Each entry maps a column name to its SQL type string rather than to a value;
        // execCreateTable turns these into the table definition, with record_id given as the key
        // column.
        ContentValues values = new ContentValues();
        values.put(FIELD_RECORD_ID, "TEXT");
        values.put(FIELD_USER_ID, "INTEGER");
        values.put(FIELD_ACCOUNT_TYPE, "INTEGER");
        values.put(FIELD_ACCOUNT, "TEXT");
        values.put(FIELD_AUTH_KEY, "TEXT");
        values.put(FIELD_SESSION_ID, "TEXT");
        values.put(FIELD_LBS_LOCATION, "TEXT");
        values.put(FIELD_LBS_LATITUDE, "TEXT");
        values.put(FIELD_LBS_LONGITUDE, "TEXT");
        values.put(FIELD_LBS_GEO_HASH, "TEXT");
        values.put(FIELD_PES_IP, "BIGINT");
        values.put(FIELD_PES_PORT, "INTEGER");
        values.put(FIELD_PES_ADDR, "TEXT");
        values.put(FIELD_REGION, "INTEGER");
        values.put(FIELD_COUNTRY_CODE, "TEXT");

        execCreateTable(db, values, FIELD_RECORD_ID);
    }

    public void saveMaster(Master master) {
        if (master == null) return;

        // session_id keeps its stored value while the same user is saved; saving another user (0
        // after a logout) clears it. syncMasterSessionId is the only method in this class that
        // sets it.
        ContentValues values = new ContentValues();
        values.put(FIELD_RECORD_ID, DEFAULT_RECORDID);
        values.put(FIELD_USER_ID, master.getUserId());
        values.put(FIELD_ACCOUNT_TYPE, master.getAccountType());
        values.put(FIELD_ACCOUNT, master.getAccount());
        values.put(FIELD_AUTH_KEY, master.getAuthKey());
        values.put(FIELD_LBS_LOCATION, master.getLocation());
        values.put(FIELD_LBS_LATITUDE, String.valueOf(master.getLatitude()));
        values.put(FIELD_LBS_LONGITUDE, String.valueOf(master.getLongitude()));
        values.put(FIELD_LBS_GEO_HASH, master.getGeoHash());
        values.put(FIELD_PES_IP, master.getPesIP());
        values.put(FIELD_PES_PORT, master.getPesPort());
        values.put(FIELD_PES_ADDR, master.getPesAddr());
        values.put(FIELD_REGION, master.getRegRegion());
        values.put(FIELD_COUNTRY_CODE, master.getRegCountry());

        // The session lookup and the replace run in one transaction.
        execTransaction(() -> {
            // Matches when the stored row's user_id is null or equals the saved user's. For
            // example, if the stored user is 42, saving user 42 keeps the session, while saving
            // user 0 finds no row and yields null. A row inserted by syncMasterSessionId has a
            // null user_id, so its session is kept for whichever user is saved first.
            String sessionId = execQuery(new String[]{FIELD_SESSION_ID}, FIELD_RECORD_ID + " = ? and (" + FIELD_USER_ID + " is null or " + FIELD_USER_ID + " = ?)",
                    new String[]{String.valueOf(DEFAULT_RECORDID), String.valueOf(master.getUserId())}, c -> {
                if (c.moveToNext()) {
                    return c.getString(0);
                }
                return null;
            });
            // The looked-up session, or null when nothing matched, is put into the values so that
            // the replaced row carries it over or has it cleared.
            values.put(FIELD_SESSION_ID, sessionId);
            execReplace(values);
        });
    }

    public void loadMaster(Master master) {
        // When no row exists, the cursor is empty and the passed Master is left untouched.
        execQuery(null, FIELD_RECORD_ID + " = " + DEFAULT_RECORDID, c -> {
            if (c.moveToNext()) {
                int userId = c.getInt(c.getColumnIndex(FIELD_USER_ID));
                int accountType = c.getInt(c.getColumnIndex(FIELD_ACCOUNT_TYPE));
                String account = c.getString(c.getColumnIndex(FIELD_ACCOUNT));
                String authKey = c.getString(c.getColumnIndex(FIELD_AUTH_KEY));
                String sessionId = c.getString(c.getColumnIndex(FIELD_SESSION_ID));
                String locationWithoutCityName = c.getString(c.getColumnIndex(FIELD_LBS_LOCATION));
                String latitude = c.getString(c.getColumnIndex(FIELD_LBS_LATITUDE));
                String longitude = c.getString(c.getColumnIndex(FIELD_LBS_LONGITUDE));
                String geoHash = c.getString(c.getColumnIndex(FIELD_LBS_GEO_HASH));
                long pesIP = c.getLong(c.getColumnIndex(FIELD_PES_IP));
                int pesPort = c.getInt(c.getColumnIndex(FIELD_PES_PORT));
                String pesAddr = c.getString(c.getColumnIndex(FIELD_PES_ADDR));
                int region = c.getInt(c.getColumnIndex(FIELD_REGION));
                String country = c.getString(c.getColumnIndex(FIELD_COUNTRY_CODE));

                master.setUserId(userId);
                master.setAccountType(accountType);
                master.setAccount(account);
                master.setAuthKey(authKey);
                master.setSessionId(sessionId);
                master.setLocation(locationWithoutCityName);
                master.setGeoHash(geoHash);
                master.setPesIP(pesIP);
                master.setPesPort(pesPort);
                master.setPesAddr(pesAddr);
                master.setRegRegion(region);
                master.setRegCountry(country);

                // Coordinates were stored as text via String.valueOf, such as "31.23", and are
                // parsed back here. A null or empty value keeps whatever latitude or longitude the
                // Master already had.
                if (!TextUtils.isEmpty(latitude)) {
                    master.setLatitude(Double.parseDouble(latitude));
                }

                if (!TextUtils.isEmpty(longitude)) {
                    master.setLongitude(Double.parseDouble(longitude));
                }
            }
            return null;
        });
    }

    public void syncMasterSessionId(Master master) {
        if (master == null) return;

        execTransaction(() -> {
            // Counts rows with the fixed key to choose between update and insert.
            int count = execRawQuery("select count(" + 1 + ") from " + getTableName() + " where " + FIELD_RECORD_ID + " = " + DEFAULT_RECORDID, c -> {
                if (c.moveToNext()) {
                    return c.getInt(0);
                }
                return 0;
            });
            ContentValues values = new ContentValues();
            values.put(FIELD_SESSION_ID, master.getSessionId());
            // An existing row gets only its session_id changed, so the user and account columns
            // survive.
            if (count > 0) {
                execUpdate(values, FIELD_RECORD_ID + " = " + DEFAULT_RECORDID, null);
            } else {
                // With no row yet, the insert sets just record_id and session_id, leaving user_id
                // null so a later saveMaster keeps this session.
                values.put(FIELD_RECORD_ID, DEFAULT_RECORDID);
                execInsert(values);
            }
        });
    }

    @Override
    @NonNull
    public String getTableName() {
        return TABLE_MASTER_INFO;
    }

    @Override
    public void upgradeTableToV59(SQLiteDatabase db) {
        try {
            // Existing rows receive region 0 and an empty country code from the column defaults.
            db.execSQL("alter table " + TABLE_MASTER_INFO + " add column " + FIELD_REGION + " integer default 0");
            db.execSQL("alter table " + TABLE_MASTER_INFO + " add column " + FIELD_COUNTRY_CODE + " text default ''");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
