/*
 * Wraps one private SharedPreferences file with typed reads and writes. Each setter opens its own
 * editor and ends with apply, so later reads see the value at once while the disk write finishes
 * in the background.
 */
package cn.velmeria.common.torvedor.config.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file with typed getters and setters; writes are applied asynchronously. */
public class SettingsObject {

    private final SharedPreferences preferences;

    public SettingsObject(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app; the preferences object is fetched
        // once here and reused by every getter and setter.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
