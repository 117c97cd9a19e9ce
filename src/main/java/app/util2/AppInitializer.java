/*
 * Static init entry point taking a context and two token strings.
 */
package app.util2;

import android.content.Context;

public class AppInitializer {

    public static void init(Context context, String token, String accessToken) {
    }
}
