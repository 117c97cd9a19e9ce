/*
 * Sets up Firebase Performance monitoring when constructed. The config resolver receives the
 * application context, and the app state monitor starts tracking activity lifecycles and reports
 * cold starts to ForegroundStateListener. Gauge collection is initialised last. App start tracing
 * is registered only when a StartupTime is supplied, and its background-start runnable then runs
 * on the given executor.
 */
package veldevel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.StartupTime;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {

    public PerfInitializer(FirebaseApp firebaseApp, @Nullable StartupTime startup,
                           Executor executor) {
        Context context = firebaseApp.getApplicationContext();
        com.google.firebase.perf.config.ConfigResolver perfConfig = com.google.firebase.perf.config.ConfigResolver.getInstance();
        perfConfig.setApplicationContext(context);
        com.google.firebase.perf.application.AppStateMonitor appMonitor = com.google.firebase.perf.application.AppStateMonitor.getInstance();
        appMonitor.registerActivityLifecycleCallbacks(context);
        appMonitor.registerForAppColdStart(new ForegroundStateListener());
        if (startup != null) {
            AppStartTrace appStartTrace = AppStartTrace.getInstance();
            appStartTrace.registerActivityLifecycleCallbacks(context);
            executor.execute(new AppStartTrace.StartFromBackgroundRunnable(appStartTrace));
        }
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
