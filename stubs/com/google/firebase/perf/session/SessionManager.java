// Stands in for Firebase Performance's SessionManager (com.google.firebase.perf), which Maven doesn't
// serve. Performance tracing can't be had here: gauge collection is only switched on, nothing is sent.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private boolean gaugeCollectionStarted;

    public static SessionManager getInstance() {
        return instance;
    }

    public void initializeGaugeCollection() {
        gaugeCollectionStarted = true;
    }
}
