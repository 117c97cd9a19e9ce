/*
 * Single-method callback through which request helpers deliver an HttpResult.
 */
package app.api;

/**
 * 网络接口回调
 */
public interface CompletionCallback<T> {

    void onCompleted(HttpResult<T> result);
}
