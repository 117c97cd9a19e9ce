/*
 * Groups app events into mutable lists keyed by token and application ID pair, merging repeated
 * additions under one key. writeReplace, addEvents and entries each first check
 * CrashShieldHandler.isObjectCrashing and return early or null when it reports true. Any error
 * they throw goes to handleThrowable. Serialization swaps in an EventCollectionProxy, which
 * rebuilds the collection from its map on read.
 */
package event.token

import com.facebook.appevents.AppEvent
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.io.Serializable

internal class AppEventCollection : Serializable {

    public companion object

    private val events: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>

    public constructor() {
        events = HashMap()
    }

    public constructor(
        appEventMap: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>
    ) {
        events = HashMap()
        // Copies the mapping into a fresh map, but the event lists themselves stay shared with the
        // caller.
        events.putAll(appEventMap)
    }

    private fun writeReplace(): Any? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            return EventCollectionProxy(events)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
        return null
    }

    public fun addEvents(
        accessTokenAppIdPair: AccessTokenAppIdPair,
        appEvents: List<AppEvent>
    ) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            if (!events.containsKey(accessTokenAppIdPair)) {
                // A new key gets its own copy of the list, so later changes to the caller's list
                // don't reach it.
                events[accessTokenAppIdPair] = appEvents.toMutableList()
            } else {
                events[accessTokenAppIdPair]?.addAll(appEvents)
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }

    public val entries: Set<Map.Entry<AccessTokenAppIdPair, MutableList<AppEvent>>>?
        get() {
            if (CrashShieldHandler.isObjectCrashing(this)) {
                return null
            }
            try {
                // Returns the map's live entry set, so changes made to its lists show in the
                // collection.
                return events.entries
            } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, this)
            }
            return null
        }

    class EventCollectionProxy(
        private val proxyEvents: HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>
    ) : Serializable {

        public companion object

        private fun readResolve(): Any {
            return AppEventCollection(proxyEvents)
        }
    }
}
