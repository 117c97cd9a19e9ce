/*
 * Keeps one Preferences DataStore per name so that callers share a single instance for each file.
 * getStore looks the name up in a map and, on a miss, builds a store over the preferences file for
 * that name and records it. putStore lets callers register a store directly. All three methods
 * synchronize on the object, so concurrent first calls for one name create one store.
 */
package cn.velmeria.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * DataStore Helper
 *
 */
object DStoreManager {

    /**
     * Keyed by store name and only accessed inside synchronized methods.
     */
    private val MAP: MutableMap<String, DataStore<Preferences>> = mutableMapOf()

    @Synchronized
    private fun createDataStore(
        context: Context,
        name: String,
        produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() }
    ): DataStore<Preferences> {
        // The application context is used for both the file path and the migrations, so the store
        // keeps no reference to the caller's context.
        val appContext = context.applicationContext
        return PreferenceDataStoreFactory.create(
            migrations = produceMigrations(appContext),
            produceFile = { appContext.preferencesDataStoreFile(name) }
        )
    }

    @Synchronized
    fun getStore(
        ctx: Context,
        name: String,
        produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() }
    ): DataStore<Preferences> {
        // Migrations are only applied when a store is created, so on a cache hit produceMigrations
        // is ignored.
        var store = MAP[name]
        if (store == null) {
            store = createDataStore(ctx, name, produceMigrations)
            putStore(name, store)
        }
        return store
    }

    @Synchronized
    fun putStore(name: String, store: DataStore<Preferences>) = MAP.put(name, store)

}
