/*
 * Caches user profile cards in a local SQLite table with one row per user id, and reads them back
 * as UserCard objects. saveUserCard writes a whole card but keeps the stored relation JSON.
 * insertRelation and updateUserCard change columns of a row that already exists. loadUserCard
 * reads one card, and loadAllUserCard first prunes stale rows and then returns the most recently
 * refreshed ones. Relation lists live in a JSON text column that insertRelation writes and
 * relationJson parses, so both must agree on the wrapper key and the per-entry field names.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableUserCard extends DatabaseTable{
    private static final String TABLE_CARD_INFO = "t_card_info";// 用户卡片信息

    /**
     * Column names are public so callers can key the ContentValues they pass to updateUserCard;
     * each name must match a column declared in createTable or the update fails.
     */
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_USER_NAME = "user_name";
    public static final String FIELD_USER_GENDER = "user_gender";
    public static final String FIELD_USER_BIRTHDAY = "user_birthday";
    public static final String FIELD_USER_AREA = "user_area";
    public static final String FIELD_USER_SIGNATURE = "user_signature";
    public static final String FIELD_USER_AVATAR_STATE = "user_avatar_state";
    public static final String FIELD_USER_VOICE_INTRO = "user_voice_intro";
    public static final String FIELD_USER_GRADE = "user_grade";
    public static final String FIELD_USER_EX_WEALTH = "user_ex_wealth";
    public static final String FIELD_USER_EX_LAST_LOGIN_DT = "user_ex_last_login_dt";
    public static final String FIELD_CHAT_OPEN_STATE = "chat_open_state";
    public static final String FIELD_CALL_STATE = "call_state";
    public static final String FIELD_CALLEE_COUNT = "callee_count";
    public static final String FIELD_CALLEE_ANSWER_COUNT = "callee_answer_count";
    public static final String FIELD_USER_SUPER_ACCOUNT = "super_account";
    public static final String FIELD_LABEL_SIGN = "label_sign";
    public static final String FIELD_LAST_REFRESH_DT = "last_refresh_dt";
    public static final String FIELD_TOKEN = "token";
    public static final String FIELD_RELATION_INFO = "relation_info";
    public static final String FIELD_CONTRIBUTE = "contribute";
    public static final String FIELD_CHARM = "charm";

    public static final String FIELD_AVATAR_FILE_NAME = "avatar_file_name";
    public static final String FIELD_BG_URL = "bg_url";

    public TableUserCard() {
    }

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_CARD_INFO;
    }

    /**
     * Builds the current schema, including the columns that the V53 and V54 upgrades add to older
     * tables.
     */
    @Override
    public void createTable(SQLiteDatabase db) {
        // Here ContentValues is used as an ordered-by-key map from column name to SQL type rather
        // than as row data, and user_id is handed to execCreateTable as the key column.
        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, "INTEGER");
        values.put(FIELD_USER_NAME, "TEXT");
        values.put(FIELD_USER_GENDER, "INTEGER");
        values.put(FIELD_USER_BIRTHDAY, "INTEGER");
        values.put(FIELD_USER_AREA, "TEXT");
        values.put(FIELD_USER_SIGNATURE, "TEXT");
        values.put(FIELD_USER_AVATAR_STATE, "INTEGER");
        values.put(FIELD_USER_VOICE_INTRO, "INTEGER");
        values.put(FIELD_USER_GRADE, "INTEGER");
        values.put(FIELD_USER_EX_WEALTH, "BIGINT");
        values.put(FIELD_USER_EX_LAST_LOGIN_DT, "INTEGER");
        values.put(FIELD_CHAT_OPEN_STATE, "INTEGER");
        values.put(FIELD_CALL_STATE, "INTEGER");
        values.put(FIELD_CALLEE_COUNT, "INTEGER");
        values.put(FIELD_CALLEE_ANSWER_COUNT, "INTEGER");
        values.put(FIELD_TOKEN, "INTEGER");
        values.put(FIELD_USER_SUPER_ACCOUNT, "INTEGER");
        values.put(FIELD_LABEL_SIGN, "TEXT");
        values.put(FIELD_LAST_REFRESH_DT, "BIGINT");
        values.put(FIELD_RELATION_INFO, "TEXT");
        values.put(FIELD_CHARM, "INTEGER");
        values.put(FIELD_CONTRIBUTE, "INTEGER");
        values.put(FIELD_AVATAR_FILE_NAME, "TEXT");
        values.put(FIELD_BG_URL, "TEXT");
        execCreateTable(db, values, FIELD_USER_ID);
    }

    @Override
    public void upgradeTableToV53(SQLiteDatabase db) {
        // A failure is printed and swallowed, so an ALTER on a table that already has the column
        // (for example one created fresh by createTable) does not abort the rest of the upgrade.
        try {
            db.execSQL("alter table " + TABLE_CARD_INFO + " add column " + FIELD_AVATAR_FILE_NAME + " text default ''");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upgradeTableToV54(SQLiteDatabase db) {
        // Same pattern as the V53 upgrade; existing rows get '' for bg_url rather than NULL.
        try {
            db.execSQL("alter table " + TABLE_CARD_INFO + " add column " + FIELD_BG_URL + " text default ''");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored. Grade, wealth, super account, charm and contribute are always written as 0,
     * so a saved card never keeps earlier values in those columns. relation_info is carried over
     * from the stored row; only insertRelation changes it.
     */
    public void saveUserCard(UserCard card) {
        if (card == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, card.getUserId());
        values.put(FIELD_USER_NAME, card.getUserName());
        values.put(FIELD_USER_GENDER, card.getGenderType());
        values.put(FIELD_USER_BIRTHDAY, card.getBirthday());
        values.put(FIELD_USER_AREA, card.getArea());
        values.put(FIELD_USER_SIGNATURE, card.getSignature());
        values.put(FIELD_USER_AVATAR_STATE, card.getAvatarState());
        values.put(FIELD_USER_VOICE_INTRO, card.getVoiceIntroState());
        // None of these zeroed columns is read back by loadUserCard or loadAllUserCard, so the
        // zeros never reach a UserCard.
        values.put(FIELD_USER_GRADE, 0);
        values.put(FIELD_USER_EX_WEALTH, 0);
        values.put(FIELD_USER_EX_LAST_LOGIN_DT, card.getLastLoginDT());
        values.put(FIELD_CHAT_OPEN_STATE, card.getChatOpenState());
        values.put(FIELD_CALL_STATE, card.getCallState());
        values.put(FIELD_CALLEE_COUNT, card.getCalleeCount());
        values.put(FIELD_CALLEE_ANSWER_COUNT, card.getCalleeAnswerCount());
        values.put(FIELD_LABEL_SIGN, card.getLabelSign());
        values.put(FIELD_TOKEN, card.getToken());
        values.put(FIELD_USER_SUPER_ACCOUNT, 0);
        values.put(FIELD_LAST_REFRESH_DT, card.getLastRefreshDT());
        values.put(FIELD_CHARM, 0);
        values.put(FIELD_CONTRIBUTE, 0);
        values.put(FIELD_AVATAR_FILE_NAME, card.getAvatarFileName());
        values.put(FIELD_BG_URL, card.getBgUrl());
        // The stored relation_info is fetched with a bound user_id argument before the write; a
        // missing row and a NULL column both give null, and then the column is simply left out of
        // values.
        String relationInfo = execQuery(null, FIELD_USER_ID + " = ?", new String[]{String.valueOf(card.getUserId())}, cursor ->
                cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(FIELD_RELATION_INFO)) : null);
        if (relationInfo != null) {
            values.put(FIELD_RELATION_INFO, relationInfo);
        }
        // Must come after the lookup above, so the relation JSON read from the old row is part of
        // the values written for the new one.
        execReplace(values);
    }

    /**
     * The list is wrapped as {"relation_info":[...]} so that relationJson can find it under the
     * same key; an empty list stores an empty array, which loads back as an empty list.
     */
    public void insertRelation(int userId, List<UserRelationFriend> userRelationList){
        if (userRelationList == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (UserRelationFriend userRelation : userRelationList) {
                jsonArray.put(UserCard.userRelationToJsonObj(userRelation));
            }
            jsonObject.put(FIELD_RELATION_INFO, jsonArray);
            ContentValues values = new ContentValues();
            values.put(FIELD_RELATION_INFO, jsonObject.toString());
            // This is an UPDATE, so if no card row exists yet for userId nothing is stored; any
            // JSON or database exception is printed and the call returns normally.
            updateUserCard(userId, values);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 返回关系列表
    private ArrayList<UserRelationFriend> relationJson(String relationStr) {
        // Null, empty or unparseable text all end in a new empty list, so callers always get a
        // non-null, modifiable list.
        if (!TextUtils.isEmpty(relationStr)) {
            try {
                JSONObject jsonObject = new JSONObject(relationStr);
                // Throws JSONException if the wrapper key is missing or not an array, which drops
                // to the empty-list return; the same happens if any single entry is not an object,
                // discarding the whole list.
                JSONArray jsonArray = jsonObject.getJSONArray(FIELD_RELATION_INFO);
                ArrayList<UserRelationFriend> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserRelationFriend userRelation = new UserRelationFriend();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // The opt getters default missing fields to 0 for the ints and "" for the
                    // remark, so a partial entry still yields a relation object.
                    userRelation.setRelationId(obj.optInt("relationId"));
                    userRelation.setRelationType(obj.optInt("relationType"));
                    userRelation.setRelationRemark(obj.optString("relationRemark"));
                    list.add(userRelation);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public UserCard loadUserCard(int userId) {
        // The id is concatenated into the selection, so only the first matching row is used. When
        // no row matches the lambda returns null, and so does the method.
        return execQuery(null, FIELD_USER_ID + " = " + userId, cursor -> {
            UserCard card = null;

            if (cursor.moveToNext()) {
                String userName = cursor.getString(cursor.getColumnIndex(FIELD_USER_NAME));
                int genderType = cursor.getInt(cursor.getColumnIndex(FIELD_USER_GENDER));
                int birthday = cursor.getInt(cursor.getColumnIndex(FIELD_USER_BIRTHDAY));
                String area = cursor.getString(cursor.getColumnIndex(FIELD_USER_AREA));
                String signature = cursor.getString(cursor.getColumnIndex(FIELD_USER_SIGNATURE));
                int avatarState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_AVATAR_STATE));
                int voiceIntroState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_VOICE_INTRO));
                int lastLoginDt = cursor.getInt(cursor.getColumnIndex(FIELD_USER_EX_LAST_LOGIN_DT));
                int token = cursor.getInt(cursor.getColumnIndex(FIELD_TOKEN));
                int chatOpenState = cursor.getInt(cursor.getColumnIndex(FIELD_CHAT_OPEN_STATE));
                int callState = cursor.getInt(cursor.getColumnIndex(FIELD_CALL_STATE));
                int calleeCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_COUNT));
                int calleeAnswerCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_ANSWER_COUNT));
                String labelSign = cursor.getString(cursor.getColumnIndex(FIELD_LABEL_SIGN));
                long lastRefreshDt = cursor.getLong(cursor.getColumnIndex(FIELD_LAST_REFRESH_DT));
                String relationInfo = cursor.getString(cursor.getColumnIndex(FIELD_RELATION_INFO));
                String avatarName = cursor.getString(cursor.getColumnIndex(FIELD_AVATAR_FILE_NAME));
                String bgUrl = cursor.getString(cursor.getColumnIndex(FIELD_BG_URL));

                // The card's id comes from the argument, not from the cursor; the column read
                // order below does not matter because each value is looked up by name.
                card = new UserCard(userId);
                card.setUserName(userName);
                card.setGenderType(genderType);
                card.setBirthday(birthday);
                card.setArea(area);
                card.setSignature(signature);
                card.setAvatarState(avatarState);
                card.setVoiceIntroState(voiceIntroState);
                card.setLastLoginDT(lastLoginDt);
                card.setToken(token);
                card.setChatOpenState(chatOpenState);
                card.setCallState(callState);
                card.setCalleeCount(calleeCount);
                card.setCalleeAnswerCount(calleeAnswerCount);
                card.setLabelSign(labelSign);
                card.setLastRefreshDT(lastRefreshDt);
                // The parsed relation list replaces whatever the UserCard held, and is empty
                // rather than null when the column is NULL.
                card.setUserRelationList(relationJson(relationInfo));
                card.setAvatarFileName(avatarName);
                card.setBgUrl(bgUrl);
            }

            return card;
        });
    }

    public List<UserCard> loadAllUserCard() {
        // The delete and the select run inside one execTransaction call. The cutoff is now minus
        // 604,800,000 ms (7 × 24 × 60 × 60 × 1000, which still fits in an int). For example, at
        // now = 1,000,000,000,000, rows with last_refresh_dt below 999,395,200,000 are deleted, so
        // the column must hold epoch milliseconds like System.currentTimeMillis.
        List<UserCard> result = execTransaction(() -> {
            //优先删除超过7天的用户信息
            execDelete(FIELD_LAST_REFRESH_DT + " < " + (System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000)), null);
            //取出剩下的1000条信息
            String sql = "select * from " + TABLE_CARD_INFO + " order by " + FIELD_LAST_REFRESH_DT + " desc limit 1000";

            // Rows come back newest refresh first and are capped at 1000; rows past the cap are
            // not deleted, only left out of the result.
            return execRawQuery(sql, cursor -> {
                List<UserCard> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Unlike loadUserCard, the id here is read from the row, because one cursor
                    // yields many users.
                    int userId = cursor.getInt(cursor.getColumnIndex(FIELD_USER_ID));
                    String userName = cursor.getString(cursor.getColumnIndex(FIELD_USER_NAME));
                    int genderType = cursor.getInt(cursor.getColumnIndex(FIELD_USER_GENDER));
                    int birthday = cursor.getInt(cursor.getColumnIndex(FIELD_USER_BIRTHDAY));
                    String area = cursor.getString(cursor.getColumnIndex(FIELD_USER_AREA));
                    String signature = cursor.getString(cursor.getColumnIndex(FIELD_USER_SIGNATURE));
                    int avatarState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_AVATAR_STATE));
                    int voiceIntroState = cursor.getInt(cursor.getColumnIndex(FIELD_USER_VOICE_INTRO));
                    int lastLoginDt = cursor.getInt(cursor.getColumnIndex(FIELD_USER_EX_LAST_LOGIN_DT));
                    int token = cursor.getInt(cursor.getColumnIndex(FIELD_TOKEN));
                    int chatOpenState = cursor.getInt(cursor.getColumnIndex(FIELD_CHAT_OPEN_STATE));
                    int callState = cursor.getInt(cursor.getColumnIndex(FIELD_CALL_STATE));
                    int calleeCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_COUNT));
                    int calleeAnswerCount = cursor.getInt(cursor.getColumnIndex(FIELD_CALLEE_ANSWER_COUNT));
                    String labelSign = cursor.getString(cursor.getColumnIndex(FIELD_LABEL_SIGN));
                    long lastRefreshDt = cursor.getLong(cursor.getColumnIndex(FIELD_LAST_REFRESH_DT));
                    String relationInfo = cursor.getString(cursor.getColumnIndex(FIELD_RELATION_INFO));
                    String avatarFileName = cursor.getString(cursor.getColumnIndex(FIELD_AVATAR_FILE_NAME));
                    String bgUrl = cursor.getString(cursor.getColumnIndex(FIELD_BG_URL));

                    UserCard card = new UserCard(userId);
                    card.setUserName(userName);
                    card.setGenderType(genderType);
                    card.setBirthday(birthday);
                    card.setArea(area);
                    card.setSignature(signature);
                    card.setAvatarState(avatarState);
                    card.setVoiceIntroState(voiceIntroState);
                    card.setLastLoginDT(lastLoginDt);
                    card.setToken(token);
                    card.setChatOpenState(chatOpenState);
                    card.setCallState(callState);
                    card.setCalleeCount(calleeCount);
                    card.setCalleeAnswerCount(calleeAnswerCount);
                    card.setLabelSign(labelSign);
                    card.setLastRefreshDT(lastRefreshDt);
                    card.setUserRelationList(relationJson(relationInfo));
                    card.setAvatarFileName(avatarFileName);
                    card.setBgUrl(bgUrl);

                    list.add(card);
                }

                return list;
            });
        });
        // A null transaction result becomes Collections.emptyList(), which is immutable, so
        // callers must copy the list before adding to it.
        return result == null ? Collections.emptyList() : result;
    }

    /**
     * Only existing rows change and no row is inserted. The keys in values must be column names
     * such as the FIELD_ constants, and userId is concatenated into the WHERE clause with no bound
     * arguments.
     */
    public void updateUserCard(int userId, ContentValues values) {
        execUpdate(values, FIELD_USER_ID + " = " + userId, null);
    }


}
