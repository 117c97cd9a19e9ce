package app.settings;

import android.content.Context;

import androidx.datastore.core.DataMigration;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import cn.velmeria.datastore.DStoreManager;

import java.util.Collections;
import java.util.List;

/**
 * The three preference stores the settings classes read and write, each kept once by
 * DStoreManager under its file name.
 */
public final class DataStoreProvider {

    private DataStoreProvider() {
    }

    /**
     * User settings (SettingsStore, MomentSettings). Per-user values put the user id into the key.
     */
    public static DataStore<Preferences> getDataStore(Context context) {
        return DStoreManager.INSTANCE.getStore(context, "user_settings", DataStoreProvider::noMigrations);
    }

    /**
     * App-wide settings (AppSettings).
     */
    public static DataStore<Preferences> getAppStore(Context context) {
        return DStoreManager.INSTANCE.getStore(context, "app_settings", DataStoreProvider::noMigrations);
    }

    /**
     * Cached values that may be dropped at any time (CacheSettings).
     */
    public static DataStore<Preferences> getCacheStore(Context context) {
        return DStoreManager.INSTANCE.getStore(context, "cache_settings", DataStoreProvider::noMigrations);
    }

    private static List<DataMigration<Preferences>> noMigrations(Context context) {
        return Collections.emptyList();
    }
}
