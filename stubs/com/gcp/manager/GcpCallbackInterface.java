// Stand-in for the graffiti ("GCP") native client library's callback holder (com.gcp.manager):
// the client calls back into it, and it hands each event to the listener the app set.
package com.gcp.manager;

public class GcpCallbackInterface {

    private volatile GcpListener listener;

    public void setCallBackListener(GcpListener listener) {
        this.listener = listener;
    }

    GcpListener getListener() {
        return listener;
    }
}
