/*
 * Extends DrawableSource with loading-state updates: progress, the loaded image with its progress,
 * a placeholder, failure and error images, and reset.
 */
package ui.loading2;

import android.graphics.drawable.Drawable;

/**
 * 带加载进度的 Drawable 提供者。
 */
public interface ProgressDrawableSource extends DrawableSource {

    /**
     * 显示失败图片。
     */
    void showFailure(Throwable error);

    /**
     * 显示异常图片。
     */
    void showError(Throwable error);

    //展示进度
    void setProgress(float progress, boolean immediately);

    //设置加载成功的图片及进度
    void setImage(Drawable drawable, float progress, boolean immediately);

    void setPlaceholder(Drawable drawable);

    void reset();
}
