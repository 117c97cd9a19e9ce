package cn.velmeria.imagepreview.component.bigimageview.view;

/**
 * Told when a BigImageView has put its thumbnail, then its main image, on screen.
 */
public interface ImageShownCallback {

    void onThumbnailShown();

    void onMainImageShown();
}
