package analytics.filter

import androidx.annotation.RestrictTo
import com.facebook.h0_2
import com.facebook.internal.b1_2
import com.facebook.internal.x
import event.token.d_2
import lb.a_2
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    /**
     * Until enable() runs, both filter methods return without touching their input.
     */
    private var enabled = false
    private val deprecatedRules = ArrayList<DeprecatedEventRule>()
    private val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun enable() {
        if (a_2.d(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            enabled = true
            loadRules()
        } catch (e: Throwable) {
            a_2.b(e, DeprecatedEventFilter::class.java)
        }
    }

    // Reads deprecated events and parameters from the fetched app settings
    @Synchronized
    private fun loadRules() {
        if (a_2.d(this)) {
            return
        }
        // Exceptions, including malformed settings JSON, are dropped silently; only other
        // Throwables reach a_2.b.
        try {
            val appId = h0_2.m()
            val serverConfig =
                x.n(appId, false)
                    ?: return
            val eventInfo = serverConfig.j()
            // A null or empty settings string keeps whatever rules are already loaded.
            if (eventInfo == null || eventInfo.length <= 0) {
                return
            }
            val events = JSONObject(eventInfo)
            // Only the parameter rules are cleared on reload; names added to deprecatedEventNames
            // by earlier loads stay.
            deprecatedRules.clear()
            val keys = events.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val eventObject = events.getJSONObject(key) ?: continue
                // A fully deprecated event gets no parameter rule, so its deprecated_param list is
                // ignored.
                if (eventObject.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                } else {
                    val deprecatedParams = eventObject.optJSONArray("deprecated_param")
                    val rule = DeprecatedEventRule(key, ArrayList())
                    if (deprecatedParams != null) {
                        rule.deprecatedParams = b1_2.m(deprecatedParams)
                    }
                    deprecatedRules.add(rule)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            a_2.b(e, this)
        }
    }

    @JvmStatic
    fun filterParameters(parameters: MutableMap<String, String>, eventName: String) {
        if (a_2.d(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Iterate a copy of the keys so removing entries from parameters cannot disturb the
            // loop.
            val keys = ArrayList(parameters.keys)
            // Works on a snapshot rather than the shared list that loadRules rebuilds.
            val currentRules: List<DeprecatedEventRule> = ArrayList(deprecatedRules)
            for (rule in currentRules) {
                if (rule.eventName == eventName) {
                    for (key in keys) {
                        if (rule.deprecatedParams.contains(key)) {
                            parameters.remove(key)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            a_2.b(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun filterEvents(events: MutableList<d_2>) {
        if (a_2.d(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator avoids a ConcurrentModificationException while
            // scanning.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            a_2.b(e, DeprecatedEventFilter::class.java)
        }
    }

    class DeprecatedEventRule(
        val eventName: String,
        var deprecatedParams: List<String>
    )
}
