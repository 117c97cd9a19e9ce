// Stand-in for the beauty SDK's version store (a6.VersionStore): the app version code for which
// the beauty resources were last copied, kept in the app's shared preferences.
package a6;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionStore {

    private static final String PREFS = "beauty_resource";
    private static final String KEY_VERSION_CODE = "version_code";

    private static VersionStore instance;

    private final SharedPreferences prefs;

    private VersionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized VersionStore getInstance(Context context) {
        if (instance == null) {
            instance = new VersionStore(context);
        }
        return instance;
    }

    /** 0 before any copy was recorded. */
    public int getSavedVersionCode() {
        return prefs.getInt(KEY_VERSION_CODE, 0);
    }

    public void saveVersionCode(int versionCode) {
        prefs.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }
}
