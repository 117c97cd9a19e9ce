/*
 * Base class for one SQLite table. A subclass supplies the table name and schema, and inherits
 * helpers that run inserts, updates, deletes, counts, queries and transactions against a database
 * handle injected through setSQLiteDatabase. Each exec helper first calls checkThread, which
 * throws only when debug config is on and the caller is on the UI thread. Query helpers hand the
 * cursor to a TableQueryListener, close it afterwards, and turn any exception into a Crashlytics
 * report, a log entry and a null result. Schema helpers build CREATE TABLE and CREATE INDEX text
 * and run it on the database passed in, not the stored one.
 */
package cn.velmeria.common.torvedor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.debug.DebugConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.log.Log2;

import java.util.Map;
import java.util.concurrent.Callable;

public abstract class DatabaseTable {
    /**
     * The handle every exec helper uses. It stays null until setSQLiteDatabase runs, so those
     * helpers throw a NullPointerException before then, while the create helpers take their
     * database as a parameter.
     */
    private SQLiteDatabase mSQLiteDatabase;
    /**
     * Cache filled lazily by getClassName.
     */
    private String mClassName;

    protected DatabaseTable() {
        // getClassName uses getClass(), so this logs the concrete subclass's simple name even
        // though it runs in the base constructor.
        Log2.debug("DatabaseManager", "create DatabaseTable table-class: " + getClassName());
    }

    /**
     * Type names that callers put as values in the ContentValues given to execCreateTable; INTEGER
     * is also the value the autoincrement check compares against.
     */
    public static class FieldType {
        public static final String TEXT = "TEXT";
        public static final String INTEGER = "INTEGER";
        public static final String SMALLINT = "SMALLINT";
        public static final String TINYINT = "TINYINT";
        public static final String BIGINT = "BIGINT";
        public static final String REAL = "REAL";
    }

    protected void setSQLiteDatabase(SQLiteDatabase sqLiteDatabase) {
        mSQLiteDatabase = sqLiteDatabase;
    }

    /**
     * 检测当前线程是否是主线程(UI线程)，debug模式下在主线程执行数据库操作会抛出 DatabaseOnMainThreadError
     */
    protected void checkThread() {
        // Both conditions must hold: with debug config off the check is skipped and database work
        // on the UI thread goes ahead.
        if (DebugConfig.isEnabled() && Dispatcher.isOnUiThread()) {
            throw new DatabaseOnMainThreadError("Database Operation MUST NOT On UI Thread!!");
        }
    }

    /**
     * 建表
     */
    public abstract void createTable(SQLiteDatabase sqLiteDatabase);

    /**
     * Empty hook taking the old and new schema versions; a subclass overrides it when it needs
     * work at that point.
     */
    public void onGlobalInitComplete(int oldVersion, int newVersion) {

    }

