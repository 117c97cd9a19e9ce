/*
 * Callback pair that receives the prefetched object after its load succeeds or fails.
 */
package cn.velmeria.common.torvedor.webimage.framework;

import org.jetbrains.annotations.NotNull;

public interface IWebImagePrefetchResultObserver {
    void onLoadSuccess(@NotNull Object object);
    void onLoadError(@NotNull Object object);
}
