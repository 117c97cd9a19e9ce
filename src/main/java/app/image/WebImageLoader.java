/*
 * Shows a web image in a WebImageProxyView. It stores the rounding settings on the view, rewrites
 * the URL through MomentApi.getThemeUrl and parses it to a Uri. It then hands the Uri and the
 * display options to the shared presenter from ImageLoaderHolder.
 */
package app.image;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;

import app.api.MomentApi;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

public class WebImageLoader {

    public static void display2(@NonNull String url, @NonNull WebImageProxyView imageView, @Nullable DisplayOptions options,
                                @Nullable RoundParams roundParams) {
        // Set before the presenter call so the image is drawn with these rounding settings;
        // displayDefault passes null here.
        imageView.setRoundParams(roundParams);
        Uri uri = toUri(url);
        ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, imageView, options);
    }

    public static void displayDefault(@NonNull String url, @NonNull WebImageProxyView imageView, @Nullable DisplayOptions options) {
        display2(url, imageView, options, null);
    }

    private static Uri toUri(String url) {
        return Uri.parse(MomentApi.getThemeUrl(url));
    }
}
