/*
 * Groups the views of one grid cell with its attachment so that playback can swap between them.
 * GifPlayManager shows gifView while a GIF plays, and shows webImageView and imageView when it
 * stops. It shows progressBar while the GIF loads.
 */
package imageloader;

import android.widget.ImageView;
import android.widget.ProgressBar;

import app.moment.AttachInfo;

import image.view.WebImageProxyView;

import pl.droidsonroids.gif.GifImageView;

public class GifItemViews {
    private GifImageView gifView;
    private ProgressBar progressBar;
    /**
     * The attachment whose GIF ImageLoader2.loadGif loads into gifView.
     */
    private AttachInfo
            item;
    private WebImageProxyView webImageView;
    private ImageView imageView;

    public AttachInfo getItem() {
        return item;
    }

    public GifImageView getGifView() {
        return gifView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public WebImageProxyView getWebImageView() {
        return webImageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setItem(AttachInfo item) {
        this.item = item;
    }

    public void setGifView(GifImageView gifView) {
        this.gifView = gifView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setWebImageView(WebImageProxyView webImageView) {
        this.webImageView = webImageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
