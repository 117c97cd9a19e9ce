/*
 * Drops app events whose names the fetched app settings flag as deprecated, and strips deprecated
 * parameters from the events that remain. enable() turns filtering on and parses the rules. Until
 * then, filterEvents and filterParameters return without touching their input. The parsed rules
 * live in deprecatedRules and deprecatedEventNames, shared by every method. Each public entry
 * first asks CrashShieldHandler whether this object is marked crashing and hands any Throwable to
 * it instead of letting it escape.
 */
package analytics.filter

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

/**
 * Singleton state, so rules loaded by enable() apply to every later filtering call in the process.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    /**
     * Checked by both filter methods; it is set before loadRules, so it stays true even when no
     * rules load.
     */
    private var enabled = false
    /**
     * Per-event lists of parameter names to remove, rebuilt by loadRules.
     */
    private val deprecatedRules = ArrayList<DeprecatedEventRule>()
    /**
     * Names of events removed whole by filterEvents.
     */
    private val deprecatedEventNames = HashSet<String>()

    @JvmStatic
    fun enable() {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            enabled = true
            loadRules()
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    // Reads deprecated events and parameters from the fetched app settings
    @Synchronized
    private fun loadRules() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        // Exceptions, including malformed settings JSON, are dropped silently; only other
        // Throwables reach CrashShieldHandler.handleThrowable.
        try {
            // The settings are looked up by the current application id without forcing a refresh;
            // a null result leaves earlier rules untouched.
            val appId = FacebookSdk.getApplicationId()
            val serverConfig =
                FetchedAppSettingsManager.queryAppSettings(appId, false)
                    ?: return
            val eventInfo = serverConfig.restrictiveDataSetting
            if (eventInfo == null || eventInfo.length <= 0) {
                return
            }
            // The setting is a JSON object keyed by event name, e.g.
            // {"buy":{"deprecated_param":["a"]},"old":{"is_deprecated_event":true}} gives a rule
            // buy→[a] and adds old to the name set.
            val events = JSONObject(eventInfo)
            // Cleared only after the JSON parses, so malformed settings keep the previous rules.
            deprecatedRules.clear()
            val keys = events.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // getJSONObject throws on a non-object value, which ends the loop through the
                // Exception catch and keeps the rules added so far.
                val eventObject = events.getJSONObject(key) ?: continue
                if (eventObject.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                } else {
                    val deprecatedParams = eventObject.optJSONArray("deprecated_param")
                    // With no deprecated_param array the rule keeps an empty list and removes
                    // nothing.
                    val rule = DeprecatedEventRule(key, ArrayList())
                    if (deprecatedParams != null) {
                        rule.deprecatedParams = Utility.convertJSONArrayToList(deprecatedParams)
                    }
                    deprecatedRules.add(rule)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    @JvmStatic
    fun filterParameters(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Keys are copied so entries can be removed from the map while looping.
            val keys = ArrayList(parameters.keys)
            // Iterates a snapshot so the loop does not walk the list that loadRules clears and
            // refills.
            val currentRules: List<DeprecatedEventRule> = ArrayList(deprecatedRules)
            for (rule in currentRules) {
                // Every rule with a matching name applies, e.g. rule buy→[a] turns {a=1, b=2} into
                // {b=2} for event buy.
                if (rule.eventName == eventName) {
                    for (key in keys) {
                        if (rule.deprecatedParams.contains(key)) {
                            parameters.remove(key)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun filterEvents(events: MutableList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.name)) {
                    // Removes through the iterator to edit the caller's list in place during the
                    // loop.
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * deprecatedParams is a var so loadRules can swap in the converted array after building the
     * rule.
     */
    class DeprecatedEventRule(
        val eventName: String,
        var deprecatedParams: List<String>
    )
}
