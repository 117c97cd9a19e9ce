package cn.velmeria.lmkit.network.http.model;

/**
 * Thrown in debug builds when a blocking HTTP call is made on the UI thread.
 */
public class HttpRequestOnMainThreadError extends Error {

    public HttpRequestOnMainThreadError(String message) {
        super(message);
    }
}
