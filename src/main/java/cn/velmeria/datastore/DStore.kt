/*
 * Front end over DataStore<Preferences> that sends each typed read or write to DStoreAsync
 * (suspending calls and Flow) or DStoreSync. The typed call is picked from the runtime class of
 * the default value or value passed in. Only Boolean, String, Float, Double, Int and Long are
 * dispatched; anything else, including null, throws IllegalArgumentException. clear and put are
 * aliases for the async variants, and get is an alias for getSync. Each logged call writes start
 * and end lines only while enableLog is true.
 */
package cn.velmeria.datastore

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object DStore {

  /**
   * Global switch read on every log call; changing it affects all stores at once.
   */
  var enableLog: Boolean = false

  private const val TAG = "DStore"

  /**
   * preload data store manually
   */
  @JvmStatic
  suspend fun preload(
    store: DataStore<Preferences>
  ) {
    log("preload()")
    // Suspends until the store emits its first Preferences snapshot, so the data is loaded before
    // later calls need it; the snapshot itself is discarded.
    store.data.first()
  }

  @JvmStatic
  suspend fun clearAsync(
    store: DataStore<Preferences>
  ) {
    log("clearAsync() start")
    DStoreAsync.clear(store)
    log("clearAsync() end")
  }

  @JvmStatic
  suspend fun clear(
    store: DataStore<Preferences>
  ) {
    clearAsync(store)
  }

  @JvmStatic
  fun clearSync(
    store: DataStore<Preferences>
  ) {
    log("clearSync() start")
    DStoreSync.clear(store)
    log("clearSync() end")
  }

  /** fetch all preferences from data store */
  @JvmStatic
  fun getAll(
    store: DataStore<Preferences>
  ): Map<Preferences.Key<*>, Any?>? {
    // Delegates entirely to DStoreSync, and the result may be null.
    return DStoreSync.getAll(store)
  }

  /**
   * 从 Data Store 中读数据
   */
  @JvmStatic
  fun <T : Any?> getAsync(
    store: DataStore<Preferences>,
    key: String,
    defaultValue: T
  ): Flow<T> {
    log("getAsync($key, $defaultValue) start")
    // Dispatch uses the runtime type, so a default of 1 reads an Int key and 1L reads a Long key;
    // a null default matches no branch and throws.
    return when (defaultValue) {
      is Boolean -> DStoreAsync.getBoolean(store, key, defaultValue)
      is String -> DStoreAsync.getString(store, key, defaultValue)
      is Float -> DStoreAsync.getFloat(store, key, defaultValue)
      is Double -> DStoreAsync.getDouble(store, key, defaultValue)
      is Int -> DStoreAsync.getInt(store, key, defaultValue)
      is Long -> DStoreAsync.getLong(store, key, defaultValue)
      else -> {
        throw IllegalArgumentException("This type can be saved into DataStore")
      }
    }.also {
      // This is logged when the Flow is built, not when it emits. The cast is unchecked, so T must
      // match the type of defaultValue.
      log("getAsync($key, $defaultValue) end")
    } as Flow<T>
  }

  @JvmStatic
  fun<T : Any?> get(
    store: DataStore<Preferences>,
    key: String,
    defaultValue: T
  ): T {
    return getSync(store, key, defaultValue)
  }

  @JvmStatic
  fun<T : Any?> getSync(
    store: DataStore<Preferences>,
    key: String,
    defaultValue: T
  ): T {
    log("getSync($key, $defaultValue) start")
    return when (defaultValue) {
      is Boolean -> DStoreSync.getBoolean(store, key, defaultValue)
      is String -> DStoreSync.getString(store, key, defaultValue)
      is Float -> DStoreSync.getFloat(store, key, defaultValue)
      is Double -> DStoreSync.getDouble(store, key, defaultValue)
      is Int -> DStoreSync.getInt(store, key, defaultValue)
      is Long -> DStoreSync.getLong(store, key, defaultValue)
      else -> {
        throw IllegalArgumentException("This type can be saved into DataStore")
      }
    }.also {
      // The typed reader returns the same type as defaultValue, which is what makes the cast to T
      // hold.
      log("getSync($key, $defaultValue) end, result: $it")
    } as T
  }

  /**
   * 将数据存入 Data Store
   *
   * @param T is of [Boolean, Int, String, Float, Long, Double] types
   */
  @JvmStatic
  suspend fun <T : Any?> putAsync(
    store: DataStore<Preferences>,
    key: String,
    value: T
  ) {
    log("putAsync($key, $value) start")
    // Dispatch works as in getAsync: 5 and 5L are written under different key types, and a null
    // value throws.
    when (value) {
      is Boolean -> DStoreAsync.putBoolean(store, key, value)
      is String -> DStoreAsync.putString(store, key, value)
      is Float -> DStoreAsync.putFloat(store, key, value)
      is Double -> DStoreAsync.putDouble(store, key, value)
      is Int -> DStoreAsync.putInt(store, key, value)
      is Long -> DStoreAsync.putLong(store, key, value)
      else -> {
        throw IllegalArgumentException("This type can be saved into DataStore")
      }
    }.also {
      log("putAsync($key, $value) end")
    }
  }

  /**
   * 将数据存入 Data Store
   *
   * @param T is of [Boolean, Int, String, Float, Long, Double] types
   */
  @JvmStatic
  suspend fun <T : Any?> put(
    store: DataStore<Preferences>,
    key: String,
    value: T
  ) {
    putAsync(store, key, value)
  }

  /**
   * 将数据存入 Data Store
   *
   * @param T is of [Boolean, Int, String, Float, Long, Double] types
   */
  @JvmStatic
  fun <T : Any?> putSync(
    store: DataStore<Preferences>,
    key: String,
    value: T
  ) {
    log("putSync($key, $value) start")
    // Non-suspending counterpart of putAsync, callable outside a coroutine and from Java.
    when (value) {
      is Boolean -> DStoreSync.putBoolean(store, key, value)
      is String -> DStoreSync.putString(store, key, value)
      is Float -> DStoreSync.putFloat(store, key, value)
      is Double -> DStoreSync.putDouble(store, key, value)
      is Int -> DStoreSync.putInt(store, key, value)
      is Long -> DStoreSync.putLong(store, key, value)
      else -> {
        throw IllegalArgumentException("This type can be saved into DataStore")
      }
    }.also {
      log("putSync($key, $value) end")
    }
  }

  private fun log(message: String) {
    // When logging is off this returns at once, though callers have already built the message
    // string.
    if (!enableLog) return else {
      Log.i(TAG, message)
    }
  }

}
