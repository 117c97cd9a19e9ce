/*
 * Backs the TortaViaCache with SettingsStore, saving every value as its toString form and
 * converting it back in get by the type of the default.
 */
package app.tortavia

import app.settings.SettingsStore
import cn.velmeria.tortavia.data.TortaViaCache

object BeautyCacheStore : TortaViaCache.OnTortaViaCacheCallback {
    override fun get(key: String, defValue: Any): Any {
        val v = SettingsStore.getStringSetting(key, defValue.toString())
        return try {
            // Only Float and String defaults are converted; any other type returns defValue even
            // when a value is stored, and an unparsable stored string also falls back to defValue.
            if (defValue is Float) v.toFloat() else if (defValue is String) v else defValue
        } catch (e: Exception) {
            e.printStackTrace()
            defValue
        }
    }

    override fun save(key: String, value: Any, commit: Boolean) {
        SettingsStore.putStringSetting(key, value.toString(), commit)
    }
}
