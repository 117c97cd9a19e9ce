/*
 * Gives static access to one SettingsObject over the "server_settings" preferences file, built
 * from AppContext on first use and then reused by getString and setString.
 */
package cn.velmeria.common.torvedor.config.sharedprefs;

import app.context.AppContext;

/** The "server_settings" preferences of the application: server and developer config values. */
public final class ServerSettings {

    private static final String NAME = "server_settings";
    private static volatile SettingsObject settings;

    private ServerSettings() {
    }

    private static SettingsObject settings() {
        if (settings == null) {
            synchronized (ServerSettings.class) {
                // The field is volatile and checked again inside the lock, so two threads racing
                // on first use still build only one SettingsObject, and a thread that sees it
                // non-null sees it fully built.
                if (settings == null) {
                    settings = new SettingsObject(AppContext.getAppContext(), NAME);
                }
            }
        }
        return settings;
    }

    public static String getString(String key, String defaultValue) {
        return settings().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        settings().setString(key, value);
    }
}
