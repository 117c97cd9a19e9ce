package cn.velmeria.lmkit.graphics;

import android.graphics.Bitmap;

import cn.velmeria.common.torvedor.base.model.Callback;

/**
 * How an ImageWorker shows a bitmap: the pictures while loading and on failure, rounded corners,
 * and whether the result goes only to the load-end callback instead of into a view.
 */
public class ImageOptions {

    private final int loadingResId;
    private final int failResId;
    private final boolean rounded;
    private final boolean ignoreImageView;
    private final Callback<Bitmap> loadEndCallback;

    private ImageOptions(Builder builder) {
        this.loadingResId = builder.loadingResId;
        this.failResId = builder.failResId;
        this.rounded = builder.rounded;
        this.ignoreImageView = builder.ignoreImageView;
        this.loadEndCallback = builder.loadEndCallback;
    }

    public int getLoadingResId() {
        return loadingResId;
    }

    public int getFailResId() {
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

    public static class Builder {
        private int loadingResId;
        private int failResId;
        private boolean rounded;
        private boolean ignoreImageView;
        private Callback<Bitmap> loadEndCallback;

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

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
