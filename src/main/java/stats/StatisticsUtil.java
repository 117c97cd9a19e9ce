package stats;

import android.content.Context;
import android.os.Bundle;

import cn.velmeria.common.torvedor.base.manager.AnalyticsManager;

/**
 * Page and button statistics: each call is one analytics event, with a readable label.
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    /**
     * Logs event under its id, with label as the "label" parameter.
     */
    public static void init(Context context, String event, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        AnalyticsManager.INSTANCE.getFirebaseAnalytics().logEvent(event, bundle);
    }
}
