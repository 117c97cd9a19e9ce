/*
 * Wraps a Preferences DataStore with typed reads and writes keyed by plain strings. Each typed
 * getter builds a typed key from the string and passes it to the private get, which maps the
 * store's data flow to that key's value or the caller's default. Each typed putter passes its key
 * to the private put, which writes one key inside an edit transaction. clear removes every key in
 * one edit. Reads return Flows that emit again when the store changes, and writes are suspend
 * functions, so they must be called from a coroutine.
 */
package cn.velmeria.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

/**
 * DataStore Suspend Function
 *
 */
object DStoreAsync {

    // region get

    // Read errors fall back to empty preferences, so the default value is emitted
    @JvmStatic
    private fun <T> get(store: DataStore<Preferences>, key: Preferences.Key<T>, defaultValue: T): Flow<T> {
        // Only an IOException is recovered here: it is logged and replaced with empty preferences,
        // so the mapping below falls back to the default value.
        return store.data.catch {
            if (it is IOException) {
                it.printStackTrace()
                emit(emptyPreferences())
            } else {
                // Any other exception goes on to the collector, so the Flow fails rather than
                // quietly emitting defaults.
                throw it
            }
        }.map {
            // A missing key yields defaultValue, for example getInt(store, "count", 5) emits 5
            // until putInt stores a value for "count".
            it[key] ?: defaultValue
        }
    }

    @JvmStatic
    fun getBoolean(store: DataStore<Preferences>, key: String, defaultValue: Boolean): Flow<Boolean> {
        // The key's type must match the type the value was written with, so pair each getter with
        // the putter of the same type.
        return get(store, booleanPreferencesKey(key), defaultValue)
    }

    @JvmStatic
    fun getDouble(store: DataStore<Preferences>, key: String, defaultValue: Double): Flow<Double> {
        return get(store, doublePreferencesKey(key), defaultValue)
    }

    @JvmStatic
    fun getFloat(store: DataStore<Preferences>, key: String, defaultValue: Float): Flow<Float> {
        return get(store, floatPreferencesKey(key), defaultValue)
    }

    @JvmStatic
    fun getInt(store: DataStore<Preferences>, key: String, defaultValue: Int): Flow<Int> {
        return get(store, intPreferencesKey(key), defaultValue)
    }

    @JvmStatic
    fun getLong(store: DataStore<Preferences>, key: String, defaultValue: Long): Flow<Long> {
        return get(store, longPreferencesKey(key), defaultValue)
    }

    @JvmStatic
    fun getString(store: DataStore<Preferences>, key: String, `default`: String): Flow<String> {
        return get(store, stringPreferencesKey(key), `default`)
    }

    // endregion

    // region clear

    @JvmStatic
    suspend fun clear(store: DataStore<Preferences>) {
        // edit runs the block as one transaction and suspends until the change is written, so all
        // keys go in a single update.
        store.edit {
            it.clear()
        }
    }

    // endregion

    // region put

    @JvmStatic
    private suspend fun <T> put(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T) {
        // Setting the key overwrites any value already stored under it, and edit suspends until
        // the write finishes.
        store.edit {
            it[key] = value
        }
    }

    @JvmStatic
    suspend fun putBoolean(store: DataStore<Preferences>, key: String, value: Boolean) {
        put(store, booleanPreferencesKey(key), value)
    }

    @JvmStatic
    suspend fun putDouble(store: DataStore<Preferences>, key: String, value: Double) {
        put(store, doublePreferencesKey(key), value)
    }

    @JvmStatic
    suspend fun putFloat(store: DataStore<Preferences>, key: String, value: Float) {
        put(store, floatPreferencesKey(key), value)
    }

    @JvmStatic
    suspend fun putInt(store: DataStore<Preferences>, key: String, value: Int) {
        put(store, intPreferencesKey(key), value)
    }

    @JvmStatic
    suspend fun putLong(store: DataStore<Preferences>, key: String, value: Long) {
        put(store, longPreferencesKey(key), value)
    }

    @JvmStatic
    suspend fun putString(store: DataStore<Preferences>, key: String, value: String) {
        put(store, stringPreferencesKey(key), value)
    }

    // endregion
}
