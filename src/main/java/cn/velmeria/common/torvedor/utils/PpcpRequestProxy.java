package cn.velmeria.common.torvedor.utils;

import java.util.Map;

import app.log.Log2;

/**
 * Sends PPCP requests for code that cannot reach the native client itself: the client registers
 * its sender here (PpcpBridge.registerDelegates) and requests go through it.
 */
public final class PpcpRequestProxy {

    /** Sends one request: the function name and its parameters (null for none). */
    public interface Delegate {
        String request(String func, Map<String, ?> params);
    }

    private static volatile Delegate sDelegate;

    private PpcpRequestProxy() {
    }

    public static void setDelegate(Delegate delegate) {
        sDelegate = delegate;
    }

    /** Sends the request; returns the client's answer, or null when no sender is registered yet. */
    public static String request(String func, Map<String, ?> params) {
        Delegate delegate = sDelegate;
        if (delegate == null) {
            Log2.error("PpcpRequestProxy", "no delegate, request dropped: " + func);
            return null;
        }
        return delegate.request(func, params);
    }
}
