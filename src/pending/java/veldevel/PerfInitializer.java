package veldevel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.google.firebase.l_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

/**
 * Wires up performance monitoring for the given app when constructed; the constructor keeps no
 * state.
 */
public class PerfInitializer {

    public PerfInitializer(FirebaseApp firebaseApp, @Nullable l_2 startup,
                           Executor executor) {
        Context context = firebaseApp.getApplicationContext();
        com.google.firebase.perf.config.a_2 perfConfig = com.google.firebase.perf.config.a_2.g();
        perfConfig.O(context);
        com.google.firebase.perf.application.a_2 appMonitor = com.google.firebase.perf.application.a_2.b();
        appMonitor.i(context);
        appMonitor.j(new ForegroundStateListener());
        // App start tracing is set up only when a startup object is passed, and its task runs on
        // the supplied executor.
        if (startup != null) {
            AppStartTrace appStartTrace = AppStartTrace.j();
            appStartTrace.u(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
