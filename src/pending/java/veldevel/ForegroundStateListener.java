/*
 * Forwards the performance monitor's app cold-start callback to
 * CoupleMessageBus.onAppStateChanged.
 */
package veldevel;

public final class ForegroundStateListener implements com.google.firebase.perf.application.AppStateMonitor.AppColdStartCallback {
    @Override
    public void a() {
        CoupleMessageBus.onAppStateChanged();
    }
}
