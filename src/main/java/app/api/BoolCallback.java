/*
 * Callback interface that delivers a single boolean result through onResult.
 */
package app.api;

/**
 * 带有布尔值的回调接口.
 */
public interface BoolCallback {
    void onResult(boolean value);
}
