/*
 * Holds chat room entrance type ids in an AtomicReference, seeded at object init from JSON kept in
 * SettingsStore. fetchEntranceTypes asks ChatRoomEntranceApi on an IO coroutine, blocking through
 * syncCallback. On a non-empty reply it swaps the reference and writes the list back as JSON for
 * the next start.
 */
package chatroom.entrance

import app.api.CompletionCallback
import kotlinx.coroutines.Dispatchers
import api.sync.GsonHolder
import api.sync.syncCallback
import app.chatroom.web.ChatRoomEntranceApi
import app.coroutine2.launchSafely
import app.settings.SettingsStore
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import java.util.concurrent.atomic.AtomicReference

object ChatRoomEntranceManager {

    val entranceTypes = AtomicReference<List<Int>>(loadSavedTypes())

    /**
     * A null parse result, as from absent stored JSON, becomes an empty list.
     */
    private fun loadSavedTypes(): List<Int> =
        GsonHolder.instance.gson.fromJson(SettingsStore.getRoomEntrance(), object : TypeToken<List<Int>>() {}.type) ?: emptyList()

    private fun saveEntranceTypes(types: List<Int>) {
        SettingsStore.setRoomEntrance(GsonHolder.instance.gson.toJson(types, object : TypeToken<List<Int>>() {}.type))
    }

    fun fetchEntranceTypes() {
        launchSafely(GlobalScope, Dispatchers.IO) {
            val types = syncCallback<List<Int>?> { callback ->
                @Suppress("UNCHECKED_CAST")
                ChatRoomEntranceApi.getChatRoomEntrances(callback as CompletionCallback<List<Int>>)
            } ?: emptyList()

            // An empty answer keeps the cached types
            if (types.isNotEmpty()) {
                entranceTypes.set(types)
                saveEntranceTypes(types)
            }
        }
    }
}
