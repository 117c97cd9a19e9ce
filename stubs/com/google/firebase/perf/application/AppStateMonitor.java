// Stands in for Firebase Performance's AppStateMonitor (com.google.firebase.perf), which Maven doesn't
// serve: follows the activities and tells the registered callbacks when the first one comes up (a cold
// start). The callback's a() keeps its short name: the tree's veldevel.ForegroundStateListener overrides it.
package com.google.firebase.perf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor instance = new AppStateMonitor();
    private final List<AppColdStartCallback> coldStartCallbacks = new ArrayList<>();
    private boolean registered;
    private boolean coldStartSeen;

    public interface AppColdStartCallback {
        void a();
    }

    public static AppStateMonitor getInstance() {
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (registered || !(context.getApplicationContext() instanceof Application)) return;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    public synchronized void registerForAppColdStart(AppColdStartCallback callback) {
        coldStartCallbacks.add(callback);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        List<AppColdStartCallback> callbacks;
        synchronized (this) {
            if (coldStartSeen) return;
            coldStartSeen = true;
            callbacks = new ArrayList<>(coldStartCallbacks);
        }
        for (AppColdStartCallback callback : callbacks) {
            callback.a();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
