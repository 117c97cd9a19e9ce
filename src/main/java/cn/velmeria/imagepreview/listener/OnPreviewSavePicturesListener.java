package cn.velmeria.imagepreview.listener;

import androidx.annotation.Nullable;

/**
 * The outcome of saving the previewed picture into the gallery.
 */
public interface OnPreviewSavePicturesListener {

    /** Saved; imagePath is the gallery entry. */
    void onSuccess(@Nullable String imagePath);

    void onFail(@Nullable Throwable error);

    /** The storage permission was refused. */
    void onRequestPermissionDenied();

    /** The permission was refused before: explain why it is needed, then ask to save again. */
    void onShowRequestPermissionRationale();
}
