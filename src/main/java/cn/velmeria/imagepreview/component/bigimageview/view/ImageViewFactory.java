package cn.velmeria.imagepreview.component.bigimageview.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor;
import cn.velmeria.imagepreview.component.subscaleview.SubsamplingScaleImageView;

/**
 * Makes and fills the views a {@link BigImageView} shows: the main view (a zoomable view for
 * still images, one chosen by a subclass for animated ones) and the thumbnail view.
 */
public class ImageViewFactory {

    /** The main view for an image of that type (ImageInfoExtractor's TYPE_ values). */
    public final View createMainView(Context context, int imageType, int initScaleType) {
        switch (imageType) {
            case ImageInfoExtractor.TYPE_GIF:
            case ImageInfoExtractor.TYPE_ANIMATED_WEBP:
                View animated = createAnimatedImageView(context, imageType, initScaleType);
                return animated != null ? animated : createStillImageView(context);
            case ImageInfoExtractor.TYPE_STILL_WEBP:
            case ImageInfoExtractor.TYPE_STILL_IMAGE:
            default:
                return createStillImageView(context);
        }
    }

    protected SubsamplingScaleImageView createStillImageView(Context context) {
        return new SubsamplingScaleImageView(context);
    }

    /** A view that plays animated images; none here, so they show as still images. */
    protected View createAnimatedImageView(Context context, int imageType, int initScaleType) {
        return null;
    }

    public void loadSillContent(View view, Uri uri) {
        if (view instanceof SubsamplingScaleImageView && uri != null) {
            ((SubsamplingScaleImageView) view).setImage(ImageSource.uri(uri));
        }
    }

    public void loadAnimatedContent(View view, int imageType, File imageFile) {
        loadSillContent(view, imageFile == null ? null : Uri.fromFile(imageFile));
    }

    public View createThumbnailView(Context context, ImageView.ScaleType scaleType, boolean willLoadFromNetwork) {
        ImageView imageView = new ImageView(context);
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        return imageView;
    }

    /** Shows a local thumbnail (file or resource uri) in a plain ImageView. */
    public void loadThumbnailContent(View view, Uri thumbnail) {
        if (view instanceof ImageView && thumbnail != null) {
            ((ImageView) view).setImageURI(thumbnail);
        }
    }
}
