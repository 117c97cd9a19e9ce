package cn.velmeria.lmkit.network.http;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches every HTTP call for network failures (calls that end in an IOException rather than an
 * answer). Several failures in a row, the last one recent, mean the network is broken.
 */
public class NetworkStat implements Interceptor {

    /** Consecutive failures that count as a network error. */
    private static final int ERROR_THRESHOLD = 3;
    /** Failures older than this no longer count. */
    private static final long ERROR_WINDOW_MS = 60_000L;

    private static int sConsecutiveFailures;
    private static long sLastFailureAt;

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response response = chain.proceed(chain.request());
            onSuccess();
            return response;
        } catch (IOException e) {
            onFailure();
            throw e;
        }
    }

    private static synchronized void onSuccess() {
        sConsecutiveFailures = 0;
    }

    private static synchronized void onFailure() {
        sConsecutiveFailures++;
        sLastFailureAt = SystemClock.elapsedRealtime();
    }

    /** True when the recent calls kept failing for network reasons. */
    public static synchronized boolean isNetworkErr() {
        return sConsecutiveFailures >= ERROR_THRESHOLD
                && SystemClock.elapsedRealtime() - sLastFailureAt < ERROR_WINDOW_MS;
    }
}
