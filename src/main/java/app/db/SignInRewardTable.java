/*
 * Stores the sign-in reward configuration in t_cfg_sign_in_reward. Each SignInRewardInfo becomes a
 * row through toValues and is rebuilt through readReward. saveRewards empties the table and
 * inserts the new list inside execTransaction, and loadRewards reads every row through
 * readRewards.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.signin.model.SignInRewardInfo;

import java.util.ArrayList;
import java.util.List;

public class SignInRewardTable extends DatabaseTable {

    @SuppressLint("Range")
    private SignInRewardInfo readReward(Cursor cursor) {
        // Reads the row the cursor already points at and never moves the cursor, so the caller
        // must position it first.
        SignInRewardInfo reward = null;
        // A null or empty cursor gives null. Any exception while reading the columns also yields
        // null, after its stack trace is printed.
        if (cursor != null && cursor.getCount() != 0) {
            try {
                reward = new SignInRewardInfo();
                reward.setSignInNum(cursor.getInt(cursor.getColumnIndex("sign_in_num")));
                reward.setRewardId(cursor.getInt(cursor.getColumnIndex("reward_id")));
                reward.setRewardCount(cursor.getInt(cursor.getColumnIndex("reward_count")));
                reward.setType(cursor.getInt(cursor.getColumnIndex("type")));
                reward.setIsLoop(cursor.getInt(cursor.getColumnIndex("is_loop")));
                reward.setUpdateDate(cursor.getString(cursor.getColumnIndex("update_date")));
            } catch (Exception e) {
                e.printStackTrace();
                reward = null;
            }
        }
        return reward;
    }

    private ContentValues toValues(SignInRewardInfo reward) {
        // Null input gives null rather than an empty ContentValues.
        if (reward == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("sign_in_num", reward.getSignInNum());
        values.put("reward_id", reward.getRewardId());
        values.put("reward_count", reward.getRewardCount());
        values.put("type", reward.getType());
        values.put("is_loop", reward.getIsLoop());
        values.put("update_date", reward.getUpdateDate());
        return values;
    }

    private List<SignInRewardInfo> readRewards(Cursor cursor) {
        List<SignInRewardInfo> rewards = new ArrayList<>();
        // Each moveToNext positions the cursor for readReward. A row that fails to read is added
        // as a null element, so the list can hold nulls.
        while (cursor.moveToNext()) {
            SignInRewardInfo reward = readReward(cursor);
            rewards.add(reward);
        }
        return rewards;
    }

    private void insertRewards(List<SignInRewardInfo> rewards) {
        // Emptying the table first makes each save a full replacement of the reward list.
        execTruncateTable();
        for (SignInRewardInfo reward : rewards) {
            execInsert(toValues(reward));
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_cfg_sign_in_reward";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("sign_in_num", "INTEGER");
        columns.put("reward_id", "INTEGER");
        columns.put("reward_count", "INTEGER");
        columns.put("type", "INTEGER");
        columns.put("is_loop", "INTEGER");
        columns.put("update_date", "TEXT");
        // sign_in_num and reward_id are passed together as the key columns.
        execCreateTable(db, columns, new String[]{"sign_in_num", "reward_id"});
    }

    public void saveRewards(final List<SignInRewardInfo> rewards) {
        // Null or empty input returns before the truncate, so the current rows are kept.
        if (rewards == null || rewards.size() == 0) {
            return;
        }
        execTransaction(() -> insertRewards(rewards));
    }

    @Nullable
    public List<SignInRewardInfo> loadRewards() {
        return execQueryFullAll(SignInRewardTable.this::readRewards);
    }
}
