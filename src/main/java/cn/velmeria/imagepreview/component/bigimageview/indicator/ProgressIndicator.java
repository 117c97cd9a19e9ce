package cn.velmeria.imagepreview.component.bigimageview.indicator;

import android.view.View;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;

/**
 * What a BigImageView shows while its image downloads.
 */
public interface ProgressIndicator {

    /** The indicator's view; the BigImageView adds it over the image. */
    View getView(BigImageView parent);

    void onStart();

    /** 0 to 100 */
    void onProgress(int progress);

    void onFinish();
}