    /**
     * This and the other upgradeTableToV and upgradeTableFromV methods are empty by default, so a
     * subclass overrides only the versions where its table changes and the rest do nothing when
     * called.
     */
    public void upgradeTableToV50(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV51(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV52(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV53(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV54(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV55(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV56(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV57(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV58(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV59(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV60(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV61(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV62(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV63(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV64(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV65(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV66(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV67(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV68(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV69(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV70(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV71(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV72(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV73(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV74(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV75(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV76(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV78(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV79(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV80(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV81(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableToV82(SQLiteDatabase sqLiteDatabase) {

    }

    public void upgradeTableFromV76(SQLiteDatabase sqLiteDatabase) {

    }

    @NonNull
    public abstract String getTableName();

    //---------------------------增删改查-----------------------

    protected long execReplace(ContentValues contentValues) {
        checkThread();
        // replace removes any row that clashes on a unique constraint and inserts the new one;
        // like insert it returns the new row id, or -1 on error.
        return mSQLiteDatabase.replace(getTableName(), null, contentValues);
    }

    protected long execInsert(ContentValues contentValues) {
        checkThread();
        // Returns the new row id, or -1 when the insert fails instead of throwing.
        return mSQLiteDatabase.insert(getTableName(), null, contentValues);
    }

    protected long execInsertWithOnConflict(ContentValues contentValues, int conflictAlgorithm) {
        checkThread();
        // conflictAlgorithm is one of SQLiteDatabase's CONFLICT_ constants and decides what
        // happens when a unique or primary key constraint clashes.
        return mSQLiteDatabase.insertWithOnConflict(getTableName(), null, contentValues, conflictAlgorithm);
    }

    protected int execDelete(String whereClause, String[] whereArgs) {
        checkThread();
        // Returns the number of rows removed; a null whereClause removes every row.
        return mSQLiteDatabase.delete(getTableName(), whereClause, whereArgs);
    }

    protected int execCount() {
        checkThread();
        // The compiled statement is released by try-with-resources once the single value is read.
        String sql = "SELECT COUNT(1) FROM " + getTableName();
        try (SQLiteStatement statement = mSQLiteDatabase.compileStatement(sql)) {
            // simpleQueryForLong reads the first column of the first row; the long is narrowed to
            // int, so a count above Integer.MAX_VALUE would not come back intact.
            return (int) statement.simpleQueryForLong();
        }
    }

    /**
     * SELECT COUNT(1) FROM 表名 WHERE where
     */
    protected int execCount(String where) {
        checkThread();
        // where is placed into the SQL text as is, with no bound arguments, so it must already be
        // valid SQL; for example "status = 1" gives SELECT COUNT(1) FROM table WHERE status = 1.
        String sql = "SELECT COUNT(1) FROM " + getTableName() + " WHERE " + where;
        try (SQLiteStatement statement = mSQLiteDatabase.compileStatement(sql)) {
            return (int) statement.simpleQueryForLong();
        }
    }

    protected int execTruncateTable() {
        checkThread();
        // Same call as execDelete with no filter: every row goes, the table itself stays, and the
        // number of deleted rows is returned.
        return mSQLiteDatabase.delete(getTableName(), null, null);
    }

    protected int execUpdate(ContentValues contentValues, String whereClause, String[] whereArgs) {
        checkThread();
        // Only the columns present in contentValues change; returns the number of rows affected.
        return mSQLiteDatabase.update(getTableName(), contentValues, whereClause, whereArgs);
    }

    protected void execSQL(String sql) {
        checkThread();
        // Meant for statements that return no rows; failures propagate as exceptions because
        // nothing here catches them.
        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * 直接查询全部内容（全部列）用这个API
     */
    @Nullable
    protected <T> T execQueryFullAll(TableQueryListener<T> listener) {
        // Null for columns and selection selects every column of every row.
        return execQuery(null, null, null, null, null, null, null, listener);
    }

    /**
     * 直接查询全部
     *
     * @param columns  内容列名
     */
    @Nullable
    protected <T> T execQueryAll(String columns[], TableQueryListener<T> listener) {
        return execQuery(columns, null, null, null, null, null, null, listener);
    }

    /**
     * 简单的查询
     *
     * @param columns  内容列名
     * @param selectId 查询条件
     */
    @Nullable
    protected <T> T execQuery(String columns[], String selectId, TableQueryListener<T> listener) {
        // The shorter execQuery overloads fill the remaining clauses with null and delegate to the
        // eight-argument version, so they share its thread check, cursor closing and error
        // handling.
        return execQuery(columns, selectId, null, null, null, null, null, listener);
    }

    @Nullable
    protected <T> T execQuery(String columns[], String selectId, String args[], TableQueryListener<T> listener) {
        return execQuery(columns, selectId, args, null, null, null, null, listener);
    }

    @Nullable
    protected <T> T execQuery(String columns[], String selectId, String args[], String groupBy, TableQueryListener<T> listener) {
        return execQuery(columns, selectId, args, groupBy, null, null, null, listener);
    }

    @Nullable
    protected <T> T execQuery(String columns[], String selectId, String args[], String groupBy, String having, TableQueryListener<T> listener) {
        return execQuery(columns, selectId, args, groupBy, having, null, null, listener);
    }

    @Nullable
    protected <T> T execQuery(String columns[], String selectId, String args[], String groupBy, String having, String orderBy, TableQueryListener<T> listener) {
        return execQuery(columns, selectId, args, groupBy, having, orderBy, null, listener);
    }

    /**
     * 可以依次给定范围、筛选、排序、限制条件的查询
     * 自动关闭Cursor，出现异常时返回null
     *
     * @param columns       要查询的列名，直接传null将返回全部数据
     * @param selection     筛选条件 (某个id之类的)
     * @param selectionArgs 筛选内容
     * @param groupBy       分组
     * @param having        分组筛选
     * @param orderBy       排序方法
     * @param limit         个数限制
     */
    @Nullable
    protected <T> T execQuery(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, TableQueryListener<T> listener) {
        // checkThread sits outside the try, so its error reaches the caller instead of being
        // reported and swallowed.
        checkThread();
        // The cursor is closed when the block ends, so the listener must copy out what it needs
        // and must not return or keep the cursor.
        try (Cursor cursor = mSQLiteDatabase.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit)
        ) {
            return listener.onCompleted(cursor);

        } catch (Exception e) {
            // Exceptions from the query and from the listener both land here; the caller gets
            // null, which looks the same as a listener that returned null.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "DatabaseTable.Exception", true);
        }
        return null;
    }

    /**
     * 当{@link #execQuery(String[], String, String[], TableQueryListener)},等公用api无法满足sql需求时，就可以用此RawQuery
     */
    @Nullable
    protected <T> T execRawQuery(String exSQL, TableQueryListener<T> listener) {
        checkThread();
        // With null args, exSQL must contain no ? placeholders.
        try (Cursor cursor = mSQLiteDatabase.rawQuery(exSQL, null)) {
            return listener.onCompleted(cursor);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "DatabaseTable.Exception", true);
        }
        return null;
    }

    /**
     * 当{@link #execQuery(String[], String, String[], TableQueryListener)},等公用api无法满足sql需求时，就可以用此RawQuery
     */
    @Nullable
    protected <T> T execRawQuery(String exSQL, String[] args, TableQueryListener<T> listener) {
        checkThread();
        // args fill the ? placeholders in order; for example "SELECT * FROM t WHERE id = ?" with
        // {"7"} binds 7 to id.
        try (Cursor cursor = mSQLiteDatabase.rawQuery(exSQL, args)) {
            return listener.onCompleted(cursor);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "DatabaseTable.Exception", true);
        }
        return null;
    }

    /**
     * 在事务中执行 runnable，其中抛出的异常会被捕获并上报
     */
    protected void execTransaction(Runnable runnable) {
        checkThread();
        try {
            // Begins in IMMEDIATE rather than EXCLUSIVE mode.
            mSQLiteDatabase.beginTransactionNonExclusive();
            runnable.run();
            // Reached only if run() returned normally; without this mark, endTransaction rolls
            // back every change made inside run().
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // The exception is not rethrown, so the caller cannot tell a rolled-back transaction
            // from a committed one.
            Log2.logException(e, "DatabaseTable.Exception", true);
        } finally {
            // endTransaction commits or rolls back; the isOpen check skips it when the database
            // has been closed in the meantime.
            if (mSQLiteDatabase.isOpen()) mSQLiteDatabase.endTransaction();
        }
    }

    /**
     * 执行一串数据库操作，所有操作作为一个整体，全部执行成功或者全部执行失败，不会出现部分执行的情况
     *
     * @see SQLiteDatabase#beginTransactionNonExclusive()
     */
    @Nullable
    protected <T> T execTransaction(Callable<T> callable) {
        checkThread();
        T result = null;
        try {
            mSQLiteDatabase.beginTransactionNonExclusive();
            // result is set only after call() returns and stays null on any exception, so a null
            // return can mean a rollback.
            result = callable.call();
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "DatabaseTable.Exception", true);
        } finally {
            if (mSQLiteDatabase.isOpen()) mSQLiteDatabase.endTransaction();
        }
        return result;
    }

    //---------------------------建表相关----------------------------

    protected void execCreateTable(SQLiteDatabase db, ContentValues cv) {
        // Resolves to the four-argument overload with no primary key and no autoincrement, so only
        // column definitions are emitted.
        execCreateTable(db, cv, null, false);
    }

    /**
     * 建表
     * <p>
     * cv里每一项的key为列名，value为列类型
     *
     * @param primaryKey 主键列名，多个时为联合主键
     */
    protected void execCreateTable(SQLiteDatabase db, ContentValues cv, String... primaryKey) {
        // checkThread still applies with debug config on, even though the SQL runs on db rather
        // than the stored handle.
        checkThread();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        //列名 + 类型
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            // Each entry becomes "name TYPE," with a trailing comma, in cv's iteration order; the
            // last comma is cut off before execution.
            sql.append(entry.getKey()).append(' ').append(entry.getValue()).append(',');
        }
        //联合主键
        if (primaryKey != null && primaryKey.length > 0) {
            sql.append("PRIMARY KEY(");
            for (int i = 0; i < primaryKey.length; i++) {
                sql.append(primaryKey[i]);
                if (i != primaryKey.length - 1) {
                    sql.append(",");
                }
            }
            sql.append("),");
        }
        // Dropping the last character removes the trailing comma left by the last column or the
        // PRIMARY KEY clause.
        db.execSQL(sql.substring(0, sql.length() - 1) + ");");
    }

    protected void execCreateTable(SQLiteDatabase db, ContentValues cv, String primaryKey, boolean autoIncrement) {
        checkThread();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        //列名 + 类型
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            sql.append(entry.getKey()).append(' ').append(entry.getValue());
            // Exact, case-sensitive match on the column name; if primaryKey is null or matches no
            // key, no column gets PRIMARY KEY.
            if (entry.getKey().equals(primaryKey)) {
                sql.append(" PRIMARY KEY");
                if (autoIncrement) {
                    // The comparison ignores case, so "integer" passes; any other type throws
                    // before any SQL runs.
                    if (!FieldType.INTEGER.toLowerCase().equals(String.valueOf(entry.getValue()).toLowerCase())) {
                        throw new IllegalArgumentException("PRIMARY KEY must be of type INTEGER");
                    }
                    // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY column, which
                    // the check above enforces.
                    sql.append(" AUTOINCREMENT");
                }
            }
            sql.append(',');
        }
        db.execSQL(sql.substring(0, sql.length() - 1) + ");");
    }

    /**
     * 建索引
     */
    protected void execCreateIndex(SQLiteDatabase db, String indexName, String[] columnNames) {
        checkThread();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE INDEX IF NOT EXISTS")
                .append(' ')
                .append(indexName)
                .append(' ')
                .append("ON")
                .append(' ')
                .append(getTableName())
                .append("(");
        // Example: indexName idx_ab with columns {"a","b"} yields CREATE INDEX IF NOT EXISTS
        // idx_ab ON table(a,b).
        for (String columnName : columnNames) {
            sql.append(columnName).append(",");
        }
        // Removes the comma after the last column name.
        sql.deleteCharAt(sql.length() - 1);
        sql.append(")");
        db.execSQL(sql.toString());
    }

    //---------------------------Debug相关----------------------------

    protected String getClassName() {
        // The name is computed once and then reused.
        if (TextUtils.isEmpty(mClassName))
            mClassName = getClass().getSimpleName();
        return mClassName;
    }

    /**
     * 供调试使用的原始查询
     */
    public Cursor rawQueryInDebugMode(String sql) {
        // Unlike the other queries, this skips checkThread and does not close the cursor; the
        // caller owns it and must close it.
        return mSQLiteDatabase.rawQuery(sql, null);
    }

    public synchronized boolean isDbClose() {
        // A table whose handle was never set counts as closed.
        if (mSQLiteDatabase == null) {
            return true;
        } else {
            return !mSQLiteDatabase.isOpen();
        }
    }
}
