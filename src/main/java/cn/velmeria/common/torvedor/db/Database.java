package cn.velmeria.common.torvedor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.Log2;

/**
 * One database file and its tables. A subclass names its tables in {@link #getTables()}; extra
 * tables handed to the constructor join them. Creating and upgrading the file runs each table's
 * createTable and upgradeTableToVxx hooks.
 */
public abstract class Database extends SQLiteOpenHelper {

    /** Oldest schema version that has an upgrade hook in DatabaseTable. */
    private static final int FIRST_UPGRADE_VERSION = 50;

    private final List<DatabaseTable> extraTables;
    private List<DatabaseTable> allTables;
    private final String name;

    public Database(Context context, String name, int version) {
        this(context, name, version, null);
    }

    public Database(Context context, String name, int version, @Nullable List<DatabaseTable> extraTables) {
        super(context, name, null, version);
        this.name = name;
        this.extraTables = extraTables == null ? Collections.<DatabaseTable>emptyList() : extraTables;
    }

    /** The tables this database always holds. */
    public abstract List<DatabaseTable> getTables();

    /** getTables() and the extra tables, built once per database object. */
    public synchronized List<DatabaseTable> getAllTables() {
        if (allTables == null) {
            List<DatabaseTable> tables = new ArrayList<>(getTables());
            tables.addAll(extraTables);
            allTables = Collections.unmodifiableList(tables);
        }
        return allTables;
    }

    /** The table of that class in this database, or null if it holds none. */
    @Nullable
    public <T extends DatabaseTable> T getDataTable(Class<T> tableClass) {
        for (DatabaseTable table : getAllTables()) {
            if (tableClass.isInstance(table)) {
                return tableClass.cast(table);
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Opens (creating or upgrading as needed) and hands the connection to every table; for a
     * database used on its own, outside DatabaseManager.
     */
    public synchronized void initAndOpen() {
        SQLiteDatabase db = getWritableDatabase();
        for (DatabaseTable table : getAllTables()) {
            table.setSQLiteDatabase(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log2.debug("DatabaseManager", "create database " + name);
        for (DatabaseTable table : getAllTables()) {
            table.setSQLiteDatabase(db);
            table.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log2.debug("DatabaseManager", "upgrade database " + name + " " + oldVersion + " -> " + newVersion);
        for (DatabaseTable table : getAllTables()) {
            table.setSQLiteDatabase(db);
            // Each version's hook runs in order, so a table added at V50 is created when coming
            // from anything older.
            for (int v = Math.max(oldVersion + 1, FIRST_UPGRADE_VERSION); v <= newVersion; v++) {
                runUpgradeHook(table, "upgradeTableToV" + v, db);
            }
            if (oldVersion >= 76) {
                table.upgradeTableFromV76(db);
            }
        }
    }

    private static void runUpgradeHook(DatabaseTable table, String hook, SQLiteDatabase db) {
        Method method;
        try {
            method = DatabaseTable.class.getMethod(hook, SQLiteDatabase.class);
        } catch (NoSuchMethodException e) {
            return; // no hook for this version
        }
        try {
            method.invoke(table, db);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
