/*
 * Persists develop switch values through ServerSettings under "develop_config_<code>" keys.
 * Formatting with Locale.ENGLISH keeps the digits ASCII whatever the device locale.
 */
package app.config3;

import cn.velmeria.common.torvedor.config.sharedprefs.ServerSettings;

import java.util.Locale;

public class DevelopConfigStore implements ConfigManager.ConfigStore {
    @Override
    public void set(int key, String value) {
        ServerSettings.setString(String.format(Locale.ENGLISH, "develop_config_%d", key), value);
    }

    @Override
    public String get(int key, String defaultValue) {
        return ServerSettings.getString(String.format(Locale.ENGLISH, "develop_config_%d", key), defaultValue);
    }
}
