package receiver;

import android.content.Context;

public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The application context of the given one. A context without one (as some test and
     * early-start contexts are) is returned as it is.
     */
    public static Context getApplicationContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
