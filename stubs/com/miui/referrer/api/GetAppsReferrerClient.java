// Stand-in for the Xiaomi GetApps install-referrer client, which AppsFlyer asks for the referrer
// and no registry serves. The GetApps store is not on this machine: a connection finishes as
// SERVICE_UNAVAILABLE, the client never becomes ready and has no referrer.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {

    /** Result codes of a connection, as the caller's listener switches on them. */
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected");
    }

    public static final class Companion {

        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {

        private Builder() {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
