package cn.velmeria.common.torvedor.db;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Log2;

/**
 * Holds the open databases, one per database class, and finds tables in them.
 */
public final class DatabaseManager {

    private static final Map<Class<? extends Database>, Database> sDatabases = new ConcurrentHashMap<>();

    /** Set by closeAllDbAndLock: from then on nothing is opened again (the app exits after it). */
    private static volatile boolean sLocked;

    private DatabaseManager() {
    }

    public static void init(Database database) {
        init(Collections.singletonList(database));
    }

    /**
     * Opens the databases and keeps them. A database of a class already held replaces the old
     * one, which is closed (e.g. the per-account files after another account logs in).
     */
    public static synchronized void init(List<? extends Database> databases) {
        if (sLocked) {
            Log2.error("DatabaseManager", "init ignored: databases are locked");
            return;
        }
        for (Database database : databases) {
            if (database == null) {
                continue;
            }
            database.initAndOpen();
            Database old = sDatabases.put(database.getClass(), database);
            if (old != null && old != database) {
                old.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Database> T getDatabase(Class<T> databaseClass) {
        return (T) sDatabases.get(databaseClass);
    }

    /** The table of that class in the database of that class; null if either is not there. */
    public static <T extends DatabaseTable> T getDataTable(Class<? extends Database> databaseClass, Class<T> tableClass) {
        Database database = sDatabases.get(databaseClass);
        if (database == null) {
            Log2.error("DatabaseManager", "database not initialised: " + databaseClass.getSimpleName());
            return null;
        }
        return database.getDataTable(tableClass);
    }

    /** Closes every database and refuses to open any again (used before copying the files). */
    public static synchronized void closeAllDbAndLock() {
        sLocked = true;
        for (Database database : sDatabases.values()) {
            database.close();
        }
    }
}
