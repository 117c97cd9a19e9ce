// Stands in for Firebase Performance's AppStartTrace (com.google.firebase.perf), which Maven doesn't
// serve. Performance tracing can't be had here: it notes when it was registered and whether the first
// activity came up, and reports nothing.
package com.google.firebase.perf.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

public class AppStartTrace implements Application.ActivityLifecycleCallbacks {
    private static final AppStartTrace instance = new AppStartTrace();
    private boolean registered;
    private long registeredAt;
    private long firstActivityAt;
    private boolean startedInBackground;

    public static AppStartTrace getInstance() {
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (registered || !(context.getApplicationContext() instanceof Application)) return;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        registered = true;
        registeredAt = SystemClock.elapsedRealtime();
    }

    /** Stops tracing when no activity has come up by the time it runs: the app started in the background. */
    public static class StartFromBackgroundRunnable implements Runnable {
        private final AppStartTrace trace;

        public StartFromBackgroundRunnable(AppStartTrace trace) {
            this.trace = trace;
        }

        @Override
        public void run() {
            synchronized (trace) {
                trace.startedInBackground = trace.firstActivityAt == 0;
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (firstActivityAt == 0) firstActivityAt = SystemClock.elapsedRealtime();
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
