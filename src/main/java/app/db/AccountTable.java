/*
 * Stores saved login accounts in the t_account table and maps each row to and from a SessionInfo.
 * saveAccount writes a row stamped with the current time in seconds in active_dt, and the two load
 * methods read rows back through readAccount or readAccounts, ordered by that stamp. The
 * SessionInfo fields stand in for columns: nickname is the account, type is account_type, content
 * is pwd and remark carries active_auth_key. Deletion matches on account and type, while name and
 * password updates match on user_id.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import app.model7.SessionInfo;

public class AccountTable extends DatabaseTable {

    /**
     * Reads at most one row: it advances the cursor once and returns null when there is no row.
     * The active_dt column is not read back into the SessionInfo.
     */
    private static SessionInfo readAccount(Cursor cursor) {
        if (cursor.moveToNext()) {
            String account = cursor.getString(cursor.getColumnIndex("account"));
            int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
            String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String activeAuthKey = cursor.getString(cursor.getColumnIndex("active_auth_key"));
            SessionInfo info = new SessionInfo(userId, userName, account, accountType, pwd);
            info.setRemark(activeAuthKey);
            return info;
        }
        return null;
    }

    private static List<SessionInfo> readAccounts(Cursor cursor) {
        // Applies the same column mapping as readAccount to every remaining row. No rows give an
        // empty list, never null.
        List<SessionInfo> accounts = new ArrayList<>(6);
        while (cursor.moveToNext()) {
            String account = cursor.getString(cursor.getColumnIndex("account"));
            int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
            String pwd = cursor.getString(cursor.getColumnIndex("pwd"));
            int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            String activeAuthKey = cursor.getString(cursor.getColumnIndex("active_auth_key"));
            SessionInfo info = new SessionInfo(userId, userName, account, accountType, pwd);
            info.setRemark(activeAuthKey);
            accounts.add(info);
        }
        return accounts;
    }

    /**
     * 删除指定是登录用户信息
     */
    public boolean deleteAccount(String account, int accountType) {
        // A row matches only when both account and type are equal, and the method returns true
        // whatever number of rows was deleted, including zero.
        execDelete("account = ? and account_type = ?", new String[]{account, String.valueOf(accountType)});
        return true;
    }

    /**
     * Adds active_auth_key with an empty-string default. Any failure, such as the column already
     * existing, is printed and swallowed so the upgrade goes on.
     */
    @Override
    public void upgradeTableToV65(SQLiteDatabase db) {
        try {
            db.execSQL("alter table " + getTableName() + " add column active_auth_key text default ''");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_account";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("account", "TEXT");
        columns.put("account_type", "INTEGER");
        columns.put("pwd", "TEXT");
        columns.put("active_dt", "INTEGER");
        columns.put("user_id", "INTEGER");
        columns.put("user_name", "TEXT");
        columns.put("active_auth_key", "TEXT"); // 记录活跃登陆状态
        execCreateTable(db, columns, "user_id");
    }

    /**
     * 读取排序后的第一条登录用户信息
     */
    @SuppressLint("Range")
    public SessionInfo loadRecentAccount() {
        // Ascending order with limit 1 yields the row with the smallest active_dt. With no rows,
        // readAccount returns null.
        String sql = "select * from t_account" +
                " order by active_dt asc limit 1";
        return execRawQuery(sql, AccountTable::readAccount);
    }

    /**
     * 读取本地所有登录用户信息(按活跃时间降序排列)
     */
    @SuppressLint("Range")
    public List<SessionInfo> loadAccounts() {
        return execQuery(null, null, null, null,
                null, "active_dt desc", AccountTable::readAccounts);
    }

    public void saveAccount(SessionInfo info) {
        if (info == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("account", info.getNickname());
        values.put("account_type", info.getType());
        values.put("pwd", info.getContent());
        // Stored in seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        values.put("active_dt", System.currentTimeMillis() / 1000);
        values.put("user_id", info.getUserId());
        values.put("user_name", info.getName());
        values.put("active_auth_key", info.getRemark());
        execReplace(values);
    }

    /**
     * 更新active user的名字（确保user name标签是最新的）
     *
     * @param userCard 用户基础信息
     */
    public boolean updateUserName(UserCard userCard) {
        // Returns false without writing for a null card or a card whose type is 2. Otherwise it
        // returns true only when at least one row with that user_id changed.
        if (userCard == null || userCard.getCardType() == 2) {
            return false;
        }
        String where = "user_id = " + userCard.getUserId();
        ContentValues values = new ContentValues();
        values.put("user_name", userCard.getUserName());
        return execUpdate(values, where, null) > 0;
    }

    public void resetActiveUser() {
        ContentValues values = new ContentValues();
        // Only user_id 0 and the current time are supplied, so the written row gets no other
        // column values from here.
        values.put("user_id", 0);
        values.put("active_dt", System.currentTimeMillis() / 1000);
        execReplace(values);
    }

    public void updatePassword(int userId, String newPwd) {
        String[] args = {String.valueOf(userId)};
        ContentValues values = new ContentValues();
        values.put("pwd", newPwd);
        execUpdate(values, "user_id=?", args);
    }

    public boolean removeAccount(SessionInfo sessionInfo) {
        // Null gives false. Otherwise the account is deleted by nickname and type, and true is
        // returned whether or not a row existed.
        if (sessionInfo != null) {
            deleteAccount(sessionInfo.getNickname(), sessionInfo.getType());
            return true;
        }
        return false;
    }

    public boolean hasAccount(String account) {
        // 转义单引号，避免拼接进 SQL 时出错
        String escaped = account != null ? account.replace("'", "''") : null;
        // True when at least one row stores exactly this account text.
        return execCount("account = '" + escaped + "'") > 0;
    }

    public int countAccounts() {
        return execCount();
    }

    /**
     * Removes every stored login record.
     */
    public void clear() {
        execTruncateTable();
    }
}
