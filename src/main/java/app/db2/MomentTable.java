/*
 * Stores moments in the t_moment_info table and joins in their attachments from AttachTable, which
 * it reaches through DatabaseManager.getDataTable. Reads turn cursor rows into MomentInfo objects
 * with parseMoment and then append each moment's attachments. Writes turn a MomentInfo into
 * ContentValues, replace the row, and for type 2147483645 also save or delete the quoted moment
 * before the attachments are saved. Deletes remove a moment row together with its attachments, and
 * deleteMomentRecursive also follows quoted moments. The draft and feed queries only return rows
 * for MasterManager.getMasterId(), with state -1 and state 0 respectively.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.database.MainDatabase;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentLike;
import app.moment.MomentQuote;
import app.moment.MomentStats;
import app.session.MomentManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class MomentTable extends DatabaseTable {

    /**
     * Turns the current cursor row into a MomentInfo and fills its nested like, comment,
     * attachment-count, share, counter, quote and stats objects. A null or empty cursor gives
     * null. Any exception while reading is printed, logged through MomentManager.logMoment and
     * also turns the result into null. Attachments are not loaded here; the list parsers add them
     * afterwards.
     */
    @SuppressLint("Range")
    private MomentInfo parseMoment(Cursor c) {
        if (c == null) {
            return null;
        }
        if (c.getCount() == 0) {
            return null;
        }

        MomentInfo momentInfo = null;
        try {
            momentInfo = new MomentInfo();

            momentInfo.setUserId(c.getInt(c.getColumnIndex("user_id")));
            momentInfo.setUserName(c.getString(c.getColumnIndex("user_name")));
            momentInfo.setMomentId(c.getString(c.getColumnIndex("moment_id")));
            momentInfo.setState(c.getInt(c.getColumnIndex("state")));
            momentInfo.setContent(c.getString(c.getColumnIndex("content")));
            momentInfo.setCommitTime(c.getLong(c.getColumnIndex("commit_dt")));
            momentInfo.setLastUpdateTime(c.getLong(c.getColumnIndex("last_update_dt")));
            momentInfo.setAuthorId(c.getInt(c.getColumnIndex("author_id")));
            momentInfo.setAuthorName(c.getString(c.getColumnIndex("author_name")));
            momentInfo.setRootMomentId(c.getString(c.getColumnIndex("root_moment_id")));
            momentInfo.setFormatDesc(c.getString(c.getColumnIndex("format_desc")));
            momentInfo.setType(c.getInt(c.getColumnIndex("type")));
            momentInfo.setPowerType(c.getInt(c.getColumnIndex("power")));
            momentInfo.setPlayNum(c.getInt(c.getColumnIndex("play_num")));
            momentInfo.setRemark(c.getString(c.getColumnIndex("ext_content")));

            MomentLike likeInfo = momentInfo.getLikeInfo();
            likeInfo.setLikeNum(c.getInt(c.getColumnIndex("commend_num")));
            likeInfo.setState(c.getInt(c.getColumnIndex("commend_state")));

            momentInfo.getMomentList().setTotal(c.getInt(c.getColumnIndex("comment_num")));
            momentInfo.getAttachments().setCount(c.getInt(c.getColumnIndex("attach_num")));

            momentInfo.getShareInfo().setShareLink(c.getString(c.getColumnIndex("uplink_moment_id")));
            momentInfo.getCounterInfo().setCount(c.getInt(c.getColumnIndex("share_num")));

            MomentQuote quoteInfo = momentInfo.getQuoteInfo();
            // The quote's type, content and state are kept in relay_num, forward_moment_id and
            // forward_user_id, and toContentValues writes the same three columns, so a change must
            // be made on both sides. Content and state are then used as the moment id and user id
            // of the quoted moment.
            quoteInfo.setQuoteType(c.getInt(c.getColumnIndex("relay_num")));
            quoteInfo.setQuoteContent(c.getString(c.getColumnIndex("forward_moment_id")));
            quoteInfo.setQuoteState(c.getInt(c.getColumnIndex("forward_user_id")));
            // 转发类型的动态，需要加载被转发的动态
            if (momentInfo.getType() == 2147483645) {
                // getMoment runs a further query and calls parseMoment again, so a chain of
                // quoting moments is loaded depth-first, with one query per level.
                quoteInfo.setQuoteMoment(getMoment(quoteInfo.getQuoteState(), quoteInfo.getQuoteContent()));
            }

            MomentStats statsInfo = momentInfo.getStatsInfo();
            // The stats fields use columns whose names differ from the setters; for example the
            // timestamp comes from wealth and the like count from birthday. toContentValues uses
            // the same mapping, so the two must be kept in step.
            statsInfo.setIcon(c.getString(c.getColumnIndex("label")));
            statsInfo.setTimestamp(c.getLong(c.getColumnIndex("wealth")));
            statsInfo.setReplyCount(c.getInt(c.getColumnIndex("charm")));
            statsInfo.setCollectCount(c.getInt(c.getColumnIndex("super_account")));
            statsInfo.setShareCount(c.getInt(c.getColumnIndex("grade")));
            statsInfo.setCommentCount(c.getInt(c.getColumnIndex("gender")));
            statsInfo.setLikeCount(c.getInt(c.getColumnIndex("birthday")));
            statsInfo.setLabel(c.getString(c.getColumnIndex("location")));

            // power_users holds the tag ids as one string: getTagIdsString writes it and
            // setTagIdsFromString parses it back.
            String ids = c.getString(c.getColumnIndex("power_users"));
            momentInfo.setTagIdsFromString(ids);
        } catch (Exception e) {
            momentInfo = null;
            e.printStackTrace();
            MomentManager.logMoment("parse moment table data error. " + e.toString());
        }

        return momentInfo;
    }

    /**
     * Used for drafts. Each moment that parses gets the list from AttachTable.getAttaches appended
     * to its attachments; rows that fail to parse are skipped.
     */
    private List<MomentInfo> parseMomentList(Cursor c) {
        List<MomentInfo> momentInfoList = new ArrayList<>();
        while (c.moveToNext()) {
            MomentInfo momentInfo = parseMoment(c);
            if (momentInfo != null) {
                momentInfo.getAttachments().getAttachList().addAll(DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class)
                        .getAttaches(momentInfo.getUserId(), momentInfo.getMomentId()));
                momentInfoList.add(momentInfo);
            }
        }
        return momentInfoList;
    }

    /**
     * Reads only the first row, because user_id and moment_id form the key and so match at most
     * one row. Attachments are fetched with the caller's ids rather than the ones read from the
     * row. With no row the result is null.
     */
    private MomentInfo parseMomentWithAttach(int userId, String momentId, Cursor c) {
        if (c.moveToFirst()) {
            MomentInfo momentInfo = parseMoment(c);
            momentInfo.getAttachments().getAttachList().addAll(DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class)
                    .getAttaches(userId, momentId));
            return momentInfo;
        }
        return null;
    }

    /**
     * Works like parseMomentList, except that a null attachment list from AttachTable is skipped
     * instead of being added. Used by the paged feed query.
     */
    private List<MomentInfo> parseMomentListWithAttach(Cursor c) {
        List<MomentInfo> momentInfoList = new ArrayList<>();
        while (c.moveToNext()) {
            MomentInfo momentInfo = parseMoment(c);
            if (momentInfo != null) {
                List<AttachInfo> attachInfoList = DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class)
                        .getAttaches(momentInfo.getUserId(), momentInfo.getMomentId());
                if (attachInfoList != null) {
                    momentInfo.getAttachments().getAttachList().addAll(attachInfoList);
                }
                momentInfoList.add(momentInfo);
            }
        }
        return momentInfoList;
    }

    /**
     * The reverse of parseMoment: each column read there is written here from the matching getter.
     * A null moment gives null.
     */
    private ContentValues toContentValues(MomentInfo momentInfo) {
        if (momentInfo == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("user_id", momentInfo.getUserId());
        values.put("user_name", momentInfo.getUserName());
        values.put("moment_id", momentInfo.getMomentId());
        values.put("state", momentInfo.getState());
        values.put("content", momentInfo.getContent());
        values.put("commit_dt", momentInfo.getCommitTime());
        values.put("last_update_dt", momentInfo.getLastUpdateTime());
        values.put("author_id", momentInfo.getAuthorId());
        values.put("author_name", momentInfo.getAuthorName());
        values.put("root_moment_id", momentInfo.getRootMomentId());
        values.put("format_desc", momentInfo.getFormatDesc());
        values.put("type", momentInfo.getType());
        values.put("power", momentInfo.getPowerType());
        values.put("play_num", momentInfo.getPlayNum());
        values.put("ext_content", momentInfo.getRemark());

        MomentLike likeInfo = momentInfo.getLikeInfo();
        values.put("commend_num", likeInfo.getLikeNum());
        values.put("commend_state", likeInfo.getState());

        values.put("comment_num", momentInfo.getMomentList().getTotal());
        values.put("attach_num", momentInfo.getAttachments().getCount());

        values.put("uplink_moment_id", momentInfo.getShareInfo().getShareLink());
        values.put("share_num", momentInfo.getCounterInfo().getCount());

        MomentQuote quoteInfo = momentInfo.getQuoteInfo();
        values.put("relay_num", quoteInfo.getQuoteType());
        values.put("forward_moment_id", quoteInfo.getQuoteContent());
        values.put("forward_user_id", quoteInfo.getQuoteState());

        MomentStats statsInfo = momentInfo.getStatsInfo();
        values.put("label", statsInfo.getIcon());
        values.put("wealth", statsInfo.getTimestamp());
        values.put("charm", statsInfo.getReplyCount());
        values.put("super_account", statsInfo.getCollectCount());
        values.put("grade", statsInfo.getShareCount());
        values.put("gender", statsInfo.getCommentCount());
        values.put("birthday", statsInfo.getLikeCount());
        values.put("location", statsInfo.getLabel());

        values.put("power_users",momentInfo.getTagIdsString());

        return values;
    }

    /**
     * Replaces only the moment row, not its attachments. For the quoting type, a quoted moment
     * held in memory is saved in full through saveMoment, including its attachments and any deeper
     * quote. When no quoted moment is held, the row named by the quote's state and content is
     * deleted instead.
     */
    public void replaceMoment(MomentInfo moment) {
        execReplace(toContentValues(moment));
        if (moment.getType() == 2147483645) {
            MomentQuote quoteInfo = moment.getQuoteInfo();
            if (quoteInfo.getQuoteMoment() != null) {
                saveMoment(quoteInfo.getQuoteMoment());
            } else {
                deleteMoment(quoteInfo.getQuoteState(), quoteInfo.getQuoteContent());
            }
        }
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Maps every column to its SQL type. Only user_id and moment_id are passed as key columns,
        // so every other field is a plain value column. ext_content is also added to tables being
        // upgraded, by upgradeTableToV61.
        ContentValues primaryKeys = new ContentValues();
        primaryKeys.put("user_id", "INTEGER");
        primaryKeys.put("user_name", "TEXT");
        primaryKeys.put("moment_id", "TEXT");
        primaryKeys.put("state", "INTEGER");
        primaryKeys.put("content", "TEXT");
        primaryKeys.put("commit_dt", "BIGINT");
        primaryKeys.put("last_update_dt", "BIGINT");
        primaryKeys.put("commend_num", "INTEGER");
        primaryKeys.put("commend_state", "INTEGER");
        primaryKeys.put("comment_num", "INTEGER");
        primaryKeys.put("attach_num", "INTEGER");

        primaryKeys.put("author_id", "INTEGER");
        primaryKeys.put("author_name", "TEXT");
        primaryKeys.put("root_moment_id", "TEXT");
        primaryKeys.put("uplink_moment_id", "TEXT");
        primaryKeys.put("format_desc", "TEXT");
        primaryKeys.put("type", "INTEGER");

        primaryKeys.put("share_num", "INTEGER");
        primaryKeys.put("relay_num", "INTEGER");
        primaryKeys.put("play_num", "INTEGER");

        primaryKeys.put("label", "TEXT");

        primaryKeys.put("power", "INTEGER");
        primaryKeys.put("forward_moment_id", "TEXT");
        primaryKeys.put("forward_user_id", "INTEGER");
        primaryKeys.put("wealth", "BIGINT");
        primaryKeys.put("super_account", "INTEGER");
        primaryKeys.put("grade", "INTEGER");
        primaryKeys.put("gender", "INTEGER");
        primaryKeys.put("birthday", "INTEGER");
        primaryKeys.put("location", "TEXT");

        primaryKeys.put("charm", "INTEGER");
        primaryKeys.put("power_users", "TEXT");

        primaryKeys.put("ext_content", "TEXT");

        execCreateTable(db, primaryKeys, "user_id", "moment_id");
    }

    /**
     * Deletes the row and its attachments but leaves any quoted moment in place.
     */
    public void deleteMoment(int userId, String momentId) {
        execDelete("user_id = ? and moment_id = ?",
                new String[]{String.valueOf(userId), String.valueOf(momentId)});
        DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class).deleteAttaches(userId, momentId);
    }

    /**
     * Unlike deleteMoment, this follows the quote chain. For the quoting type it recurses into the
     * quoted moment held in memory and stops when that is null, so only moments reachable through
     * getQuoteMoment are removed.
     */
    public void deleteMomentRecursive(MomentInfo momentInfo) {
        if (momentInfo == null) {
            return;
        }
        execDelete("user_id = ? and moment_id = ?",
                new String[]{String.valueOf(momentInfo.getUserId()), String.valueOf(momentInfo.getMomentId())});
        DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class)
                .deleteAttaches(momentInfo.getUserId(), momentInfo.getMomentId());
        if (momentInfo.getType() == 2147483645) {
            deleteMomentRecursive(momentInfo.getQuoteInfo().getQuoteMoment());
        }
    }

    /**
     * Drafts are rows with state -1 for the current master id, newest commit time first, with no
     * limit. The master id is concatenated into the SQL rather than bound.
     */
    public List<MomentInfo> getDraftList() {
        String sql = "select * from " + getTableName()
                + " where state = -1"
                + " and user_id = " + MasterManager.getMasterId()
                + " order by commit_dt desc ";
        return execRawQuery(sql, this::parseMomentList);
    }

    /**
     * Pages the feed ten rows at a time, returning state 0 rows for the master id, newest first.
     * Pass 0 for the first page; otherwise pass the commit_dt of the oldest moment already shown,
     * and the strict less-than returns the next older rows. Example: with rows at 500, 400 and 300
     * and a value of 400, only 300 qualifies.
     */
    public List<MomentInfo> getMomentList(long lastUpdateDT) {
        String sql;
        if (lastUpdateDT != 0) {
            sql = "select * from " + getTableName() + " where state = 0 and commit_dt < " + lastUpdateDT +
                    " and user_id = " + MasterManager.getMasterId() + " order by commit_dt desc" + " limit 0 , " + 10;
        } else {
            sql = "select * from " + getTableName() + " where state =  0" +
                    " and user_id = " + MasterManager.getMasterId() + " order by commit_dt desc limit 0 , " + 10;
        }
        MomentManager.logMoment("getMomentList commitDT : " + lastUpdateDT + "  sql : " + sql);
        return execRawQuery(sql, this::parseMomentListWithAttach);
    }

    /**
     * Null is ignored. Otherwise the moment row, and through replaceMoment any quoted moment, is
     * written first, and then the attachments in one AttachTable transaction.
     */
    public void saveMoment(MomentInfo moment) {
        if (moment == null) {
            return;
        }

        replaceMoment(moment);
        DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class).saveAttaches(moment.getAttachments().getAttachList());
    }

    /**
     * Gathers the attachments of all moments into one list so AttachTable saves them in a single
     * transaction. The moment rows themselves are replaced one by one outside that transaction,
     * and a null attachment list is skipped.
     */
    public void replaceMoments(List<MomentInfo> moments) {
        if (moments == null || moments.isEmpty()) {
            return;
        }

        List<AttachInfo> attaches = new ArrayList<>();
        for (MomentInfo moment : moments) {
            replaceMoment(moment);
            List<AttachInfo> momentAttaches = moment.getAttachments().getAttachList();
            if (momentAttaches != null) {
                attaches.addAll(momentAttaches);
            }
        }
        DatabaseManager.getDataTable(MainDatabase.class, AttachTable.class).saveAttaches(attaches);
    }

    /**
     * Adds ext_content with an empty-string default. Any exception, for example when the column
     * already exists, is printed and ignored, so the upgrade can run more than once.
     */
    @Override
    public void upgradeTableToV61(SQLiteDatabase db) {
        try {
            db.execSQL("alter table t_moment_info add column ext_content text default ''");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_moment_info";
    }

    /**
     * Looks up one moment by its key with bound parameters and loads its attachments; it returns
     * null when no row matches. parseMoment also calls this to load quoted moments.
     */
    public MomentInfo getMoment(int userId, String momentId) {
        return execRawQuery("select * from t_moment_info where user_id = ? and moment_id = ?",
                new String[]{String.valueOf(userId), String.valueOf(momentId)},
                cursor -> parseMomentWithAttach(userId, momentId, cursor));
    }
}
