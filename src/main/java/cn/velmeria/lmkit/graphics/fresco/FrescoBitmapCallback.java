package cn.velmeria.lmkit.graphics.fresco;

/**
 * Result of fetching one url through Fresco. Called on the thread FrescoHelper chooses.
 */
public interface FrescoBitmapCallback<T> {

    void onSuccess(String url, T result);

    void onFailure(String url, Throwable throwable);

    void onCancel(String url);
}
