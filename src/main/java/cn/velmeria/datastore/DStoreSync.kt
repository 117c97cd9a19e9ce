/*
 * Gives synchronous read and write access to a Preferences DataStore, and @JvmStatic lets Java
 * callers use each function as a static method. Each typed getter or putter builds a typed key
 * from the string name and hands it to the private generic get or put. Those block the calling
 * thread with runBlocking until the first data snapshot is read or the edit finishes. No state is
 * kept between calls, since the store is passed in every time.
 */
package cn.velmeria.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object DStoreSync {

    @JvmStatic
    fun clear(store: DataStore<Preferences>) {
        // runBlocking waits until the edit that removes every key has finished.
        runBlocking {
            store.edit {
                it.clear()
            }
        }
    }

    @JvmStatic
    private fun <T> get(store: DataStore<Preferences>, key: Preferences.Key<T>, default: T): T {
        var result: T? = null

        runBlocking {
            // The predicate always returns true, so first stops at the first emitted Preferences
            // and the captured value comes from that snapshot.
            store.data.first {
                result = it[key]
                true
            }
        }

        return result ?: default
    }

    @JvmStatic
    fun getAll(store: DataStore<Preferences>): Map<Preferences.Key<*>, Any>? {
        var result: Map<Preferences.Key<*>, Any>? = null

        runBlocking {
            store.data.first {
                // toMap builds a new map from the snapshot's entries, and an empty store gives an
                // empty map.
                result = it.asMap().toMap()
                true
            }
        }
        return result
    }

    @JvmStatic
    fun getBoolean(store: DataStore<Preferences>, key: String, default: Boolean): Boolean {
        return get(store, booleanPreferencesKey(key), default)
    }

    @JvmStatic
    fun getDouble(store: DataStore<Preferences>, key: String, default: Double): Double {
        return get(store, doublePreferencesKey(key), default)
    }

    @JvmStatic
    fun getFloat(store: DataStore<Preferences>, key: String, default: Float): Float {
        return get(store, floatPreferencesKey(key), default)
    }

    @JvmStatic
    fun getInt(store: DataStore<Preferences>, key: String, default: Int): Int {
        return get(store, intPreferencesKey(key), default)
    }

    @JvmStatic
    fun getLong(store: DataStore<Preferences>, key: String, default: Long): Long {
        return get(store, longPreferencesKey(key), default)
    }

    @JvmStatic
    fun getString(store: DataStore<Preferences>, key: String, default: String): String {
        return get(store, stringPreferencesKey(key), default)
    }

    @JvmStatic
    fun putBoolean(store: DataStore<Preferences>, key: String, value: Boolean) {
        put(store, booleanPreferencesKey(key), value)
    }

    @JvmStatic
    fun putDouble(store: DataStore<Preferences>, key: String, value: Double) {
        put(store, doublePreferencesKey(key), value)
    }

    @JvmStatic
    fun putFloat(store: DataStore<Preferences>, key: String, value: Float) {
        put(store, floatPreferencesKey(key), value)
    }

    @JvmStatic
    fun putInt(store: DataStore<Preferences>, key: String, value: Int) {
        put(store, intPreferencesKey(key), value)
    }

    @JvmStatic
    fun putLong(store: DataStore<Preferences>, key: String, value: Long) {
        put(store, longPreferencesKey(key), value)
    }

    @JvmStatic
    fun putString(store: DataStore<Preferences>, key: String, value: String) {
        put(store, stringPreferencesKey(key), value)
    }

    @JvmStatic
    private fun <T> put(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T) {
        runBlocking {
            store.edit {
                it[key] = value
            }
        }
    }
}
