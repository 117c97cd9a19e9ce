package cn.velmeria.lmkit.graphics;

import android.graphics.Bitmap;

import cn.velmeria.common.torvedor.base.model.Callback;

/**
 * How an ImageWorker shows a bitmap: the pictures while loading and on failure, rounded corners,
 * and whether the result goes only to the load-end callback instead of into a view.
 */
public class ImageOptions {

    /**
     * Told when a load ends: {@code result} is 0 for a fetched bitmap, -1 on failure and -2 when a
     * local source was shown directly; the size is the bitmap's when known, else 0.
     */
    public interface OnLoadEndListener {
        void onLoadEnd(int result, int width, int height);
    }

    private static final OnLoadEndListener NO_LOAD_END_LISTENER = (result, width, height) -> {
    };

    private final int loadingResId;
    private final int failResId;
    private final boolean rounded;
    private final boolean ignoreImageView;
    private final Callback<Bitmap> loadEndCallback;
    private final OnLoadEndListener onLoadEndListener;

    private ImageOptions(Builder builder) {
        this.loadingResId = builder.loadingResId;
        this.failResId = builder.failResId;
        this.rounded = builder.rounded;
        this.ignoreImageView = builder.ignoreImageView;
        this.loadEndCallback = builder.loadEndCallback;
        this.onLoadEndListener = builder.onLoadEndListener;
    }

    public int getLoadingResId() {
        return loadingResId;
    }

    public int getFailResId() {
        return failResId;
    }

    /** The picture shown on failure; the same as {@link #getFailResId()}. */
    public int getImageResOnFail() {
        return failResId;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isIgnoreImageView() {
        return ignoreImageView;
    }

    public Callback<Bitmap> getLoadEndCallback() {
        return loadEndCallback;
    }

    /** The load-end listener; one that does nothing when none was set. */
    public OnLoadEndListener onLoadEnd() {
        return onLoadEndListener != null ? onLoadEndListener : NO_LOAD_END_LISTENER;
    }

    public static class Builder {
        private int loadingResId;
        private int failResId;
        private boolean rounded;
        private boolean ignoreImageView;
        private Callback<Bitmap> loadEndCallback;
        private OnLoadEndListener onLoadEndListener;

        public Builder showImageOnLoading(int resId) {
            this.loadingResId = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            this.failResId = resId;
            return this;
        }

        public Builder isRounded(boolean rounded) {
            this.rounded = rounded;
            return this;
        }

        public Builder isIgnoreImageView(boolean ignoreImageView) {
            this.ignoreImageView = ignoreImageView;
            return this;
        }

        public Builder onLoadEndCallback(Callback<Bitmap> callback) {
            this.loadEndCallback = callback;
            return this;
        }

        public Builder onLoadEnd(OnLoadEndListener listener) {
            this.onLoadEndListener = listener;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
