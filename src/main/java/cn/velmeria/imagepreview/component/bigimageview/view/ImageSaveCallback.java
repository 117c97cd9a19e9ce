package cn.velmeria.imagepreview.component.bigimageview.view;

/**
 * The result of {@link BigImageView#saveImageIntoGallery()}.
 */
public interface ImageSaveCallback {

    /** uri: the gallery entry the image was saved as. */
    void onSuccess(String uri);

    void onFail(Throwable t);
}
