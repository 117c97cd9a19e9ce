/*
 * Keeps the call float in step with activities: a resumed activity gets the float attached while
 * it is shown, and a destroyed activity drops its window holder.
 */
package app.call;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 管理界面生命周期变化，在界面切换时显示或移除通话浮窗
 */
public class FloatCallLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!FloatCallManager.getInstance().isFloatShown()) {
            return;
        }

        // The splash screen never receives the float.
        if (FloatCallManager.getInstance().isSplashActivity(activity)) {
            return;
        }

        FloatCallManager.getInstance().showOnActivityIfNeeded(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for every destroyed activity, even when no float was shown; removeHolder tolerates
        // a missing entry.
        FloatCallManager.getInstance().removeHolder(activity);
    }

}
